/*
 * Shows a map screen where the user confirms a location and starts a report from it. A
 * connectivity broadcast receiver updates a status text; it is registered in onStart or onResume
 * and unregistered in onStop, and a static flag tracks whether the screen is in the foreground.
 * onResume feeds the saved coordinates to the reverse-geocode singleton. Clicking report checks
 * network, location services and that the location label has left its waiting text, then resets
 * shared static EXTRA state and opens ReplyActivity with the address parts. DownloadTask and
 * ParserTask chain a background HTTP fetch and a JSON parse whose street name is written into the
 * location label.
 */
package com.belnovan.psbd.Activities.missing.location;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.belnovan.psbd.EsriMap.EsriMapNew;
import com.belnovan.psbd.EsriMap.MarkerSetListener;
import com.belnovan.psbd.Helper.CommonMethod;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Model.Constant.Constants;
import com.belnovan.psbd.Model.Constant.HomeUIUpdateSingleton;
import com.belnovan.psbd.Model.Constant.ReverseGeoCodeSingleton;
import com.belnovan.psbd.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * UI of location activity
 */

public class LocationActivity extends BaseLocation implements ActivityCompat.OnRequestPermissionsResultCallback, MarkerSetListener {

    /**
     * Written by parseMapJson on ParserTask's background thread and read on the UI thread in
     * onPostExecute; it keeps its last value when a later parse fails.
     */
    private String _geocodeAddress;
    /**
     * Static and volatile, so getIsActive sees the latest value from any thread and across all
     * instances of this activity.
     */
    private static volatile boolean _isActive = false;
    /**
     * Guards against registering mConnReceiver twice, since both onStart and onResume try to
     * register it.
     */
    private boolean _connReceiverRegistered = false;
    private TextView _tv_netStatus;
    public Dialog _logoutDialog;

    /**
     * Reacts to connectivity broadcasts: when the network is connected it passes the connected
     * string to CommonMethod.disAppearText, otherwise it passes the not-connected string to
     * appearText.
     */
    public BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo.isConnected()) {
                String checkCon = getResources().getString(R.string.connected);
                CommonMethod.disAppearText(LocationActivity.this, _tv_netStatus, checkCon);
            } else {
                String checkCon = getResources().getString(R.string.not_connected);
                CommonMethod.appearText(LocationActivity.this, _tv_netStatus, checkCon);
            }
        }
    };

    /**
     * Static accessor for the _context field, which is not declared in this class.
     */
    public static Context getContext() {
        return _context;
    }

    @Override
    protected void initAddresListner(){
        // Registers this activity with HomeUIUpdateSingleton so the singleton holds a reference to
        // it.
        HomeUIUpdateSingleton.getInstance().initialize(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the results to the grant library's PermissionsManager so callbacks waiting on
        // these permissions receive them.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * True from onStart or onResume until onPause or onStop.
     */
    public static boolean getIsActive() {
        return _isActive;
    }

    @Override
    protected void onResume() {
        super.onResume();
        _isActive = true;
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // This receiver is also registered in onStart; the flag keeps it registered only once, so
        // the single unregister in onStop releases it.
        if (!_connReceiverRegistered) {
            registerReceiver(mConnReceiver, intentFilter);
            _connReceiverRegistered = true;
        }

        //refresh reverse geocode when activity launches first time and once user select marker on map
        String latitude = _objPrefs.getLatitude();
        String longitude = _objPrefs.getLongitude();
        // Refreshes only when a latitude is saved and no search location is active; longitude is
        // not checked separately and is parsed alongside it.
        if(!(TextUtils.isEmpty(latitude)) && !(Constants.searchLocation)) {
            ReverseGeoCodeSingleton.getInstance().setLatLng(Double.valueOf(latitude), Double.valueOf(longitude));
            // The coordinates must be set before the timer starts so the singleton geocodes the
            // current point.
            ReverseGeoCodeSingleton.getInstance().startReverseGeoCodeTimer();
        }
    }

    @Override
    public void updateMarker() {
        // Called through MarkerSetListener; the map wrapper redraws the marker.
        _EsriMapNew.updateMarker();
    }

    /**
     * Opens a connection, reads the whole response and joins its lines with no separators, which
     * is harmless for JSON. Exceptions inside are logged, not rethrown, and data is assigned only
     * after the loop completes, so a failed request returns an empty string.
     */
    private String downloadUrl(String strUrl) throws Exception {
        DiagnosticHelper.writeMemberEntry();
        String data = "";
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
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            // Closing the reader also closes iStream; the second close in finally is harmless.
            br.close();
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        } finally {
            // Both close calls share one try; a stream or connection that was never obtained is
            // skipped.
            try {
                if (iStream != null) {
                    iStream.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                DiagnosticHelper.writeException(e);
            }
        }
        DiagnosticHelper.writeMemberExit();
        return data;
    }

    /**
     * Parse JSON data and store the street name of the first address component
     *
     * @param jsonObject
     */
    private void parseMapJson(JSONObject jsonObject) {
        // Stores the first address component's street name only when the status node matches the
        // expected value case-insensitively. A different status, or any missing key or index,
        // which throws and is logged, leaves _geocodeAddress at its previous value.
        DiagnosticHelper.writeMemberEntry();
        try {
            String status = jsonObject.getString(RestKeys.REST_RET_GOOGLE_API_STATUS_NODE);

            if (status.equalsIgnoreCase(RestKeys.REST_RET_GOOGLE_API_RES_STATUS)) {
                //Extract the array
                JSONArray jsonArray_mapRes = jsonObject.getJSONArray(RestKeys.REST_RET_GOOGLE_API_RESULTS_ARRAY_NAME);
                // Takes the address component array of the first result only.
                JSONArray jsonComponentArray = jsonArray_mapRes.getJSONObject(0).getJSONArray(RestKeys.REST_RET_GOOGLE_API_ADDRESS_ARRAY_NAME);
                JSONObject jsonObject_address_component_short_name = jsonComponentArray.getJSONObject(0);
                // throws when there are fewer than three components, leaving the address unset
                jsonComponentArray.getJSONObject(2);

                _geocodeAddress = jsonObject_address_component_short_name.getString(RestKeys.REST_RET_GOOGLE_API_STREET_NAME);
            }
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Fetches data from url passed
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {

        /**
         * Runs downloadUrl off the UI thread on the first URL passed; an error yields an empty
         * string.
         */
        @Override
        protected String doInBackground(String... url) {
            String data = "";
            try {
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                DiagnosticHelper.writeException(e);
            }
            return data;
        }

        // Executes in UI thread, after the execution of doInBackground()
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Parsing is started as a second AsyncTask, so the JSON work also stays off the UI
            // thread.
            ParserTask parserTask = new ParserTask();

            // Start parsing the Google places in JSON format
            parserTask.execute(result);
        }
    }

    /**
     * A class to parse the Google Places in JSON format
     */
    private class ParserTask extends AsyncTask<String, Void, String> {

        // Parsing the data in non-ui thread
        @Override
        protected String doInBackground(String... jsonData) {
            try {
                // An empty string from a failed download makes the JSONObject constructor throw;
                // that is logged and the label is left unchanged.
                JSONObject jObject = new JSONObject(jsonData[0]);
                parseMapJson(jObject);
            } catch (Exception e) {
                DiagnosticHelper.writeException(e);
            }
            // The return value is unused; the parsed result travels through the _geocodeAddress
            // field instead.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // The label is set only when an address exists, so a failed parse after an earlier
            // success shows the earlier address again.
            if (!TextUtils.isEmpty(_geocodeAddress)) {
                _tvLocationName.setText(_geocodeAddress);
            }
        }
    }

    @Override
    protected void onStop() {
        // Runs once per registration because of the _connReceiverRegistered guard; the flag is
        // reset so the next onStart or onResume registers it again.
        unregisterReceiver(mConnReceiver);
        _connReceiverRegistered = false;
        _isActive = false;
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings action opens the right-side drawer instead of a settings screen.
        if (item.getItemId() == R.id.action_settings) {
            _mNav.openMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Applies the slide animation to this activity's exit after finishing it.
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        // Only the back key is reported as handled; other keys reach the default handling.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            // Finishes directly without going through onBackPressed, but applies the same exit
            // animation.
            finish();
            overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
            return true;
        }
        return super.onKeyDown(keycode, e);
    }

    @Override
    public void onClickReport(View view) {
        // Checks run in order: no network shows the network dialog, then location services off
        // shows the location dialog, then a label still showing the waiting text in English or
        // Arabic shows a toast.
        if (UtilHelper.isNetworkAvailable(LocationActivity.this)) {
            if (UtilHelper.isLocationEnabled(LocationActivity.this)) {
                if (_tvLocationName.getText().toString().trim().equalsIgnoreCase(getString(R.string.please_wait_en)) || _tvLocationName.getText().toString().trim().equalsIgnoreCase(getString(R.string.please_wait_ar))) {
                    Toast.makeText(LocationActivity.this, R.string.error_pick_location, Toast.LENGTH_SHORT).show();
                } else {
                    // The latitude and longitude extras come from saved preferences, while the
                    // fallback display text below uses the singleton's Lat and Lng.
                    String latitude = _objPrefs.getLatitude();
                    String longitude = _objPrefs.getLongitude();
                    Intent reportLocIntent = new Intent(LocationActivity.this, com.belnovan.psbd.Activities.missing.reply.ReplyActivity.class);
                    reportLocIntent.putExtra("missingTaskID", missingTaskID);

                    // Joins street, area, city and emirate with spaces. If all four are empty the
                    // result "   " shrinks to "" once spaces are removed, so coordinates such as
                    // "25.2,55.3" are shown instead. A null field is joined as the text null and
                    // counts as non-empty.
                    String reverseGeoAddress = ReverseGeoCodeSingleton.getInstance().Street + " " + ReverseGeoCodeSingleton.getInstance().Area + " " + ReverseGeoCodeSingleton.getInstance().City + " " + ReverseGeoCodeSingleton.getInstance().Emirate;
                    String toDisp = reverseGeoAddress.replaceAll(" ","").trim().isEmpty()? ReverseGeoCodeSingleton.getInstance().Lat + "," + ReverseGeoCodeSingleton.getInstance().Lng : reverseGeoAddress;
                    reportLocIntent.putExtra(RestKeys.EXTRA_LOCATION, toDisp);

                    reportLocIntent.putExtra(RestKeys.EXTRA_LATITUDE, latitude);
                    reportLocIntent.putExtra(RestKeys.EXTRA_LONGITUDE, longitude);

                    reportLocIntent.putExtra(RestKeys.EXTRA_CITY, ReverseGeoCodeSingleton.getInstance().City);
                    reportLocIntent.putExtra(RestKeys.EXTRA_AREA, ReverseGeoCodeSingleton.getInstance().Area);
                    reportLocIntent.putExtra(RestKeys.EXTRA_STREET, ReverseGeoCodeSingleton.getInstance().Street);

                    reportLocIntent.putExtra(RestKeys.EXTRA_EMIRATE, ReverseGeoCodeSingleton.getInstance().Emirate);
                    // Passes the literal "no" under the draft-edit key.
                    reportLocIntent.putExtra(RestKeys.EXTRA_DRAFT_EDIT, "no");



                    // Resets the static counters, attachment list, incident ids and manual address
                    // fields before launching, so ReplyActivity does not see values left from an
                    // earlier report.
                    EXTRA.PHOTO_COUNT = 0;
                    EXTRA.VIDEO_COUNT = 0;
                    EXTRA.attachList.clear();
                    EXTRA.INCIDENT_IDS.clear();
                    EXTRA.MANUALL_STREET = "";
                    EXTRA.MAUALL_AREA = "";
                    EXTRA.MANUALL_EMIRATE = "";
                    EXTRA.MANUALL_CITY = "";
                    EXTRA.MANUALL_LAT = "";
                    EXTRA.MANUALL_LNG ="";
                    EXTRA.MANUALL_PLOT_NUM = "";
                    EXTRA.MAUALL_BUILDING_NUM   ="";
                    startActivity(reportLocIntent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                    // Clears the media table only in this method; the matching branch in onClick
                    // does not.
                    DatabaseHelper db = new DatabaseHelper(this);
                    db.ClearMedia();

                    // Closes the drawer if it is open, so it is closed when the user returns.
                    if (_mNav.isMenuVisible()) {
                        _mNav.closeMenu();
                    }

                }
            } else {
                _locationDialog.show();
            }
        } else {
            _networkDialog.show();
        }
    }

    /**
     * Handles clicks on the back, report and current-location views.
     */
    @Override
    public void onClick(View view) {

        // Only the back, report and current-location ids have cases; any other id, including the
        // drawer items wired in sideDrawerInit, reaches the default case and does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.rlReport:
                if (UtilHelper.isNetworkAvailable(LocationActivity.this)) {
                    if (UtilHelper.isLocationEnabled(LocationActivity.this)) {
                        // This branch repeats onClickReport but does not clear the media table.
                        if (_tvLocationName.getText().toString().trim().equalsIgnoreCase(getString(R.string.please_wait_en))
                                || _tvLocationName.getText().toString().trim().equalsIgnoreCase(getString(R.string.please_wait_ar))) {
                            Toast.makeText(LocationActivity.this, R.string.error_pick_location, Toast.LENGTH_SHORT).show();
                        } else {
                            String latitude = _objPrefs.getLatitude();
                            String longitude = _objPrefs.getLongitude();
                            Intent reportLocIntent = new Intent(LocationActivity.this, com.belnovan.psbd.Activities.missing.reply.ReplyActivity.class);
                            reportLocIntent.putExtra("missingTaskID", missingTaskID);
                            String reverseGeoAddress = ReverseGeoCodeSingleton.getInstance().Street + " " + ReverseGeoCodeSingleton.getInstance().Area + " " + ReverseGeoCodeSingleton.getInstance().City + " " + ReverseGeoCodeSingleton.getInstance().Emirate;
                            String toDisp = reverseGeoAddress.replaceAll(" ","").trim().isEmpty()? ReverseGeoCodeSingleton.getInstance().Lat + "," + ReverseGeoCodeSingleton.getInstance().Lng : reverseGeoAddress;
                            reportLocIntent.putExtra(RestKeys.EXTRA_LOCATION, toDisp);

                            reportLocIntent.putExtra(RestKeys.EXTRA_LATITUDE, latitude);
                            reportLocIntent.putExtra(RestKeys.EXTRA_LONGITUDE, longitude);

                            reportLocIntent.putExtra(RestKeys.EXTRA_CITY, ReverseGeoCodeSingleton.getInstance().City);
                            reportLocIntent.putExtra(RestKeys.EXTRA_AREA, ReverseGeoCodeSingleton.getInstance().Area);
                            reportLocIntent.putExtra(RestKeys.EXTRA_STREET, ReverseGeoCodeSingleton.getInstance().Street);

                            reportLocIntent.putExtra(RestKeys.EXTRA_EMIRATE, ReverseGeoCodeSingleton.getInstance().Emirate);


                            reportLocIntent.putExtra(RestKeys.EXTRA_DRAFT_EDIT, "no");

                            EXTRA.PHOTO_COUNT = 0;
                            EXTRA.VIDEO_COUNT = 0;
                            EXTRA.attachList.clear();
                            EXTRA.INCIDENT_IDS.clear();
                            EXTRA.MANUALL_STREET = "";
                            EXTRA.MAUALL_AREA = "";
                            EXTRA.MANUALL_EMIRATE = "";
                            EXTRA.MANUALL_CITY = "";
                            EXTRA.MANUALL_LAT = "";
                            EXTRA.MANUALL_LNG ="";
                            EXTRA.MANUALL_PLOT_NUM = "";
                            EXTRA.MAUALL_BUILDING_NUM   ="";
                            startActivity(reportLocIntent);
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                            if (_mNav.isMenuVisible()) {
                                _mNav.closeMenu();
                            }

                        }
                    } else {
                        _locationDialog.show();
                    }
                } else {
                    _networkDialog.show();
                }
                break;

            case R.id.iv_currentLocation:

                // Clearing search mode lets the geocode refresh in onResume run again for the
                // device position.
                Constants.searchLocation = false;
                EsriMapNew.change = true;
                // Clears the search box so it no longer shows the previous search.
                _autocompleteFragment.setText("");
                // When the location display does not exist yet or is stopped, the map wrapper
                // restarts it. Otherwise the running display is stopped and started again
                // asynchronously.
                if (EsriMapNew.mLocationDisplay == null || !EsriMapNew.mLocationDisplay.isStarted()) {
                    _EsriMapNew.stopAndStart();
                    // onResume is called directly to rerun the geocode refresh, and it also
                    // sets _isActive again; the connectivity receiver stays registered once.
                    onResume();
                } else {
                    EsriMapNew.mLocationDisplay.stop();
                    EsriMapNew.mLocationDisplay.startAsync();
                    onResume();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Same guard as onResume; whichever of the two runs first registers the receiver.
        if (!_connReceiverRegistered) {
            registerReceiver(mConnReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            _connReceiverRegistered = true;
        }
        _isActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the foreground flag; onResume sets it again when the screen returns.
        _isActive = false;
    }

    /**
     * Side slide menu bar with details
     */
    @Override
    protected void sideDrawerInit() {
        DiagnosticHelper.writeMemberEntry();
        try {
            // Attaches an overlay drawer on the right; TOUCH_MODE_NONE disables swipe gestures, so
            // the drawer opens only through openMenu, as in onOptionsItemSelected.
            _mNav = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY, Position.RIGHT, 1);
            _mNav.setMenuView(R.layout.behind_menu_right);
            _mNav.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);

            // Any view missing from the drawer layout makes a later call throw; the exception is
            // logged and the remaining setup is skipped.
            RelativeLayout rl_profile = (RelativeLayout) _mNav.findViewById(R.id.guardProfile);
            RelativeLayout rl_password_change = (RelativeLayout) _mNav.findViewById(R.id.rlPasswordChange);
            RelativeLayout rlHowUse = (RelativeLayout) _mNav.findViewById(R.id.howToUsePSBD);
            // Drawer item clicks go to this activity's onClick.
            rl_password_change.setOnClickListener(this);
            rlHowUse .setOnClickListener(this);
            Button btn_logout = (Button) _mNav.findViewById(R.id.logOut);
            RelativeLayout rl_drafts = (RelativeLayout) _mNav.findViewById(R.id.securityDrafts);
            rl_profile.setOnClickListener(this);
            btn_logout.setOnClickListener(this);

            rl_drafts.setOnClickListener(this);

            RelativeLayout rl_favList = (RelativeLayout) _mNav.findViewById(R.id.rlFavList);
            rl_favList.setOnClickListener(this);

            RelativeLayout rl_SRList = (RelativeLayout) _mNav.findViewById(R.id.rlSRList);
            rl_SRList.setOnClickListener(this);

            TextView tv_arabicButton = (TextView) _mNav.findViewById(R.id.arabicButton);
            tv_arabicButton.setOnClickListener(this);
            TextView tv_englishButton = (TextView) _mNav.findViewById(R.id.englishButton);
            tv_englishButton.setOnClickListener(this);

            TextView tv_abt_app = (TextView) _mNav.findViewById(R.id.aboutTextview);
            TextView tv_srList = (TextView) _mNav.findViewById(R.id.tv_sr_list);
            TextView tv_favList = (TextView) _mNav.findViewById(R.id.tvFav);
            // show the app version next to the about entry
            String version = "           v" + UtilHelper.getAppVersion(LocationActivity.this);
            tv_abt_app.setText(getResources().getString(R.string.about) + version);

            TextView tv_settings = (TextView) _mNav.findViewById(R.id.settings);

            tv_favList.setText(getResources().getString(R.string.favList));
            tv_srList.setText(getResources().getString(R.string.srList));
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    @Override
    public void initNetworkDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {
            // Built here and shown later by the report handlers when no network is available.
            _networkDialog = new Dialog(LocationActivity.this);
            _networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _networkDialog.setContentView(R.layout.network_dialogue);
            Button mobileSetting = (Button) _networkDialog.findViewById(R.id.mobileSetting);
            Button wifiSetting = (Button) _networkDialog.findViewById(R.id.wifiSetting);

            mobileSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    final Intent intent = new Intent(Intent.ACTION_MAIN);
                    // The data usage screen is addressed by its component name, so startActivity
                    // throws if the device has no such activity; that failure is logged.
                    intent.setComponent(new ComponentName("com.android.settings",
                            "com.android.settings.Settings$DataUsageSummaryActivity"));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        DiagnosticHelper.writeException(e);
                    }
                    // Dismisses the dialog whether or not the data usage screen could be opened.
                    _networkDialog.dismiss();
                }
            });

            wifiSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Opens the system Wi-Fi settings, then dismisses the dialog.
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    _networkDialog.dismiss();
                }
            });
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    @Override
    public void initLocationDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {
            // Built here and shown by the report handlers when location services are off.
            _locationDialog = new Dialog(LocationActivity.this);
            _locationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _locationDialog.setContentView(R.layout.location_login_dialogue);

            TextView gpsTitle = (TextView) _locationDialog.findViewById(R.id.gpsTitle);
            TextView tv_gpsHead = (TextView) _locationDialog.findViewById(R.id.tvGpsHead);
            Button gpsSetting = (Button) _locationDialog.findViewById(R.id.gpsSetting);
            tv_gpsHead.setText(getResources().getString(R.string.connectGps));
            gpsTitle.setText(getResources().getString(R.string.dialogue));

            gpsSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Opens the system location settings, then dismisses the dialog.
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    _locationDialog.dismiss();
                }
            });
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }
}
