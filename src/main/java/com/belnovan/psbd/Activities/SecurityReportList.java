/*
 * Lists security reports read through getAllDraftsList. On a tap, it fetches the report's detail
 * from the web service using the current user's id and the stored token, then opens
 * ViewSecurityReport with the fields as extras. _onCreate reads the new_draft extra first and,
 * when the base _onCreate returns true, builds the screen through initScreenViews, which also
 * creates the dialog shown when there is no connection. Back handling starts Main or just
 * finishes, and a one-shot refresh flag is consumed in onResume.
 */
package com.belnovan.psbd.Activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.github.johnkil.print.PrintDrawable;
import com.belnovan.psbd.Activities.reports.BaseReports;
import com.belnovan.psbd.Adapters.SecurityReportsAdapterOld;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Interface.VolleyCallBack;
import com.belnovan.psbd.Model.Constant.DetailOfSecurityReport;
import com.belnovan.psbd.Model.Constant.GetAllDrafts;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.R;
import com.belnovan.psbd.WSconsumer.WsInvokerSingleton;

import java.util.List;

import org.json.JSONObject;

public class SecurityReportList extends BaseReports implements View.OnClickListener {
    private ImageView _ivBack;
    private ListView _lvSecurityDrafts;
    /**
     * Static, so it is shared by all instances and reloaded by each initScreenViews call; the
     * adapter is built from it.
     */
    private static List<GetAllDrafts> _allDraftsList;
    private SecurityReportsAdapterOld securityReportsAdapter;
    private Dialog _networkDialog;
    /**
     * Last tapped row id, narrowed to int from the adapter's long item id.
     */
    private int IncidentId = 0;

    @Override
    protected int getPage() {
        return 1;
    }

    @Override
    protected boolean _onCreate(Bundle savedInstanceState) {
        // new_draft is read before the base _onCreate, so it is set when this screen is shown.
        if (getIntent().hasExtra("new_draft")) {
            new_draft = getIntent().getBooleanExtra("new_draft", false);
        }
        if (super._onCreate(savedInstanceState)) {
            setContentView(R.layout.activity_security_report_list);
            initScreenViews();
            return true;
        }
        return false;
    }

    /**
     * When a running instance gets a new intent, the pager adapter is cleared and notified; the
     * new intent's extras, new_draft included, are not re-read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pagerAdapter.clear();
        pagerAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onResume() {
        // The flag is cleared before the refresh work, so one setRefresh(true) gives one clear and
        // refresh() on the next resume.
        super.onResume();
        if (refresh){
            refresh = false;
            pagerAdapter.clear();
            pagerAdapter.notifyDataSetChanged();
            refresh();
        }
    }

    /**
     * Toolbar, network dialog, back icon and list are set up in that order inside one try; an
     * exception is logged and stops the remaining steps.
     */
    private void initScreenViews() {
        DiagnosticHelper.writeMemberEntry();
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            initNetworkDialog();
            _ivBack = (ImageView) findViewById(R.id.ivBack);
            _ivBack.setOnClickListener(this);
            _ivBack.setImageDrawable(new PrintDrawable.Builder(this).iconTextRes(R.string.mdi_keyboard_backspace)
                    .iconColorRes(R.color.black).iconSizeRes(R.dimen.ab_icon_size)
                    .iconFont("fonts/materialdesignicons-webfont.ttf").build());

            _allDraftsList = new DatabaseHelper(this).getAllDraftsList();
            _lvSecurityDrafts = (ListView) findViewById(R.id.lvSecurityDrafts);
            securityReportsAdapter = new SecurityReportsAdapterOld(SecurityReportList.this, _allDraftsList);
            _lvSecurityDrafts.setAdapter(securityReportsAdapter);
            securityReportsAdapter.notifyDataSetChanged();

            _lvSecurityDrafts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The local tables are not cleared here but in getDetialDrafts, just before
                    // the request; the shared EXTRA counts and attachment list are reset first.
                    IncidentId = (int) securityReportsAdapter.getItemId(position);
                    EXTRA.PHOTO_COUNT = 0;
                    EXTRA.VIDEO_COUNT = 0;
                    EXTRA.attachList.clear();
                    DiagnosticHelper.writeMemberEntry();
                    // Without a network the request is skipped and the settings dialog is shown
                    // instead.
                    if (UtilHelper.isNetworkAvailable(SecurityReportList.this)) {
                        getDetialDrafts(IncidentId);

                    } else {
                        _networkDialog.show();
                    }
                }
            });
        } catch (Exception com) {
            DiagnosticHelper.writeException(com);
        }
        DiagnosticHelper.writeMemberExit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }
    /**
     * Set only in _onCreate from the launching intent; it decides whether back starts Main when
     * there is no parent activity.
     */
    private boolean new_draft = false;

    /**
     * Starts Main with CLEAR_TOP and NEW_TASK when this activity is embedded in a parent, or
     * otherwise only for a new_draft launch; finish() follows on every path.
     */
    @Override
    public void onBackPressed() {
        if (getParent() != null) {
            Log.d("BackPressed", "has parent");
            Intent intent = new Intent(getApplicationContext(), Main.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            if (new_draft) {
                Log.d("BackPressed", "calling finish");
                Intent intent = new Intent(getApplicationContext(), Main.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
        finish();
    }

    /**
     * Builds the title-less no-network dialog without showing it; each of its buttons opens a
     * settings screen and then dismisses it.
     */
    public void initNetworkDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {
            _networkDialog = new Dialog(SecurityReportList.this);
            _networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _networkDialog.setContentView(R.layout.network_dialogue);

            Button MobileButton = (Button) _networkDialog.findViewById(R.id.mobileSetting);
            Button wifiButton = (Button) _networkDialog.findViewById(R.id.wifiSetting);

            MobileButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName comp = new ComponentName("com.android.settings",
                            "com.android.settings.Settings$DataUsageSummaryActivity");
                    intent.setComponent(comp);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // If the data usage activity is missing, the general wireless settings
                        // screen opens instead.
                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                    _networkDialog.dismiss();
                }
            });

            wifiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    _networkDialog.dismiss();

                }
            });
        } catch (Exception com) {
            DiagnosticHelper.writeException(com);
        }
        DiagnosticHelper.writeMemberExit();
    }
    /**
     * Fetches one security report by employee id, report id and stored token, then opens
     * ViewSecurityReport; the wait dialog is hidden first thing in both callbacks.
     */
    private void getDetialDrafts(int IncidentId) {
        try {
            DatabaseHelper db = new DatabaseHelper(this);
            db.ClearDraftAttcheemetts();
            db.ClearMedia();
            // The employee id and token are read before the wait dialog is shown, so if either
            // read throws, the outer catch logs it and no dialog is left on screen.
            int EmpId = PUserSinglton.getInstance(SecurityReportList.this).getCurrentUser().PUserId;
            String token = db.getToken();
            PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(SecurityReportList.this);

            // Both ids are sent as decimal strings, e.g. employee 7 and report 42 become "7" and
            // "42".
            WsInvokerSingleton.getInstance().getSecurityReportDetailById(SecurityReportList.this,
                    String.valueOf(EmpId), String.valueOf(IncidentId), token, new VolleyCallBack() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            DiagnosticHelper.writeLine("RESUKLT IS " + response.toString());
                            try {
                                PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                                // If parsing or launching fails, the error is printed and a message
                                // shown. The wait dialog has already been hidden before the parse.
                                DetailOfSecurityReport secReport = DetailOfSecurityReport.parseFromWs(RestKeys.RES_DETAIL_OF_SR,
                                        response, SecurityReportList.this);
                                Intent intent = new Intent(SecurityReportList.this, ViewSecurityReport.class);

                                // Only reporting location, description, location name, date,
                                // incident id and title are passed on; no coordinates or address
                                // parts are sent.
                                intent.putExtra("LOC", secReport.SRReportingLocation);
                                intent.putExtra("SUM", secReport.SRDescription);
                                intent.putExtra(RestKeys.EXTRA_LOCATION, secReport.SRLocationName);
                                intent.putExtra(RestKeys.FIELD_CREATESTAMP, secReport.SRDateTime);
                                intent.putExtra(RestKeys.FIELD_INCIDENT_ID, secReport.IncidentId);
                                intent.putExtra(RestKeys.FIELD_SR_TITLE, secReport.SRTitle);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(SecurityReportList.this, R.string.error_unknown, Toast.LENGTH_SHORT).show();
                            }
                        }
                        @Override
                        public void onError(VolleyError result) {
                            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                            VolleyError error = result;
                            // Only an HTTP 401 that carries a network response leads to
                            // onSessionExpired; any other error hides the dialog without a
                            // message.
                            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                                onSessionExpired();
                            }
                        }
                    });
        } catch (Exception com) {
            DiagnosticHelper.writeException(com);
        }
    }

    /**
     * Public so other code can schedule the refresh that onResume performs.
     */
    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }

    /**
     * Declared last but read in onResume, which clears it before refreshing.
     */
    private boolean refresh = false;
}
