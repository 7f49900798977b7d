/*
 * Plain TextView that sets a bold Helvetica World font from the app assets. Each constructor calls
 * init after super, so this font replaces any typeface from XML attributes.
 */
package com.belnovan.psbd.custom.helvetica_world;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextViewBold extends TextView {

    public CustomTextViewBold(Context context) {
        super(context);

        init(null);

    }

    public CustomTextViewBold(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    public CustomTextViewBold(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(attrs);

    }

    /**
     * Receives the attributes (null from the one-argument constructor) but reads only the font
     * asset, so XML attributes have no effect on the font.
     */
    private void init(AttributeSet attrs) {

        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/helvetica_world/HelveticaWorld-Bold.ttf");
        setTypeface(myTypeface);

    }

}
