/*
 * Loads typefaces from the app's "fonts/" assets and caches each by file name, so later requests
 * reuse the first instance.
 */
package com.alrozo.modhmodisamaj;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontCache {

    private static Hashtable<String, Typeface> fontCache = new Hashtable<>();

    public static Typeface get(Context context, String name) {
        Typeface tf = fontCache.get(name);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
            } catch (Exception e) {
                // Failures return null and cache nothing, so the next call retries.
                return null;
            }
            fontCache.put(name, tf);
        }
        return tf;
    }

}
