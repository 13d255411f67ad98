/*
 * A TextView that reads a customFont attribute from its XML attributes and applies the typeface
 * FontCache returns for it. The one- and two-argument constructors chain into the three-argument
 * one, which reads the attribute only after super has built the view.
 */
package com.alrozo.modhmodisamaj;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class TextViewPlus extends TextView {
    private static final String TAG = "TextView";

    public TextViewPlus(Context context) {
        this(context, null);
    }

    public TextViewPlus(final Context context, final AttributeSet attrs) {
        // Passing textViewStyle as the default style keeps the theme's normal TextView styling
        // when no style is given.
        this(context, attrs,android.R.attr.textViewStyle);
    }

    public TextViewPlus(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }


    private void setCustomFont(final Context ctx, final AttributeSet attrs) {
        final TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
        // getString gives null when the attribute is absent, and that null is still passed on to
        // FontCache.
        final String customFont = ta.getString(R.styleable.TextViewPlus_customFont);
        setCustomFont(ctx, customFont);
        // The font name has already been read out, so the TypedArray can be returned to the pool
        // here.
        ta.recycle();
    }

    /**
     * Returns false and leaves the current typeface in place if FontCache throws. Otherwise it
     * sets whatever FontCache returned and reports true.
     */
    public boolean setCustomFont(final Context context, final String asset) {
        Typeface typeface = null;
        try {
            typeface = FontCache.get(context,asset);
        } catch (final Exception e) {
            Log.e(TAG, "Could not get typeface: "+e.getMessage());
            return false;
        }

        setTypeface(typeface);
        return true;
    }
}
