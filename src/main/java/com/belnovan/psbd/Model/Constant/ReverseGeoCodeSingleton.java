/*
 * Holds the device's latest coordinates and turns them into a street, area, city and emirate for
 * display. startReverseGeoCodeTimer builds locator parameters and launches
 * ReverseGeoCodeEsriTask1, whose main-thread callback starts DownloadTask; that task fetches
 * Google reverse-geocode JSON in the background and, back on the main thread, parses it through
 * the four-argument parseData. Each parseData variant stores the address fields and hands a
 * display string to HomeUIUpdateSingleton when Home or LocationActivity reports itself active. The
 * tasks read the shared Lat and Lng fields when they run, not when they are started, so a
 * setLatLng in between changes which point is looked up.
 */
package com.belnovan.psbd.Model.Constant;

import android.os.AsyncTask;

import com.lanririo.data.chat.local.LogUtil;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.tasks.geocode.GeocodeResult;
import com.esri.arcgisruntime.tasks.geocode.LocatorTask;
import com.esri.arcgisruntime.tasks.geocode.ReverseGeocodeParameters;
import com.belnovan.psbd.Activities.Home;
import com.belnovan.psbd.Activities.missing.location.LocationActivity;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Helper.StringUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReverseGeoCodeSingleton {
    public static final String TAG = "GEOCODE.CLASS";
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static ReverseGeoCodeSingleton _instance;
    private ReverseGeocodeParameters mReverseGeocodeParams;
    private LocatorTask mLocator;
    private SpatialReference outputSpatialReference;
    private ReentrantLock _lock;
    private boolean _firstTimeStreetSent;

    /**
     * False while a Google download is pending; set true when DownloadTask delivers a body or when
     * the Esri lookup in ReverseGeoCodeEsriTask2 returns a result.
     */
    private volatile boolean _asyncTaskCallFinished;
    /**
     * Raw response body of the last download, empty until one completes.
     */
    private volatile String _nonEsriResult;
    /**
     * Raised by setLatLng on a changed position and again whenever a lookup is started.
     */
    private volatile boolean _locationUpdated;

    public static ReverseGeoCodeSingleton getInstance(){
        if(_instance == null){
            _instance = new ReverseGeoCodeSingleton();
        }
        return _instance;
    }

    /**
     * 0 means no coordinate yet; both start at 0 and are volatile so reads from other threads see
     * the latest write.
     */
    public volatile double Lat;
    public volatile double Lng;
    /**
     * Address parts from the last lookup; the parseData variants and setEmptyResult reset them to
     * empty strings when there is no usable result.
     */
    public String Street;
    public String Area;
    public String City;
    public String Emirate;
    public String Country;

    /**
     * The locator targets the public ArcGIS world geocoding service; if construction throws, the
     * error is only logged and mLocator stays null.
     */
    private ReverseGeoCodeSingleton(){
        DiagnosticHelper.writeMemberEntry();
        try{
            _locationUpdated = false;
            _asyncTaskCallFinished = false;
            _nonEsriResult = "";
            _firstTimeStreetSent = false;
            _lock = new ReentrantLock();
            mLocator = new LocatorTask("http://geocode.arcgis.com/arcgis/rest/services/World/GeocodeServer");
        } catch (Exception ex){
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Repeating the same fix leaves the fields and _locationUpdated untouched; _locationUpdated is
     * never lowered anywhere in this class.
     */
    public void setLatLng(double latitude, double longitude){
        DiagnosticHelper.writeMemberEntry();
        try{
            // Updates when either coordinate differs.
            if(Lat != latitude || Lng != longitude){
                Lat = latitude;
                Lng = longitude;
                LogUtil.Debug("Location", " " + Lat + " | " + Lng);
                _locationUpdated = true;
            }
        } catch (Exception ex){
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Both coordinates must be non-zero, so a point exactly on the equator or the prime meridian
     * reports false, e.g. (0.0, 55.3).
     */
    public boolean hasLocation(){
        DiagnosticHelper.writeMemberEntry();
        boolean result = false;
        try{
            if(Lat != 0 && Lng != 0){
                result = true;
            }
        } catch (Exception ex){
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
        return result;
    }

    /**
     * Performs one lookup right away; nothing here schedules a repeat. Parameters are rebuilt
     * first so the lookup uses the current output spatial reference.
     */
    public void startReverseGeoCodeTimer(){
        DiagnosticHelper.writeMemberEntry();
        try{
            locatorParams();
            executeReverseGeoCode();
        } catch (Exception ex){
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    private void executeReverseGeoCode(){
        DiagnosticHelper.writeMemberEntry();
        try{
            // Unlike hasLocation, a lookup runs when either coordinate is non-zero; only (0, 0) is
            // skipped.
            if(Lat != 0 || Lng != 0){
                LogUtil.Debug("GEOCODE.CLASS", "latitude is " + Lat);
                LogUtil.Debug("GEOCODE.CLASS", "longitude is " + Lng);
                Point point = new Point(Lat, Lng);
                _asyncTaskCallFinished = false;
                ReverseGeoCodeEsriTask1 task = new ReverseGeoCodeEsriTask1();
                LogUtil.Debug("GEOCODE.CLASS", "running tas for getting address");
                // The task's background step only echoes the point; the request itself is started
                // from its main-thread callback.
                task.execute(point);
                _locationUpdated = true;
            }
        } catch (Exception ex){
            DiagnosticHelper.writeException(ex);
        }finally {
            DiagnosticHelper.writeMemberExit();
        }
    }

    /**
     * A fresh parameter object each call; if setOutputSpatialReference was never called, the
     * reference passed in is null.
     */
    private void locatorParams(){
        mReverseGeocodeParams = new ReverseGeocodeParameters();
        mReverseGeocodeParams.setOutputSpatialReference(outputSpatialReference);
    }

    /**
     * Takes effect on the next startReverseGeoCodeTimer call, when locatorParams copies it into
     * new parameters.
     */
    public void setOutputSpatialReference(SpatialReference value){
        outputSpatialReference = value;
    }

    /**
     * The point passed through doInBackground is not used by onPostExecute, which builds the URL
     * from the Lat and Lng fields as they are at callback time.
     */
    private class ReverseGeoCodeEsriTask1 extends AsyncTask<Point, Void, Point> {

        private Point _point;

        @Override
        protected Point doInBackground(Point... params) {
            _point = params[0];
            return _point;
        }

        @Override
        protected void onPostExecute(Point emptyPoint) {
            super.onPostExecute(emptyPoint);

            _asyncTaskCallFinished = false;

            LogUtil.Debug("GEOCODE.CLASS", "calling google api for getting address");
            DownloadTask task = new DownloadTask();
            String latitude = Double.toString(Lat);
            String longitude = Double.toString(Lng);
            String latLang = latitude + "," + longitude;
            // Example: Lat 25.2 and Lng 55.3 give the query "?latlng=25.2,55.3&sensor=true" after
            // the base URL.
            String googleApiUrl = RestKeys.GOOGLE_REVERSE_GEOCODE_URL + "?latlng=" + latLang + "&sensor=true";

            LogUtil.Debug("GEOCODE.CLASS", "API url is " + googleApiUrl);
            task.execute(googleApiUrl + "&key=YOUR_GOOGLE_API_KEY");
        }
    }

    /**
     * Reads the whole response body, joining lines, and returns it; any failure while connecting
     * or reading is logged and "" is returned, since data is assigned only after the full read.
     * Callers treat "" as no result.
     */
    private String downloadUrl(String strUrl) throws Exception {
        String data = "";
        DiagnosticHelper.writeMemberEntry();
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try{
            URL url = new URL(strUrl);

            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting to url
            urlConnection.connect();

            // Reading data from url
            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            // readLine drops line terminators, so the body is concatenated without newlines; JSON
            // parsing is unaffected.
            while( ( line = br.readLine()) != null){
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        }catch(Exception e){
            DiagnosticHelper.writeException(e);
        }finally{
            // Errors while closing are only logged.
            try{
                if(iStream != null){
                    iStream.close();
                }
                urlConnection.disconnect();
            } catch(Exception ex){
                DiagnosticHelper.writeException(ex);
            }
        }
        DiagnosticHelper.writeMemberExit();
        return data;
    }

    /**
     * Fields collect the address components of one response; they stay null unless the response
     * status matches the expected success value.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {

        String reversedStreet = null;
        String reversedArea = null;
        String reversedEmirate = null;
        String reversedCity = null;
        String reversedCountry = null;

        @Override
        protected String doInBackground(String... params) {
            String data = "";

            try{
                //Fetching the data from web service
                data = downloadUrl(params[0]);
                LogUtil.Debug("GEOCODE.CLASS", "API result is " + data);
            }catch(Exception e){
                LogUtil.Error("GEOCODE.CLASS", "Exception occurred " + e.getMessage());
                DiagnosticHelper.writeException(e);
            }

            return data;
        }

        @Override
        protected void onPostExecute(String result){
            super.onPostExecute(result);

            // The raw body is kept in _nonEsriResult before parsing, so it is available even if
            // parsing fails.
            _nonEsriResult = result;
            _asyncTaskCallFinished = true;
            DiagnosticHelper.writeLine("***DEBUG*** REVERSE GEO - NONESRI ASYNC TASK FINISH");
            if(StringUtils.isNotEmpty(_nonEsriResult)){
                try {
                    JSONObject jsonObject = new JSONObject(_nonEsriResult);
                    String status = jsonObject.getString(RestKeys.REST_RET_GOOGLE_API_STATUS_NODE);
                    // Otherwise the four components stay null and are passed to parseData as null.
                    if(status.equalsIgnoreCase(RestKeys.REST_RET_GOOGLE_API_RES_STATUS)) {
                        JSONArray resultsArray = jsonObject.getJSONArray(RestKeys.REST_RET_GOOGLE_API_RESULTS_ARRAY_NAME);
                        // Only the first result is used; an empty results array throws, which the
                        // catch below logs, leaving the UI untouched.
                        JSONObject jsonObject2 = resultsArray.getJSONObject(0);
                        jsonObject2.getString(RestKeys.REST_RET_GOOGLE_API_FORMATED_ADDRESS);

                        JSONArray addressComponentsArray = jsonObject2.getJSONArray(RestKeys.REST_RET_GOOGLE_API_ADDRESS_ARRAY_NAME);

                        // Components are taken by position, all read with the same key: index 0
                        // street, 1 area, 2 city, 3 emirate, with "" for any missing index.
                        // Example: a result with two components sets street and area, leaves city
                        // and emirate "", and parseData then clears everything because emirate is
                        // empty.
                        if (addressComponentsArray.length() > 0) {
                            reversedStreet = addressComponentsArray.getJSONObject(0).getString(RestKeys.REST_RET_GOOGLE_API_STREET_NAME);
                        }else{
                            reversedStreet = "";
                        }

                        if (addressComponentsArray.length() > 1) {
                            reversedArea = addressComponentsArray.getJSONObject(1).getString(RestKeys.REST_RET_GOOGLE_API_STREET_NAME);
                        }else {
                            reversedArea = "";
                        }

                        if (addressComponentsArray.length() > 2) {
                            reversedCity = addressComponentsArray.getJSONObject(2).getString(RestKeys.REST_RET_GOOGLE_API_STREET_NAME);
                        }else{
                            reversedCity = "";
                        }

                        if(addressComponentsArray.length() > 3) {
                            reversedEmirate = addressComponentsArray.getJSONObject(3).getString(RestKeys.REST_RET_GOOGLE_API_STREET_NAME);
                        }else{
                            reversedEmirate = "";
                        }
                    }
                    parseData(reversedCity, reversedStreet, reversedArea, reversedEmirate);
                    LogUtil.Debug("GEOCODE.CLASS", "city is " + reversedCity);
                    LogUtil.Debug("GEOCODE.CLASS", "street is " + reversedStreet);
                    LogUtil.Debug("GEOCODE.CLASS", "area is " + reversedArea);
                    LogUtil.Debug("GEOCODE.CLASS", "emirate is " + reversedEmirate);
                    DiagnosticHelper.writeMemberExit();
                }catch (Exception ex){
                    DiagnosticHelper.writeException(ex);
                }
            }
        }
    }

    /**
     * Accepts a result only when emirate is non-empty; otherwise all four fields become "". An
     * empty street falls back to the area text. The first accepted result also seeds the Constants
     * default address, which is not overwritten while defaultStreet is non-empty.
     */
    private void parseData(String city, String street, String area, String emirate){
        if(StringUtils.isNotEmpty(emirate)){
            Area = area;
            City = city;
            Emirate = emirate;
            // street is non-null here because DownloadTask sets all four components together
            // before the emirate check can pass.
            if(street.isEmpty()){
                Street = Area;
            }else {
                Street = street;
            }
            if(Constants.defaultStreet.isEmpty()){
                Constants.defaultStreet = Street;
                Constants.defaultArea = area;
                Constants.defaultCity = city;
                Constants.defaultEmirate = emirate;
            }
        }else{
            Area = "";
            City = "";
            Emirate = "";
            Street = "";
        }
        // Home is checked first, so if both screens report active only Home is updated; with
        // neither active nothing is shown.
        boolean isHome = Home.getIsActive();
        boolean isLocationActivity = LocationActivity.getIsActive();
        String address = "";

        HomeUIUpdateSingleton locationUpdater;
        if(isHome){
            address = Street + " " + Area + " " + City + " " + Emirate;
            // Removing spaces detects an address built only from empty parts, e.g. "   "; the
            // coordinates are shown instead, such as "25.2,55.3".
            if (address.replaceAll(" ", "").trim().isEmpty()) {
                address = Lat + "," + Lng;
            }
            locationUpdater = HomeUIUpdateSingleton.getInstance();
            locationUpdater.initialize(Home.getContext());
            locationUpdater.updateLocationUI(address);
            LogUtil.Debug("Location", address);
        } else if(isLocationActivity) {
            address = Street + " " + Area + " " + City + " " + Emirate;
            if (address.replaceAll(" ", "").trim().isEmpty()) {
                address = Lat + "," + Lng;
            }
            locationUpdater = HomeUIUpdateSingleton.getInstance();
            locationUpdater.initialize(LocationActivity.getContext());
            locationUpdater.updateLocationUI(address);
            LogUtil.Debug("Location", address);
        }else{
            LogUtil.Debug("Location", "------");
        }
    }

    /**
     * Asks the Esri locator for the point with the current parameters and falls back to the Google
     * download when it yields no result or fails.
     */
    private class ReverseGeoCodeEsriTask2 extends AsyncTask<Point, Void, Point> {

        private Point _point;

        @Override
        protected Point doInBackground(Point... params) {
            _point = params[0];
            return _point;
        }

        @Override
        protected void onPostExecute(Point point) {
            super.onPostExecute(point);

            ListenableFuture<List<GeocodeResult>> reverseGeocodeFuture = mLocator.reverseGeocodeAsync(_point, mReverseGeocodeParams);
            reverseGeocodeFuture.addDoneListener(new Runnable() {
                @Override
                public void run() {

                    boolean callGoogleApi = false;

                    try {
                        // The listener runs after the future completes, so get() returns the
                        // result or throws the failure without waiting.
                        List<GeocodeResult> geocodeResults = reverseGeocodeFuture.get();
                        if (geocodeResults != null && geocodeResults.size() > 0) {
                            LogUtil.Debug("GEOCODE.CLASS", "result is success");
                            GeocodeResult result = geocodeResults.get(0);
                            String address = result.getLabel();
                            LogUtil.Debug("GEOCODE.CLASS", "label is " + address);
                            // Only the label of the first candidate is kept; it goes to the
                            // single-argument parseData.
                            parseData(address);
                        }else{
                            callGoogleApi = true;
                            LogUtil.Debug("GEOCODE.CLASS", "result is failed");
                        }
                    } catch (InterruptedException e) {
                        callGoogleApi = true;
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        callGoogleApi = true;
                        e.printStackTrace();

                    }

                    // Fall back to the Google geocoder when Esri gives no result
                    if(callGoogleApi){
                        // The flag is lowered again before this second download, matching the path
                        // through ReverseGeoCodeEsriTask1.
                        _asyncTaskCallFinished = false;
                        LogUtil.Debug("GEOCODE.CLASS", "calling google api for getting address");
                        DownloadTask task = new DownloadTask();
                        String latitude = Double.toString(Lat);
                        String longitude = Double.toString(Lng);
                        String latLang = latitude + "," + longitude;
                        String googleApiUrl = RestKeys.GOOGLE_REVERSE_GEOCODE_URL + "?latlng=" + latLang + "&sensor=true";

                        LogUtil.Debug("GEOCODE.CLASS", "API url is " + googleApiUrl);
                        task.execute(googleApiUrl + "&key=YOUR_GOOGLE_API_KEY");
                    }else{
                        _asyncTaskCallFinished = true;
                    }
                }
            });
        }
    }

    /**
     * Stores the whole label in Area and clears the other parts, so the display string is " label
     * " with the surrounding separators. An empty label goes to setEmptyResult instead. The
     * Constants default address is seeded with the label if still unset.
     */
    private void parseData(String address){
        if(StringUtils.isEmpty(address)){
            setEmptyResult();
            return;
        }
        if(StringUtils.isNotEmpty(address)){
            Area = "";
            City = "";
            Emirate = "";
            Street = "";
            Area = address;
            if(Constants.defaultStreet.isEmpty()){
                Constants.defaultStreet = address;
                Constants.defaultArea = "";
                Constants.defaultCity = "";
                Constants.defaultEmirate = "";
            }
        }
        boolean isHome = Home.getIsActive();
        boolean isLocationActivity = LocationActivity.getIsActive();
        String address1 = "";
        HomeUIUpdateSingleton locationUpdater;
        if(isHome){
            address1 = Street + " " + Area + " " + City + " " + Emirate;
            if (address1.replaceAll(" ", "").trim().isEmpty()) {
                address1 = Lat + "," + Lng;
            }
            locationUpdater = HomeUIUpdateSingleton.getInstance();
            locationUpdater.initialize(Home.getContext());
            locationUpdater.updateLocationUI(address1);
            LogUtil.Debug("Location", address1);
        } else if(isLocationActivity) {
            address1 = Street + " " + Area + " " + City + " " + Emirate;
            if (address1.replaceAll(" ", "").trim().isEmpty()) {
                address1 = Lat + "," + Lng;
            }
            locationUpdater = HomeUIUpdateSingleton.getInstance();
            locationUpdater.initialize(LocationActivity.getContext());
            locationUpdater.updateLocationUI(address1);
            LogUtil.Debug("Location", address1);
        }else{
            LogUtil.Debug("Location", "------");
        }
    }

    /**
     * Clears the address parts; because address starts as "", whichever screen is active always
     * shows the raw coordinates.
     */
    private void setEmptyResult(){
        Area = "";
        City = "";
        Emirate = "";
        Street = "";
        boolean isHome = Home.getIsActive();
        boolean isLocationActivity = LocationActivity.getIsActive();
        String address = "";
        HomeUIUpdateSingleton locationUpdater;
        if(isHome){
            if (address.replaceAll(" ", "").trim().isEmpty()) {
                address = Lat + "," + Lng;
            }
            locationUpdater = HomeUIUpdateSingleton.getInstance();
            locationUpdater.initialize(Home.getContext());
            locationUpdater.updateLocationUI(address);
            LogUtil.Debug("Location", address);
        } else if(isLocationActivity) {
            if (address.replaceAll(" ", "").trim().isEmpty()) {
                address = Lat + "," + Lng;
            }
            locationUpdater = HomeUIUpdateSingleton.getInstance();
            locationUpdater.initialize(LocationActivity.getContext());
            locationUpdater.updateLocationUI(address);
            LogUtil.Debug("Location", address);
        }else{
            LogUtil.Debug("Location", "------");
        }

    }
}
