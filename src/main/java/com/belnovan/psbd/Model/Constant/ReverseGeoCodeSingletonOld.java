/*
 * Keeps one shared, lazily created record of the device's last coordinates and its
 * reverse-geocoded street, area, city and emirate, and pushes the resolved address to whichever of
 * two screens is active. Coordinates come in through setLatLng. An inner AsyncTask downloads a
 * JSON reverse-geocode response on a background thread, then, back on the main thread, reads the
 * first result's address components by position and hands them to parseData. parseData stores the
 * fields, seeds the app-wide default address in Constants once, and updates the location UI
 * through HomeUIUpdateSingleton. Volatile flags and the raw response string are shared between the
 * caller's thread and the task callbacks.
 */
package com.belnovan.psbd.Model.Constant;

import android.os.AsyncTask;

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
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReverseGeoCodeSingletonOld {
    private static final String REVERSE_GEOCODE = "Reverse Geocode";
    /**
     * Lat and Lng are volatile so a value written on one thread is seen by the task callbacks on
     * another; a zero in either makes hasLocation report no location.
     */
    public volatile double Lat;
    public volatile double Lng;
    public String Street;
    public String Area;
    public String City;
    public String Emirate;
    public String Country;
    private static ReverseGeoCodeSingletonOld _instance;
    private ReentrantLock _lock;

    /**
     * Set true by setLatLng and executeReverseGeoCode; only the constructor sets it false.
     */
    private volatile boolean _locationUpdated;
    private volatile boolean _asyncTaskCallFinished;
    /**
     * Raw body of the last downloaded response, stored by onPostExecute before it is parsed.
     */
    private volatile String  _nonEsriResult;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static ReverseGeoCodeSingletonOld getInstance() {
        if (_instance == null) {
            _instance = new ReverseGeoCodeSingletonOld();
        }
        return _instance;
    }

    private ReverseGeoCodeSingletonOld() {
        DiagnosticHelper.writeMemberEntry();

        try {
            _locationUpdated = false;
            _asyncTaskCallFinished = false;
            _nonEsriResult = "";
            _firstTimeStreetSent = false;
            _lock = new ReentrantLock();
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            DiagnosticHelper.writeMemberExit();
        }
    }

    public void setLatLng(double lat, double lng) {
        DiagnosticHelper.writeMemberEntry();

        try {
            // Updates only when both coordinates differ from the stored ones: with stored (25.2,
            // 55.3), a new (25.2, 55.4) is ignored because the latitude matches, while (25.3,
            // 55.4) is stored and flags the location as updated.
            if ((this.Lat != lat) && (this.Lng != lng)) {


                this.Lat = lat;
                this.Lng = lng;

                _locationUpdated = true;
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            DiagnosticHelper.writeMemberExit();

        }

    }

    public boolean hasLocation() {
        DiagnosticHelper.writeMemberEntry();

        try {
            // Requires both coordinates to be non-zero, so a point with latitude exactly 0 reports
            // no location.
            return ((this.Lat != 0) && (this.Lng != 0));
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            return false;
        } finally {
            DiagnosticHelper.writeMemberExit();

        }

    }

    public void startReverseGeoCodeTimer() {
        DiagnosticHelper.writeMemberEntry();

        try {
            executeReverseGeoCode();

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            DiagnosticHelper.writeMemberExit();

        }
    }

    private void executeReverseGeoCode() {
        DiagnosticHelper.writeMemberEntry();

        try {
            // Unlike hasLocation, this needs only one non-zero coordinate; when it holds, the
            // finished flag is cleared and the location marked updated, ready for onPostExecute to
            // set the flag again.
            if ((this.Lat != 0) || (this.Lng != 0) ) {

                        DiagnosticHelper.writeLine("***DEBUG*** REVERSE GEO - ESRI ASYNC TASK START");

                        _asyncTaskCallFinished = false;
                        _locationUpdated = true;

            }

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            DiagnosticHelper.writeMemberExit();

        }
    }

    private String downloadUrl(String strUrl) throws Exception {
        // Starts empty and is replaced only after the whole body is read, so a failure while
        // connecting or reading returns "" rather than a partial body.
        String data = "";
        DiagnosticHelper.writeMemberEntry();
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;

        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            // Lines are appended without their line breaks, which keeps JSON valid but joins
            // multi-line text.
            while( ( line = br.readLine()) != null){
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        } catch(Exception e) {
            DiagnosticHelper.writeException(e);
        }
        finally {
            // If the connection failed before a stream was opened, iStream is null and is not
            // closed, but disconnect still runs.
            try {
                if (iStream != null) iStream.close();
                // If new URL or openConnection threw, urlConnection is still null here, and the
                // resulting exception is logged by the inner catch.
                urlConnection.disconnect();
            } catch (Exception ex) {
                DiagnosticHelper.writeException(ex);
            }
        }
        DiagnosticHelper.writeMemberExit();
        return data;
    }


    /**
     * doInBackground fetches the URL passed to execute, and onPostExecute receives that body on
     * the main thread. The reversed fields live on the task object, so each new task starts them
     * at null.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {
        String reversedStreet = null;
        String reversedArea = null;
        String reversedEmirate = null;
        String reversedCity = null;
        String reversedCountry = null;

        @Override
        protected String doInBackground(String... url) {

            // For storing data from web service
            String data = "";

            // Only url[0] is fetched; an empty result makes onPostExecute skip parsing entirely.
            try {
                // Fetching the data from web service
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                DiagnosticHelper.writeException(e);
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The response and the finished flag are published before parsing, so the flag is true
            // even if the JSON later fails to parse.
            _nonEsriResult = result;
            _asyncTaskCallFinished = true;
            DiagnosticHelper.writeLine("***DEBUG*** REVERSE GEO - NONESRI ASYNC TASK FINISH");


            if (StringUtils.isNotEmpty(_nonEsriResult)) {
                try {



                    JSONObject reverseGeoJOb = new JSONObject(_nonEsriResult);


                    // getString throws when the status node is absent, which lands in the catch
                    // below and skips parseData.
                    String reqStatus = reverseGeoJOb.getString(RestKeys.REST_RET_GOOGLE_API_STATUS_NODE);

                    // On any other status the reversed fields keep their earlier values (null on a
                    // fresh task), and parseData still runs with them.
                    if (reqStatus.equalsIgnoreCase(RestKeys.REST_RET_GOOGLE_API_RES_STATUS)) {


                        JSONArray resultsJobArr = reverseGeoJOb.getJSONArray(RestKeys.REST_RET_GOOGLE_API_RESULTS_ARRAY_NAME);

                        // Only the first result is used; an empty results array makes
                        // getJSONObject throw, so nothing is stored or shown.
                        JSONObject tmpResultJOb = resultsJobArr.getJSONObject(0);

                        tmpResultJOb.getString(RestKeys.REST_RET_GOOGLE_API_FORMATED_ADDRESS);

                        JSONArray addressCompArr = tmpResultJOb.getJSONArray(RestKeys.REST_RET_GOOGLE_API_ADDRESS_ARRAY_NAME);

                        // Components are mapped by position (0 street, 1 area, 2 city, 3 emirate),
                        // each read with the same key, and a missing position becomes "". With
                        // three components the emirate is "", so parseData keeps the previous
                        // address fields but still refreshes the UI.
                        if(addressCompArr.length() > 0){
                            reversedStreet = addressCompArr.getJSONObject(0)
                                    .getString(RestKeys.REST_RET_GOOGLE_API_STREET_NAME);
                        }else{
                            reversedStreet = "";
                        }

                        if(addressCompArr.length() > 1){
                            reversedArea = addressCompArr.getJSONObject(1)
                                    .getString(RestKeys.REST_RET_GOOGLE_API_STREET_NAME);
                        }else{
                            reversedArea = "";
                        }

                        if(addressCompArr.length() > 2){
                            reversedCity = addressCompArr.getJSONObject(2)
                                    .getString(RestKeys.REST_RET_GOOGLE_API_STREET_NAME);
                        }else{
                            reversedCity = "";
                        }

                        if(addressCompArr.length() > 3){
                            reversedEmirate = addressCompArr.getJSONObject(3)
                                    .getString(RestKeys.REST_RET_GOOGLE_API_STREET_NAME);
                        }else{
                            reversedEmirate = "";
                        }

                    }

                    // The city goes first, matching parseData's first parameter.
                    parseData(reversedCity, reversedStreet, reversedArea,reversedEmirate);
                    DiagnosticHelper.writeMemberExit();

                } catch (Exception ex) {
                    DiagnosticHelper.writeException(ex);
                }

            }
        }
    }


    private boolean _firstTimeStreetSent;

    /**
     * The first parameter receives the city. Address fields are overwritten only when an emirate
     * was resolved; otherwise the previous values stay and are shown again.
     */
    private void parseData(String data, String street, String area, String emirate) {
        if (StringUtils.isNotEmpty(emirate)) {
            this.Area = area;
            this.City = data;
            this.Emirate = emirate;
            // An empty street is replaced by the area, so an area X with no street shows as "X X
            // city emirate".
            this.Street = "".equals(street) ? this.Area : street;
            /**
             * Keep the first resolved address as the default one
             */
            if (Constants.defaultStreet.isEmpty()) {
                // If the resolved street is itself empty, defaultStreet stays empty, and the next
                // resolved address replaces these defaults again.
                Constants.defaultStreet = this.Street;
                Constants.defaultArea = area;
                Constants.defaultCity = data;
                Constants.defaultEmirate = emirate;
            }
        }


        boolean isHomeActive = Home.getIsActive();
        boolean isMissingLocationActive = LocationActivity.getIsActive();

        // Home takes priority: when both screens report active, only Home is updated, and when
        // neither is, nothing is shown. Fields are joined with single spaces, and a null field
        // appears as the text "null".
        if (isHomeActive) {
            String address = this.Street + " " + this.Area + " " + this.City + " " + this.Emirate;
            // initialize receives the active screen's context before each update, so the UI
            // singleton writes to the screen being refreshed rather than to one set by an earlier
            // call.
            HomeUIUpdateSingleton.getInstance().initialize(Home.getContext());
            HomeUIUpdateSingleton.getInstance().updateLocationUI(address);
        } else {
            if (isMissingLocationActive) {
                String address = this.Street + " " + this.Area + " " + this.City + " " + this.Emirate;
                HomeUIUpdateSingleton.getInstance().initialize(LocationActivity.getContext());
                HomeUIUpdateSingleton.getInstance().updateLocationUI(address);
            }
        }
    }


}
