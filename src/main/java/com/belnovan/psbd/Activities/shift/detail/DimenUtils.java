package com.belnovan.psbd.Activities.shift.detail;

import android.content.res.Resources;

/**
 * Sizes of the device screen.
 */
public class DimenUtils {

    /** Height of the screen in pixels. */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
