/*
 * Drives the app's dashboard screen: four report buttons open Home with a report code, and a
 * right-side MenuDrawer links to the other screens, the language switch and logout. Setup runs in
 * _onCreate only when the base class agrees, in this order: views and drawer, then the network,
 * logout and location dialogs, then the background service and a LocationListener whose updates go
 * to LocationUpdatesBroadcastReceiver. One onClick dispatches every view that was given this
 * listener by its id, then closes the drawer after a short delay. Language changes go through
 * arabicTranslate or englishTranslate, which store the choice, mirror the drawer alignment and
 * relabel every view through resources(). Logout, whether confirmed by the user or forced by an
 * expired session, clears local data, stops the service and location updates, and switches to
 * Login.
 */
package com.belnovan.psbd.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.lanririo.app.ChatApplication;
import com.lanririo.model.login.LogoutRequest;
import com.lanririo.network.callback.BaseResourceSubscriber;
import com.lanririo.ui_improve.chatlist.ChatListView;
import com.lanririo.util.ChatPreferences;
import com.lanririo.util.Constants;
import com.github.johnkil.print.PrintDrawable;
import com.google.android.gms.common.ConnectionResult;
import com.google.gson.Gson;
import com.belnovan.psbd.Activities.contracts.ContractsView;
import com.belnovan.psbd.Activities.except.list.ExceptionsView;
import com.belnovan.psbd.Activities.home.BaseMain;
import com.belnovan.psbd.Activities.licenses.LicensesView;
import com.belnovan.psbd.Activities.location.BaseLocation;
import com.belnovan.psbd.Activities.missing.list.MissingListActivity;
import com.belnovan.psbd.Activities.payroll.PayslipListActivity;
import com.belnovan.psbd.BackgroundLocationUpdate.LocationUpdatesBroadcastReceiver;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Interface.VolleyCallBack;
import com.belnovan.psbd.Model.Constant.GetAllDrafts;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.Model.Constant.userProfile.UserProfileResponse;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;
import com.belnovan.psbd.WSconsumer.WsInvokerSingleton;
import com.belnovan.psbd.background.BackgroundService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener so one onClick serves the dashboard buttons and the drawer rows,
 * and OnSharedPreferenceChangeListener, which is registered in onStart and removed in onStop.
 */
public class Main extends BaseMain implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Tag for the Log calls in this class and in the inner LocationListener.
     */
    private static final String TAG = "Main";
    /**
     * Request code used by both requestPermissions calls; onRequestPermissionsResult ignores
     * results that carry any other code.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    /**
     * Millisecond values: 60000 is one minute, FASTEST_UPDATE_INTERVAL is half a minute, and
     * MAX_WAIT_TIME works out to 3 × 60000 = 180000, three minutes.
     */
    private static final long UPDATE_INTERVAL = 60000L;
    private static final long FASTEST_UPDATE_INTERVAL = 30000L;
    private static final long MAX_WAIT_TIME = 3 * UPDATE_INTERVAL;
    private TextView _titleTextView;
    /**
     * Built once in initLocationDialog and reused; onResume shows it when the network is up but
     * location services are off.
     */
    public Dialog _locationDialog;
    /**
     * Point at the buttons of the logout dialog that initLogoutDialog built most recently;
     * resources() rewrites their text on a language change.
     */
    private Button btYes, btNo;
    private TextView _currentLocation, _tvLocationName, _tv_netStatus, text_viewer, mLocationUpdatesResultView;
    private RelativeLayout _rlReport, _rl_fine_module;
    private TextView _switchLanguageTextview, _tv_fine_module, _gpsTitle, _tvArabic, _tvEng, _tv_security_draft, _tv_guard_Change, _tv_guard_profile, _tv_settings, _tvFav, _tv_sr_list;
    private TextView _howToUse, _tvAbout;
    private TextView heading, title, tvPromptMsg;
    private Button _btn_logout, _btn_report, wifiSetting, mobileSetting, enableLocation;
    /**
     * Mirrors the stored language flag read in checkLanguage: true selects Arabic, false selects
     * English.
     */
    public boolean checkLanguage;
    private LinearLayout ll_LanguaeSwitch;
    private Button btnReportIncident, btnSubmitSecurityReport, btnRoadTrafficViolation, btnCityReport;
    private Button btEnableLocation;
    private View _v_fineSeparator;
    private TextView chatTextview, missingTextview, exceptionTextview, licensesTextview, payslipsTextview, contractTextview;
    /**
     * Created in startBackgroundServiceAndBuildGoogleClient; removeLocationUpdates and the
     * permission result handler use it afterwards, so they rely on that method having run during
     * _onCreate.
     */
    private LocationListener locationListener;
    private Button mRequestUpdatesButton;
    private Button mRemoveUpdatesButton;

    @Override
    protected boolean _onCreate(Bundle savedInstanceState) {
        // When the base class reports failure, none of the screen, dialog or location setup runs
        // and false is passed up.
        if (super._onCreate(savedInstanceState)) {
            setContentView(R.layout.activity_main);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // initScreenViews also applies the stored language, so the screen and drawer labels
            // are set before any dialog is built.
            initScreenViews();
            initNetworkDialog();
            initLogoutDialog();
            initLocationDialog();
            startBackgroundServiceAndBuildGoogleClient();
            return true;
        }
        return false;
    }


    /**
     * Called when the location helper reports missing permissions. Whatever list it passes, both
     * branches request only ACCESS_FINE_LOCATION under REQUEST_PERMISSIONS_REQUEST_CODE, so the
     * answer lands in onRequestPermissionsResult.
     */
    private void handleLocationPermissions(String[] requiredLocationPermissions) {
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION");
        // The rationale flag is true after an earlier denial; the indefinite snackbar then waits
        // until the user taps OK before asking again.
        if (shouldProvideRationale) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.");
            Snackbar.make(
                    findViewById(R.id.activity_main),
                    R.string.permission_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(Main.this,
                                    new String[]{
                                            Manifest.permission.ACCESS_FINE_LOCATION
                                    },
                                    REQUEST_PERMISSIONS_REQUEST_CODE);
                        }
                    })
                    .show();
        } else {
            Log.i(TAG, "Requesting permission");
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void startBackgroundServiceAndBuildGoogleClient() {
        // The background service is started on each call; logoutSuccess and the session dialog
        // stop it again.
        Intent intent = new Intent(this, BackgroundService.class);
        startService(intent);
        // A new listener replaces any earlier one; it is bound to this activity so its callbacks
        // can show snackbars here.
        locationListener = new LocationListener(this);

        // The receiver class and action are set before onResume is called on the listener; a
        // permission grant later calls the same onResume to retry.
        locationListener.setApiListner(LocationUpdatesBroadcastReceiver.class, "com.entermarkets.psbd.BackgroundLocationUpdate.action.PROCESS_UPDATES");
        locationListener.onResume();

    }

    @Override
    protected void getAllDrafts(final boolean isLogout) {
        // Entry and exit markers bracket the request setup only; the callbacks below run later,
        // after the exit marker.
        DiagnosticHelper.writeMemberEntry();
        try {
            // Server errors are ignored; only parse failures are logged, so a failed fetch leaves
            // the drafts as they were. The drafts menu (isLogout false) stores the drafts and opens
            // them, and closes its wait dialog either way.
            WsInvokerSingleton.getInstance().getAllDrafts(this, PUserSinglton.getInstance(this).getCurrentUser().PUserId, db.getToken(), new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject obj) {
                    try {
                        ArrayList<GetAllDrafts> drafts = GetAllDrafts.parseWs(RestKeys.RES_ALL_DRAFTS, obj);
                        // With isLogout true, as in the startup call from initScreenViews, the
                        // reply is parsed and then dropped, and no wait dialog is hidden.
                        if (!isLogout) {
                            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                            // Drafts are stored before SecurityDrafts starts, so that screen finds
                            // them in the database; the drafts menu empties the table first with
                            // db.ClearDrafts.
                            db.addDrafts(drafts);
                            startActivity(new Intent(Main.this, SecurityDrafts.class));
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        }
                    } catch (Exception ex) {
                        PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                        DiagnosticHelper.writeException(ex);
                    }
                }

                @Override
                public void onError(VolleyError err) {
                    if (!isLogout) PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                }

            });
        } catch (Exception ex) {
            // Exceptions thrown while the request is built or queued are only logged.
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Wires the toolbar, the four dashboard buttons and the drawer, then starts the startup draft
     * fetch and applies the stored language; any exception skips the remaining steps and is only
     * logged.
     */
    private void initScreenViews() {
        DiagnosticHelper.writeMemberEntry();
        try {
            // _context is set here; both logout paths later use it to build Preferences.
            _context = this;
            _toolbar_Title_TextView = findViewById(R.id.toolbar_title);
            _ivMenu = findViewById(R.id.ivMenu);

            // The menu icon is drawn from an icon font, tinted and sized from resources, rather
            // than loaded as a bitmap.
            _ivMenu.setImageDrawable(new PrintDrawable.Builder(this).iconTextRes(R.string.mdi_menu).iconColorRes(R.color.psbd_theme_color).iconSizeRes(R.dimen.ab_icon_size).iconFont("fonts/materialdesignicons-webfont.ttf").build());

            _ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the drawer: a tap while it is open closes it, otherwise it opens.
                    if (_mNav.isMenuVisible()) _mNav.closeMenu();
                    else _mNav.openMenu();
                }
            });
            btnReportIncident = findViewById(R.id.button1);
            btnReportIncident.setOnClickListener(this);
            btnSubmitSecurityReport = findViewById(R.id.button2);
            btnSubmitSecurityReport.setOnClickListener(this);
            btnRoadTrafficViolation = findViewById(R.id.button3);
            btnRoadTrafficViolation.setOnClickListener(this);

            btnCityReport = findViewById(R.id.button4);
            btnCityReport.setOnClickListener(this);

            // Must exist before checkLanguage below, which reads and writes the language flag
            // through it.
            _objPrefs = new PsbdPrefs(this);

            // The drawer is attached before checkLanguage runs, since both translate methods
            // restyle drawer views.
            sideDrawerInit();

            // Startup fetch with isLogout true: the reply is parsed but neither stored nor shown.
            getAllDrafts(true);
            checkLanguage();


        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }


    @Override
    protected void checkLanguage() {
        // A true flag means Arabic. Either branch writes the same value back, re-applies the
        // locale and relabels the screen.
        checkLanguage = _objPrefs.getLanguage();
        if (checkLanguage) {
            arabicTranslate();
        } else {
            englishTranslate();

        }
    }

    @Override
    protected void goToWantedAndMissing() {
        // Simulates a tap on the drawer's missing row, so the request goes through onClick like a
        // real tap, including the delayed drawer close.
        _mNav.findViewById(R.id.missing).performClick();
    }

    /**
     * Looks up the fine-module row, its label and its separator in the drawer; only the row gets a
     * click listener, and resources() sets the label text.
     */
    private void addOptionalSideDrawerModules() {
        _rl_fine_module = _mNav.findViewById(R.id.rl_fineModule);
        _rl_fine_module.setOnClickListener(this);
        _tv_fine_module = _mNav.findViewById(R.id.tv_fine_module);
        _v_fineSeparator = _mNav.findViewById(R.id.vFineSeparator);
    }

    @Override
    protected void sideDrawerInit() {
        DiagnosticHelper.writeMemberEntry();
        try {
            //Attach MenuDrawer
            _mNav = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY, Position.RIGHT, 1);

            //View
            _mNav.setMenuView(R.layout.behind_menu_right);
            // Touch mode 0 is MenuDrawer's mode without a swipe gesture, so the toolbar icon and
            // code calls are what open the drawer.
            _mNav.setTouchMode(0);


            RelativeLayout guardProfile, rlChangePassword, rlHowToUsePSBD, rlChat, rlChat2, rl_Payslip, rl_Contract,
                    rlMissing, rlExceptions, rlSecurityDrafts, rlFavList, rlSRList, RlCount;
            TextView tvBuildNumber;


            guardProfile = _mNav.findViewById(R.id.guardProfile);
            rlChangePassword = _mNav.findViewById(R.id.rlPasswordChange);
            rlHowToUsePSBD = _mNav.findViewById(R.id.howToUsePSBD);
            rlChat = _mNav.findViewById(R.id.chat_menu);
            rlChat2 = _mNav.findViewById(R.id.chat_menu2);
            rl_Payslip = _mNav.findViewById(R.id.payslip_menu);
            rl_Contract = _mNav.findViewById(R.id.contract_menu);
            rlMissing = _mNav.findViewById(R.id.missing);
            rlExceptions = _mNav.findViewById(R.id.exceptionsLL);
            rlSecurityDrafts = _mNav.findViewById(R.id.securityDrafts);
            rlFavList = _mNav.findViewById(R.id.rlFavList);
            rlSRList = _mNav.findViewById(R.id.rlSRList);
            RlCount = _mNav.findViewById(R.id.RlCount);
            _btn_logout = _mNav.findViewById(R.id.logOut);
            // The labels set here are replaced with current-locale text by resources() once
            // checkLanguage runs.
            _btn_logout.setText(getResources().getString(R.string.logout));
            _tvArabic = _mNav.findViewById(R.id.arabicButton);
            _tvEng = _mNav.findViewById(R.id.englishButton);
            tvBuildNumber = findViewById(R.id.tvBuildNumber);


            // Every row routes to this activity's onClick, which switches on the view id.
            guardProfile.setOnClickListener(this);
            rlChangePassword.setOnClickListener(this);
            rlHowToUsePSBD.setOnClickListener(this);
            rlChat.setOnClickListener(this);
            rlChat2.setOnClickListener(this);
            rl_Payslip.setOnClickListener(this);
            rl_Contract.setOnClickListener(this);
            rlMissing.setOnClickListener(this);
            rlExceptions.setOnClickListener(this);
            rlSecurityDrafts.setOnClickListener(this);
            rlFavList.setOnClickListener(this);
            rlSRList.setOnClickListener(this);
            _btn_logout.setOnClickListener(this);
            _tvArabic.setOnClickListener(this);
            _tvEng.setOnClickListener(this);

            _switchLanguageTextview = _mNav.findViewById(R.id.switchLanguageTextview);
            _switchLanguageTextview.setText(getResources().getString(R.string.switchLanguage));
            _tv_guard_Change = _mNav.findViewById(R.id.tv_guard_Change);
            _tv_guard_Change.setText(getResources().getString(R.string.changePassword));
            _tv_guard_profile = _mNav.findViewById(R.id.tv_guard_profile);
            _tv_guard_profile.setText(getResources().getString(R.string.guardProfile));
            _tv_security_draft = _mNav.findViewById(R.id.tv_security_draft);
            _tv_security_draft.setText(getResources().getString(R.string.secutiyDrafts));
            _tvAbout = _mNav.findViewById(R.id.aboutTextview);
            // The about label is the localized word followed by EXTRA.VERSION and the app version;
            // resources() builds it again the same way after a language change.
            String text = EXTRA.VERSION + UtilHelper.getAppVersion(Main.this);
            _tvAbout.setText(getResources().getString(R.string.about) + text);
            _howToUse = _mNav.findViewById(R.id.howtoUseTextview);
            _howToUse.setText(getResources().getString(R.string.notifications));
            chatTextview = _mNav.findViewById(R.id.chatTextview);
            chatTextview.setText(getResources().getString(R.string.chat));
            missingTextview = _mNav.findViewById(R.id.missingTextview);
            missingTextview.setText(getResources().getString(R.string.label_menu_missing));
            exceptionTextview = _mNav.findViewById(R.id.exceptionsTV);
            exceptionTextview.setText(getResources().getString(R.string.label_menu_exceptions));
            licensesTextview = _mNav.findViewById(R.id.licenses);
            licensesTextview.setText(getResources().getString(R.string.list_of_licenses));
            payslipsTextview = _mNav.findViewById(R.id.payslips);
            payslipsTextview.setText(getResources().getString(R.string.menu_payslips));
            contractTextview = _mNav.findViewById(R.id.contract);
            contractTextview.setText(getResources().getString(R.string.menu_contract));

            _tv_sr_list = _mNav.findViewById(R.id.tv_sr_list);
            _tv_sr_list.setText(getResources().getString(R.string.srList));
            _tvFav = _mNav.findViewById(R.id.tvFav);
            _tvFav.setText(getResources().getString(R.string.favList));


            _tvAbout.setText(getResources().getString(R.string.about) + text);
            _tv_settings = _mNav.findViewById(R.id.settings);
            _tv_settings.setText(getResources().getString(R.string.setting));

            ll_LanguaeSwitch = _mNav.findViewById(R.id.ll_language);

            _tvFav.setText(getResources().getString(R.string.favList));
            // Runs last so the optional fine-module views are looked up from the drawer that was
            // just attached.
            addOptionalSideDrawerModules();

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }


    @Override
    protected void showLogoutDialog() {
        // Any open logout dialog is dismissed and a new one is built, so the shown dialog carries
        // strings in the current language and the btYes and btNo fields point at it.
        if (_logoutDialog != null && _logoutDialog.isShowing()) _logoutDialog.dismiss();
        initLogoutDialog();

        _logoutDialog.show();
    }

    @Override
    protected void showSessionDialog() {
        // Same rebuild-then-show pattern as the logout dialog, built by initSessionDialog.
        if (sessionDialog != null && sessionDialog.isShowing()) sessionDialog.dismiss();
        initSessionDialog();

        sessionDialog.show();
    }

    @Override
    public void initLogoutDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {
            // Reuses the network dialog layout: the view with id wifiSetting acts as No and the
            // one with id mobileSetting acts as Yes.
            _logoutDialog = new Dialog(this);
            _logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _logoutDialog.setContentView(R.layout.network_dialogue);

            btNo = _logoutDialog.findViewById(R.id.wifiSetting);
            btYes = _logoutDialog.findViewById(R.id.mobileSetting);
            tvPromptMsg = _logoutDialog.findViewById(R.id.text_viewer_dialogue);
            _titleTextView = _logoutDialog.findViewById(R.id.titleTextView);
            // Texts are set here from the current locale because a fresh dialog starts with the
            // layout's own text.
            tvPromptMsg.setText(getResources().getString(R.string.tvLogoutPromptMsg));
            btYes.setText(getResources().getString(R.string.btYes));
            btNo.setText(getResources().getString(R.string.btNo));
            _titleTextView.setText(getResources().getString(R.string.dialogue));
            btNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _logoutDialog.dismiss();
                }
            });
            btYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The wait dialog goes up and the confirmation dialog closes before the logout
                    // request is sent.
                    PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(Main.this);

                    if (_logoutDialog != null && _logoutDialog.isShowing())
                        _logoutDialog.dismiss();

                    // The request carries the saved username and the chat token; the call runs on
                    // the io scheduler and its results arrive on the main thread, so logoutSuccess
                    // can touch views.
                    Preferences preferences = new Preferences(Main.this);
                    String username = preferences.getUsername();
                    LogoutRequest logoutRequest = new LogoutRequest();
                    logoutRequest.setUserName(username);
                    ChatPreferences chatPreferences = new ChatPreferences(Main.this);
                    String token = chatPreferences.getToken();
                    chatRetrofit.logout(logoutRequest,token)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseResourceSubscriber<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    boolean logoutResult =false;
                                    Log.d("LanriRio.class-->", "result is " + result.toString());
                                    // Success is a plain substring test on the raw reply: any body
                                    // that contains both "isSuccess" and "true" anywhere counts,
                                    // without parsing the JSON.
                                    if (result.contains("isSuccess") && result.contains("true")) {
                                        logoutResult = true;
                                        Log.d("LanriRio.class-->", "result is " + new Gson().toJson(result));
                                    }
                                    // Both branches end in logoutSuccess; a reply without those
                                    // substrings only adds a toast first, so the local logout
                                    // happens either way.
                                    if (logoutResult) {
                                        logoutSuccess();
                                    } else {
                                        Toast.makeText(Main.this, "Logout failed", Toast.LENGTH_SHORT).show();
                                        logoutSuccess();
                                    }
                                }

                                @Override
                                public void onFailure(int errorCode, int code) {
                                    Log.d("LanriRio.class-->", "error is " + errorCode + " and " + code);
                                    // A failed request also completes the local logout, after the
                                    // codes are logged.
                                    logoutSuccess();

                                }

                                @Override
                                public void onFinish() {


                                }
                            });
                }
            });
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Local logout: clears cached lookup tables and the app folder, marks the user logged out,
     * stops the background service and location updates, then swaps to Login. The session-expired
     * dialog repeats these steps.
     */
    public void logoutSuccess() {
        // Empties the classification, incident type and emirate tables before the folder and login
        // flags are reset.
        db.ClearClassification();
        db.ClearIncidentType();
        db.ClearEmirates();
        UtilHelper.delPSBDFolder();
        // Two separate stores are updated: the logged-out flag in Preferences, and the login flag
        // and stored profile in PsbdPrefs, where the profile becomes an empty string.
        new Preferences(_context).setLoggedOutState(true);
        _objPrefs.setLogin(false);
        _objPrefs.setUserProfile("");
        stopService(new Intent(getApplicationContext(), BackgroundService.class));
        clearChatPreference();
        // Relies on locationListener, which startBackgroundServiceAndBuildGoogleClient created
        // during _onCreate.
        removeLocationUpdates();
        if (_logoutDialog != null && _logoutDialog.isShowing())
            _logoutDialog.dismiss();
        PleaseWaitDialogSingleton.getInstance().hideAttachmentDialog();
        // Login is started before finish, so this screen leaves the back stack as the new one
        // opens.
        startActivity(new Intent(Main.this, Login.class));
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
        // Runs after finish and only closes the drawer if it is still open.
        if (_mNav.isMenuVisible()) _mNav.closeMenu();
    }

    private void clearChatPreference() {
        ChatPreferences chatPreferences = new ChatPreferences(Main.this);
        chatPreferences.clear();
    }

    /**
     * Builds the session-expired dialog on the same layout as the logout dialog, using local views
     * so the logout dialog fields stay as they are.
     */
    public void initSessionDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {
            sessionDialog = new Dialog(this);
            sessionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sessionDialog.setContentView(R.layout.network_dialogue);

            Button btNo = sessionDialog.findViewById(R.id.wifiSetting);
            // The No button is hidden, leaving OK as the only button in the dialog.
            btNo.setVisibility(View.GONE);
            Button btYes = sessionDialog.findViewById(R.id.mobileSetting);
            TextView tvPromptMsg = sessionDialog.findViewById(R.id.text_viewer_dialogue);
            TextView _titleTextView = sessionDialog.findViewById(R.id.titleTextView);
            tvPromptMsg.setText(getResources().getString(R.string.session_expired));
            btYes.setText(getResources().getString(R.string.ok));
            btNo.setText(getResources().getString(R.string.btNo));
            _titleTextView.setText(getResources().getString(R.string.dialogue));
            btNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sessionDialog.dismiss();
                }
            });

            btYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Repeats the logoutSuccess steps without any server call; here the wait and
                    // attachment dialogs are left alone and sessionDialog is the dialog dismissed.
                    db.ClearClassification();
                    db.ClearIncidentType();
                    db.ClearEmirates();
                    UtilHelper.delPSBDFolder();
                    new Preferences(_context).setLoggedOutState(true);
                    _objPrefs.setLogin(false);
                    _objPrefs.setUserProfile("");
                    stopService(new Intent(getApplicationContext(), BackgroundService.class));
                    clearChatPreference();
                    removeLocationUpdates();
                    sessionDialog.dismiss();
                    startActivity(new Intent(Main.this, Login.class));
                    finish();
                    overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
                    if (_mNav.isMenuVisible()) _mNav.closeMenu();

                }
            });
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    @Override
    protected void showNetworkDialog() {
        // Dismisses any showing network dialog and builds a new one before showing it; the
        // mobileSetting, wifiSetting, heading and title fields then point at the new dialog.
        if (_networkDialog != null && _networkDialog.isShowing()) _networkDialog.dismiss();
        initNetworkDialog();

        _networkDialog.show();
    }

    @Override
    public void initNetworkDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {
            //Create Network Dialog
            _networkDialog = new Dialog(this);
            _networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _networkDialog.setContentView(R.layout.network_dialogue);

            // No text is set in this method; resources() sets the labels of these four views.
            mobileSetting = _networkDialog.findViewById(R.id.mobileSetting);
            wifiSetting = _networkDialog.findViewById(R.id.wifiSetting);
            heading = _networkDialog.findViewById(R.id.text_viewer_dialogue);
            title = _networkDialog.findViewById(R.id.titleTextView);
            mobileSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(Intent.ACTION_MAIN);
                    // Opens a settings activity by explicit component name; on devices without
                    // that component startActivity throws, and the exception is logged here.
                    intent1.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                    try {
                        startActivity(intent1);
                    } catch (ActivityNotFoundException e) {
                        DiagnosticHelper.writeException(e);
                    }
                    // Dismissed whether or not the settings screen opened.
                    _networkDialog.dismiss();
                }
            });
            wifiSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the system Wi-Fi settings, then closes the dialog.
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    _networkDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    @Override
    public void initLocationDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {
            // Built once during _onCreate; its single button sends the user to the system location
            // settings and closes the dialog.
            _locationDialog = new Dialog(this);
            _locationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _locationDialog.setContentView(R.layout.location_login_dialogue);

            _gpsTitle = _locationDialog.findViewById(R.id.gpsTitle);
            text_viewer = _locationDialog.findViewById(R.id.tvGpsHead);
            btEnableLocation = _locationDialog.findViewById(R.id.gpsSetting);
            // The button and title text come from resources(), which rewrites this heading too on
            // a language change.
            text_viewer.setText(getResources().getString(R.string.connectGps));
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


    /**
     * Relabels the screen, drawer and dialog views from the current locale after
     * UtilHelper.language switched it, then reloads the user profile. An exception stops the
     * relabeling at that view, but initUserProfile still runs because it sits outside the try.
     */
    @SuppressLint("NewApi")
    private void resources() {
        DiagnosticHelper.writeMemberEntry();
        try {
            ConstraintLayout cShape1 = findViewById(R.id.constraintLayout7);
            // The two dashboard backgrounds are reloaded from resources along with the text.
            cShape1.setBackground(getResources().getDrawable(R.drawable.ll_dashboard));
            ConstraintLayout cShape2 = findViewById(R.id.constraintLayout8);
            cShape2.setBackground(getResources().getDrawable(R.drawable.ll_dashboard_2));
            _switchLanguageTextview.setText(getResources().getString(R.string.switchLanguage));
            _tv_guard_Change.setText(getResources().getString(R.string.changePassword));
            _tv_guard_profile.setText(getResources().getString(R.string.guardProfile));
            String text = EXTRA.VERSION + UtilHelper.getAppVersion(Main.this);
            _tvAbout.setText(getResources().getString(R.string.about) + text);
            _howToUse.setText(getResources().getString(R.string.notifications));
            chatTextview.setText(getResources().getString(R.string.chat));
            missingTextview.setText(getResources().getString(R.string.label_menu_missing));
            exceptionTextview.setText(getResources().getString(R.string.label_menu_exceptions));
            licensesTextview.setText(getResources().getString(R.string.list_of_licenses));
            payslipsTextview.setText(getResources().getString(R.string.menu_payslips));
            contractTextview.setText(getResources().getString(R.string.menu_contract));
            _btn_logout.setText(getResources().getString(R.string.logout));
            _tv_settings.setText(getResources().getString(R.string.setting));
            _tv_security_draft.setText(getResources().getString(R.string.secutiyDrafts));
            _tv_sr_list.setText(getResources().getString(R.string.srList));
            _tvFav.setText(getResources().getString(R.string.favList));
            chatTextview.setText(getResources().getString(R.string.chat));
            missingTextview.setText(getResources().getString(R.string.label_menu_missing));
            exceptionTextview.setText(getResources().getString(R.string.label_menu_exceptions));
            _tv_fine_module.setText(getResources().getString(R.string.fineModule));
            _toolbar_Title_TextView.setText(getResources().getString(R.string.SmartServices));
            // The btNo, btYes, tvPromptMsg and _titleTextView fields belong to the logout dialog;
            // the session dialog keeps its own views.
            tvPromptMsg.setText(getResources().getString(R.string.tvLogoutPromptMsg));
            btNo.setText(getResources().getString(R.string.btNo));
            btYes.setText(getResources().getString(R.string.btYes));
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
        initUserProfile();
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Applies Arabic: sets the locale, stores the flag, highlights the Arabic button, pins the
     * about text to the right and the switch row to the left, then relabels through resources()
     * and updateString().
     */
    private void arabicTranslate() {
        UtilHelper.language(this, EXTRA.ARABIC);
        _objPrefs.setLanguage(true);
        _tvArabic.setBackground(getResources().getDrawable(R.drawable.rect_gradient_theme_color));
        _tvArabic.setTextColor(getResources().getColor(R.color.white));
        _tvEng.setBackground(getResources().getDrawable(R.drawable.arabic_rect));
        _tvEng.setTextColor(getResources().getColor(R.color.psbd_theme_color));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) _tvAbout.getLayoutParams();
        // A value of 0 removes ALIGN_PARENT_LEFT and -1, RelativeLayout.TRUE, sets
        // ALIGN_PARENT_RIGHT, so the about text never keeps both rules.
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        _tvAbout.setLayoutParams(lp);
        // The language switch row moves to the left edge and its label to the right, the mirror of
        // englishTranslate.
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) ll_LanguaeSwitch.getLayoutParams();
        p.gravity = Gravity.LEFT;
        FrameLayout.LayoutParams temp = (FrameLayout.LayoutParams) _switchLanguageTextview.getLayoutParams();
        temp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // Converts 5 dp to pixels and truncates: at density 2.0 the right margin is 10 px, at 1.5
        // it is 7 px; englishTranslate resets it to 0.
        temp.rightMargin = (int) (5 * getResources().getDisplayMetrics().density);
        // resources() runs after UtilHelper.language so that getString returns the Arabic strings.
        resources();
        updateString();
    }

    /**
     * Mirror of arabicTranslate for English: stores false, highlights the English button, pins the
     * about text left and the switch row right, then relabels.
     */
    private void englishTranslate() {
        UtilHelper.language(this, EXTRA.ENGLISH);
        _objPrefs.setLanguage(false);
        _tvArabic.setBackground(getResources().getDrawable(R.drawable.arabic_rect));
        _tvArabic.setTextColor(getResources().getColor(R.color.psbd_theme_color));
        _tvEng.setBackground(getResources().getDrawable(R.drawable.rect_gradient_theme_color));
        _tvEng.setTextColor(getResources().getColor(R.color.white));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) _tvAbout.getLayoutParams();
        // The ALIGN_PARENT_RIGHT rule added by the Arabic path is cleared here, so only one
        // alignment rule is set after switching languages.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        _tvAbout.setLayoutParams(lp);
        FrameLayout.LayoutParams r = (FrameLayout.LayoutParams) ll_LanguaeSwitch.getLayoutParams();
        r.gravity = Gravity.RIGHT;
        FrameLayout.LayoutParams temp = (FrameLayout.LayoutParams) _switchLanguageTextview.getLayoutParams();
        temp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // Clears the 5 dp margin set on the Arabic path.
        temp.rightMargin = 0;
        resources();
        updateString();
    }


    /**
     * Reached from onClick for the btn_add_favorite_home id; opens AddFavorite with the slide
     * transition.
     */
    private void addFavoriteScreen() {

        startActivity(new Intent(this, AddFavorite.class));
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

    }

    /**
     * One handler for every view given this listener; each case opens a screen or runs an action,
     * and every path ends in closeSideDrawerAfterADelay.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The four dashboard buttons all open Home and differ only in the report code, written
            // both as a string extra and as an int in PUserSinglton: button1 gives "1615" and
            // 1615, button4 gives "1618" and 1618.
            case R.id.button1:
                Intent incidentIntent = new Intent(this, Home.class);
                incidentIntent.putExtra(EXTRA.TYPE_OF_REPORT, "1615");
                PUserSinglton.getInstance(this).setSelectedReport(1615);
                startActivity(incidentIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.button2:
                Intent securityReportIntent = new Intent(this, Home.class);
                securityReportIntent.putExtra(EXTRA.TYPE_OF_REPORT, "1616");
                PUserSinglton.getInstance(this).setSelectedReport(1616);
                startActivity(securityReportIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.button3:
                Intent trafficViolationIntent = new Intent(this, Home.class);
                trafficViolationIntent.putExtra(EXTRA.TYPE_OF_REPORT, "1617");
                PUserSinglton.getInstance(this).setSelectedReport(1617);
                startActivity(trafficViolationIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.button4:
                Intent cityReportIntent = new Intent(this, Home.class);
                cityReportIntent.putExtra(EXTRA.TYPE_OF_REPORT, "1618");
                PUserSinglton.getInstance(this).setSelectedReport(1618);
                startActivity(cityReportIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.guardProfile:
                Intent intent = new Intent(this, Profile.class);
                intent.putExtra("ProfileType", 1);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.howToUsePSBD:
                startActivity(new Intent(this, Notifications.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.chat_menu:
                // Before opening the chat list, the chat data is refreshed and the stored profile
                // JSON is parsed with Gson to get the English full name and the company id, which
                // travel as extras with the saved username, password and database token.
                ChatApplication.getChatRepository().refreshData();
                Intent chatIntent = new Intent(this, ChatListView.class);
                String user_profile = _objPrefs.getGetUserProfile();
                UserProfileResponse userProfileResponse = new Gson().fromJson(user_profile.toString(), UserProfileResponse.class);
                String fullNameEn = userProfileResponse.getApplicantGuardInfo().getFullNameEn();
                Preferences preferences = new Preferences(this);
                String usernme = preferences.getUsername();
                String password = preferences.getPassword();
                Log.d("user.profile",usernme);
                Log.d("user.profile",fullNameEn);
                // The base64 profile picture goes into ChatPreferences rather than into an intent
                // extra.
                String profilePic = PUserSinglton.getInstance(this).getCurrentUser().ProfileBase64;
                ChatPreferences chatPreferences = new ChatPreferences(this);
                chatPreferences.setProfilePic(profilePic);
                chatIntent.putExtra("user.profile.username", usernme);
                chatIntent.putExtra("user.profile.password", password);
                chatIntent.putExtra("user.profile.fullname", fullNameEn);
                chatIntent.putExtra("user.profile.token", db.getToken());
                chatIntent.putExtra(Constants.FINE_KEY, false);
                String companyId = userProfileResponse.getApplicantGuardInfo().getCompanyId().toString();
                chatIntent.putExtra("user.profile.companyid",companyId);
                startActivity(chatIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.payslip_menu:

                startActivity(new Intent(this, PayslipListActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            // The chat_menu2 row opens LicensesView, not a chat screen.
            case R.id.chat_menu2:

                startActivity(new Intent(this, LicensesView.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.contract_menu:

                startActivity(new Intent(this, ContractsView.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.missing:
                startActivity(new Intent(this, MissingListActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.exceptionsLL:
                startActivity(new Intent(this, ExceptionsView.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            // Logout needs the network: with it the confirmation dialog opens, without it the
            // network dialog does.
            case R.id.logOut:
                DiagnosticHelper.writeMemberEntry();
                if (UtilHelper.isNetworkAvailable(Main.this)) {
                    showLogoutDialog();
                } else {
                    showNetworkDialog();
                }
                DiagnosticHelper.writeMemberExit();
                break;
            case R.id.rlPasswordChange:
                startActivity(new Intent(this, ChangePassword.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.rlFavList:
                startActivity(new Intent(this, FavListFromSideDrawer.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.btn_add_favorite_home:
                addFavoriteScreen();
                break;


            // 1 is ViewCompat.LAYOUT_DIRECTION_RTL and 0 is LAYOUT_DIRECTION_LTR, so the main
            // layout flips before the strings are translated.
            case R.id.arabicButton:
                int layoutDirection = 1;
                ViewCompat.setLayoutDirection(constraintLayout, layoutDirection);
                arabicTranslate();
                break;
            case R.id.englishButton:
                int _layoutDirection = 0;
                ViewCompat.setLayoutDirection(constraintLayout, _layoutDirection);
                englishTranslate();
                break;
            case R.id.rlSRList:
                // Drafts are cleared before getAllSR runs; offline, only the network dialog opens
                // and the drafts stay.
                if (UtilHelper.isNetworkAvailable(Main.this)) {
                    db.ClearDrafts();
                    getAllSR();
                } else {
                    showNetworkDialog();
                }


                break;
            case R.id.securityDrafts:
                DiagnosticHelper.writeMemberExit();

                // Before fetching, the drafts table and the shared EXTRA attachment counts,
                // attachment list and manual address fields are reset and the wait dialog is
                // shown; getAllDrafts(false) hides it when the reply or error arrives.
                if (UtilHelper.isNetworkAvailable(Main.this)) {
                    db.ClearDrafts();
                    EXTRA.PHOTO_COUNT = 0;
                    EXTRA.VIDEO_COUNT = 0;
                    EXTRA.attachList.clear();
                    EXTRA.MANUALL_STREET = "";
                    EXTRA.MAUALL_AREA = "";
                    EXTRA.MANUALL_EMIRATE = "";
                    EXTRA.MANUALL_CITY = "";
                    PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(Main.this);
                    getAllDrafts(false);
                } else {
                    showNetworkDialog();
                }
                DiagnosticHelper.writeMemberExit();

                break;
            // Opens the fine screen from the optional drawer module.
            case R.id.rl_fineModule:
                startActivity(new Intent(this, FineInitialScreen.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
        // Also runs for the dashboard buttons; it does nothing when the drawer is closed.
        closeSideDrawerAfterADelay();

    }

    /**
     * Checks visibility now and closes the drawer 500 ms later, through a Handler created on the
     * calling UI thread, so the close runs on the main looper.
     */
    public void closeSideDrawerAfterADelay() {

        if (_mNav.isMenuVisible()) {
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    _mNav.closeMenu();
                }
            };
            handler.postDelayed(runnable, 500);
        }
    }


    /**
     * The back key is consumed in onKeyDown, so this override is reached only if a back event gets
     * past that handler. When it is, the task moves to the background and this screen stays alive.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and sends the task to the background instead of finishing, so back
        // never pops this screen. Other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the listener only hears preference changes
        // between start and stop.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        // searchLocation is reset in both onStart and onResume.
        com.belnovan.psbd.Model.Constant.Constants.searchLocation = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Network is checked first: when both network and location are missing, only the network
        // dialog shows on this resume.
        boolean networkAvailable = UtilHelper.isNetworkAvailable(Main.this);
        boolean gpsAvailable = UtilHelper.isLocationEnabled(Main.this);
        if (!networkAvailable) {
            showNetworkDialog();
        } else if (!gpsAvailable) {
            _locationDialog.show();
        }
        com.belnovan.psbd.Model.Constant.Constants.searchLocation = false;
    }

    @Override
    protected void onStop() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Shows a long snackbar on the main container, or nothing when that view is not found.
     */
    private void showSnackbar(String text) {
        View container = findViewById(R.id.activity_main);
        if (container != null) {
            Snackbar.make(container, text, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Only fine location is checked, so a grant of coarse location alone returns false.
     */
    private boolean checkLocationPermissions() {

        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Inner, non-static class, so its callbacks can reach this activity's showSnackbar and
     * handleLocationPermissions; BaseLocation drives the overrides below.
     */
    class LocationListener extends BaseLocation {
        public LocationListener(Context activity) {
            super(activity);
        }

        @Override
        protected void locationLast(Location location) {
            // The last known location is only logged.
            Log.d("MainActivity", location + "");

        }


        @Override
        protected void onConnectionSuspend(int cause) {
            Log.w(TAG, "Connection suspended: Error code: " + cause);
            // Both connection callbacks log the cause and show a long snackbar with a fixed
            // English message.
            showSnackbar("Connection suspended");
        }

        @Override
        protected void onConnectionFailed(ConnectionResult connectionResult) {
            Log.w(TAG, "Exception while connecting to Google Play services: " + connectionResult.getErrorMessage());
            showSnackbar("Exception while connecting to Google Play services");
        }

        @Override
        protected void onPermissionRequired(ArrayList<String> requiredLocationPermissions) {
            // Converts the list to an array and hands it on to handleLocationPermissions.
            String[] arr = requiredLocationPermissions.toArray(new String[0]);
            handleLocationPermissions(arr);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult");
        // Only answers to this activity's own request code are handled.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i(TAG, "User interaction was cancelled.");

            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only the first result is read, since each request here asks for a single
                // permission; a grant restarts the location listener through onResume.
                locationListener.onResume();
            } else {
                // Permission denied.
                Snackbar.make(
                        findViewById(R.id.activity_main),
                        R.string.permission_denied_explanation,
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.settings, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Build intent that displays the App settings screen.
                                Intent intent = new Intent();
                                // Opens the app details settings page so the user can grant the
                                // permission there.
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package",
                                        "com.entermarkets.psbd", null);
                                intent.setData(uri);
                                // FLAG_ACTIVITY_NEW_TASK opens the settings page in its own task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("location-update-result")) {

        } else if (key.equals("location-updates-requested")) {

        }
    }


    /**
     * Pauses and then destroys the listener; both logout paths call this before switching to
     * Login.
     */
    public void removeLocationUpdates() {
        Log.i(TAG, "Removing location updates");
        locationListener.onPause();
        locationListener.onDestroy();
    }

    /**
     * Exactly one of the two buttons is enabled: the request button when updates are off, the
     * remove button when they are on.
     */
    private void updateButtonsState(boolean requestingLocationUpdates) {
        if (requestingLocationUpdates) {
            mRequestUpdatesButton.setEnabled(false);
            mRemoveUpdatesButton.setEnabled(true);
        } else {
            mRequestUpdatesButton.setEnabled(true);
            mRemoveUpdatesButton.setEnabled(false);
        }
    }
}
