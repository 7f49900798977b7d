/*
 * Drives the map screen where the user picks an incident location, plus a right-side drawer for
 * profile, password, drafts, submitted reports, favorites, language and logout. Startup builds the
 * network, location and logout dialogs, then the views and drawer, then attaches an Esri map
 * fragment. onResume feeds the saved coordinates into ReverseGeoCodeSingleton unless a searched
 * place is active. A report tap needs network, location services and a resolved location label,
 * then passes the geocoded address in an Intent and resets the static EXTRA report state. Draft
 * and report lists are fetched through WsInvokerSingleton, stored with DatabaseHelper, then
 * opened.
 */
package com.belnovan.psbd.Activities;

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
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.lanririo.data.chat.local.LogUtil;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.esri.arcgisruntime.security.DefaultAuthenticationChallengeHandler;
import com.github.johnkil.print.PrintDrawable;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.belnovan.psbd.Activities.home.BaseHome;
import com.belnovan.psbd.EsriMap.EsriMapNew;
import com.belnovan.psbd.EsriMap.MarkerSetListener;
import com.belnovan.psbd.GPS.GPS;
import com.belnovan.psbd.Helper.CommonMethod;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.MobileToken;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Interface.VolleyCallBack;
import com.belnovan.psbd.Model.Constant.Constants;
import com.belnovan.psbd.Model.Constant.GetAllDrafts;
import com.belnovan.psbd.Model.Constant.HomeUIUpdateSingleton;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.Model.Constant.ReverseGeoCodeSingleton;
import com.belnovan.psbd.R;
import com.belnovan.psbd.WSconsumer.WsInvokerSingleton;
import com.belnovan.psbd.background.BackgroundService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import org.json.JSONArray;
import org.json.JSONObject;

/**************************************************************************
 * Home Screen: Activity
 * Description: This screen shows the map to select the location of the incident
 */
public class Home extends BaseHome implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback, MarkerSetListener {

    /**
     * Message text of the logout dialog. It is reassigned whenever initLogoutDialog rebuilds that
     * dialog, so resources() always writes into the newest instance.
     */
    private TextView tvPromptMsg;
    /**
     * Visibility flag read through getIsActive: true after onStart or onResume, false after
     * onPause or onStop. Because it is static and volatile, the value is shared by every Home
     * instance and seen by any thread that reads it.
     */
    private static volatile boolean _isActive = false;
    /**
     * Street and city text that parseMapJson takes from a geocode JSON response. ParserTask shows
     * the street in the location label when it is not empty.
     */
    private String _geocodeAddress = "";
    private String _geocodeCity = "";
    private String _geocodeFormatedAddress = "";
    /**
     * Logout confirmation. A new Dialog replaces it on every logout tap rather than the old one
     * being reused.
     */
    public android.app.Dialog _logoutDialog;
    private TextView _tvCount, _tvFav, _tv_sr_list, _tv_security_draft;
    private ImageView imgAddFavorite;
    /**
     * btYes and btNo belong to the logout dialog, wifiSetting and mobileSetting to the network
     * dialog. Both dialogs inflate the same layout, so the same view ids back different buttons.
     */
    private Button  _btn_logout, btYes, btNo,wifiSetting,mobileSetting;
    private ImageView _ivReport, _ivMenu, _ivBack;
    private RelativeLayout _RlCount, _rlSecurityDrafts, _rlFavList, _rlReport, _rlSRList;
    private TextView _currentLocation;
    private ImageView _iv_currentLocation;
    private TextView _tv_guard_Change, _tv_guard_profile;
    private RelativeLayout _rl_guardProfile, _rl_guardChange, _rl_howtouse;
    private TextView _tvArabic, _tvEng, _tvBuildNumber, _howToUse, _tvAbout, _switchLanguageTextview, _tv_settings;
    /**
     * heading and title live in the network dialog, text_viewer and _gpsTitle in the location
     * dialog, _titleTextView in the logout dialog. resources() writes to all of them, so each must
     * be assigned before it runs.
     */
    private TextView _tv_netStatus, _titleTextView, _gpsTitle,text_viewer,heading,title;
    private LinearLayout ll_switchLanguageTextview, ll_LanguaeSwitch;
    private Button btEnableLocation,enableLocation;

    // Shows the connection state whenever connectivity changes
    public BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean noConnectivity = intent.getBooleanExtra("noConnectivity", false);
            String reason = intent.getStringExtra("reason");
            boolean isFailover = intent.getBooleanExtra("isFailover", false);
            NetworkInfo currentNetworkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
            NetworkInfo otherNetworkInfo = (NetworkInfo) intent.getParcelableExtra("otherNetwork");
            // Only the current NetworkInfo decides the outcome. When connected, the status text is
            // handed to CommonMethod.disAppearText; otherwise the not-connected message goes to
            // CommonMethod.appearText. Both texts come from resources, so they follow the chosen
            // language.
            if (currentNetworkInfo.isConnected()) {
                String message = getResources().getString(R.string.connected);
                CommonMethod.disAppearText(Home.this, _tv_netStatus, message);
            } else {
                String message = getResources().getString(R.string.not_connected);
                CommonMethod.appearText(Home.this, _tv_netStatus, message);
            }
        }
    };


    /**
     * Returns _context, which initScreenViews points at this activity.
     */
    public static Context getContext() {
        return _context;
    }

    /**
     * Reports whether a Home screen is currently between onStart/onResume and onPause/onStop; see
     * _isActive.
     */
    public static boolean getIsActive() {
        return _isActive;
    }

    /**
     * Returns true without inflating a menu, so this screen adds no menu items of its own.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Builds the screen only when BaseHome._onCreate returns true; a false result is passed back
     * unchanged. The dialogs are created before initScreenViews because that method ends by
     * applying the saved language, and resources() then writes into the dialog views.
     */
    @Override
    protected boolean _onCreate(Bundle savedInstanceState) {
        boolean result = super._onCreate(savedInstanceState);
        if (result) {
            stopCrash();
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_home);
            initNetworkDialog();
            initLocationDialog();
            initLogoutDialog();
            initScreenViews();
            // Registers this activity with HomeUIUpdateSingleton; initAddresListner repeats the
            // same call.
            HomeUIUpdateSingleton.getInstance().initialize(this);

            // Resets to follow-current-location mode. With no searched place active, onResume may
            // reverse-geocode the saved coordinates.
            Constants.firstTimeLoc = true;
            Constants.searchLocation = false;
            EsriMapNew.change = true;
            // Must follow initScreenViews, which looks up _autocompleteFragment. It clears any
            // search text left in the fragment.
            _autocompleteFragment.setText("");

            // The map fragment must exist before onResume, which asks it for its spatial reference
            // to configure reverse geocoding.
            _esriMap = new EsriMapNew();

            // Swaps the map into the maps_layout_show container. commit() schedules the
            // transaction rather than running it at once.
            getFragmentManager().beginTransaction().replace(R.id.maps_layout_show, _esriMap).commit();

            setUpAuth();

            result = true;
        }
        return result;
    }

    // Set authentication handling for federated portals.
    private void setUpAuth() {
        // Create authentication handling for federated portal services.
        try {
            // Installs the Esri default challenge handler with this activity as its UI host, so
            // portal services that need credentials can prompt the user. Any failure is logged and
            // the screen carries on without it.
            AuthenticationManager.setAuthenticationChallengeHandler(
                    new DefaultAuthenticationChallengeHandler(this));
        } catch (Exception ex) {
            Log.e("MapActivity", "Authentication handling issue: " + ex.getMessage());
        }
    } // End setupAuth

    @Override
    protected void initAddresListner() {
        // Re-registers this activity with HomeUIUpdateSingleton, the same registration _onCreate
        // makes.
        HomeUIUpdateSingleton.getInstance().initialize((Home) Home.this);
    } //END METHOD initAddressListener


    /**
     * Asks PermissionsManager for every manifest permission that is not yet granted. The granted
     * and denied callbacks take no action, and results arrive through onRequestPermissionsResult.
     */
    private void startWithPermissionCheck() {
        // Check if we have all of the needed permissions, and grant them if we don't.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this,
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // Permission was granted
                    }

                    @Override
                    public void onDenied(String permission) {
                        // Permission denied
                    }
                });

        PermissionsManager.hasPermission(this, "android.permission.READ_PHONE_STATE");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards the system result to PermissionsManager so it can complete the pending
        // PermissionsResultAction from startWithPermissionCheck.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen finished by the session check in onCreate was never built.
        if (isFinishing()) {
            return;
        }
        _isActive = true;
        registerReceiver(mConnReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The saved coordinates are strings. Only latitude is tested for emptiness before both are
        // parsed with Double.valueOf, e.g. "25.2" and "55.3".
        String latitude = _objPrefs.getLatitude();
        String longitude = _objPrefs.getLongitude();

        if (!TextUtils.isEmpty(latitude)) {
            LogUtil.Debug("Location", " from HomeResume | ");

            // When a place was picked in the search box, searchLocation is true and the saved
            // device position is left alone so it does not replace the picked place. Otherwise the
            // singleton gets the saved point and the map's spatial reference before its timer
            // starts, so the timer runs with both values set.
            if (!Constants.searchLocation) {
                ReverseGeoCodeSingleton.getInstance().setLatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                ReverseGeoCodeSingleton.getInstance().setOutputSpatialReference(_esriMap.getSpatialReference());
                ReverseGeoCodeSingleton.getInstance().startReverseGeoCodeTimer();
            }
        }
    }

    @Override
    protected void onStop() {
        // Unregisters before super.onStop, pairing with the registration in onStart; _isActive is
        // cleared afterwards.
        unregisterReceiver(mConnReceiver);
        super.onStop();
        _isActive = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        _isActive = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings action opens the side drawer instead of a settings screen.
            _mNav.openMenu();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then finish() and the slide transition, so the screen
        // closes with the same animation as the back key path in onKeyDown.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is consumed here; other keys go to the default handling. Back finishes
        // directly and does not go through onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String getTypeOfReportBeingSubmitted() {
        // Returns the TYPE_OF_REPORT extra of the launching Intent. "1" is used only when there is
        // no Intent; an Intent without the extra gives null, which is passed on to Report as is.
        String typeOfReport = "";
        Intent intent = getIntent();
        if (intent != null) {
            typeOfReport = intent.getStringExtra(EXTRA.TYPE_OF_REPORT);
        } else {
            typeOfReport = "1";
        }
        return typeOfReport;
    } //END METHOD

    @Override
    public void onClick(View v) {
        // Single dispatcher for the screen and drawer views whose listener is this activity. Ids
        // not listed fall through with no action.
        switch (v.getId()) {
            case R.id.guardProfile:
                startActivity(new Intent(Home.this, Profile.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.logOut:

                // Logout needs the network: with a connection a freshly built logout dialog is
                // shown, otherwise a freshly built network dialog. A copy still showing is
                // dismissed first so the old one does not stay on screen, and rebuilding picks up
                // texts in the current language.
                DiagnosticHelper.writeMemberEntry();
                if (UtilHelper.isNetworkAvailable(this)) {
                    if (_logoutDialog != null && _logoutDialog.isShowing()) {
                        _logoutDialog.dismiss();
                    }
                    initLogoutDialog();
                    _logoutDialog.show();
                } else {
                    if (_networkDialog != null && _networkDialog.isShowing()) {
                        _networkDialog.dismiss();
                    }
                    initNetworkDialog();
                    _networkDialog.show();
                }
                DiagnosticHelper.writeMemberExit();

                break;
            case R.id.howToUsePSBD:
                startActivity(new Intent(Home.this, HowToUse.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.arabicButton:
                // Each language button switches the locale, stores the choice and rewrites the
                // texts; see arabicTranslate and englishTranslate.
                arabicTranslate();
                break;
            case R.id.englishButton:
                englishTranslate();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rlReport:
                // Report checks run in order: network, then location services, then the location
                // label. No network shows _networkDialog, and disabled location shows
                // _locationDialog.
                if (UtilHelper.isNetworkAvailable(Home.this)) {
                    if (UtilHelper.isLocationEnabled(Home.this)) {

                        // While the trimmed label equals, ignoring case, either of the two literal
                        // texts compared here, the tap does nothing because no address has been
                        // resolved yet.
                        if (!_tvLocationName.getText().toString().trim().equalsIgnoreCase("Please wait...")
                                && !_tvLocationName.getText().toString().trim().equalsIgnoreCase("كشف موقع ...")) {
                            String latitude = _objPrefs.getLatitude();
                            String longitude = _objPrefs.getLongitude();
                            Intent reportIntent = new Intent(Home.this, Report.class);
                            // The four parts are joined with single spaces. If all are empty the
                            // result is three spaces, which strips to empty, so the location
                            // becomes "Lat,Lng", e.g. "25.2,55.3". If only Street is "Main", the
                            // location is "Main   " with its trailing spaces kept.
                            String address = ReverseGeoCodeSingleton.getInstance().Street + " " +
                                    ReverseGeoCodeSingleton.getInstance().Area + " " +
                                    ReverseGeoCodeSingleton.getInstance().City + " " +
                                    ReverseGeoCodeSingleton.getInstance().Emirate;
                            String location = address.replaceAll(" ", "").trim().isEmpty() ?
                                    ReverseGeoCodeSingleton.getInstance().Lat + "," +
                                            ReverseGeoCodeSingleton.getInstance().Lng
                                    : address;
                            // Report receives the display location and the separate address parts,
                            // plus the coordinates saved in preferences rather than the
                            // singleton's Lat and Lng. EXTRA_DRAFT_EDIT "no" marks the report as
                            // not a draft edit.
                            reportIntent.putExtra(RestKeys.EXTRA_LOCATION, location);
                            reportIntent.putExtra(RestKeys.EXTRA_LATITUDE, latitude);
                            reportIntent.putExtra(RestKeys.EXTRA_LONGITUDE, longitude);
                            reportIntent.putExtra(RestKeys.EXTRA_CITY, ReverseGeoCodeSingleton.getInstance().City);
                            reportIntent.putExtra(RestKeys.EXTRA_AREA, ReverseGeoCodeSingleton.getInstance().Area);
                            reportIntent.putExtra(RestKeys.EXTRA_STREET, ReverseGeoCodeSingleton.getInstance().Street);
                            reportIntent.putExtra(RestKeys.EXTRA_EMIRATE, ReverseGeoCodeSingleton.getInstance().Emirate);
                            reportIntent.putExtra(RestKeys.EXTRA_DRAFT_EDIT, "no");
                            reportIntent.putExtra(EXTRA.TYPE_OF_REPORT, getTypeOfReportBeingSubmitted());

                            //INITIALIZE THE CONSTANTS FOR NEW REPORT SUBMISSION
                            EXTRA.PHOTO_COUNT = 0;
                            EXTRA.VIDEO_COUNT = 0;
                            EXTRA.attachList.clear();
                            EXTRA.INCIDENT_IDS.clear();
                            EXTRA.MANUALL_STREET = "";
                            EXTRA.MAUALL_AREA = "";
                            EXTRA.MANUALL_EMIRATE = "";
                            EXTRA.MANUALL_CITY = "";
                            EXTRA.MANUALL_LAT = "";
                            EXTRA.MANUALL_LNG = "";
                            EXTRA.MANUALL_PLOT_NUM = "";
                            EXTRA.MAUALL_BUILDING_NUM = "";

                            startActivity(reportIntent);
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            // After Report is started, stored media records are cleared through
                            // DatabaseHelper and the drawer is closed if it was open.
                            DatabaseHelper databaseHelper = new DatabaseHelper(this);
                            databaseHelper.ClearMedia();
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
            case R.id.rlSRList: //EXPLICITLY CALL THE DETAIL REST CALL AND THEN SHOW THE ACTIVITY
                if (UtilHelper.isNetworkAvailable(Home.this)) {
                    // Submitted reports are stored through the same addDrafts table, so that table
                    // is cleared before getAllSR refills it. Without network, nothing is cleared.
                    DatabaseHelper myDBHelper = new DatabaseHelper(Home.this);
                    myDBHelper.ClearDrafts();
                    getAllSR();
                } else {
                    _networkDialog.show();
                }
                break;
            case R.id.securityDrafts: //NEED TO CALL ONLY DRAFTS
                DiagnosticHelper.writeMemberExit();
                if (UtilHelper.isNetworkAvailable(Home.this)) {
                    // Clears the local drafts and resets the attachment counts and manual address
                    // fields, then shows the wait dialog. getAllDrafts(false) hides it on success,
                    // error or exception.
                    DatabaseHelper myDBHelper = new DatabaseHelper(Home.this);
                    myDBHelper.ClearDrafts();
                    EXTRA.PHOTO_COUNT = 0;
                    EXTRA.VIDEO_COUNT = 0;
                    EXTRA.attachList.clear();
                    EXTRA.MANUALL_STREET = "";
                    EXTRA.MAUALL_AREA = "";
                    EXTRA.MANUALL_EMIRATE = "";
                    EXTRA.MANUALL_CITY = "";
                    PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(Home.this);
                    getAllDrafts(false);
                } else {
                    _networkDialog.show();
                }
                DiagnosticHelper.writeMemberExit();
                break;
            case R.id.rlFavList:
                startActivity(new Intent(Home.this, FavListFromSideDrawer.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.rlPasswordChange:
                startActivity(new Intent(Home.this, ChangePassword.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.btn_add_favorite_home:
                addFavoriteScreen();
                break;
            case R.id.iv_currentLocation:
                // Returns from a searched place to the device location. It clears the search flag
                // and text, restarts the location display (or calls the map's stopAndStart when
                // the display is not running), then calls onResume so the saved coordinates are
                // reverse-geocoded again.
                Constants.searchLocation = false;
                EsriMapNew.change = true;
                Constants.firstTimeLoc = true;
                _autocompleteFragment.setText("");

                    if (EsriMapNew.mLocationDisplay != null && EsriMapNew.mLocationDisplay.isStarted()) {
                        EsriMapNew.mLocationDisplay.stop();
                        EsriMapNew.mLocationDisplay.startAsync();
                        onResume();
                    } else {
                        _esriMap.stopAndStart();
                        onResume();
                    }
                break;
        }
    }

    private void addFavoriteScreen() {

        startActivity(new Intent(Home.this, AddFavorite.class));
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }


    /**
     * Reapplies every localized text after a locale change, covering drawer views and all three
     * dialogs. Each getString call reads the current resources, so this must run after
     * UtilHelper.language. Any exception is logged and the remaining texts are skipped.
     */
    private void resources() {
        DiagnosticHelper.writeMemberEntry();
        try {
            _switchLanguageTextview.setText(getResources().getString(R.string.switchLanguage));
            _tv_guard_Change.setText(getResources().getString(R.string.changePassword));
            _tv_guard_profile.setText(getResources().getString(R.string.guardProfile));
            // Overwrites the About text set in sideDrawerInit, here using EXTRA.VERSION as the
            // prefix before the app version.
            String version = EXTRA.VERSION + UtilHelper.getAppVersion(this);
            _tvAbout.setText(getResources().getString(R.string.about) + version);
            _howToUse.setText(getResources().getString(R.string.howtouse));
            _btn_logout.setText(getResources().getString(R.string.logout));
            _tv_settings.setText(getResources().getString(R.string.setting));
            _tv_security_draft.setText(getResources().getString(R.string.secutiyDrafts));
            _tv_sr_list.setText(getResources().getString(R.string.srList));
            _tvFav.setText(getResources().getString(R.string.favList));
            tvPromptMsg.setText(getResources().getString(R.string.tvLogoutPromptMsg));
            btYes.setText(getResources().getString(R.string.btYes));
            btNo.setText(getResources().getString(R.string.btNo));
            // _currentLocation is the only view checked for null; it comes from the activity
            // layout rather than the drawer or a dialog.
            if (_currentLocation != null)
                _currentLocation.setText(getResources().getString(R.string.currentLocaion));
            _titleTextView.setText(getResources().getString(R.string.dialogue));
            wifiSetting.setText(getResources().getString(R.string.wifi));
            mobileSetting.setText(getResources().getString(R.string.data));
            heading.setText(getResources().getString(R.string.internet));
            title.setText(getResources().getString(R.string.dialogue));
            text_viewer.setText(getResources().getString(R.string.connectGps));
            btEnableLocation.setText(getResources().getString(R.string.gps));
            _gpsTitle.setText(getResources().getString(R.string.dialogue));

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    private void arabicTranslate() {
        // Arabic: switches the locale, saves true as the language flag that initScreenViews reads
        // at startup, and highlights the Arabic button.
        UtilHelper.language(this, EXTRA.ARABIC);
        _objPrefs.setLanguage(true);

        _tvArabic.setBackground(getResources().getDrawable(R.drawable.rect_gradient_theme_color));
        _tvEng.setBackground(getResources().getDrawable(R.drawable.arabic_rect));
        _tvArabic.setTextColor(getResources().getColor(R.color.white));
        _tvEng.setTextColor(getResources().getColor(R.color.psbd_theme_color));
        RelativeLayout.LayoutParams _about = (RelativeLayout.LayoutParams) _tvAbout.getLayoutParams();
        // In addRule, -1 equals RelativeLayout.TRUE and 0 removes the rule. About is pinned right
        // and the draft count left, the mirror of the English layout.
        _about.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        _about.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        _tvAbout.setLayoutParams(_about);
        RelativeLayout.LayoutParams _countTv = (RelativeLayout.LayoutParams) _tvCount.getLayoutParams();
        _countTv.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        _countTv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        _tvCount.setLayoutParams(_countTv);

        // The language row moves left and its label right, centered vertically, with a 5 dp right
        // margin converted to pixels. Density 2.0 gives 10 px; 1.5 gives 7.5, cut to 7 by the int
        // cast.
        FrameLayout.LayoutParams _android = (FrameLayout.LayoutParams) _switchLanguageTextview.getLayoutParams();
        FrameLayout.LayoutParams _ll = (FrameLayout.LayoutParams) ll_LanguaeSwitch.getLayoutParams();
        _ll.gravity = Gravity.LEFT;
        _android.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        _android.rightMargin = (int) (5 * getResources().getDisplayMetrics().density);

        text_viewer.setText(getResources().getString(R.string.connectGps));
        _gpsTitle.setText(getResources().getString(R.string.dialogue));

        // resources() runs last so every text is read after the new locale is active.
        resources();
    }

    //Switches the UI to English
    private void englishTranslate() {
        // English counterpart of arabicTranslate: saves false, highlights the English button, and
        // restores left-aligned About and a right-aligned draft count.
        UtilHelper.language(this, EXTRA.ENGLISH);
        _objPrefs.setLanguage(false);

        _tvEng.setBackground(getResources().getDrawable(R.drawable.rect_gradient_theme_color));
        _tvArabic.setBackground(getResources().getDrawable(R.drawable.arabic_rect));
        _tvArabic.setTextColor(getResources().getColor(R.color.psbd_theme_color));
        _tvEng.setTextColor(getResources().getColor(R.color.white));

        RelativeLayout.LayoutParams _about = (RelativeLayout.LayoutParams) _tvAbout.getLayoutParams();
        // Turns on the left-parent rule for About and clears the right rule set in Arabic mode.
        _about.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        _about.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        _tvAbout.setLayoutParams(_about);

        RelativeLayout.LayoutParams _countTv = (RelativeLayout.LayoutParams) _tvCount.getLayoutParams();
        _countTv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        _countTv.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        _tvCount.setLayoutParams(_countTv);

        FrameLayout.LayoutParams _android = (FrameLayout.LayoutParams) _switchLanguageTextview.getLayoutParams();
        FrameLayout.LayoutParams _ll = (FrameLayout.LayoutParams) ll_LanguaeSwitch.getLayoutParams();
        // Language row right, label left. The margin is reset to 0 because arabicTranslate may
        // have set 5 dp.
        _ll.gravity = Gravity.RIGHT;
        _android.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        _android.rightMargin = 0;

        text_viewer.setText(getResources().getString(R.string.connectGps));
        _gpsTitle.setText(getResources().getString(R.string.dialogue));

        resources();
    }


    @Override
    protected void onStart() {
        // Registers for connectivity broadcasts while the screen is started; onStop unregisters.
        super.onStart();
        registerReceiver(mConnReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        _isActive = true;
    }

    /**
     * Finds and wires the activity's own views, sets up place search, the drawer, the draft count
     * and GPS, and finally applies the saved language. Every step shares one try block, so an
     * exception skips all later steps and is only logged.
     */
    private void initScreenViews() {
        DiagnosticHelper.writeMemberEntry();
        try {
            // Sets the static context that getContext returns.
            _context = this;
            _toolbar_title = (TextView) findViewById(R.id.toolbar_title);
            _toolbar_title.setText(R.string.selectLocation);

            _ivMenu = (ImageView) findViewById(R.id.ivMenu);
            // Icons are drawn from an icon font through PrintDrawable. The menu, back and
            // current-location icons use the same font file and size.
            _ivMenu.setImageDrawable(new PrintDrawable.Builder(this)
                    .iconTextRes(R.string.mdi_menu)
                    .iconColorRes(R.color.psbd_theme_color)
                    .iconSizeRes(R.dimen.ab_icon_size)
                    .iconFont("fonts/materialdesignicons-webfont.ttf")
                    .build());
            // The menu icon toggles the drawer. The drawer's touch mode is none, so this icon and
            // the settings action are what open it.
            _ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (_mNav.isMenuVisible()) {
                        _mNav.closeMenu();
                    } else {
                        _mNav.openMenu();
                    }
                }
            });

            _ivBack = (ImageView) findViewById(R.id.iv_back);
            _ivBack.setImageDrawable(new PrintDrawable.Builder(this)
                    .iconTextRes(R.string.mdi_keyboard_backspace)
                    .iconColorRes(R.color.black)
                    .iconSizeRes(R.dimen.ab_icon_size)
                    .iconFont("fonts/materialdesignicons-webfont.ttf")
                    .build());
            _ivBack.setOnClickListener(this);

            _ivReport = (ImageView) findViewById(R.id.ivReport);
            _rlReport = (RelativeLayout) findViewById(R.id.rlReport);
            _rlReport.setOnClickListener(this);

            _tvLocationName = (TextView) findViewById(R.id.tvLocationName);
            _tvLocationName.setSelected(true); //TO ENABLE THE MARQUEE EFFECT IN THE ACTIVITY

            _tvLocationName.setText(R.string.tvDetectingLocation); //INITIAL VALUE OF REVERSE GEO_CODE
            _currentLocation = (TextView) findViewById(R.id.tvCurrentLocation);

            // Preferences are created here, before onResume or a report tap reads the saved
            // coordinates and language.
            _objPrefs = new PsbdPrefs(this);
            imgAddFavorite = (ImageView) findViewById(R.id.btn_add_favorite_home);
            imgAddFavorite.setOnClickListener(this);

            _iv_currentLocation = (ImageView) findViewById(R.id.iv_currentLocation);
            _iv_currentLocation.setOnClickListener(this);

            _iv_currentLocation.setImageDrawable(new PrintDrawable.Builder(this)
                    .iconTextRes(R.string.mdi_crosshairs_gps)
                    .iconColorRes(R.color.psbd_theme_color)
                    .iconSizeRes(R.dimen.ab_icon_size)
                    .iconFont("fonts/materialdesignicons-webfont.ttf")
                    .build());

            // Southwest and northeast corners of the box that biases autocomplete results.
            // TYPE_FILTER_NONE allows every place type.
            LatLngBounds searchBounds = new LatLngBounds(
                    new LatLng(24.466667, 54.366667), new LatLng(25.266667, 55.333333));


             _autocompleteFragment =
                    (PlaceAutocompleteFragment) getFragmentManager()
                            .findFragmentById(R.id.place_autocomplete_fragment);
            AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                    .setTypeFilter(AutocompleteFilter.TYPE_FILTER_NONE)
                    .build();
            _autocompleteFragment.setFilter(typeFilter);
            _autocompleteFragment.setBoundsBias(searchBounds);

            // Set up a PlaceSelectionListener to handle the response.
            _autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
                @Override
                public void onPlaceSelected(final Place place) {
                    // A picked place switches to search mode so onResume stops reverse-geocoding
                    // the saved device position. Its coordinates go into Constants for the map to
                    // use.
                    Constants.searchLocation = true;
                    EsriMapNew.change = true;
                    Constants.latitude = place.getLatLng().latitude;
                    Constants.longitude = place.getLatLng().longitude;

                    // If the location display is running, it is restarted and onResume runs.
                    // Otherwise the map restarts and the picked point is reverse-geocoded directly
                    // with the map's spatial reference.
                    if (EsriMapNew.mLocationDisplay != null && EsriMapNew.mLocationDisplay.isStarted()) {
                        EsriMapNew.mLocationDisplay.stop();
                        EsriMapNew.mLocationDisplay.startAsync();
                        onResume();
                    } else {
                        _esriMap.stopAndStart();
                        LogUtil.Debug("Location", " from Home2 | ");
                        ReverseGeoCodeSingleton.getInstance().setLatLng(Constants.latitude, Constants.longitude);
                        ReverseGeoCodeSingleton.getInstance().setOutputSpatialReference(_esriMap.getSpatialReference());
                        ReverseGeoCodeSingleton.getInstance().startReverseGeoCodeTimer();
                    }



                }

                @Override
                public void onError(Status status) {
                    // Place search failures are only logged; the map keeps its current location.
                    DiagnosticHelper.writeLine("An error occurred: " + status);
                }
            });

            // Click on nav
            sideDrawerInit();
            // Count mode fills the drawer's draft count. It does not show the wait dialog or open
            // a screen.
            getAllDrafts(true);
            GPS.getInstance(this).initialize(this);


            // The saved language is applied once at startup. The dialogs are built before this in
            // _onCreate, so resources() can update their texts as well.
            if (_objPrefs.getLanguage()) {
                arabicTranslate();
            } else {
                englishTranslate();
            }

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }


        DiagnosticHelper.writeMemberExit();
    }

    /**
     * enable and disable switch the two tappable entry points, the menu icon and the report
     * button, together.
     */
    public void enable() {
        _ivMenu.setEnabled(true);
        _rlReport.setEnabled(true);
    }

    public void disable() {
        _ivMenu.setEnabled(false);
        _rlReport.setEnabled(false);
    }

    @Override
    protected void sideDrawerInit() {
        DiagnosticHelper.writeMemberEntry();
        try {
            // Attaches an overlay drawer on the right that covers the window, and TOUCH_MODE_NONE
            // turns off swipe opening. Every drawer view is looked up on _mNav, except
            // _tvBuildNumber, which comes from the activity layout.
            _mNav = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY, Position.RIGHT, MenuDrawer.MENU_DRAG_WINDOW);
            _mNav.setMenuView(R.layout.behind_menu_right);
            _mNav.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
            _rl_guardProfile = (RelativeLayout) _mNav.findViewById(R.id.guardProfile);
            _rl_guardProfile.setOnClickListener(this);

            _rl_guardChange = (RelativeLayout) _mNav.findViewById(R.id.rlPasswordChange);
            _rl_howtouse = (RelativeLayout) _mNav.findViewById(R.id.howToUsePSBD);
            _rl_guardChange.setOnClickListener(this);
            _rl_howtouse.setOnClickListener(this);

            _btn_logout = (Button) _mNav.findViewById(R.id.logOut);
            _btn_logout.setOnClickListener(this);

            _rlSecurityDrafts = (RelativeLayout) _mNav.findViewById(R.id.securityDrafts);
            _rlSecurityDrafts.setOnClickListener(this);

            _rlFavList = (RelativeLayout) _mNav.findViewById(R.id.rlFavList);
            _rlFavList.setOnClickListener(this);

            _rlSRList = (RelativeLayout) _mNav.findViewById(R.id.rlSRList);
            _rlSRList.setOnClickListener(this);

            _tvArabic = (TextView) _mNav.findViewById(R.id.arabicButton);
            _tvArabic.setOnClickListener(this);

            _tvEng = (TextView) _mNav.findViewById(R.id.englishButton);
            _tvEng.setOnClickListener(this);

            _tvBuildNumber = (TextView) findViewById(R.id.tvBuildNumber);
            _switchLanguageTextview = (TextView) _mNav.findViewById(R.id.switchLanguageTextview);
            _tv_guard_Change = (TextView) _mNav.findViewById(R.id.tv_guard_Change);
            _tv_guard_profile = (TextView) _mNav.findViewById(R.id.tv_guard_profile);
            _tv_security_draft = (TextView) _mNav.findViewById(R.id.tv_security_draft);

            _tvAbout = (TextView) _mNav.findViewById(R.id.aboutTextview);
            _howToUse = (TextView) _mNav.findViewById(R.id.howtoUseTextview);
            _tvCount = (TextView) _mNav.findViewById(R.id.tvCount);

            _tv_sr_list = (TextView) _mNav.findViewById(R.id.tv_sr_list);
            _tvFav = (TextView) _mNav.findViewById(R.id.tvFav);

            _RlCount = (RelativeLayout) _mNav.findViewById(R.id.RlCount);

            // About first gets a run of spaces, "v" and the app version. resources() later
            // replaces it with the EXTRA.VERSION form.
            String version = "           v" + UtilHelper.getAppVersion(this);
            _tvAbout.setText(getResources().getString(R.string.about) + version);
            _tv_settings = (TextView) _mNav.findViewById(R.id.settings);

            ll_LanguaeSwitch = (LinearLayout) _mNav.findViewById(R.id.ll_language);

            _tvFav.setText(getResources().getString(R.string.favList));
            _tv_sr_list.setText(getResources().getString(R.string.srList));


        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Blocking HTTP GET of strUrl that returns the whole body as one string. Lines are appended
     * without their line breaks, so a two-line body becomes one line with no separator. It must
     * run off the main thread, as DownloadTask does.
     */
    private String downloadUrl(String strUrl) throws Exception {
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
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        } catch (Exception e) {
            // Errors are logged rather than thrown, so callers see an empty string.
            DiagnosticHelper.writeException(e);
        } finally {
            try {
                iStream.close();
                urlConnection.disconnect();
            } catch (Exception ex) {
                DiagnosticHelper.writeException(ex);
            }
        }

        DiagnosticHelper.writeMemberExit();
        return data;
    }

    /**
     * Reads a geocode response. When the status node equals the expected status, it takes the
     * first result's formatted address, the street from the first address component and the city
     * from the third, both read with the same name key. Any missing node throws; the exception is
     * logged.
     */
    private void parseMapJson(JSONObject jObject) {
        DiagnosticHelper.writeMemberEntry();
        JSONObject jMapObject = null;
        JSONArray jResultArray = null;
        try {
            String status = jObject.getString(RestKeys.REST_RET_GOOGLE_API_STATUS_NODE);
            if (status.equalsIgnoreCase(RestKeys.REST_RET_GOOGLE_API_RES_STATUS)) {
                jResultArray = jObject.getJSONArray(RestKeys.REST_RET_GOOGLE_API_RESULTS_ARRAY_NAME);
                jMapObject = jResultArray.getJSONObject(0);
                _geocodeFormatedAddress = jMapObject.getString(RestKeys.REST_RET_GOOGLE_API_FORMATED_ADDRESS);
                JSONArray jAddressArray = null;
                jAddressArray = jMapObject.getJSONArray(RestKeys.REST_RET_GOOGLE_API_ADDRESS_ARRAY_NAME);

                JSONObject jAddressObject = jAddressArray.getJSONObject(0);
                // Index 2 is fetched before either field is assigned. A result with fewer than
                // three components leaves street and city unchanged, while the formatted address
                // has already been updated.
                JSONObject jCityNameObject = jAddressArray.getJSONObject(2);
                _geocodeAddress = jAddressObject.getString(RestKeys.REST_RET_GOOGLE_API_STREET_NAME);
                _geocodeCity = jCityNameObject.getString(RestKeys.REST_RET_GOOGLE_API_STREET_NAME);
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Same checks, Intent extras and EXTRA resets as the rlReport branch of onClick, so a change
     * to one needs the same change in the other.
     */
    @Override
    public void onClickReport(View v) {
        if (UtilHelper.isNetworkAvailable(Home.this)) {
            if (UtilHelper.isLocationEnabled(Home.this)) {

                if (!_tvLocationName.getText().toString().trim().equalsIgnoreCase("Please wait...")
                        && !_tvLocationName.getText().toString().trim().equalsIgnoreCase("كشف موقع ...")) {
                    String latitude = _objPrefs.getLatitude();
                    String longitude = _objPrefs.getLongitude();

                    Intent reportIntent = new Intent(Home.this, Report.class);

                    String address = ReverseGeoCodeSingleton.getInstance().Street + " " +
                            ReverseGeoCodeSingleton.getInstance().Area + " " +
                            ReverseGeoCodeSingleton.getInstance().City + " " +
                            ReverseGeoCodeSingleton.getInstance().Emirate;
                    // Same fallback as in onClick: an all-empty address becomes "Lat,Lng".
                    String location = address.replaceAll(" ", "").trim().isEmpty() ?
                            ReverseGeoCodeSingleton.getInstance().Lat + "," +
                                    ReverseGeoCodeSingleton.getInstance().Lng
                            : address;
                    reportIntent.putExtra(RestKeys.EXTRA_LOCATION, location);
                    reportIntent.putExtra(RestKeys.EXTRA_LATITUDE, latitude);
                    reportIntent.putExtra(RestKeys.EXTRA_LONGITUDE, longitude);
                    reportIntent.putExtra(RestKeys.EXTRA_CITY, ReverseGeoCodeSingleton.getInstance().City);
                    reportIntent.putExtra(RestKeys.EXTRA_AREA, ReverseGeoCodeSingleton.getInstance().Area);
                    reportIntent.putExtra(RestKeys.EXTRA_STREET, ReverseGeoCodeSingleton.getInstance().Street);
                    reportIntent.putExtra(RestKeys.EXTRA_EMIRATE, ReverseGeoCodeSingleton.getInstance().Emirate);
                    reportIntent.putExtra(RestKeys.EXTRA_DRAFT_EDIT, "no");
                    reportIntent.putExtra(EXTRA.TYPE_OF_REPORT, getTypeOfReportBeingSubmitted());

                    //INITIALIZE THE CONSTANTS FOR NEW REPORT SUBMISSION
                    EXTRA.PHOTO_COUNT = 0;
                    EXTRA.VIDEO_COUNT = 0;
                    EXTRA.attachList.clear();
                    EXTRA.INCIDENT_IDS.clear();
                    EXTRA.MANUALL_STREET = "";
                    EXTRA.MAUALL_AREA = "";
                    EXTRA.MANUALL_EMIRATE = "";
                    EXTRA.MANUALL_CITY = "";
                    EXTRA.MANUALL_LAT = "";
                    EXTRA.MANUALL_LNG = "";
                    EXTRA.MANUALL_PLOT_NUM = "";
                    EXTRA.MAUALL_BUILDING_NUM = "";

                    startActivity(reportIntent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    DatabaseHelper databaseHelper = new DatabaseHelper(this);
                    databaseHelper.ClearMedia();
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
     * Builds a fresh network dialog on each call. The mobile button opens the data usage settings
     * screen by explicit component, the Wi-Fi button opens the system Wi-Fi settings, and both
     * dismiss the dialog afterwards.
     */
    @Override
    public void initNetworkDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {
            _networkDialog = new android.app.Dialog(this);
            _networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _networkDialog.setContentView(R.layout.network_dialogue);
            mobileSetting = (Button) _networkDialog.findViewById(R.id.mobileSetting);
            wifiSetting = (Button) _networkDialog.findViewById(R.id.wifiSetting);
            heading = (TextView)_networkDialog.findViewById(R.id.text_viewer_dialogue);
            title = (TextView) _networkDialog.findViewById(R.id.titleTextView);

            mobileSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    // The component is named in the stock settings package. Where that activity
                    // does not exist, ActivityNotFoundException is logged and the dialog still
                    // closes.
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        DiagnosticHelper.writeException(e);
                    }
                    _networkDialog.dismiss();
                }
            });

            wifiSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    _networkDialog.dismiss();
                }
            });

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Builds the location dialog, whose one button opens the system location source settings and
     * then dismisses it. Its texts are set here and again by resources().
     */
    @Override
    public void initLocationDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {
            _locationDialog = new Dialog(this);
            _locationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _locationDialog.setContentView(R.layout.location_login_dialogue);

            _gpsTitle = (TextView)_locationDialog.findViewById(R.id.gpsTitle);
            text_viewer = (TextView)_locationDialog.findViewById(R.id.tvGpsHead);
            btEnableLocation = (Button) _locationDialog.findViewById(R.id.gpsSetting);

            text_viewer.setText(getResources().getString(R.string.connectGps));
            _gpsTitle.setText(getResources().getString(R.string.dialogue));
            btEnableLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    _locationDialog.dismiss();
                }

            });
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    @Override
    public void initLogoutDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {
            // Creates a new Dialog on each call, and onClick dismisses a showing one first. The
            // network dialog layout is reused, with its mobile button acting as Yes and its Wi-Fi
            // button as No.
            _logoutDialog = new android.app.Dialog(this);
            _logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _logoutDialog.setContentView(R.layout.network_dialogue);
            btNo = (Button) _logoutDialog.findViewById(R.id.wifiSetting);
            btYes = (Button) _logoutDialog.findViewById(R.id.mobileSetting);
            tvPromptMsg = (TextView) _logoutDialog.findViewById(R.id.text_viewer_dialogue);
            _titleTextView = (TextView)_logoutDialog.findViewById(R.id.titleTextView);

            tvPromptMsg.setText(getResources().getString(R.string.tvLogoutPromptMsg));
            btNo.setText(getResources().getString(R.string.btNo));
            btYes.setText(getResources().getString(R.string.btYes));
            _titleTextView.setText(getResources().getString(R.string.dialogue));

            // Yes sends the log-off request; No only closes the dialog.
            btYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final DatabaseHelper databaseHelper = new DatabaseHelper(Home.this);
                    // User id and stored token are read when Yes is tapped, not when the dialog is
                    // built, so they reflect the session at that moment.
                    int user_id = PUserSinglton.getInstance(Home.this).getCurrentUser().PUserId;
                    String token = databaseHelper.getToken();

                    try {
                        WsInvokerSingleton.getInstance().logOff(Home.this, user_id, token, new VolleyCallBack() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                DiagnosticHelper.writeMemberEntry();
                                try {
                                    // getJSONObject throws when the log-off node is missing. That
                                    // case lands in the catch, and nothing local is cleared.
                                    JSONObject tokenObject = response.getJSONObject(RestKeys.RES_LOG_OFF);
                                    if (tokenObject != null) {
                                        DatabaseHelper databaseHelper = new DatabaseHelper(Home.this);
                                        // Local teardown after a successful log-off: store the
                                        // returned token, clear the cached classification,
                                        // incident type and emirate tables, delete the app folder,
                                        // stop BackgroundService and mark the user logged out.
                                        // Login then opens and this screen finishes.
                                        MobileToken.parseFromWS(Home.this, tokenObject);
                                        databaseHelper.ClearClassification();
                                        databaseHelper.ClearIncidentType();
                                        databaseHelper.ClearEmirates();
                                        UtilHelper.delPSBDFolder();

                                        stopService(new Intent(getApplicationContext(), BackgroundService.class));
                                        _objPrefs.setLogin(false);

                                        startActivity(new Intent(Home.this, Login.class));
                                        finish();
                                        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
                                        if (_mNav.isMenuVisible()) {
                                            _mNav.closeMenu();
                                        }
                                    }
                                } catch (Exception e) {
                                    DiagnosticHelper.writeException(e);
                                }
                                DiagnosticHelper.writeMemberExit();
                            }

                            @Override
                            public void onError(VolleyError error) {
                                // A failed request is only logged. The dialog stays open and the
                                // preference stays logged in.
                                DiagnosticHelper.writeException(error);
                            }
                        });
                    } catch (Exception ex) {
                        DiagnosticHelper.writeException(ex);
                    }
                }
            });
            btNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _logoutDialog.dismiss();
                }
            });
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**************************************************************************
     * Update Marker of the map
     */
    @Override
    public void updateMarker() {
        // MarkerSetListener callback that forwards to the map fragment, which _onCreate has
        // already created.
        _esriMap.updateMarker();
    }


    /**
     * Second stage of the geocode chain. It parses the downloaded JSON in the background through
     * parseMapJson, then on the main thread shows the parsed street in the location label if one
     * was found. A parse failure is logged and the label keeps its text.
     */
    private class ParserTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... jsonData) {

            try {
                JSONObject jObject = new JSONObject(jsonData[0]);

                parseMapJson(jObject);

            } catch (Exception ex) {
                DiagnosticHelper.writeException(ex);
            }
            return "";
        }

        @Override
        protected void onPostExecute(String data) {
            if (!TextUtils.isEmpty(_geocodeAddress)) {
                _tvLocationName.setText(_geocodeAddress);
            }
        }
    }

    // Fetches data from url passed
    private class DownloadTask extends AsyncTask<String, Void, String> {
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

        @Override
        protected void onPostExecute(String result) {
            // Hands the downloaded text ("" on failure) to a new ParserTask. There an empty string
            // fails JSON parsing and is only logged.
            super.onPostExecute(result);
            ParserTask parserTask = new ParserTask();
            parserTask.execute(result);
        }
    }

    /**
     * Fetches the user's drafts with the stored token. With isCount true it only writes the total
     * into the drawer, e.g. 3 drafts gives "3". With false it hides the caller's wait dialog,
     * saves the drafts locally and opens SecurityDrafts. Errors and exceptions also hide the wait
     * dialog, which the count-mode caller does not show.
     */
    private void getAllDrafts(final boolean isCount) {
        DiagnosticHelper.writeMemberEntry();
        final DatabaseHelper myDBHelper = new DatabaseHelper(Home.this);
        try {
            WsInvokerSingleton.getInstance().getAllDrafts(Home.this, PUserSinglton.getInstance(Home.this).getCurrentUser().PUserId, myDBHelper.getToken(), new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        ArrayList<GetAllDrafts> allDraftsList;
                        allDraftsList = GetAllDrafts.parseWs(RestKeys.RES_ALL_DRAFTS, response);
                        if (isCount) {
                            _tvCount.setText("" + allDraftsList.size());
                        } else {
                            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                            myDBHelper.addDrafts(allDraftsList);
                            startActivity(new Intent(Home.this, SecurityDrafts.class));
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        }
                    } catch (Exception ex) {
                        PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                        DiagnosticHelper.writeException(ex);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                }

            });
        } catch (Exception e) {
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    //SR list REST CALL
    private void getAllSR() {
        DiagnosticHelper.writeMemberEntry();
        try {
            // The wait dialog is shown before the request and hidden first in both callbacks and
            // on a synchronous exception, so the screen is not left blocked.
            PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(Home.this);
            WsInvokerSingleton.getInstance().getAllSubmittedSR(Home.this, PUserSinglton.getInstance(Home.this).getCurrentUser().PUserId, new VolleyCallBack() {

                @Override
                public void onSuccess(JSONObject response) {
                    PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                    try {
                        ArrayList<GetAllDrafts> allDraftsList;
                        // Submitted reports are parsed from the RES_ALL_SR_SUBMITTED node with the
                        // GetAllDrafts model and stored in the drafts table that onClick cleared;
                        // then SecurityReportList opens.
                        allDraftsList = GetAllDrafts.parseWs(RestKeys.RES_ALL_SR_SUBMITTED, response);
                        DatabaseHelper myDBHelper = new DatabaseHelper(Home.this);
                        myDBHelper.addDrafts(allDraftsList);
                        startActivity(new Intent(Home.this, SecurityReportList.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } catch (Exception e) {
                        DiagnosticHelper.writeException(e);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                }
            });
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
        }
        DiagnosticHelper.writeMemberExit();
    }

    private void stopCrash() {
    }
}
