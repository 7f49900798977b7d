package com.belnovan.psbd.Activities.report.item.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.belnovan.psbd.R;

/**
 * Draws the last waveform captured by a Visualizer as a line across the view. Each byte is an
 * unsigned 8-bit sample; 128 is the middle line.
 */
public class VisualizerView extends View {
    private byte[] mBytes;
    private float[] mPoints;
    private final Paint mForePaint = new Paint();

    public VisualizerView(Context context) {
        this(context, null);
    }

    public VisualizerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisualizerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mForePaint.setStrokeWidth(1f);
        mForePaint.setAntiAlias(true);
        mForePaint.setColor(ContextCompat.getColor(context, R.color.psbd_theme_color));
    }

    /**
     * Keeps the waveform and redraws the view with it.
     */
    public void updateVisualizer(byte[] bytes) {
        mBytes = bytes;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBytes == null || mBytes.length < 2) {
            return;
        }
        if (mPoints == null || mPoints.length < mBytes.length * 4) {
            mPoints = new float[mBytes.length * 4];
        }
        int width = getWidth();
        int height = getHeight();
        for (int i = 0; i < mBytes.length - 1; i++) {
            mPoints[i * 4] = width * i / (float) (mBytes.length - 1);
            mPoints[i * 4 + 1] = height / 2f + ((byte) (mBytes[i] + 128)) * (height / 2f) / 128;
            mPoints[i * 4 + 2] = width * (i + 1) / (float) (mBytes.length - 1);
            mPoints[i * 4 + 3] = height / 2f + ((byte) (mBytes[i + 1] + 128)) * (height / 2f) / 128;
        }
        canvas.drawLines(mPoints, 0, (mBytes.length - 1) * 4, mForePaint);
    }
}
