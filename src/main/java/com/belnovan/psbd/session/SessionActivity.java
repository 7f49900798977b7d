/*
 * Reacts to a session-expired broadcast by showing a non-cancelable dialog whose button logs the
 * user out. Between onResume and onStop a receiver for the broadcast is registered. Each broadcast
 * calls onSessionExpired, which replaces any showing dialog with a fresh one from
 * initSessionDialog. The button clears cached data and login state, stops the background service
 * and opens Login in place of this activity.
 */
package com.belnovan.psbd.session;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belnovan.psbd.Activities.Login;
import com.belnovan.psbd.Activities.missing.Mvp;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;
import com.belnovan.psbd.background.BackgroundService;

public abstract class SessionActivity extends AppCompatActivity implements Mvp.View {
    public Dialog sessionDialog;

    @Override
    public void onSessionExpired() {
        // Dismissing a dialog that is already showing keeps a single session dialog on screen when
        // several broadcasts arrive.
        if (sessionDialog != null && sessionDialog.isShowing())
            sessionDialog.dismiss();
        initSessionDialog();
        sessionDialog.show();
    }


    public void initSessionDialog() {

        DiagnosticHelper.writeMemberEntry();

        try {
            sessionDialog = new Dialog(this);
            // Back and outside taps cannot close the dialog; the button is the only way out.
            sessionDialog.setCancelable(false);
            sessionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sessionDialog.setContentView(R.layout.network_dialogue);
            Button btn2 = (Button) sessionDialog.findViewById(R.id.wifiSetting);
            // The network dialog layout is reused with its second button hidden and the first
            // relabelled as OK.
            btn2.setVisibility(View.GONE);
            final Button btn1 = (Button) sessionDialog.findViewById(R.id.mobileSetting);
            btn1.setVisibility(View.VISIBLE);
            TextView text = (TextView) sessionDialog.findViewById(R.id.text_viewer_dialogue);
            TextView titleTextView = (TextView) sessionDialog.findViewById(R.id.titleTextView);
            titleTextView.setText(getResources().getString(R.string.dialogue));
            text.setText(getResources().getString(R.string.session_expired));
            btn1.setText(getResources().getString(R.string.ok));
            btn2.setText(getResources().getString(R.string.btNo));
            final SessionActivity activity = this;
            btn1.setOnClickListener(view -> {
                // Removes the cached classification, incident type and emirate data and the app
                // folder before logging out.
                DatabaseHelper databaseHelper= new DatabaseHelper(activity);
                databaseHelper.ClearClassification();
                databaseHelper.ClearIncidentType();
                databaseHelper.ClearEmirates();

                UtilHelper.delPSBDFolder();

                Preferences preferences = new Preferences(activity);
                // Login state is cleared in both preference stores, along with the saved user
                // profile.
                preferences.setLoggedOutState(true);


                PsbdPrefs psbdPrefs = new PsbdPrefs(activity);
                psbdPrefs.setLogin(false);
                psbdPrefs.setUserProfile("");

                activity.stopService(new Intent(activity.getApplicationContext(), BackgroundService.class));
                activity.sessionDialog.dismiss();

                // Login is started before this activity finishes, and the transition override
                // after both sets the slide animations for that switch.
                Intent intent = new Intent(activity, Login.class);
                activity.startActivity(intent);

                activity.finish();
                activity.overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
            });

        } catch (Exception e) {
            // An exception while building the dialog is only logged; the member exit entry below
            // is written either way.
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }
    /**
     * Non-null exactly while a registration is active, which keeps register and unregister from
     * running twice.
     */
    private BroadcastReceiver receiver;

    @Override
    protected void onResume() {
        super.onResume();
        registerListener();
    }

    private void registerListener() {
        // onResume can run again without onStop; keep a single registration
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // No handler is passed at registration, so this runs on the main thread.
                onSessionExpired();
            }
        };
        IntentFilter filter = new IntentFilter("com.session.test");
        // From API 33 the export flag can be passed. RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app; before that, a signature permission of this app does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onResume, so a stopped activity gets no session
        // broadcasts.
        unregisterListener();
    }

    private void unregisterListener() {
        if (receiver == null) {
            return;
        }
        unregisterReceiver(receiver);
        // Clearing the field lets the next onResume register a new receiver.
        receiver = null;
    }
}
