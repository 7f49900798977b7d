package com.belnovan.psbd.EsriMap;

import android.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.R;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;

import java.util.ArrayList;

/**
 * The ArcGIS map inside EsriMapNew: a MapView with the device location display, a layer of
 * markers (the shift or contract locations) and the touches passed on to a ClickListener with
 * their map points.
 */
public class MapFragment extends Fragment {

    /**
     * Space in dp kept around the markers when the map fits them, so each marker shows whole.
     */
    private static final double MARKER_PADDING = 40;
    /**
     * Distance in pixels within which a tap counts as a touch on a marker.
     */
    private static final int MARKER_TOUCH_RADIUS = 40;

    private MapView mMapView;
    private LocationDisplay mLocationDisplay;
    private LocationDisplay.LocationChangedListener mLocationListener;
    private ClickListener mClickListener;
    private int mScreenType = EsriMapNew.REPORT;
    private final GraphicsOverlay mMarkerLayer = new GraphicsOverlay();
    private final ArrayList<Point> mPointList = new ArrayList<>();
    private PictureMarkerSymbol mMarkerSymbol;

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    public void setListener(LocationDisplay.LocationChangedListener listener) {
        mLocationListener = listener;
        if (mLocationDisplay != null && listener != null) {
            mLocationDisplay.addLocationChangedListener(listener);
        }
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void setScreenType(int screenType) {
        mScreenType = screenType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMapView = new MapView(getActivity());
        // The map opens over Abu Dhabi until the first location fix moves it.
        ArcGISMap map = new ArcGISMap(Basemap.Type.TOPOGRAPHIC_VECTOR, 24.466667, 54.366667, 11);
        mMapView.setMap(map);
        mMapView.getGraphicsOverlays().add(mMarkerLayer);
        mMapView.setOnTouchListener(new MapTouchListener(mMapView));

        mLocationDisplay = mMapView.getLocationDisplay();
        if (mLocationListener != null) {
            mLocationDisplay.addLocationChangedListener(mLocationListener);
        }
        mLocationDisplay.startAsync();
        return mMapView;
    }

    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mLocationDisplay != null) {
            mLocationDisplay.stop();
        }
        if (mMapView != null) {
            mMapView.dispose();
        }
        super.onDestroy();
    }

    //#################### Markers ####################
    public void clearPointList() {
        mPointList.clear();
        mMarkerLayer.getGraphics().clear();
    }

    public void addMarkerGraphic(Point point) {
        mPointList.add(point);
        mMarkerLayer.getGraphics().add(new Graphic(point, getMarkerSymbol()));
    }

    /**
     * Shows all the markers: the map fits their extent.
     */
    public void showPointList() {
        if (mPointList.isEmpty() || mMapView == null) {
            return;
        }
        double xMin = Double.MAX_VALUE, yMin = Double.MAX_VALUE, xMax = -Double.MAX_VALUE, yMax = -Double.MAX_VALUE;
        for (Point point : mPointList) {
            xMin = Math.min(xMin, point.getX());
            yMin = Math.min(yMin, point.getY());
            xMax = Math.max(xMax, point.getX());
            yMax = Math.max(yMax, point.getY());
        }
        mMapView.setViewpointGeometryAsync(new Envelope(xMin, yMin, xMax, yMax, SpatialReferences.getWgs84()), MARKER_PADDING);
    }

    private PictureMarkerSymbol getMarkerSymbol() {
        if (mMarkerSymbol == null) {
            BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.ic_location_pick);
            mMarkerSymbol = new PictureMarkerSymbol(drawable);
            mMarkerSymbol.setWidth(40);
            mMarkerSymbol.setHeight(40);
        }
        return mMarkerSymbol;
    }

    //#################### Map view ####################
    public void stopAndStart() {
        if (mLocationDisplay != null) {
            mLocationDisplay.stop();
            mLocationDisplay.startAsync();
        }
    }

    public SpatialReference getSpatialReference() {
        return mMapView == null ? null : mMapView.getSpatialReference();
    }

    public LocationDisplay getLocationDisplay() {
        return mLocationDisplay;
    }

    public void setViewpointAsync(Viewpoint viewpoint, int duration) {
        if (mMapView != null) {
            mMapView.setViewpointAsync(viewpoint, duration);
        }
    }

    public void setGraphicsOverlays(GraphicsOverlay graphicsOverlay) {
        if (mMapView != null) {
            mMapView.getGraphicsOverlays().add(graphicsOverlay);
        }
    }

    public void remove(GraphicsOverlay graphicsOverlay) {
        if (mMapView != null) {
            mMapView.getGraphicsOverlays().remove(graphicsOverlay);
        }
    }

    public void setRotationAngle(double angle) {
        if (mMapView != null) {
            mMapView.setViewpointRotationAsync(angle);
        }
    }

    /**
     * Passes the touches on with the map point under the finger.
     */
    private class MapTouchListener extends DefaultMapViewOnTouchListener {

        MapTouchListener(MapView mapView) {
            super(mapView.getContext(), mapView);
        }

        private Point toMapPoint(MotionEvent motionEvent) {
            return mMapView.screenToLocation(new android.graphics.Point(Math.round(motionEvent.getX()), Math.round(motionEvent.getY())));
        }

        /** The marker nearest to the touch, within MARKER_TOUCH_RADIUS. */
        private Point touchedMarker(MotionEvent motionEvent) {
            Point touched = null;
            double nearest = MARKER_TOUCH_RADIUS;
            for (Point point : mPointList) {
                android.graphics.Point screen = mMapView.locationToScreen(point);
                double distance = screen == null ? Double.MAX_VALUE : Math.hypot(screen.x - motionEvent.getX(), screen.y - motionEvent.getY());
                if (distance <= nearest) {
                    touched = point;
                    nearest = distance;
                }
            }
            return touched;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            if (mClickListener == null) {
                return super.onSingleTapConfirmed(motionEvent);
            }
            try {
                Point marker = touchedMarker(motionEvent);
                if (marker != null) {
                    mClickListener.onMarkerTouch(marker);
                    return true;
                }
                return mClickListener.onSingleTapConfirmed(motionEvent, toMapPoint(motionEvent));
            } catch (Exception e) {
                DiagnosticHelper.writeException(e);
                return false;
            }
        }

        @Override
        public boolean onUp(MotionEvent motionEvent) {
            if (mClickListener == null) {
                return super.onUp(motionEvent);
            }
            return mClickListener.onUp(motionEvent, toMapPoint(motionEvent));
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
            if (mClickListener != null) {
                mClickListener.onLongPress(motionEvent, toMapPoint(motionEvent));
            }
        }
    }
}
