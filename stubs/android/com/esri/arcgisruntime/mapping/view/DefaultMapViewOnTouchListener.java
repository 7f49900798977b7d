// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls. The map's own gestures: a drag pans, a double tap zooms in, a pinch zooms; subclasses
// override the single tap, release and long press hooks.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class DefaultMapViewOnTouchListener implements View.OnTouchListener {

    protected final MapView mMapView;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public DefaultMapViewOnTouchListener(Context context, MapView mapView) {
        mMapView = mapView;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return DefaultMapViewOnTouchListener.this.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return DefaultMapViewOnTouchListener.this.onDoubleTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return DefaultMapViewOnTouchListener.this.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                DefaultMapViewOnTouchListener.this.onLongPress(e);
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mMapView.zoomBy(detector.getScaleFactor());
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            handled |= onUp(event);
        }
        return handled;
    }

    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        return false;
    }

    public boolean onDoubleTap(MotionEvent motionEvent) {
        mMapView.zoomBy(2f);
        return true;
    }

    public boolean onScroll(MotionEvent from, MotionEvent to, float distanceX, float distanceY) {
        mMapView.panBy(distanceX, distanceY);
        return true;
    }

    public boolean onUp(MotionEvent motionEvent) {
        return false;
    }

    public void onLongPress(MotionEvent motionEvent) {
    }
}
