package com.belnovan.psbd.EsriMap;

import android.view.MotionEvent;

import com.esri.arcgisruntime.geometry.Point;

/**
 * Touches on the map of a MapFragment, each with the map point under the finger; onMarkerTouch is
 * called instead of onSingleTapConfirmed when the tap hits one of the fragment's markers.
 */
public interface ClickListener {

    boolean onSingleTapConfirmed(MotionEvent motionEvent, Point point);

    boolean onUp(MotionEvent motionEvent, Point point);

    void onLongPress(MotionEvent motionEvent, Point point);

    void onMarkerTouch(Point point);
}
