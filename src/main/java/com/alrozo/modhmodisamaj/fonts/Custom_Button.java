/*
 * Button that draws its text in a light font loaded from the app's assets. Each of the three
 * constructors ends in init, so the font applies whether the view is created in code or inflated
 * from XML.
 */
package com.alrozo.modhmodisamaj.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class Custom_Button extends Button {

    public Custom_Button(Context context) {
        super(context);
        init();
    }

    public Custom_Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Custom_Button(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init(){
        // In the layout editor preview the asset is not loaded, and the default typeface stays.
        if (!isInEditMode()) {
            Typeface roboto_light = Typeface.createFromAsset(getContext().getAssets(), "fonts/roboto_light.ttf");
            setTypeface(roboto_light);
        }
    }

}
