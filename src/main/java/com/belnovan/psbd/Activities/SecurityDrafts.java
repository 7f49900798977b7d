/*
 * Lists the saved incident drafts. When one is tapped, it clears the local attachment and media
 * tables and the shared EXTRA counters, fetches that draft's detail from the web service, and
 * opens Report with the draft's fields as intent extras. Screen setup runs from _onCreate through
 * initScreenViews and initNetworkDialog, and the network dialog built there is what a tap shows
 * when UtilHelper reports no network. Back navigation either returns to Main or just finishes,
 * depending on getParent() and the new_draft extra. A flag set through setRefresh makes the next
 * onResume clear pagerAdapter and call refresh() once.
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
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.github.johnkil.print.PrintDrawable;
import com.belnovan.psbd.Activities.reports.BaseReports;
import com.belnovan.psbd.Adapters.SecurityDraftsAdapter;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Interface.VolleyCallBack;
import com.belnovan.psbd.Model.Constant.DetailOfDraft;
import com.belnovan.psbd.Model.Constant.GetAllDrafts;
import com.belnovan.psbd.R;
import com.belnovan.psbd.WSconsumer.WsInvokerSingleton;

import java.util.List;

import org.json.JSONObject;

public class SecurityDrafts extends BaseReports implements View.OnClickListener {
    private ImageView _ivBack;
    /**
     * Static, so one list is shared by every instance of this activity and replaced each time
     * initScreenViews runs.
     */
    private static List<GetAllDrafts> _allDraftsList;
    private int currentPos = 0;
    private ListView _lvSecurityDrafts;
    private Button _btn_editView_draft, _btn_discard;
    private RelativeLayout _rlOperations, _rlDraftLogo;
    private LinearLayout _lldata;
    private boolean arabic;
    private PsbdPrefs _objPrefs;
    private Dialog _networkDialog;
    /**
     * Holds the id of the last tapped row, narrowed from the adapter's long item id to int.
     */
    private int IncidentId = 0;
    /**
     * One-shot flag: set through setRefresh and consumed by the next onResume, which resets it to
     * false before refreshing.
     */
    private boolean refresh = false;

    private SecurityDraftsAdapter securityDraftsAdapter;

    /**
     * Page index for the base reports class; this screen answers 0, the security report list
     * answers 1.
     */
    @Override
    protected int getPage() {
        return 0;
    }

    /**
     * Stays false unless the launching intent carries a new_draft boolean; onBackPressed reads it
     * to decide whether to start Main before finishing.
     */
    private boolean new_draft = false;

    @Override
    protected boolean _onCreate(Bundle savedInstanceState) {
        // Views are built here only when the base _onCreate returns true. BaseReports returns
        // false whenever the screen is shown, and then builds the screen itself, so new_draft is
        // read below on that path.
        if (super._onCreate(savedInstanceState)) {
            setContentView(R.layout.activity_security_drafts);
            initScreenViews();
            initNetworkDialog();
            return true;
        }
        // When views are built above, the method returns before this line, so on that path
        // new_draft keeps its false value and back navigation starts Main only if getParent() is
        // non-null.
        if (getIntent().hasExtra("new_draft")) {
            new_draft = getIntent().getBooleanExtra("new_draft", false);
        }
        return false;
    }


    /**
     * Builds the title-less no-network dialog without showing it; each of its two buttons opens a
     * settings screen and then dismisses the dialog. An exception while building is logged and the
     * remaining setup is skipped.
     */
    public void initNetworkDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {
            _networkDialog = new Dialog(this);
            _networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _networkDialog.setContentView(R.layout.network_dialogue);

            Button MobileButton = (Button) _networkDialog.findViewById(R.id.mobileSetting);
            Button wifiButton = (Button) _networkDialog.findViewById(R.id.wifiSetting);

            MobileButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    // This is an explicit component inside the system Settings package. If a
                    // device lacks that activity, startActivity throws ActivityNotFoundException,
                    // which is logged.
                    ComponentName comp = new ComponentName("com.android.settings",
                            "com.android.settings.Settings$DataUsageSummaryActivity");
                    intent.setComponent(comp);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        DiagnosticHelper.writeException(e);
                    }
                    // Dismissed whether or not the data usage screen could be opened.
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
     * Sets up the toolbar with no home, up or title, loads drafts from the local database, wires
     * the list, the buttons and the back icon, and hides the operations panel. Every step runs
     * inside one try, so an exception is logged and the views after it stay unset.
     */
    private void initScreenViews() {
        DiagnosticHelper.writeMemberEntry();
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            _allDraftsList = new DatabaseHelper(this).getAllDraftsList();
            _lvSecurityDrafts = (ListView) findViewById(R.id.lvSecurityDrafts);
            _rlOperations = (RelativeLayout) findViewById(R.id.rlOperations);
            _btn_editView_draft = (Button) findViewById(R.id.btn_editView_draft);
            _btn_discard = (Button) findViewById(R.id.btn_discard);
            _btn_editView_draft.setOnClickListener(this);
            _btn_discard.setOnClickListener(this);
            _rlDraftLogo = (RelativeLayout) findViewById(R.id.rlDraftLogo);
            _lldata = (LinearLayout) findViewById(R.id.lldata);
            _ivBack = (ImageView) findViewById(R.id.ivBack);
            _ivBack.setOnClickListener(this);

            // The back icon is drawn from an icon-font glyph, with its colour and size taken from
            // resources.
            _ivBack.setImageDrawable(new PrintDrawable.Builder(this).iconTextRes(R.string.mdi_keyboard_backspace)
                    .iconColorRes(R.color.black).iconSizeRes(R.dimen.ab_icon_size)
                    .iconFont("fonts/materialdesignicons-webfont.ttf").build());

            // INVISIBLE rather than GONE keeps the panel's space in the layout; the discard button
            // in onClick slides it back to this same state.
            _rlOperations.setVisibility(View.INVISIBLE);

            _objPrefs = new PsbdPrefs(SecurityDrafts.this);
            // The stored language flag sets the adapter's arabic mode.
            arabic = _objPrefs.getLanguage();

            securityDraftsAdapter = new SecurityDraftsAdapter(arabic, SecurityDrafts.this);
            _lvSecurityDrafts.setAdapter(securityDraftsAdapter);
            securityDraftsAdapter.notifyDataSetChanged();

            _lvSecurityDrafts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // getItemId returns a long; the cast keeps only the low 32 bits, and that
                    // value is the id sent to the service.
                    IncidentId = (int) securityDraftsAdapter.getItemId(position);

                    // Local draft attachments and media are cleared, and the shared EXTRA counts
                    // and attachment list are reset, before loading, so files from a previously
                    // opened draft are not carried into the next one.
                    DatabaseHelper db = new DatabaseHelper(SecurityDrafts.this);
                    db.ClearDraftAttcheemetts();
                    db.ClearMedia();
                    EXTRA.PHOTO_COUNT = 0;
                    EXTRA.VIDEO_COUNT = 0;
                    EXTRA.attachList.clear();
                    DiagnosticHelper.writeMemberEntry();
                    // With no network the request is skipped and the dialog from initNetworkDialog
                    // offers the settings screens; the tables above are cleared either way.
                    if (UtilHelper.isNetworkAvailable(SecurityDrafts.this)) {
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item goes through the same back logic; super's result is still returned for
        // every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * getParent() is non-null when this activity is embedded in another, and then Main is always
     * started; otherwise Main is started only for a new_draft launch. CLEAR_TOP with NEW_TASK
     * brings an existing Main to the front and removes the activities above it, and finish() runs
     * on every path.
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

    private void refreshLayout(boolean arabicFlag) {
        if (arabicFlag) {
            RelativeLayout.LayoutParams _params = (RelativeLayout.LayoutParams) _rlDraftLogo.getLayoutParams();
            _params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            _params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            _rlDraftLogo.setLayoutParams(_params);

            RelativeLayout.LayoutParams txtHead = (RelativeLayout.LayoutParams) _lldata.getLayoutParams();
            txtHead.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            txtHead.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            txtHead.addRule(RelativeLayout.START_OF, R.id.rlDraftLogo);
            _lldata.setLayoutParams(txtHead);
        } else {
            RelativeLayout.LayoutParams _params = (RelativeLayout.LayoutParams) _rlDraftLogo.getLayoutParams();
            _params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            _params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            _rlDraftLogo.setLayoutParams(_params);

            RelativeLayout.LayoutParams txtHead = (RelativeLayout.LayoutParams) _lldata.getLayoutParams();
            txtHead.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            _params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            txtHead.addRule(RelativeLayout.END_OF, R.id.rlDraftLogo);
            _lldata.setLayoutParams(txtHead);
        }
    }

    @Override
    public void onClick(View view) {
        Animation anim;
        switch (view.getId()) {
            case R.id.btn_editView_draft:
                break;
            case R.id.btn_discard:
                // The panel slides down only while it is visible, so a tap while it is already
                // hidden does nothing.
                if (_rlOperations.getVisibility() == View.VISIBLE) {
                    anim = AnimationUtils.loadAnimation(SecurityDrafts.this, R.anim.slide_down_lay);
                    // Setting the animation together with the visibility change lets the
                    // slide-down play as the panel becomes INVISIBLE.
                    _rlOperations.setAnimation(anim);
                    _rlOperations.setVisibility(View.INVISIBLE);

                }
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Fetches one draft's detail by id and opens Report filled from it. The wait dialog is shown
     * before the request and hidden first thing in both callbacks; an exception thrown while
     * starting the request is only logged.
     */
    private void getDetialDrafts(int IncidentId) {
        try {
            DatabaseHelper db = new DatabaseHelper(this);
            db.ClearDraftAttcheemetts();
            db.ClearMedia();
            PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(SecurityDrafts.this);

            // The id is sent as its decimal string, e.g. 42 becomes "42".
            WsInvokerSingleton.getInstance().getDraftDetailById(SecurityDrafts.this,
                    String.valueOf(IncidentId), new VolleyCallBack() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            DiagnosticHelper.writeLine("RESUKLT IS " + response.toString());
                            try {
                                // Hidden before parsing, so a parse failure leaves no dialog on
                                // screen; such a failure is only printed and Report is not opened.
                                PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                                DetailOfDraft draft = DetailOfDraft.parseFromWs(RestKeys.RES_DETAIL_OF_DRAFT,
                                        response, SecurityDrafts.this);
                                Intent intent = new Intent(SecurityDrafts.this, Report.class);

                                intent.putExtra(RestKeys.EXTRA_DRAFT_EDIT, "yes");
                                intent.putExtra("LOC", draft.IncidentLocation);
                                intent.putExtra("SUM", draft.IncidentSummary);
                                // Street, area, city and emirate are joined with single spaces,
                                // e.g. A, B, C and D give "A B C D"; the same parts are also
                                // passed separately below.
                                intent.putExtra(RestKeys.EXTRA_LOCATION, draft.Street+" "+draft.Area+" "+draft.City +" "+draft.Emirate);
                                intent.putExtra(RestKeys.EXTRA_LATITUDE, draft.Latitude);
                                intent.putExtra(RestKeys.EXTRA_LONGITUDE, draft.Longitude);
                                intent.putExtra(RestKeys.EXTRA_EMIRATE, draft.Emirate);
                                intent.putExtra(RestKeys.EXTRA_CITY, draft.City);
                                intent.putExtra(RestKeys.EXTRA_STREET, draft.Street);
                                intent.putExtra(RestKeys.EXTRA_AREA, draft.Area);
                                intent.putExtra(RestKeys.EXTRA_BUL_NO, draft.BuildingNo);
                                intent.putExtra(RestKeys.EXTRA_PLOT_NO, draft.PlotNo);
                                // The three id extras are put only when non-null, so Report sees
                                // them as absent rather than as null values; the employee action
                                // id below follows the same rule.
                                if (draft.IncidentTypeId!=null)
                                    intent.putExtra(RestKeys.FIELD_DD_INCIDENT_TYPE_ID, draft.IncidentTypeId);
                                if (draft.IncidentClassificationId!=null)
                                    intent.putExtra(RestKeys.FIELD_DD_INCIDENT_CLASSIFICATION_ID, draft.IncidentClassificationId);
                                if (draft.LocationTypeId!=null)
                                    intent.putExtra(RestKeys.FIELD_DD_INCIDENT_LOC_TYPE_ID, draft.LocationTypeId);
                                intent.putExtra(RestKeys.FIELD_CREATESTAMP, draft.IncidentDateTime);
                                intent.putExtra(RestKeys.FIELD_INCIDENT_ID, draft.IncidentId);
                                intent.putExtra(EXTRA.OTHERS, draft.IncidentTypeOther);

                                if (draft.EmployeeActionId != null) {
                                    intent.putExtra(EXTRA.ACTION_TAKEN_BY_EMP, draft.EmployeeActionId);
                                }

                                startActivity(intent);
                                // Applies the slide animations to the transition just started, so
                                // it has to come after startActivity.
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(VolleyError result) {
                            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                            VolleyError error = result;
                            // Only an HTTP 401 that carries a network response triggers
                            // onSessionExpired; timeouts and other status codes just hide the
                            // dialog and show no message.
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
     * Runs when a running instance receives a new intent; pagerAdapter is emptied and notified,
     * and the new intent's extras are not re-read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pagerAdapter.clear();
        pagerAdapter.notifyDataSetChanged();
    }
    /**
     * The flag is reset before the refresh work, so each setRefresh(true) causes exactly one clear
     * and refresh() on the next resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (refresh){
            refresh = false;
            pagerAdapter.clear();
            pagerAdapter.notifyDataSetChanged();
            refresh();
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
}
