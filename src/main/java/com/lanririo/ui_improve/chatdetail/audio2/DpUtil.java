/*
 * Converts between dp and pixels using the display density in dpi divided by the 160 dpi baseline.
 */
package com.lanririo.ui_improve.chatdetail.audio2;

import android.content.Context;
import android.util.DisplayMetrics;

public class DpUtil {
    public static float toPixel(float dp, Context context) {
        // Example: at 320 dpi the factor is 2, so 8 dp becomes 16 px.
        return (dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static float toDp(float pixel, Context context) {
        return (pixel / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }
}
