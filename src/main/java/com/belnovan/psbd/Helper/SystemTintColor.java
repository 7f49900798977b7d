/*
 * Tints the status bar with the app theme color. On API 19 and later the window is first made
 * translucent through its layout flags, then a SystemBarTintManager paints the color behind the
 * bar. Exceptions go to DiagnosticHelper instead of reaching the caller.
 */
package com.belnovan.psbd.Helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.belnovan.psbd.R;

public class SystemTintColor {
    private Context context;

    public SystemTintColor(Context context) {
        this.context = context;
    }

    //This method will set the color to status bar based on the KitKat or lesser versions
    public void allDeviceTints(Activity activity) {
        DiagnosticHelper.writeMemberEntry();
        try {

            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            //Device Condition
            if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
                // FLAG_TRANSLUCENT_STATUS exists only from API 19, so this check keeps older
                // devices out of the @TargetApi method; on those devices only the tint manager
                // runs.
                setTranslucentStatus(true);
            }

            //KitKat Support
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.psbd_theme_color);

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    //Set KitKat Support
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        // Uses the constructor's context rather than the activity argument, so that context must
        // be an Activity. Otherwise the cast throws, and allDeviceTints catches the exception.
        Window win = ((Activity) context).getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
