/*
 * A LinearLayout that draws its children and then covers them with a theme-coloured frame that has
 * a transparent circle cut out of its centre. The frame bitmap is cached. onLayout drops it, and
 * the next dispatchDraw rebuilds it at the current width and height, so the overlay always matches
 * the laid-out size.
 */
package com.belnovan.psbd.Helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belnovan.psbd.R;

public class CircleOverlayView extends LinearLayout {

    /**
     * Cached overlay the size of the view; null means it must be rebuilt before the next draw.
     */
    private Bitmap bitmap;

    public CircleOverlayView(Context context) {
        super(context);
    }

    public CircleOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleOverlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the overlay bitmap lands on top of them.
        super.dispatchDraw(canvas);

        if (bitmap == null) {
            createWindowFrame();
        }

        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    protected void createWindowFrame() {
        // Bitmap.createBitmap throws when width or height is zero, so this must run only after
        // layout has given the view a non-zero size.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        Canvas osCanvas = new Canvas(bitmap);

        RectF outerRectangle = new RectF(0, 0, getWidth(), getHeight());

        Paint outerPaint = new Paint(getResources().getColor(R.color.psbd_theme_color));
        outerPaint.setColor(getResources().getColor(R.color.psbd_theme_color));

        osCanvas.drawRect(outerRectangle, outerPaint);

        // Punch a transparent circle out of the filled frame
        outerPaint.setColor(0);
        outerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        // Integer division places the centre, so a view 301 pixels wide gets its circle centre at
        // x 150.
        osCanvas.drawCircle(getWidth() / 2, getHeight() / 2,
                getResources().getDimensionPixelSize(R.dimen.radius),
                outerPaint);


    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Clearing the cache on every layout pass makes the next draw rebuild the frame at the new
        // size.
        bitmap = null;
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

}
