package com.lanririo.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that shows the given view, centred, at the given size in dp, with the given style.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            float density = context.getResources().getDisplayMetrics().density;
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = (int) (width * density);
            params.height = (int) (height * density);
            window.setAttributes(params);
        }
    }
}
