/*
 * Keeps the latest coordinates and turns them into street, area, city, state (Emirate) and country
 * strings by querying the Nominatim reverse-geocoding service. setLatLng stores a point and marks
 * it as changed. startReverseGeoCodeTimer runs one lookup at once, then starts a 10-second timer
 * that repeats the lookup while the changed flag is set. Each lookup runs the HTTP request in an
 * AsyncTask, and onPostExecute stores the JSON text and calls parseNonEsriResult, which updates
 * the public address fields. The first time a non-empty street appears, it asks
 * LocUpdateTimerSingleton to send the location to the server.
 */
package com.belnovan.psbd.background;

import android.os.AsyncTask;
import android.util.Log;

import com.esri.arcgisruntime.geometry.Point;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.StringUtils;
import com.belnovan.psbd.Timer.Timer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public class ReverseGeocodeTimerSingleton {

    private static int noOfAttemptsToReverseGeocode = 0;

    /**
     * The Nominatim reverse-geocoding endpoint; a start or test may point it at another server.
     */
    public static String NOMINATIM_URL = "https://nominatim.openstreetmap.org/reverse";


    private Timer _locReverseGeocodeTimerMonitor;
    /**
     * Set by setLatLng when the point changes and cleared only when it receives the same point
     * again; nothing in the lookup path resets it.
     */
    private volatile boolean _locationUpdated;
    private volatile boolean _asyncTaskCallFinished;
    /**
     * Makes the first-street server update happen at most once for the life of the singleton.
     */
    private boolean _firstTimeStreetSent;
    /**
     * Raw JSON text of the last finished request. It is null when the request was skipped or its
     * close failed, and empty when callApi caught an error.
     */
    private volatile String _nonEsriResult;

    private ReentrantLock _lock;
    /**
     * Both values zero means no location yet; hasLocation and executeReverseGeoCode test for it in
     * different ways.
     */
    public volatile double Lat, Lng;
    public String Street, Area, City, Emirate, Country;


    public void setLatLng(double lat, double lng) {

        DiagnosticHelper.writeMemberEntry();

        try {
            // Exact double comparison. Sending the same point again clears the changed flag, so
            // the timer stops repeating lookups for it; any different value, however small the
            // move, sets the flag.
            if (this.Lat == lat && this.Lng == lng) {
                this._locationUpdated = false;
            } else {
                this.Lat = lat;
                this.Lng = lng;
                this._locationUpdated = true;
                Log.e("1", "UpdateLocations - location updated latitude is " + lat + "longitude is " + lng);
            }
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    public boolean hasLocation() {

        DiagnosticHelper.writeMemberEntry();

        boolean hasLatLng = false;
        try {
            // Needs both values non-zero, while executeReverseGeoCode only skips when both are
            // zero. A point with lat 0 and lng 55 has no location here but is still looked up.
            if ((this.Lat != 0) && (this.Lng != 0))
                hasLatLng = true;
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();

        return hasLatLng;
    }

    private static ReverseGeocodeTimerSingleton _instance;


    private ReverseGeocodeTimerSingleton() {

        DiagnosticHelper.writeMemberEntry();

        try {
            _locationUpdated = false;
            _asyncTaskCallFinished = false;
            _nonEsriResult = "";
            _firstTimeStreetSent = false;
            _lock = new ReentrantLock();
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Created on the first call.
     */
    public static ReverseGeocodeTimerSingleton getInstance() {


        if (_instance == null) {
            _instance = new ReverseGeocodeTimerSingleton();
        }
        return _instance;
    }

    /**
     * Null until startReverseGeoCodeTimer has run.
     */
    public Timer getTimer() {
        return _locReverseGeocodeTimerMonitor;
    }

    public void startReverseGeoCodeTimer() {

        DiagnosticHelper.writeMemberEntry();
        try {

            // The lock covers only starting the task. The request and parsing finish later, so a
            // tick can start a second request while the first is still running.
            _lock.lock();
            try {
                executeReverseGeoCode();//call it the first time
            } finally {
                _lock.unlock();
            }

            // then start a timer to call it periodically
            if (_locReverseGeocodeTimerMonitor == null ? true : !_locReverseGeocodeTimerMonitor.getIsTicking()) {

                // A timer is created only when none exists or the old one has stopped; otherwise
                // only the immediate lookup above runs.
                _locReverseGeocodeTimerMonitor = new Timer(10 * 1000, new Runnable() {//10 seconds

                    public void run() {

                        DiagnosticHelper.writeMemberEntry();
                        boolean lockTaken = false;
                        try {
                            // tryLock lets a tick skip the lookup when the lock is busy.
                            lockTaken = _lock.tryLock();
                            if (lockTaken) {
                                try {

                                    // Once set, the flag stays true, so every tick repeats the
                                    // request until setLatLng receives the same point.
                                    if (_locationUpdated)
                                        executeReverseGeoCode();
                                } catch (Exception e) {
                                    DiagnosticHelper.writeException(e);
                                }
                            }
                        } finally {
                            if (lockTaken)
                                _lock.unlock();
                        }
                        DiagnosticHelper.writeMemberExit();
                    }

                });

                _locReverseGeocodeTimerMonitor.start();
            }
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    public void stopReverseGeoCodeTimer() {
        DiagnosticHelper.writeMemberEntry();
        try {
            // Only a ticking timer is stopped. The timer object is kept, and a later start sees it
            // is not ticking and creates a new one.
            if (_locReverseGeocodeTimerMonitor.getIsTicking())
                _locReverseGeocodeTimerMonitor.stop();
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Starts the lookup; its result is parsed in onPostExecute, on the main thread.
     */
    private void executeReverseGeoCode() {

        DiagnosticHelper.writeMemberEntry();
        try {
            if (this.Lat == 0 && this.Lng == 0)

                return;

            // Point takes x then y, so longitude goes first; doInBackground reads latitude back
            // with getY.
            Point mapPoint = new Point(this.Lng, this.Lat);

            ReverseGeoCodeNonEsriTask reverseGeoCodeNonEsriTask;

            {
                DiagnosticHelper.writeLine("***DEBUG*** REVERSE GEO - ESRI ASYNC TASK START");
                _asyncTaskCallFinished = false;
                DiagnosticHelper.writeLine("***DEBUG*** REVERSE GEO - ESRI ASYNC TASK FINISH");
            }

            {
                DiagnosticHelper.writeLine("***DEBUG*** REVERSE GEO - NONESRI ASYNC TASK START");
                _asyncTaskCallFinished = false;
                reverseGeoCodeNonEsriTask = new ReverseGeoCodeNonEsriTask();
                reverseGeoCodeNonEsriTask.execute(mapPoint);
                DiagnosticHelper.writeLine("***DEBUG*** REVERSE GEO - NONESRI ASYNC TASK FINISH");

            }
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        } finally {
            DiagnosticHelper.writeMemberExit();
        }
    }

    /**
     * Reads the address out of the lookup that has just finished.
     */
    private void parseNonEsriResult() {

        DiagnosticHelper.writeMemberEntry();
        try {
            // Parse osm data if valid
            String tempStreet = null;
            String tempArea = null;
            String tempCity = null;
            String tempEmirate = null;
            String tempCountry = null;

            {
                // A null result from a skipped request, or an empty one from callApi, skips
                // parsing. That leaves every temp value null, which clears the fields below.
                if (StringUtils.isNotEmpty(_nonEsriResult)) {

                    JSONObject jsonData = new JSONObject(_nonEsriResult);
                    if (jsonData != null) {
                        // Only a response with a place_id and an address object is read. Each key
                        // that is missing or JSON null gives a null field.
                        if (!jsonData.isNull("place_id")) {
                            if (!jsonData.isNull("address")) {
                                JSONObject addressJsonObject = jsonData.getJSONObject("address");
                                if (addressJsonObject != null) {
                                    tempStreet = !addressJsonObject.isNull("road") ? addressJsonObject.getString("road") : null;
                                    tempArea = !addressJsonObject.isNull("suburb") ? addressJsonObject.getString("suburb") : null;
                                    tempCity = !addressJsonObject.isNull("city") ? addressJsonObject.getString("city") : null;
                                    tempEmirate = !addressJsonObject.isNull("state") ? addressJsonObject.getString("state") : null;
                                    tempCountry = !addressJsonObject.isNull("country") ? addressJsonObject.getString("country") : null;

                                    // normalize the English and Arabic country names to the country code
                                    if (tempCountry != null) {
                                        if (tempCountry.equalsIgnoreCase("united arab emirates") || tempCountry.equalsIgnoreCase("\u0627\u0644\u0625\u0645\u0627\u0631\u0627\u062a \u0627\u0644\u0639\u0631\u0628\u064a\u0651\u0629 \u0627\u0644\u0645\u062a\u0651\u062d\u062f\u0629")) {
                                            // Either spelling becomes ARE; other countries keep
                                            // the name as returned.
                                            tempCountry = "ARE";
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Fields are replaced when the city (ignoring case), the street or the area differs.
            if (StringUtils.isNotEmpty(tempCity)) {
                // String.valueOf turns null into the text null, so two missing streets compare
                // equal. Example: stored city Abc with street A, then a new result ABC with street
                // A and the same area: nothing changes. A new street B replaces all five fields. A
                // change in only the state or country is ignored.
                if (StringUtils.isEmpty(City) || (!City.equalsIgnoreCase(tempCity))
                        || !String.valueOf(tempStreet).equals(String.valueOf(Street))
                        || !String.valueOf(tempArea).equals(String.valueOf(Area))) {
                    Street = tempStreet;
                    Area = tempArea;
                    City = tempCity;
                    Emirate = tempEmirate;
                    Country = tempCountry;
                }
            } else {
                // A result without a city clears every field to empty text, even when a street was
                // found.
                Street = "";
                Area = "";
                City = "";
                Emirate = "";
                Country = "";
            }

            // The server gets the address-bearing location only on the first parse that leaves a
            // non-empty street.
            if (!_firstTimeStreetSent) {
                if (StringUtils.isNotEmpty(Street)) {
                    LocUpdateTimerSingleton.getInstance().sendLocationToServer();
                    _firstTimeStreetSent = true;
                }
            }
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        } finally {
            DiagnosticHelper.writeMemberExit();
        }
    }

    // Fetches the address for a point from OpenStreetMap Nominatim
    private class ReverseGeoCodeNonEsriTask extends AsyncTask<Point, Void, String> {

        /**
         * Taken from the first argument; any further points passed to execute are ignored.
         */
        private Point _point;

        @Override
        protected String doInBackground(Point... points) {

            // Example: lat 25.2, lon 55.3 gives
            // ?format=json&lat=25.2&lon=55.3&zoom=18&addressdetails=1. The addressdetails
            // parameter asks for the address object read in parseNonEsriResult.
            final String API_BASE_URL = NOMINATIM_URL + "?format=json&lat=%s&lon=%s&zoom=18&addressdetails=1";
            String osmResult = null;
            if (points == null || points.length == 0) {
                return null;
            }
            try {
                // OSM request
                this._point = points[0];
                double lat = _point.getY();
                double lon = _point.getX();
                // Matches the zero check in executeReverseGeoCode.
                if (lat == 0 && lon == 0) {
                    return null;
                }
                // execute HTTP call using URI populated with latitude and longitude
                osmResult = callApi(String.format(API_BASE_URL, String.valueOf(lat), String.valueOf(lon)));
                // end OSM request
            } catch (Exception e) {
                DiagnosticHelper.writeException(e);
            }
            return osmResult;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The text is stored before parsing because parseNonEsriResult reads it from the field
            // and takes no argument.
            _nonEsriResult = result;
            _asyncTaskCallFinished = true;
            parseNonEsriResult();
        }

        /**
         * Joins the response lines without separators, which keeps the JSON valid. On a connection
         * or read error it logs and returns empty text. Only an error while closing reaches the
         * caller, whose catch then returns null.
         */
        private String callApi(String callUrl) throws Exception {
            String response = "";
            URL url;
            HttpURLConnection urlConnection = null;
            InputStream inputStream = null;
            try {
                url = new URL(callUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                inputStream = urlConnection.getInputStream();
                BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream));

                StringBuffer stringBuffer = new StringBuffer();

                String ln;
                while ((ln = buffer.readLine()) != null) {
                    stringBuffer.append(ln);
                }

                response = stringBuffer.toString();
                buffer.close();
            } catch (Exception e) {
                DiagnosticHelper.writeException(e);
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return response;
        }
    }
}
