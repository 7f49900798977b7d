/*
 * Hosts the fine-officer dashboard: it opens search, fine list, inspection, shift, notification,
 * password and chat screens, switches the UI between English and Arabic, and handles logout and
 * session expiry. _onCreate builds the screen views and the network, logout and location dialogs
 * once, and onResume reopens the network or location dialog when either service is off. Both
 * logoutSuccess and the session dialog's confirm button clear preferences, stored tables and the
 * app folder, stop BackgroundService and location updates, then return to Login. The inner
 * LocationListener reports connection problems as snackbars and routes permission requests into
 * the runtime-permission flow.
 */
package com.belnovan.psbd.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanririo.app.ChatApplication;
import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.model.login.LogoutRequest;
import com.lanririo.network.callback.BaseResourceSubscriber;
import com.lanririo.ui_improve.chatlist.ChatListView;
import com.lanririo.util.ChatPreferences;
import com.lanririo.util.Constants;
import com.google.android.gms.common.ConnectionResult;
import com.google.gson.Gson;
import com.belnovan.psbd.Activities.fine.BaseFine;
import com.belnovan.psbd.Activities.inspection.list.InspectionView;
import com.belnovan.psbd.Activities.location.BaseLocation;
import com.belnovan.psbd.Activities.shift.locations.ShiftView;
import com.belnovan.psbd.BackgroundLocationUpdate.LocationUpdatesBroadcastReceiver;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Model.Constant.profileFine.FineProfile;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;
import com.belnovan.psbd.background.BackgroundService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Several fields used here, such as _logoutDialog, _networkDialog, _objPrefs, _mNav, db and the
 * menu text views, are inherited from BaseFine, and its callbacks (_onCreate, showSessionDialog,
 * openChatScreen and the init methods) are overridden here.
 */
public class FineInitialScreen extends BaseFine {

    private static final String TAG = Main.class.getSimpleName();

    /**
     * Ties the permission request made in handleLocationPermissions to the result checked in
     * onRequestPermissionsResult; both must use the same value or the result is ignored.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

    private RelativeLayout _rl_searchGuard;
    private RelativeLayout _rl_viewFine;
    private RelativeLayout _rl_searchCompany;

    private Button _btn_report;
    private Button _btn_logoutc;

    private TextView _toolbar_Title_TextView;

    private TextView _tv_guard_Change;
    /**
     * Stays null if initLocationDialog throws before assigning it, which is why onResume checks it
     * before showing.
     */
    public Dialog _locationDialog;
    private TextView tvPromptMsg;
    private Button btYes;
    private Button btNo;
    /**
     * Created only in startBackgroundServiceAndBuildGoogleClient; removeLocationUpdates and the
     * permission-granted path both dereference it, so they depend on that method having run first.
     */
    private LocationListener locationListener;
    /**
     * Rebuilt on every showSessionDialog call rather than kept from _onCreate.
     */
    public Dialog sessionDialog;
    private TextView _titleTextView;
    private Button mobileSetting;
    private Button wifiSetting;
    private Button enableLocation;
    private TextView heading;
    private TextView title;
    private Button btEnableLocation;


    @Override
    protected boolean _onCreate(Bundle savedInstanceState){
        // Screen setup only happens when the base class accepts the create; on false nothing is
        // inflated and the caller gets false too.
        if (super._onCreate(savedInstanceState)) {
            setContentView(R.layout.activity_fine_initial_screen);
            // The views must exist before the dialogs are built, and resources() later relabels
            // views from all three dialogs, so every init here has to finish before any language
            // switch.
            initScreenViews();
            initNetworkDialog();
            initLogoutDialog();
            initLocationDialog();
            return true;
        }
        return false;
    }

    /**
     * Requests the fine location permission, showing a rationale first when needed.
     */
    private void handleLocationPermissions(String[] permissions) {
        // The system answers true only after an earlier denial without "Don't ask again"; in that
        // case the request waits until the user taps the snackbar action.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check the "Don't ask again" checkbox.
            Log.i(TAG, "Displaying permission rationale to provide additional context.");

            Snackbar.make(
                    findViewById(R.id.main),
                    R.string.permission_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, view -> {
                // Request permission
                ActivityCompat.requestPermissions(FineInitialScreen.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_PERMISSIONS_REQUEST_CODE);
            }).show();
        } else {
            Log.i(TAG, "Requesting permission");
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the request
            // previously and checked "Never ask again".
            ActivityCompat.requestPermissions(FineInitialScreen.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }


    @Override
    public void startBackgroundServiceAndBuildGoogleClient(){
        // Starts BackgroundService and then location updates; logoutSuccess and the session dialog
        // undo both, stopping the service and calling removeLocationUpdates.
        startService(new Intent(this, BackgroundService.class));

        locationListener = new LocationListener(this);
        // Updates are delivered to LocationUpdatesBroadcastReceiver under this action string, so
        // the receiver has to filter on exactly the same text.
        locationListener.setApiListner(LocationUpdatesBroadcastReceiver.class, "com.entermarkets.psbd.BackgroundLocationUpdate.action" +
                ".PROCESS_UPDATES");
        // onResume on the listener is what begins the request; onRequestPermissionsResult calls it
        // again once permission is granted.
        locationListener.onResume();

    }

    public void removeLocationUpdates() {
        Log.i(TAG, "Removing location updates");
        // Pauses before destroying so updates stop first; this is a fixed pair that logout paths
        // rely on.
        locationListener.onPause();
        locationListener.onDestroy();
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult");
        // Other request codes fall through untouched, so only the location request handled here
        // reacts.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            // An empty result array means the dialog was interrupted; nothing is retried and the
            // user is asked again on the next request.
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only grantResults[0] is checked because exactly one permission, fine location,
                // is requested.
                locationListener.onResume();
            } else {
                // Permission denied: offer a shortcut to the app settings screen.
                Snackbar.make(
                        findViewById(R.id.main),
                        R.string.permission_denied_explanation,
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.settings, view -> {
                    // Build intent that displays the App settings screen.
                    Intent intent = new Intent();
                    intent.setAction(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The URI names a fixed package string rather than getPackageName(), so the
                    // settings screen opened is for that package name.
                    Uri uri = Uri.fromParts("package",
                            "com.entermarkets.psbd", null);
                    intent.setData(uri);
                    // NEW_TASK launches the system settings screen in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }).show();
            }
        }
    }


    /**
     * Shows a {@link Snackbar}.
     *
     * @param mainText The text of the Snackbar.
     */
    private void showSnackbar(final String mainText) {
        View mainView = findViewById(R.id.main);
        // findViewById returns null when the layout has no main view, so the snackbar is skipped
        // instead of throwing.
        if (mainView != null) {
            Snackbar.make(
                    mainView,
                    mainText,
                    Snackbar.LENGTH_LONG
            )
                    .show();
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing, so this dashboard stays
        // alive under the app's other screens.
        moveTaskToBack(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Back is consumed here with true so the default finish never runs; every other key
        // returns false and gets normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            if (true) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Network is checked first; when both are off only the network dialog shows, and the
        // location dialog appears on a later resume once the network is back.
        boolean isNetworkAvailable = UtilHelper.isNetworkAvailable(FineInitialScreen.this);
        boolean isGPSAvailable = UtilHelper.isLocationEnabled(FineInitialScreen.this);
        if (!isNetworkAvailable) {
            _networkDialog.show();
        } else if (!isGPSAvailable) {
            if (_locationDialog != null)
                _locationDialog.show();
        }


        // Counts are reloaded on every resume so badges reflect changes made in screens opened
        // from here.
        loadFineCount();
        loadNotificationCount();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void initLogoutDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {
            // The logout dialog reuses the network dialog layout, so the wifiSetting button acts
            // as No and mobileSetting as Yes; resources() relies on these same fields.
            _logoutDialog = new Dialog(FineInitialScreen.this);
            _logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _logoutDialog.setContentView(R.layout.network_dialogue);
            btNo = _logoutDialog.findViewById(R.id.wifiSetting);
            btYes = _logoutDialog.findViewById(R.id.mobileSetting);
            tvPromptMsg = _logoutDialog.findViewById(R.id.text_viewer_dialogue);
            _titleTextView = _logoutDialog.findViewById(R.id.titleTextView);
            tvPromptMsg.setText(getResources().getString(R.string.tvLogoutPromptMsg));
            btNo.setText(getResources().getString(R.string.btNo));
            btYes.setText(getResources().getString(R.string.btYes));
            _titleTextView.setText(getResources().getString(R.string.dialogue));
            btYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The wait dialog shown here is hidden only in logoutSuccess, which every
                    // subscriber outcome reaches.
                    PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(FineInitialScreen.this);

                    if (_logoutDialog != null && _logoutDialog.isShowing())
                        _logoutDialog.dismiss();

                    Preferences _pref = new Preferences(FineInitialScreen.this);
                    String username = _pref.getUsername();
                    LogoutRequest _logoutRequest = new LogoutRequest();

                    _logoutRequest.setUserName(username);
                    // The server logout uses the chat token, which must be read before
                    // clearChatPreference wipes it in logoutSuccess.
                    String token = (new ChatPreferences(FineInitialScreen.this)).getToken();
                    // The request runs on the io scheduler and delivers its result on the main
                    // thread, where the dialogs and activity start are touched.
                    chatRetrofit.logout(_logoutRequest, token )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseResourceSubscriber<String>() {
                                @Override
                                public void onSuccess(final String result) {
                                    Log.d("LanriRio.class-->", "result is " + result.toString());

                                    boolean issuccess = false;


                                    // Success is decided by substring search on the raw reply, so
                                    // any body containing both isSuccess and true counts, for
                                    // example a reply with isSuccess set to true.
                                    if (result.contains("isSuccess") && result.contains("true")) {
                                        issuccess = true;
                                        Log.d("LanriRio.class-->", "result is " + new Gson().toJson(result));
                                    } else {
                                        issuccess = false;

                                    }
                                    // Both branches end in logoutSuccess; a failed reply only adds
                                    // a toast, so the local session is always cleared.
                                    if (issuccess) {

                                        logoutSuccess();

                                    } else {
                                            Toast.makeText(FineInitialScreen.this, "Logout failed", Toast.LENGTH_SHORT).show();
                                            logoutSuccess();

                                    }
                                }

                                @Override
                                public void onFailure(final int errorcode, final int errorid) {
                                    Log.d("LanriRio.class-->", "error is " + errorcode + " and " + errorid);
                                    // Transport errors also clear the local session; the codes are
                                    // only logged.
                                    logoutSuccess();
                                }

                                @Override
                                public void onFinish() {
                                }
                            });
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

    private void logoutSuccess() {
        // Clears local state before navigating: logged-out flag, listener, login flag and fine
        // profile, the service, chat preferences, three tables and the app folder, then starts
        // Login and finishes this activity.
        DatabaseHelper dbHelper = new DatabaseHelper(FineInitialScreen.this);
        new Preferences(_context).setLoggedOutState(true);
        // Needs locationListener from startBackgroundServiceAndBuildGoogleClient to exist at this
        // point.
        removeLocationUpdates();
        _objPrefs.setLogin(false);
        // An empty fine profile makes openChatScreen parse to null and skip opening chat until a
        // new login stores one.
        _objPrefs.setFineProfile("");
        stopService(new Intent(getApplicationContext(), BackgroundService.class));
        clearChatPreference();

        dbHelper.ClearClassification();
        dbHelper.ClearIncidentType();
        dbHelper.ClearEmirates();
        UtilHelper.delPSBDFolder();
        startActivity(new Intent(FineInitialScreen.this, Login.class));
        if (_logoutDialog != null && _logoutDialog.isShowing())
            _logoutDialog.dismiss();
        // Pairs with showPleaseWaitDialog in the Yes handler so the wait dialog does not outlive
        // this activity.
        PleaseWaitDialogSingleton.getInstance().hideAttachmentDialog();
        // finish after starting Login removes this dashboard so back from Login cannot return to
        // it.
        finish();
        // Must come straight after startActivity and finish for the custom slide animation to
        // replace the default.
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
    }


    private void clearChatPreference() {
        ChatPreferences pref = new ChatPreferences(this);
        pref.clear();
    }

    @Override
    public void initLocationDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {
            // Only the GPS settings button is wired; gpsTitle and tvGpsHead are looked up but left
            // with the layout's text.
            _locationDialog = new Dialog(FineInitialScreen.this);
            _locationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _locationDialog.setContentView(R.layout.location_login_dialogue);
            TextView gpsTitle = _locationDialog.findViewById(R.id.gpsTitle);
            TextView tvGpsHead = _locationDialog.findViewById(R.id.tvGpsHead);


            ((Button) _locationDialog.findViewById(R.id.gpsSetting)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                    // Dismissed after opening settings; onResume shows it again if location is
                    // still off when the user returns.
                    _locationDialog.dismiss();
                }
            });
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }


    @Override
    public void initNetworkDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {
            // The same layout as the logout dialog, with its two buttons used for mobile data and
            // Wi-Fi settings.
            _networkDialog = new Dialog(FineInitialScreen.this);
            _networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _networkDialog.setContentView(R.layout.network_dialogue);
            mobileSetting = _networkDialog.findViewById(R.id.mobileSetting);
            wifiSetting = _networkDialog.findViewById(R.id.wifiSetting);
            heading = _networkDialog.findViewById(R.id.text_viewer_dialogue);
            title = _networkDialog.findViewById(R.id.titleTextView);
            mobileSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);

                    // The data usage screen is addressed by an explicit component name, which may
                    // not exist on every device build.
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
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                    // Closing here lets onResume decide again whether to show it after the user
                    // returns.
                    _networkDialog.dismiss();
                }
            });


        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    @Override
    protected void showSessionDialog() {
        // Any showing copy is closed before a fresh one is built so two session dialogs never
        // stack.
        if (sessionDialog != null && sessionDialog.isShowing())
            sessionDialog.dismiss();
        initSessionDialog();
        sessionDialog.show();
    }

    public void initSessionDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {
            sessionDialog = new Dialog(FineInitialScreen.this);
            sessionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sessionDialog.setContentView(R.layout.network_dialogue);
            // These views are local to the session dialog, so resources() keeps relabeling the
            // logout dialog's views.
            Button btNo = sessionDialog.findViewById(R.id.wifiSetting);
            // The No button is hidden, leaving OK as the only way out, though it is still labeled
            // and wired.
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
                    // Runs the same cleanup as logoutSuccess without a server call, and
                    // additionally clears the user profile.
                    db.ClearClassification();
                    db.ClearIncidentType();
                    db.ClearEmirates();
                    UtilHelper.delPSBDFolder();
                    new Preferences(FineInitialScreen._context).setLoggedOutState(true);
                    _objPrefs.setLogin(false);
                    _objPrefs.setUserProfile("");
                    _objPrefs.setFineProfile("");
                    clearChatPreference();
                    stopService(new Intent(getApplicationContext(), BackgroundService.class));
                    // Needs locationListener to exist, as in logoutSuccess.
                    removeLocationUpdates();
                    sessionDialog.dismiss();
                    Intent intent = new Intent(FineInitialScreen.this, Login.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
                    // The side menu is closed after finish so it does not remain open during the
                    // exit animation.
                    if (_mNav.isMenuVisible()) {
                        _mNav.closeMenu();
                    }
                }
            });

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();

    }


    private void initScreenViews() {
        DiagnosticHelper.writeMemberEntry();
        try {
            _rl_searchGuard = findViewById(R.id.guardSearchRL);
            // The three dashboard tiles and the logout button all route into onClick, which
            // dispatches by view id.
            _rl_searchGuard.setOnClickListener(this);


            _rl_viewFine = findViewById(R.id.viewFineRL);
            _rl_viewFine.setOnClickListener(this);

            _rl_searchCompany = findViewById(R.id.companySearchRL);
            _rl_searchCompany.setOnClickListener(this);

            _btn_logout = findViewById(R.id.btnLogout);
            _btn_logout.setOnClickListener(this);
        } catch (Exception ex) {
            // Errors are logged both here and in diagnostics; the method still writes its exit
            // entry afterwards.
            LogUtil.Error(TAG, ex.getMessage());
            DiagnosticHelper.writeException(ex);
        }


        DiagnosticHelper.writeMemberExit();
    }

    @Override
    protected void goToInspectionList() {
        // Reuses the nav menu's click handling by clicking the inspection item instead of starting
        // the screen directly.
        _mNav.findViewById(R.id.inspection_menu).performClick();
    }
    @Override
    protected void checkLanguage() {
        // The stored language flag is true for Arabic, matching what arabicTranslate writes.
        if (_objPrefs.getLanguage()) {
            arabicTranslate();
        } else {
            englishTranslate();
        }
    }
    /**
     * Called at the end of both translate methods after the locale is changed, so every getString
     * here reads the new language's text.
     */
    private void resources() {
        DiagnosticHelper.writeMemberEntry();

        _switchLanguageTextview.setText(this.getResources().getString(R.string.switchLanguage));

        // Stays null when the package lookup throws, and then the about label is built from that
        // null.
        String version = null;
        try {
            version = EXTRA.VERSION+UtilHelper.getAppVersion(this);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        _tvAbout.setText(this.getResources().getString(R.string.about)+version);
        chatTextview.setText(getResources().getString(R.string.chat));
        tv_guard_Change.setText(getResources().getString(R.string.menu_change_pass));

        // Set the label of the controls on the dashboard.
        notificationTextview.setText(this.getResources().getString(R.string.menu_notification));
        inspectionTextview.setText(this.getResources().getString(R.string.menu_inspection_tasks));
        shiftTextview.setText(this.getResources().getString(R.string.menu_shift_information));

        // Labels from all three dialogs are set here too, so the dialogs must already be built
        // before any language switch.
        _btn_logout.setText(this.getResources().getString(R.string.logout));

        // Logout dialog.
        tvPromptMsg.setText(getResources().getString(R.string.tvLogoutPromptMsg));
        btNo.setText(getResources().getString(R.string.btNo));
        btYes.setText(getResources().getString(R.string.btYes));
        _titleTextView.setText(getResources().getString(R.string.dialogue));

        // Network dialog.
        wifiSetting.setText(getResources().getString(R.string.wifi));
        mobileSetting.setText(getResources().getString(R.string.data));
        heading.setText(getResources().getString(R.string.internet));
        title.setText(getResources().getString(R.string.dialogue));

        ((TextView)findViewById(R.id.textView4)).setText(R.string.label_dashboard_fine_guard);
        ((TextView)findViewById(R.id.textView5)).setText(R.string.label_dashboard_fine_company);
        ((EditText)findViewById(R.id.etApplicantNumber)).setHint(R.string.searchGuardNew);

        ((TextView)findViewById(R.id.textView11)).setText(getTextId());

// set title
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.SmartServices);
        _tvSettings.setText(R.string.setting);
        DiagnosticHelper.writeMemberExit();
    }

    private int getTextId(){

        // The nav view's tag chooses the label: a tag of ins shows the inspection tasks text, any
        // other string shows view fines; the tag must be a non-null String or the cast and call
        // fail.
        return ((String) mViewFIneTv.getTag()).contentEquals("ins") ? R.string.menu_inspection_tasks : R.string.txt_view_fines;

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public void onClickSearch(View view) {
        // Posting defers the launch to the next main-thread loop pass, and the isFinishing check
        // stops a launch from an activity that is closing by then.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    Intent intent = new Intent(FineInitialScreen.this, SearchApplicantInfo.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // viewOnly true marks this search as read-only, unlike the guardSearchRL tile,
                    // which opens the same screen without the extra.
                    intent.putExtra("viewOnly", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });


    }

    @Override
    public void onClick(View view) {
        // One handler serves the tiles, logout, language buttons and nav menu items; unmatched ids
        // do nothing.
        switch (view.getId()) {

            case R.id.arabicButton:
                // Passes 1 for right-to-left before translating; the English case passes 0 for
                // left-to-right.
                ViewCompat.setLayoutDirection(constraintLayout,1);
                arabicTranslate();
                break;
            case R.id.englishButton:
                ViewCompat.setLayoutDirection(constraintLayout,0);
                englishTranslate();
                break;
            case R.id.inspection_menu:
                Intent intent = new Intent(this, InspectionView.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.changepass_menu:
                startActivity(new Intent(FineInitialScreen.this, ChangePassword.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.shift_menu:
                intent = new Intent(this, ShiftView.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.notification_menu:
                startActivity(new Intent(FineInitialScreen.this, Notifications.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.btnLogout:
                DiagnosticHelper.writeMemberEntry();
                // Logout needs the server call, so without a network the network dialog is shown
                // instead of the logout prompt.
                if (UtilHelper.isNetworkAvailable(this)) {
                    _logoutDialog.show();
                } else {
                    _networkDialog.show();
                }
                DiagnosticHelper.writeMemberExit();
                break;
            case R.id.viewFineRL:
                intent = new Intent(this, ViewFineList.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                break;
            case R.id.guardSearchRL:
                startActivity(new Intent(FineInitialScreen.this, SearchApplicantInfo.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.companySearchRL:
                startActivity(new Intent(FineInitialScreen.this, SearchCompanyInfo.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

    @Override
    protected void openShiftScreen() {
        // Same launch as the shift_menu case in onClick.
        Intent intent = new Intent(this, ShiftView.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private void englishTranslate() {
        // The locale is switched before the flag is saved and before resources() reloads labels,
        // so the labels come out in English.
        UtilHelper.language(FineInitialScreen.this, EXTRA.ENGLISH);
        _objPrefs.setLanguage(false);

        // The two language buttons swap styles: the active one gets the gradient with white text,
        // the other the outline with theme-colored text.
        _tvArabic.setBackground(getResources().getDrawable(R.drawable.arabic_rect));
        _tvArabic.setTextColor(getResources().getColor(R.color.psbd_theme_color));

        _tvEng.setBackground(getResources().getDrawable(R.drawable.rect_gradient_theme_color));
        _tvEng.setTextColor(getResources().getColor(R.color.white));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _tvAbout.getLayoutParams();
        // The -1 passed to addRule is RelativeLayout.TRUE, which turns on the alignment. The
        // opposite alignment rule is cleared with 0 so only one side is set.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        _tvAbout.setLayoutParams(params); //causes layout update


        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ll_LanguaeSwitch.getLayoutParams();
        // The language switcher goes to the right in English and to the left in Arabic.
        lp.gravity = Gravity.RIGHT;

        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) _switchLanguageTextview.getLayoutParams();
        lp1.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL ;
        // Clears the 5 dp margin that Arabic mode sets.
        lp1.rightMargin = 0;

        resources();
    }

    private void arabicTranslate() {
        // Mirror of englishTranslate: Arabic locale, flag true, swapped button styles, and the
        // layout rules reversed.
        UtilHelper.language(FineInitialScreen.this, EXTRA.ARABIC);
        _objPrefs.setLanguage(true);

        _tvArabic.setBackground(getResources().getDrawable(R.drawable.rect_gradient_theme_color));
        _tvArabic.setTextColor(getResources().getColor(R.color.white));

        _tvEng.setBackground(getResources().getDrawable(R.drawable.arabic_rect));
        _tvEng.setTextColor(getResources().getColor(R.color.psbd_theme_color));


        // The about label moves to the right edge; the left rule is cleared first so only one side
        // applies.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _tvAbout.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        _tvAbout.setLayoutParams(params);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ll_LanguaeSwitch.getLayoutParams();
        lp.gravity = Gravity.LEFT;
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) _switchLanguageTextview.getLayoutParams();
        lp1.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL ;
        // This converts 5 dp to pixels. For example, at density 2.0 the margin is 10 px. English
        // mode resets this margin to 0.
        lp1.rightMargin = (int) (5 * getResources().getDisplayMetrics().density);

        resources();
    }

    @Override
    protected void openInspectionScreen() {
        Intent intent = new Intent(this, InspectionView.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }


    @Override
    protected void openChatScreen() {

        // Chat data is refreshed before the chat list opens.
        ChatApplication.getChatRepository().refreshData();
        Intent intent = new Intent(FineInitialScreen.this, ChatListView.class);

        String profile = _objPrefs.getGetFineProfile();

        Gson gson = new Gson();
        // Gson returns null for an empty string, so after logout clears the fine profile no chat
        // screen opens.
        FineProfile user = gson.fromJson(profile.toString(), FineProfile.class);


        if (user != null) {
            String fullName = user.getFullNameEn();
            // This local Preferences shadows the inherited _objPrefs for the rest of the block.
            Preferences _objPrefs = new Preferences(FineInitialScreen.this);

            String UserName = _objPrefs.getUsername();
            String Password = _objPrefs.getPassword();
            Log.d("user.profile", UserName);
            Log.d("user.profile", fullName);
            intent.putExtra("user.profile.username", UserName);
            intent.putExtra("user.profile.password", Password);
            intent.putExtra("user.profile.token", db.getToken());
            // Marks the chat session as a fine-officer one; company id is sent empty.
            intent.putExtra(Constants.FINE_KEY, true);
            intent.putExtra("user.profile.fullname", fullName);
            intent.putExtra("user.profile.companyid", "");
            FineInitialScreen.this.startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }


    /**
     * Adapts BaseLocation callbacks to this activity: connection problems become snackbars and
     * permission needs go to handleLocationPermissions.
     */
    class LocationListener extends BaseLocation{

        /**
         * @param context The {@link Context}.
         */
        public LocationListener(Context context) {
            super(context);
        }

        @Override
        protected void locationLast(Location location) {
            Log.d("MainActivity", "" + location);
        }

        @Override
        protected void onConnectionSuspend(int cause) {
            Log.w(TAG, "Connection suspended: Error code: " + cause);
            // The suspend cause code is logged only; the user sees a fixed message.
            showSnackbar("Connection suspended");
        }

        @Override
        protected void onConnectionFailed(@NonNull ConnectionResult result) {
            Log.w(TAG, "Exception while connecting to Google Play services: " +
                    result.getErrorMessage());
            showSnackbar("Exception while connecting to Google Play services");
        }

        @Override
        protected void onPermissionRequired(ArrayList<String> permissionList) {
            // The list is converted to an array, but handleLocationPermissions requests only fine
            // location whatever the list holds.
            String[] permissions = permissionList.toArray(new String[permissionList.size()]);
            handleLocationPermissions(permissions);
        }
    }
}
