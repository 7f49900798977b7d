/*
 * Screen where the user types an applicant number, runs a search, lists the matches and opens the
 * profile screen for a chosen match. onCreate checks the session, then initScreenViews binds the
 * views and populateListView attaches the adapter and the list listeners. The search button stores
 * the trimmed text and calls presenter.performSearch. Results come back through onLoadNewData, and
 * a picked row comes back through onLoadDetail or onLoadEmployeeDetail. The shared waiting flag is
 * set before each performSearch call and cleared in hideLoading and onLoadNewData, so a second
 * search cannot start while one is running.
 */
package com.belnovan.psbd.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.belnovan.psbd.Activities.search.applicant.BaseSearch;
import com.belnovan.psbd.Activities.search.applicant.model.Collection;
import com.belnovan.psbd.Activities.shift.detail.DetailRepository;
import com.belnovan.psbd.Activities.shift.locations.model.em_detail.EmployeeDetail;
import com.belnovan.psbd.Adapters.ApplicantsAdapter;
import com.belnovan.psbd.Helper.ActivityUtils;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Interface.VolleyCallBack;
import com.belnovan.psbd.Model.Constant.PUser;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.Model.Constant.applicant.ApplicantDetail;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;
import com.belnovan.psbd.WSconsumer.WsInvokerSingleton;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Binds the generic BaseSearch to Collection rows shown by ApplicantsAdapter, and handles the
 * search button's clicks itself through View.OnClickListener.
 */
public class SearchApplicantInfo extends BaseSearch<Collection, ApplicantsAdapter> implements View.OnClickListener {
    private ImageView _ivBack;
    private Button _btnSearch;
    private EditText _etapplicantNo;
    private TextView _tvNoNotifications;
    private ProgressWheel mLoadingView;
    private TextView mErrorView;
    private PsbdPrefs objPrefs;
    private DatabaseHelper db;
    /**
     * Starts as an empty string, so getApplicantNo returns "" rather than null until a list row is
     * picked; applicantId has no initial value and stays null until then.
     */
    private String applicantNo="";
    private String applicantId;

    /**
     * Defaults to false; when true the wizard view is hidden and the flag is forwarded to every
     * Profile2 launch.
     */
    private boolean viewOnly=false;
    /**
     * Read once in onCreate from the current PUser and returned as text by getUserID.
     */
    private int pUserId;
    private String applicantCompany;
    private String searchText;
    /**
     * Holds the inverse of objPrefs.getLanguage(), and getLanguageText turns it into the "1" or
     * "2" code.
     */
    private boolean isEnglish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When _onCreate reports no session, the layout is never set and initScreenViews never
        // runs, so none of the view fields are assigned.
        if(_onCreate(savedInstanceState)) {
            setContentView(R.layout.activity_search_applicant_info_new);
            objPrefs = new PsbdPrefs(this);

            pUserId = PUserSinglton.getInstance(this).getCurrentUser().PUserId;
            // A true language preference means not English; for example getLanguage() true gives
            // isEnglish false and a language code of "2".
            if (objPrefs.getLanguage()) {
                isEnglish = false;
            }else {
                isEnglish = true;
            }
            // Search view mode
            if (getIntent().hasExtra("viewOnly")) {
                // The hasExtra check plus the false default keep viewOnly false whenever the
                // caller sends no flag.
                viewOnly = getIntent().getBooleanExtra("viewOnly", false);
            }
            if (viewOnly) {
                // The wizard view is looked up defensively, because the null check lets the layout
                // omit it.
                View wizard = findViewById(R.id.wizard);
                if (wizard != null)
                    wizard.setVisibility(View.GONE);
            }
            initScreenViews();
        }
    }

    /**
     * Returns true only when Preferences reports an active session; otherwise it hands off to
     * ActivityUtils.sessionExpired and returns false.
     */
    protected boolean _onCreate(Bundle savedInstanceState) {
        if (!new Preferences(this).isInSession()) {
            ActivityUtils.sessionExpired(this);
            return false;
        }
        return true;
    }

    @Override
    public String getUserID() {
        return String.valueOf(pUserId);
    }

    /**
     * The order matters: mListView and the other views must be assigned before populateListView
     * uses them, and onViewCreated runs only after the adapter is attached. Any exception is
     * logged, and the remaining setup steps are skipped.
     */
    private void initScreenViews() {
        DiagnosticHelper.writeMemberEntry();
        try {
            db = new DatabaseHelper(this);

            // Gives the base class field a fresh empty map each time the screen views are built.
            _lsAllMessagesIds = new HashMap<>();

            Toolbar _toolBarUpper = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(_toolBarUpper);
            // Turns off the default home button and title, so the custom ivBack image is the only
            // back control on the toolbar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            _ivBack = (ImageView) findViewById(R.id.ivBack);
            _ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    // The slide animation is applied after finish so the closing transition
                    // replaces the default one.
                    overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
                }
            });

            _btnSearch = (Button) findViewById(R.id.btnSearch);
            _btnSearch.setOnClickListener(this);

            _etapplicantNo = (EditText) findViewById(R.id.etApplicantNumber);

            mListView = (ListView) findViewById(R.id.lvNotifications);
            _tvNoNotifications = (TextView) findViewById(R.id.tvNoNotifications);
            mLoadingView = (ProgressWheel) findViewById(R.id.progress);
            // The wheel stays hidden until showLoading makes it visible.
            mLoadingView.setVisibility(View.GONE);
            mErrorView = (TextView) findViewById(R.id.error);

            populateListView();
            this.onViewCreated();

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    @Override
    public String getSearchText() {
        return searchText;
    }

    @Override
    public String getLanguageText() {
        // Maps isEnglish true to "1" and false to "2".
        return isEnglish ? "1" : "2";
    }

    @Override
    public String getApplicantNo(){
        return this.applicantNo;
    }

    @Override
    public String getApplicantId(){
        return this.applicantId;
    }

    @Override
    public void onLoadDetail(ApplicantDetail detail) {
        Intent intent = new Intent(this, Profile2.class);
        intent.putExtra("viewOnly",viewOnly);
        intent.putExtra("ProfileType", 2);
        intent.putExtra("ApplicantNo",detail.getApplicantGuardInfo().getApplicantNo());
        intent.putExtra("applicantCompany",this.applicantCompany);
        objPrefs.setDetail(new Gson().toJson(detail));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void onLoadEmployeeDetail(EmployeeDetail result){
        DetailRepository.getInstance().setEmployeeDetail(result);
        Intent intent = new Intent(this, Profile2.class);
        intent.putExtra("viewOnly",viewOnly);
        intent.putExtra("ProfileType", 2);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void onLoadDetailError() {
        String title = getResources().getString(R.string.incidentfailed);
        String errorMessage = getResources().getString(R.string.applicantProfileErrorTitle);
        Log.d(TAG, String.format("calling method to display dialog with title '%s' and message '%s'", errorMessage, title));
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        super.setLoadingIndicator(active);

        if (active) {
            PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(this);
        } else {
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
        }
    }

    /**
     * Creates the adapter and attaches it to the list, then installs the multi-select, selection
     * and click listeners that drive the detail lookup.
     */
    private void populateListView() {
        DiagnosticHelper.writeMemberEntry();
        try {
            mListView.setVisibility(View.VISIBLE);
            _tvNoNotifications.setVisibility(View.GONE);

            mAdapter = new ApplicantsAdapter(this);

            mListView.setAdapter(mAdapter);
            // Multiple-modal mode opens an action mode on long press, and the listener below keeps
            // the adapter's selection in step with it.
            mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);

            mListView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {


                @Override
                public void onItemCheckedStateChanged(ActionMode mode, int position,
                                                      long id, boolean checked) {
                    // The title is the count followed directly by the selected string; for example
                    // three checked rows give "3" plus that string with no separator.
                    final int checkedCount = mListView.getCheckedItemCount();
                    mode.setTitle(checkedCount + getResources().getString(R.string.selected));

                    ((ApplicantsAdapter) mAdapter).toggleSelection(position);

                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Returning true lets the action mode start; onPrepareActionMode returns false
                    // because the menu is never changed.
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                // Clears the adapter's selection when the action mode closes, so no highlight is
                // left behind on the rows.
                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    ((ApplicantsAdapter) mAdapter).removeSelection();
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }
            });

            mListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        SearchApplicantInfo.this.applicantNo = ((ApplicantsAdapter) mAdapter).getItem(position).getApplicanTNo();
                        SearchApplicantInfo.this.applicantId = ((ApplicantsAdapter) mAdapter).getItem(position).getApplicantId();
                        SearchApplicantInfo.this.applicantCompany = ((ApplicantsAdapter) mAdapter).getItem(position).getApplicantCompany();
                        SearchApplicantInfo.this.presenter.getEmployeeDetail();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        SearchApplicantInfo.this.applicantNo = ((ApplicantsAdapter) mAdapter).getItem(position).getApplicanTNo();
                        SearchApplicantInfo.this.applicantId = ((ApplicantsAdapter) mAdapter).getItem(position).getApplicantId();
                        SearchApplicantInfo.this.presenter.getEmployeeDetail();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    @Override
    protected void loadListData() {
        if(!waiting) {
            waiting = true;
            presenter.performSearch();
        }
    }

    @Override
    public void showLoading() {
        // Hides any earlier error text so it is not shown together with the spinner.
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Clears waiting so the next search or load is accepted, and hides the wheel with
        // INVISIBLE, which keeps its layout space.
        waiting = false;
        mLoadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadNewData(ArrayList<Collection> collections) {
        waiting = false;
        mAdapter.setLanguage(textContainsArabic(searchText));
        mAdapter.notifyDataSetChanged();
        executeOnLoadDataSuccess(collections);
        executeOnLoadFinish();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }


    @Override
    public void onClick(View v) {
        // Only the search button is handled; clicks on any other view do nothing.
        switch (v.getId()) {
            case R.id.btnSearch:
                if(!waiting) {
                    waiting = true;
                    try {
                        // Hiding the keyboard is best effort, and a failure is printed without
                        // stopping the search.
                        _btnSearch.clearFocus();
                        InputMethodManager _imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        _imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // resetSearch runs before the text is captured, so the new results replace the
                    // old ones. The field is trimmed, so " 123 " is searched as "123".
                    resetSearch();
                    searchText = _etapplicantNo.getText().toString().trim();
                    presenter.performSearch();
                }
                break;
        }
    }

    /**
     * Runs only when the network is available and location is enabled; if either check fails, it
     * returns without any message. Unlike the button path, it reads the field without trimming.
     */
    private void searchUser() {
        boolean _connectionExist = UtilHelper.isNetworkAvailable(this);
        boolean isActiveGPS = UtilHelper.isLocationEnabled(this);
        String _guardToken = db.getToken();

        if (_connectionExist && isActiveGPS) {
            final String applicantNomber = _etapplicantNo.getText().toString();
            // An empty field shows the enter-a-valid-number dialog and sends no request.
            if (TextUtils.isEmpty(applicantNomber))
                GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.enterValidNumber));
            else {
                DiagnosticHelper.writeMemberEntry();
                try {
                    PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(this);
                    // The request carries the typed number and the token stored in the local
                    // database; the callback runs later, after this method has already returned.
                    WsInvokerSingleton.getInstance().getUserInfoDetail(this, applicantNomber, _guardToken, new VolleyCallBack() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            // The wait dialog is hidden first, so it closes even when parsing
                            // fails below.
                            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                            DiagnosticHelper.writeMemberEntry();
                            try {
                                PUser user = PUser.parseGuardInfoFromFineWs(response);
                                // A null parse result, meaning no matching guard, shows the same
                                // enter-a-valid-number dialog as an empty field.
                                if (user != null) {
                                    String _picPath = "";
                                    // When a photo is present it is decoded from Base64, scaled to
                                    // 200 by 200 pixels, compressed as PNG at quality 100 and
                                    // re-encoded to Base64. Without a photo the extra stays an
                                    // empty string.
                                    if (!TextUtils.isEmpty(user.ProfileBase64)) {
                                        byte[] decodedString = Base64.decode(user.ProfileBase64, Base64.DEFAULT);
                                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length), 200, 200, true);
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                        _picPath = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                                    }

                                    // create intent
                                    Intent intent = new Intent(SearchApplicantInfo.this, Profile2.class);
                                    intent.putExtra("ProfileType", 2);
                                    intent.putExtra("GuardNameEn", user.FullNameEn);
                                    intent.putExtra("GuardNameAr", user.FullNameAr);
                                    intent.putExtra("ProfilePic", _picPath);
                                    intent.putExtra("NationalityEn", user.NationalityEn);
                                    intent.putExtra("ApplicantNo", user.ApplicantNo);
                                    intent.putExtra("ApplicantOrCompanyId", user.ApplicantId);
                                    intent.putExtra("NationalityAr", user.NationalityAr);
                                    Boolean isViueMode = false;
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                } else
                                    GenericDialogHelper.showGenericDialog(SearchApplicantInfo.this, getResources().getString(R.string.enterValidNumber));
                            } catch (Exception ex) {
                                PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                                DiagnosticHelper.writeException(ex);
                            }
                            DiagnosticHelper.writeMemberExit();
                        }

                        @Override
                        public void onError(VolleyError error) {
                            // On a network or server error the failure is logged, the wait dialog
                            // is closed and a server-not-responding dialog is shown.
                            DiagnosticHelper.writeException(error);
                            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                            GenericDialogHelper.showGenericDialog(SearchApplicantInfo.this, getResources().getString(R.string.error_server_not_responding));
                        }
                    });
                } catch (Exception ex) {
                    // Covers failures thrown while the request is being set up, which never reach
                    // either callback, by closing the wait dialog here instead.
                    PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                    DiagnosticHelper.writeException(ex);
                }
            }
        }
        DiagnosticHelper.writeMemberExit();
    }
}
