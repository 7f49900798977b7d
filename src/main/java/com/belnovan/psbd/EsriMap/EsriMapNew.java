/*
 * Hosts a child map fragment and draws markers either for a list of location items (shift and
 * contract screens) or for the device position or a user-picked point (report screen). Fixes
 * arrive through LocationListener, which wraps each point in an android Location and passes it to
 * onLocationChange, which branches on parentType. In shift and contract mode the first fix
 * releases the runnable queued by loadLocations, which projects every item and adds it as a
 * marker. In report mode, taps reach geoCOde, which writes the picked coordinates into static
 * Constants fields and raises searchLocation and change so that the next fix or updateMarker
 * redraws the pick marker. parentType is passed to the child only when setUpMapFragment creates it
 * in onCreateView, so setType must be called before the view is built.
 */
package com.belnovan.psbd.EsriMap;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lanririo.data.chat.local.LogUtil;
import com.esri.arcgisruntime.geometry.GeometryEngine;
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
import com.esri.arcgisruntime.tasks.geocode.LocatorTask;
import com.esri.arcgisruntime.tasks.geocode.ReverseGeocodeParameters;
import com.belnovan.psbd.Activities.shift.locations.model.LocationItem;
import com.belnovan.psbd.Helper.ApplicationWrapper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Model.Constant.Constants;
import com.belnovan.psbd.Model.Constant.ReverseGeoCodeSingleton;
import com.belnovan.psbd.R;

import java.util.ArrayList;

public class EsriMapNew extends Fragment {

    /**
     * Log tag prefix for every LogUtil and Log call in this class.
     */
    public static final String TAG = "Location:-> ";
    public Listener listener;
    /**
     * Map scale given to every Viewpoint built here, so each recentre shows about 1:5000.
     */
    private static final int SCALE = 5000;
    private static final double SEARCH_RADIUS = 100.0;
    /**
     * Created with the looper of the thread that constructs the fragment; runnable is posted and
     * re-posted on this handler.
     */
    final Handler handler = new Handler();
    /**
     * Static, so it is shared by every instance; this class only reads it, in
     * onRequestPermissionsResult and geoCOde, and never assigns it.
     */
    public static LocationDisplay mLocationDisplay = null;
    /**
     * Static flag: true makes LocationListener forward the next fix directly and makes
     * onLocationChange and updateMarker drop the pick layer before redrawing. geoCOde and the
     * runnable set it; the clearing step resets it.
     */
    public static boolean change = true;
    /**
     * Static, so it is shared across instances; it holds the last projected marker position, which
     * customMarker and the done-loading lambdas read when they run.
     */
    public static Point mLocation;
    private Location _loc = null;
    /**
     * Its non-null state is what the clearing step checks; it is created only for a searched
     * location.
     */
    private GraphicsOverlay mLocationLayer;
    /**
     * Holds the one marker graphic that customMarker adds; it is created on first use and cleared
     * before each redraw.
     */
    private GraphicsOverlay myLocationLayer;
    private PictureMarkerSymbol destinationSymbol;
    private PictureMarkerSymbol transparentSymbol;
    private PictureMarkerSymbol symbol = null;
    /**
     * Previous fix, used only to log the distance moved; geoCOde nulls it so the next fix counts
     * as the first.
     */
    private Location mLastLocation;
    private Runnable _runAble;
    private PsbdPrefs mPreference;
    private LocatorTask mLocator = null;
    private ReverseGeocodeParameters mReverseGeocodeParams;
    private MapView mMapView = null;
    private Basemap mBasemap = null;
    private ArcGISMap mMap = null;
    private FrameLayout mMapContainer = null;
    private LayoutInflater mInflater = null;
    private MapFragment mapFragment = null;
    private ArrayList<Point> mPointList = null;
    /**
     * Items from loadLocations, read by runnable when drawing and by onMarkerTouch when matching a
     * tapped marker.
     */
    private ArrayList<LocationItem> data;
    private int counter = 0;
    private int counter2 = 0;
    private boolean isShift;
    private int mDuration = 1;
    private Point mFoundLocation = null;
    /**
     * Set by a long press and consumed by the next onUp, so one long press followed by a lift
     * triggers exactly one geoCOde call.
     */
    private MotionEvent mLongPressEvent = null;
    private MotionEvent mSinglePressEvent = null;
    private MapPresenter mMapPresenter = null;
    /**
     * 0 until the runnable centres on the first item; it then stays 1 for the life of the
     * fragment, so later runs never recentre.
     */
    private int layer2 = 0;
    /**
     * True means the next redraw must clear or create myLocationLayer and call customMarker; each
     * redraw resets it to false.
     */
    private boolean setCurrentMarker = true;
    /**
     * Values for parentType; SHIFT and CONTRACT take the list path in onLocationChange, and any
     * other value takes the report path.
     */
    public static int SHIFT = 1;
    public static int CONTRACT = 2;
    public static int REPORT = 0;

    /**
     * Defaults to REPORT, so a fragment that never receives setType behaves as the report screen.
     */
    private int parentType = REPORT;
    /**
     * Becomes true on the first fix in shift or contract mode and is never reset; the runnable
     * draws nothing while it is false.
     */
    private boolean locationChanged = false;

    /**
     * Posted to the main-thread handler by loadLocations, and again by the first location fix.
     * It draws only once a fix has set locationChanged, so before any fix loadLocations delays
     * its post by 5000 ms.
     */
    Runnable runnable = new Runnable() {

        // When locationChanged is false the run ends without re-posting itself; the first fix
        // re-posts it.
        @Override
        public void run() {
            if (locationChanged) {
                // Cleared before drawing and raised again only by the first item of the first run,
                // so customMarker sees a search location only after centring.
                Constants.searchLocation = false;
                if (mPointList == null) {

                    mPointList = new ArrayList<>();
                } else {

                    // The list is rebuilt on every run, so it only ever holds the points of the
                    // latest data.
                    mPointList.clear();
                }

                // If the fragment is detached, removing or has no view, the whole draw is retried
                // 5000 ms later by the else branch; onDestroy removes that retry.
                if (isSafe()) {
                    String latitude;
                    String longitude;
                    Point p;
                    mapFragment.clearPointList();
                    // Coordinates are parsed with Double.parseDouble and nothing here catches
                    // errors, so a null or non-numeric latitude or longitude aborts the run with
                    // an exception after the earlier items are already added.
                    for (LocationItem item : data) {

                        latitude = item.getLatitude();
                        longitude = item.getLongitude();

                        // Create Esri Point

                        p = new Point(Double.parseDouble(longitude),
                                Double.parseDouble(latitude));

                        // Points are built as (x = longitude, y = latitude), so an item with
                        // latitude "24.7" and longitude "46.6" becomes Point(46.6, 24.7), and it
                        // is then projected to wkid 4326.
                        p = (Point) GeometryEngine.project(p, SpatialReference.create(4326));

                        // The projected point is stored on the item so that onMarkerTouch can map
                        // a tapped point back to this item with equals.
                        item.setPoint(p);
                        // Add Esri Point to list
                        mPointList.add(p);

                        // Add marker to map
                        mapFragment.addMarkerGraphic(p);

                        // center the map at first location from the list

                        if (layer2 == 0) {
                            // Only the first item of the first run reaches this block; it becomes
                            // the search location and raises change so that the next fix clears
                            // the old pick layer.
                            layer2 = 1;

                            Constants.latitude = p.getY();
                            Constants.longitude = p.getX();
                            Constants.searchLocation = true;
                            change = true;
                        }

                    }
                    // Called once after every item is added, not once per item.
                    mapFragment.showPointList();
                    LogUtil.d2(TAG, "completed");

                } else {

                    handler.postDelayed(this, 5000);
                }

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is returned as this fragment's view; the child map fragment is later
        // placed into R.id.mapView inside it.
        mMapContainer = (FrameLayout) inflater.inflate(R.layout.fragment_esri_map2, container, false);

        mInflater = inflater;
        mPreference = new PsbdPrefs(getActivity());

        // Built from the geocode_url string resource; reverse geocoding of picked points goes
        // through ReverseGeoCodeSingleton instead.
        mLocator =
                new LocatorTask(getString(R.string.geocode_url));

        // The child fragment must exist before anything calls mapFragment; setupLocationDisplay
        // has an empty body, so the location pipeline rests only on the listener set in
        // setUpMapFragment.
        setUpMapFragment();
        setupLocationDisplay();

        return mMapContainer;
    }


    /**
     * Does nothing unless mMapView is set. It builds a topographic vector basemap centred at
     * latitude 40.72, longitude -74.0, level 11.
     */
    private void setupMap() {
        if (mMapView != null) {
            mMap = new ArcGISMap(Basemap.Type.TOPOGRAPHIC_VECTOR, 40.72, -74.0, 11);
            mMap.addLoadStatusChangedListener(event -> {
                // Switches on the status name string. Every status except LOADING hides the wait
                // dialog, and only LOADED also clears Constants.mapDelayed.
                switch (event.getNewLoadStatus().name()) {
                    case "LOADED":

                        PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                        Constants.mapDelayed = false;
                        break;

                    case "LOADING":

                        break;

                    case "NOT_LOADED":

                        PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                        break;

                    case "FAILED_TO_LOAD":

                        PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                        break;

                    default:
                        PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                        break;
                }


                Log.d(TAG, event.getNewLoadStatus().name());
            });
            // Loading is started before the map is attached to the view; the status listener above
            // is registered first, so no status change is missed.
            mMap.loadAsync();
            mMapView.setMap(mMap);


        }
    }


    /**
     * Reuses the child map fragment if one is already in R.id.mapView. Screen type is set only
     * when a new one is created; listeners are set on every call.
     */
    private void setUpMapFragment() {

        mapFragment = (MapFragment) getChildFragmentManager().findFragmentById(R.id.mapView);


        if (mapFragment == null) {

            mapFragment = MapFragment.newInstance();

            mapFragment.setScreenType(parentType);

            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();

            // replace puts this child in the R.id.mapView container under the tag "map_fragment";
            // findFragmentById above then returns it on a later call.
            transaction.replace(R.id.mapView, mapFragment, "map_fragment");
            transaction.commit();

        }
        // A new LocationListener and tap listener replace any earlier ones, whether the child was
        // reused or just created.
        mapFragment.setListener(new LocationListener());

        mapFragment.setClickListener(new CustomMapViewOnTouchListener2());
        mMapPresenter = new MapPresenter(mapFragment);

    }

    @Override
    public void onPause() {
        // The map view is paused only when it exists, so fragments that never set mMapView skip
        // this step.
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
        if (mMapView != null) {
            mMapView.dispose();
        }
        // Without this, a delayed post or the isSafe retry loop could keep running against a
        // destroyed fragment every 5000 ms.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Delegates to the child map fragment; it must not be called before onCreateView has set
     * mapFragment.
     */
    public void stopAndStart() {

        mapFragment.stopAndStart();
    }

    public SpatialReference getSpatialReference() {

        // geoCOde uses this as the output spatial reference for reverse geocoding when the
        // location display is not running.
        return mapFragment.getSpatialReference();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; a grant starts the shared location display, and a
        // denial or an empty result shows the error_pick_location toast.
        if (grantResults.length >
                0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mLocationDisplay.startAsync(); // Permission Granted

        } else {
            // Permission denied or request cancelled
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.error_pick_location),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * searchLocation_13 is a snapshot of Constants.searchLocation taken by LocationListener when
     * the fix arrived. Exceptions in either branch are caught and written by DiagnosticHelper, so
     * a failing fix never reaches the caller.
     */
    private void onLocationChange(Location loc, boolean searchLocation_13) {

        // Shift and contract screens only persist the fix and hide the device symbol; markers for
        // these screens come from runnable instead.
        if (parentType == SHIFT || parentType == CONTRACT) {

            try {
                _loc = loc;
                double lat;
                double lon;

                // Constants.firstTimeLoc is a static flag, so only the first fix handled by either
                // branch seeds and starts the reverse geocode timer.
                if (Constants.firstTimeLoc) {
                    LogUtil.Debug("Location", " from Map1 | ");
                    Constants.firstTimeLoc = false;


                    ReverseGeoCodeSingleton.getInstance().setLatLng(loc.getLatitude(), loc.getLongitude());
                    ReverseGeoCodeSingleton.getInstance().startReverseGeoCodeTimer();
                }


                lat = loc.getLatitude();
                lon = loc.getLongitude();


                // Only a positive latitude is saved, so a fix at latitude -33.9 or 0 is not
                // persisted while a fix at 24.7 is.
                if (lat > 0) {
                    Context context = ApplicationWrapper.getContext();
                    PsbdPrefs psbdPrefs = new PsbdPrefs(context);

                    String latStr = String.valueOf(lat);
                    String lonStr = String.valueOf(lon);

                    psbdPrefs.setLatitude(latStr);
                    psbdPrefs.setLongitude(lonStr);
                }
                // A new transparent symbol is applied to the location display on every fix.
                customTransparentMarker(mapFragment.getLocationDisplay());
                // Lets the queued runnable do its work; until a fix arrives, loadLocations only
                // schedules a delayed run, so the first fix posts it again.
                if (!locationChanged && data != null) {
                    // The pending delayed post is removed first so the list is drawn once, right
                    // away, instead of again after the 5000 ms delay.
                    handler.removeCallbacks(runnable);
                    handler.post(runnable);
                }
                // Set after the check above, so only the first fix re-posts runnable; later fixes
                // leave it alone.
                locationChanged = true;

            } catch (Exception e) {
                DiagnosticHelper.writeException(e);

            }
        } else {

            try {
                _loc = loc;
                double lat;
                double lon;

                // The flag is cleared before the geocode call, so an exception thrown by the
                // singleton does not cause a retry on the next fix.
                if (Constants.firstTimeLoc) {
                    Constants.firstTimeLoc = false;
                    LogUtil.Debug("Location", " from Map2 | ");


                    ReverseGeoCodeSingleton.getInstance().setLatLng(loc.getLatitude(), loc.getLongitude());
                    ReverseGeoCodeSingleton.getInstance().startReverseGeoCodeTimer();
                }


                // A picked point overrides the device fix: the coordinates come from the Constants
                // written by geoCOde, and the device fix is neither used nor saved.
                if (searchLocation_13) {
                    // get latitude and longitude from search location view if it's a search location
                    lat = Constants.latitude;
                    // Persisting to preferences happens only on the device path below, so picked
                    // points are never written through this method.
                    lon = Constants.longitude;

                    LogUtil.Debug(TAG, "location from search location is used");
                    LogUtil.Debug(TAG, "=================");
                    LogUtil.Debug(TAG, "Latitude -> " + lat);
                    LogUtil.Debug(TAG, "Longitude -> " + lon);
                    LogUtil.Debug(TAG, "=================");
                } else {
                    //  get latitude and longitude from device GPS if it's not a search location
                    LogUtil.Debug(TAG, "location from current location is used");

                    lat = loc.getLatitude();
                    lon = loc.getLongitude();


                    LogUtil.Debug(TAG, "=================");
                    LogUtil.Debug(TAG, "Latitude -> " + lat);
                    LogUtil.Debug(TAG, "Longitude -> " + lon);
                    LogUtil.Debug(TAG, "=================");
                    // Same positive-latitude rule as the shift branch: a zero or
                    // southern-hemisphere fix is not stored.
                    if (lat > 0) {
                        Context context = ApplicationWrapper.getContext();
                        PsbdPrefs psbdPrefs = new PsbdPrefs(context);

                        String latStr = String.valueOf(lat);
                        String lonStr = String.valueOf(lon);

                        psbdPrefs.setLatitude(latStr);
                        psbdPrefs.setLongitude(lonStr);
                    }
                }

                // Create Current Location Point

                mLocation = new Point(lon, lat);


                // Create Esri Point

                mLocation = (Point) GeometryEngine.project(mLocation,
                        SpatialReference.create(4326));


                // Points are again (longitude, latitude). Only a device fix recentres here; a
                // picked point is centred by the symbol's done-loading listener once the symbol is
                // rebuilt.
                if (!searchLocation_13) {
                    // Draw current location only
                    LogUtil.Debug(TAG, "moving to current location");
                    Viewpoint viewpoint = new Viewpoint(mLocation, SCALE);
                    mapFragment.setViewpointAsync(viewpoint, mDuration);
                }

                // Clear old layer i.e. selected location layer
                if (mLocationLayer != null) {

                    // Runs once per pick: change is reset here, so later fixes keep the layer
                    // until geoCOde or runnable raises change again.
                    if (change) {
                        LogUtil.Debug(TAG, "clearing location layer");
                        change = false;
                        mLocationLayer.getGraphics().clear();
                        mapFragment.remove(mLocationLayer);
                        // Nulling symbol forces the block below to build a new one, and its
                        // done-loading listener is what recentres on a new pick.
                        symbol = null;
                        mLocationLayer = null;
                        setCurrentMarker = true;
                    }
                }

                // Create new Marker Graphic
                if (symbol == null) {
                    // The listener reads the static mLocation when loading finishes, so it centres
                    // on whatever position is current at that moment rather than at this call.
                    LogUtil.Debug(TAG, "creating selected marker");
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.ic_location_pick);
                    symbol = new PictureMarkerSymbol(bitmapDrawable);
                    symbol.setOffsetX(0);
                    symbol.setOffsetY(0);
                    symbol.setHeight(40);
                    symbol.setWidth(40);
                    // Replaces the zero offset set above: with integer arithmetic 40 / 2 - 9 is
                    // 11, so the 40 by 40 icon is shifted 11 units on the y axis.
                    symbol.setOffsetY(40 / 2 - 9);
                    symbol.loadAsync();

                    // add a listener to move to marker once loaded
                    symbol.addDoneLoadingListener(() -> {
                        LogUtil.Debug(TAG, "moving to  selected marker");
                        Viewpoint viewpoint = new Viewpoint(mLocation, SCALE);
                        mapFragment.setViewpointAsync(viewpoint, mDuration);
                    });

                }


                // Draw selected location marker only
                if (mLocationLayer == null) {
                    // A new pick layer is made only for a search location; creating it re-arms
                    // setCurrentMarker so the marker is redrawn in the same call.
                    if (searchLocation_13) {
                        LogUtil.Debug(TAG, "creating new layer");
                        mLocationLayer = new GraphicsOverlay();
                        mapFragment.setGraphicsOverlays(mLocationLayer);
                        mapFragment.remove(mLocationLayer);
                        setCurrentMarker = true;
                    }
                }


                if (setCurrentMarker) {
                    setCurrentMarker = false;
                    // add new current location marker
                    if (myLocationLayer == null) {

                        // The overlay is created once and reused; later redraws only clear its
                        // graphics, so it holds at most the one graphic that customMarker adds.
                        myLocationLayer = new GraphicsOverlay();
                        mapFragment.setGraphicsOverlays(myLocationLayer);
                        // let the map view know about the graphics overlay

                    } else {

                        myLocationLayer.getGraphics().clear();
                    }

                    // Both branches make the same call; the difference between search and device
                    // marker is handled inside customMarker, which reads Constants.searchLocation
                    // itself.
                    if (Constants.searchLocation) {

                        customMarker(mapFragment.getLocationDisplay());
                    } else {
                        customMarker(mapFragment.getLocationDisplay());
                    }
                }
            } catch (Exception e) {
                DiagnosticHelper.writeException(e);

                LogUtil.d("error " + e.getMessage());
            }
        }

    }


    /**
     * Adds a graphic for destinationSymbol at mLocation to myLocationLayer and styles the location
     * display. myLocationLayer must already exist; if it is null, the exception is caught and
     * logged. The symbols are built once and kept in fields.
     */
    private void customMarker(LocationDisplay locationDisplay) {
        try {
            PictureMarkerSymbol newSymbol;
            Graphic locationGraphic;
            // In search mode the device position is hidden by a 40 by 10 transparentSymbol, by
            // hiding the location itself and by opacity 0, so only the picked marker is visible.
            if (Constants.searchLocation) {
                LogUtil.Debug(TAG, "search location is on");
                if (transparentSymbol == null) {
                    BitmapDrawable bitmapDrawable =
                            (BitmapDrawable)
                                    ContextCompat.getDrawable(getActivity().getApplicationContext(),
                                            R.drawable.ic_location_pick);
                    transparentSymbol = new PictureMarkerSymbol(bitmapDrawable);

                    transparentSymbol.setHeight(40);
                    transparentSymbol.setWidth(10);
                    transparentSymbol.setOffsetX(0);
                    transparentSymbol.setOffsetY(0);
                    transparentSymbol.loadAsync();
                }
                // This uses destinationSymbol, not transparentSymbol, creating it if no non-search
                // fix came first.
                if (destinationSymbol == null) {
                    // The marker graphic always uses destinationSymbol, so when no device-mode fix
                    // has built it yet, it is built here without the zero offsets.
                    destinationSymbol = new PictureMarkerSymbol((BitmapDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.ic_location_pick));
                    destinationSymbol.setHeight(40);
                    destinationSymbol.setWidth(40);
                    destinationSymbol.loadAsync();
                }
                newSymbol = destinationSymbol;
                locationGraphic = new Graphic(mLocation, newSymbol);
                myLocationLayer.getGraphics().add(locationGraphic);
                locationDisplay.setDefaultSymbol(transparentSymbol);
                locationDisplay.setShowPingAnimation(false);
                locationDisplay.setShowLocation(false);
                locationDisplay.setShowAccuracy(false);

                locationDisplay.setOpacity(0.0f);
            } else {
                LogUtil.Debug(TAG, "search location is off");
                if (destinationSymbol == null) {
                    Context context = getActivity().getApplicationContext();
                    BitmapDrawable bitmapDrawable =
                            (BitmapDrawable)
                                    ContextCompat.getDrawable(getActivity(),
                                            R.drawable.ic_location_pick);
                    destinationSymbol = new PictureMarkerSymbol(bitmapDrawable);
                    destinationSymbol.setHeight(40);
                    destinationSymbol.setWidth(40);
                    destinationSymbol.setOffsetX(0);
                    destinationSymbol.setOffsetY(0);
                    destinationSymbol.loadAsync();
                }
                newSymbol = destinationSymbol;
                locationGraphic = new Graphic(mLocation, newSymbol);
                myLocationLayer.getGraphics().add(locationGraphic);
                // In device mode the marker and the location display share destinationSymbol, but
                // setShowLocation(false) hides the display's own symbol, so only the graphic
                // shows.
                locationDisplay.setDefaultSymbol(destinationSymbol);
                locationDisplay.setShowPingAnimation(false);
                locationDisplay.setShowLocation(false);
                locationDisplay.setShowAccuracy(false);
            }
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);

            LogUtil.d("error " + e.getMessage());
        }
    }

    /**
     * Used on every shift or contract fix: it resets rotation to 0 and puts a symbol from
     * tdrawable on the acquiring, default, course and heading states, so no state shows a
     * different icon.
     */
    private void customTransparentMarker(LocationDisplay locationDisplay) {
        try {
            mapFragment.setRotationAngle(0);
            // A new drawable and symbol are built on each call instead of being cached in a field.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.tdrawable);
            PictureMarkerSymbol symbol = new PictureMarkerSymbol(bitmapDrawable);
            symbol.setOffsetX(0);
            symbol.setOffsetY(0);
            locationDisplay.setShowAccuracy(false);
            locationDisplay.setAcquiringSymbol(symbol);
            locationDisplay.setDefaultSymbol(symbol);
            locationDisplay.setCourseSymbol(symbol);
            locationDisplay.setHeadingSymbol(symbol);
            locationDisplay.setShowPingAnimation(false);


        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }


    void addGraphicLayers() {
    }


    /**
     * Reads screen positions through mMapView. A long press only records the event, and the next
     * onUp converts the lift position to a map point and passes it to geoCOde.
     */
    private class CustomMapViewOnTouchListener extends DefaultMapViewOnTouchListener {
        CustomMapViewOnTouchListener(Context context, MapView mapView) {
            super(context, mapView);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {

            return super.onSingleTapConfirmed(motionEvent);
        }

        @Override
        public boolean onUp(MotionEvent motionEvent) {

            if (mLongPressEvent != null) {
                LogUtil.Debug(TAG, "single touch detected");
                int x = Math.round(motionEvent.getX());
                int y = Math.round(motionEvent.getY());
                android.graphics.Point point = new android.graphics.Point(x, y);
                // screenToLocation may return null; geoCOde ignores a null point.
                Point mapPoint = mMapView.screenToLocation(point);

                geoCOde(mapPoint);

                mLongPressEvent = null;
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

            int x = Math.round(motionEvent.getX());
            int y = Math.round(motionEvent.getY());
            android.graphics.Point point = new android.graphics.Point(x, y);
            // The converted point is not used; the pick is taken from the lift position in onUp
            // instead.
            Point mapPoint = mMapView.screenToLocation(point);


            mLongPressEvent = motionEvent;
        }
    }

    /**
     * Acts only on the report screen and ignores a null point. It records the pick in static
     * Constants fields and starts reverse geocoding of it.
     */
    private void geoCOde(Point mapPoint) {
        LogUtil.Debug(TAG, "handling click event");
        // first check if it's reporting screen
        if (parentType == REPORT) {

            // if mapPoint is not null
            if (mapPoint != null) {


                SpatialReference spatialReference = SpatialReference.create(4326);
                // Reprojects to WGS84, so the coordinates stored below are latitude and longitude
                // in degrees whatever the map's spatial reference.
                mapPoint = (Point) GeometryEngine.project(mapPoint, SpatialReferences.getWgs84());
                double lat = mapPoint.getY();
                double lon = mapPoint.getX();

                // set latitude and longitude in constant's class
                Constants.latitude = lat;
                Constants.longitude = lon;

                LogUtil.Debug(TAG, "=================");
                LogUtil.Debug(TAG, "selected Latitude -> " + Constants.latitude);
                LogUtil.Debug(TAG, "selected Longitude -> " + Constants.longitude);
                LogUtil.Debug(TAG, "=================");


                // set search location true
                Constants.searchLocation = true;

                // change and searchLocation together make the next fix clear the old pick layer
                // and draw a marker at Constants.latitude and Constants.longitude.
                change = true;


                if (mLocationDisplay != null) {
                    if (mLocationDisplay.isStarted()) {

                        // Restarting a running display produces a fresh fix, and nulling
                        // mLastLocation makes LocationListener treat it as the first one, so
                        // onLocationChange redraws at the pick.
                        mLastLocation = null;
                        mLocationDisplay.stop();
                        mLocationDisplay.startAsync();

                        // get address
                        ReverseGeoCodeSingleton.getInstance().setLatLng(lat, lon);
                        // This branch takes the spatial reference from mMapView, while the other
                        // branches ask the child fragment through getSpatialReference.
                        ReverseGeoCodeSingleton.getInstance().setOutputSpatialReference(mMapView.getSpatialReference());
                        ReverseGeoCodeSingleton.getInstance().startReverseGeoCodeTimer();
                    } else {


                        // get address
                        ReverseGeoCodeSingleton.getInstance().setLatLng(lat, lon);
                        ReverseGeoCodeSingleton.getInstance().setOutputSpatialReference(getSpatialReference());
                        ReverseGeoCodeSingleton.getInstance().startReverseGeoCodeTimer();

                    }
                } else {
                    // get address
                    ReverseGeoCodeSingleton.getInstance().setLatLng(lat, lon);
                    ReverseGeoCodeSingleton.getInstance().setOutputSpatialReference(getSpatialReference());
                    ReverseGeoCodeSingleton.getInstance().startReverseGeoCodeTimer();
                }
            }
        }
    }

    protected boolean isSafe() {
        // All five checks must pass; runnable uses this to decide between drawing now and retrying
        // in 5000 ms.
        return !isRemoving() && getActivity() != null && !isDetached() &&
                isAdded() && getView() != null;
    }

    public void setType(int i) {


        // Changes the branch onLocationChange and updateMarker take at once, but the child
        // fragment keeps the screen type it was given when it was created.
        parentType = i;
    }

    public void loadLocations(ArrayList<LocationItem> locationItems) {

        // The list is kept by reference, so later changes to it by the caller are seen by the next
        // draw and by onMarkerTouch.
        data = locationItems;
        isShift = true;
        // Removing first keeps at most one pending run, so repeated calls replace rather than
        // stack draws.
        handler.removeCallbacks(runnable);
        // With a fix already received the list is drawn now; otherwise the run is delayed 5000 ms,
        // and the first fix may post it sooner.
        if (locationChanged) {
        handler.post(runnable);
        }else {
            handler.postDelayed(runnable, 5000);
        }

    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void updateMarker() {
        // Shift and contract screens draw through runnable, so this method does nothing for them.
        if (parentType == SHIFT || parentType == CONTRACT) {

        } else {

            // Redraws the pick marker without waiting for a fix; when searchLocation is false,
            // nothing happens.
            if (Constants.searchLocation) {

                try {
                    double lat;
                    double lon;

                    // get latitude and longitude from search location view if it's a search location
                    lat = Constants.latitude;
                    lon = Constants.longitude;

                    LogUtil.Debug(TAG, "location from search location is used");

                    // Create Current Location Point

                    mLocation = new Point(lon, lat);


                    // Create Esri Point

                    mLocation = (Point) GeometryEngine.project(mLocation,
                            SpatialReference.create(4326));


                    // Clear old layer i.e. selected location layer
                    if (mLocationLayer != null) {

                        // Same one-time clearing as in onLocationChange, driven by the static
                        // change flag.
                        if (change) {
                            LogUtil.Debug(TAG, "clearing location layer");
                            change = false;
                            mLocationLayer.getGraphics().clear();
                            mapFragment.remove(mLocationLayer);
                            symbol = null;
                            mLocationLayer = null;
                            setCurrentMarker = true;
                        }
                    }

                    // Create new Marker Graphic
                    if (symbol == null) {
                        // As in onLocationChange, the done-loading listener recentres on the
                        // static mLocation once the new symbol has loaded.
                        LogUtil.Debug(TAG, "creating selected marker");
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.ic_location_pick);
                        symbol = new PictureMarkerSymbol(bitmapDrawable);
                        symbol.setOffsetX(0);
                        symbol.setOffsetY(0);
                        symbol.setHeight(40);
                        symbol.setWidth(40);
                        // Integer arithmetic gives 11, replacing the zero y offset set three lines
                        // above.
                        symbol.setOffsetY(40 / 2 - 9);
                        symbol.loadAsync();

                        // add a listener to move to marker once loaded
                        symbol.addDoneLoadingListener(() -> {
                            LogUtil.Debug(TAG, "moving to  selected marker");
                            Viewpoint viewpoint = new Viewpoint(mLocation, SCALE);
                            mapFragment.setViewpointAsync(viewpoint, mDuration);
                        });

                    }


                    // Draw selected location marker only
                    if (mLocationLayer == null) {

                        // The search check above is already done, so unlike onLocationChange a
                        // missing pick layer is always created here.
                        LogUtil.Debug(TAG, "creating new layer");
                        mLocationLayer = new GraphicsOverlay();
                        mapFragment.setGraphicsOverlays(mLocationLayer);
                        mapFragment.remove(mLocationLayer);
                        setCurrentMarker = true;

                    }


                    if (setCurrentMarker) {
                        setCurrentMarker = false;
                        // add new current location marker
                        if (myLocationLayer == null) {

                            myLocationLayer = new GraphicsOverlay();
                            mapFragment.setGraphicsOverlays(myLocationLayer);
                            // let the map view know about the graphics overlay

                        } else {

                            myLocationLayer.getGraphics().clear();
                        }


                        // Constants.searchLocation is true on this path, so customMarker takes its
                        // search branch and hides the device position.
                        customMarker(mapFragment.getLocationDisplay());

                    }
                } catch (Exception e) {
                    DiagnosticHelper.writeException(e);

                    LogUtil.d("error " + e.getMessage());
                }
            }
        }
    }

    /**
     * Implemented by the host; showDetail receives the LocationItem whose stored point matches a
     * tapped marker.
     */
    public interface Listener {
        void showDetail(LocationItem item);


    }

    /**
     * Tap handler given to the child map fragment, which supplies map points directly, so no
     * screen conversion is needed here.
     */
    private class CustomMapViewOnTouchListener2 implements ClickListener {
        public CustomMapViewOnTouchListener2() {
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent, Point point) {
            // A single tap picks a point at once; returning false leaves the event unconsumed by
            // this handler.
            mSinglePressEvent = motionEvent;
            geoCOde(point);


            return false;
        }

        @Override
        public boolean onUp(MotionEvent motionEvent, Point point) {

            // A long press picks a point only when the finger lifts, using the point passed with
            // the lift event.
            if (mLongPressEvent != null) {
                LogUtil.Debug(TAG, "single touch detected");

                geoCOde(point);

                mLongPressEvent = null;
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent, Point point) {

            mLongPressEvent = motionEvent;
        }

        @Override
        public void onMarkerTouch(Point point) {

            ArrayList<LocationItem> list = data;
            // Linear scan that stops at the first item whose stored point equals the tapped one;
            // with no match nothing happens, and a null data list or listener throws.
            for (LocationItem item : list) {
                if (point.equals(item.getPoint())) {
                    getListener().showDetail(item);
                    break;
                }
            }

        }
    }

    /**
     * Registered on the child fragment in setUpMapFragment; each fix is converted to a Location
     * and handed to onLocationChange.
     */
    public class LocationListener implements LocationDisplay.LocationChangedListener {
        public LocationListener() {
        }

        @Override
        public void onLocationChanged(LocationDisplay.LocationChangedEvent locationChangedEvent) {


            // The event position is read as (x = longitude, y = latitude); a null position is
            // logged and dropped.
            Point point = locationChangedEvent.getLocation().getPosition();

            if (point != null) {

                double lat = point.getY();
                double lon = point.getX();

                // Snapshot taken before onLocationChange, which may change
                // Constants.searchLocation through runnable or geoCOde.
                final boolean searchLocation = Constants.searchLocation;

                // Location is used only as a latitude and longitude holder and for distanceTo; the
                // provider name has no other use here.
                Location location = new Location("new");
                location.setLatitude(lat);
                location.setLongitude(lon);

                // With change raised, the fix is forwarded without computing a distance;
                // onLocationChange then resets change on the report path when a pick layer exists.
                if (change) {
                    LogUtil.Debug(TAG, "updating current location");
                    mLastLocation = location;
                    onLocationChange(location, searchLocation);
                } else {
                    float distance;
                    // When there is no previous fix, the fix is forwarded here and then again
                    // below with a distance of 0, because this block does not return.
                    if (mLastLocation == null) {
                        LogUtil.Debug(TAG, "updating current location");
                        mLastLocation = location;
                        onLocationChange(location, searchLocation);


                    }

                    // The distance in metres is only logged; every fix is forwarded whatever its
                    // distance from the last one.
                    distance = location.distanceTo(mLastLocation);
                    LogUtil.Debug(TAG, "distance is " + distance);
                    mLastLocation = location;
                    onLocationChange(location, searchLocation);

                }
            } else {
                LogUtil.Debug(TAG, "new location is null");
            }


        }
    }


    /**
     * Public and called from onCreateView after setUpMapFragment; its body is empty.
     */
    public void setupLocationDisplay() {
    }


}
