// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls. A picture drawn at a point: its size and offset are in dp.
package com.esri.arcgisruntime.symbology;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PictureMarkerSymbol extends Symbol {

    private final BitmapDrawable drawable;
    private float width;
    private float height;
    private float offsetX;
    private float offsetY;
    private boolean loaded;
    private final List<Runnable> doneLoadingListeners = new ArrayList<>();

    public PictureMarkerSymbol(BitmapDrawable drawable) {
        this.drawable = drawable;
        Bitmap bitmap = drawable == null ? null : drawable.getBitmap();
        width = bitmap == null ? 0 : bitmap.getWidth();
        height = bitmap == null ? 0 : bitmap.getHeight();
    }

    public Bitmap getBitmap() {
        return drawable == null ? null : drawable.getBitmap();
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    /** The picture is in memory already: loading finishes at once and the listeners run on the main thread. */
    public void loadAsync() {
        List<Runnable> toRun;
        synchronized (this) {
            loaded = true;
            toRun = new ArrayList<>(doneLoadingListeners);
            doneLoadingListeners.clear();
        }
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable listener : toRun) {
            handler.post(listener);
        }
    }

    public void addDoneLoadingListener(Runnable listener) {
        synchronized (this) {
            if (!loaded) {
                doneLoadingListeners.add(listener);
                return;
            }
        }
        new Handler(Looper.getMainLooper()).post(listener);
    }
}
