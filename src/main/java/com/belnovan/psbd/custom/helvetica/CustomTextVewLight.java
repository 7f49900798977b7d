/*
 * Text view that swaps in a Helvetica Light font from the app assets. Every constructor calls init
 * after super, so views inflated from XML and views built in code both get this font.
 */
package com.belnovan.psbd.custom.helvetica;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomTextVewLight extends AppCompatTextView {

    public CustomTextVewLight(Context context) {
        super(context);

        init();

    }

    public CustomTextVewLight(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();

    }

    public CustomTextVewLight(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();

    }

    /**
     * init runs after the super constructor has applied the XML attributes, so this font replaces
     * any typeface set there. The font is loaded from assets again for each view.
     */
    private void init() {
        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/helvetica/Helvetica-Light.ttf");
        setTypeface(myTypeface);

    }



}
