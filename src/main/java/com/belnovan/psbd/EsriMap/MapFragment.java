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

    private static final double MARKER_SCALE = 50000;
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
     * Centres the map on the middle of the markers.
     */
    public void showPointList() {
        if (mPointList.isEmpty() || mMapView == null) {
            return;
        }
        double x = 0, y = 0;
        for (Point point : mPointList) {
            x += point.getX();
            y += point.getY();
        }
        Point center = new Point(x / mPointList.size(), y / mPointList.size(), SpatialReferences.getWgs84());
        mMapView.setViewpointAsync(new Viewpoint(center, MARKER_SCALE), 1);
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

        private Point touchedMarker(MotionEvent motionEvent) {
            for (Point point : mPointList) {
                android.graphics.Point screen = mMapView.locationToScreen(point);
                if (screen != null && Math.hypot(screen.x - motionEvent.getX(), screen.y - motionEvent.getY()) <= MARKER_TOUCH_RADIUS) {
                    return point;
                }
            }
            return null;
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
