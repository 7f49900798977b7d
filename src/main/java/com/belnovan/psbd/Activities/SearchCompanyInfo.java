/*
 * Implements a company search screen for a user who is in session: the typed name is sent through
 * the inherited presenter, the results fill a list, and tapping a row opens the Profile activity
 * with details fetched from a web service. onCreate first checks the session and only then builds
 * the views, reads the token and sets the language mode. The inherited waiting flag is shared by
 * the search button, loadListData, hideLoading and onLoadNewData, so that a new search or page
 * load cannot start while one is pending. The detail lookup shows a blocking wait dialog, and each
 * of its success, error and exception paths hides it again.
 */
package com.belnovan.psbd.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Base64;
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
import com.otaliastudios.autocomplete.Autocomplete;
import com.otaliastudios.autocomplete.AutocompleteCallback;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.belnovan.psbd.Activities.search.company.BaseSearch;
import com.belnovan.psbd.Activities.search.company.model.Collection;
import com.belnovan.psbd.Adapters.CompaniesAdapter;
import com.belnovan.psbd.Helper.ActivityUtils;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Interface.VolleyCallBack;
import com.belnovan.psbd.Model.Constant.Company;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.Model.Constant.UserPresenter;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;
import com.belnovan.psbd.WSconsumer.WsInvokerSingleton;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Supplies the inherited search base with the query text, language code, user id and loading
 * callbacks; the base class owns mListView, mAdapter, presenter and the waiting flag.
 */
public class SearchCompanyInfo extends BaseSearch<Collection, CompaniesAdapter> implements View.OnClickListener {
    private ImageView _ivBack;
    private Button _btnSearch;
    private EditText _etCompanyName;
    private TextView _tvNoNotifications;

    private DatabaseHelper db;
    private Autocomplete mentionsAutocomplete;
    private int pUserId;

    /**
     * Query captured when the search button is pressed; it stays null until the first press and is
     * read by getSearchText and by onLoadNewData.
     */
    private String searchText;

    /**
     * Token read from the local database in initScreenViews and passed with every web-service
     * call; it stays empty if that setup throws before the read.
     */
    private String token = "";

    /**
     * Set from the stored language preference: a preference of true leaves this false, and false
     * sets it true.
     */
    private boolean isEnglish = false;

    private Autocomplete maleFemaleAutocomplete;
    private Autocomplete userAutocomplete;

    private ProgressWheel mLoadingView;
    private TextView mErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated only when the session check passes; otherwise sessionExpired has
        // already been called and no view or field below is set up.
        if (_onCreate(savedInstanceState)) {
            setContentView(R.layout.activity_search_company_info_new);

            initScreenViews();

            PsbdPrefs ref = new PsbdPrefs(this);
            Boolean lang = ref.getLanguage();
            if (lang == true) {
                isEnglish = false;
            } else {
                isEnglish = true;
            }
            // Stored as an int and returned as text by getUserID for the search requests.
            pUserId = PUserSinglton.getInstance(this).getCurrentUser().PUserId;
        }
    }

    /**
     * Returns false when the stored preferences report no active session, after handing the
     * activity to ActivityUtils.sessionExpired.
     */
    protected boolean _onCreate(Bundle savedActivitySate) {
        if (!new Preferences(this).isInSession()) {
            ActivityUtils.sessionExpired(this);
            return false;
        }
        return true;
    }


    /**
     * Binds the toolbar, back arrow, search button, input field, list, empty-state text, progress
     * wheel and error view, then builds the list and calls onViewCreated; any exception is logged
     * and the rest of the setup is skipped.
     */
    private void initScreenViews() {
        DiagnosticHelper.writeMemberEntry();
        try {

            db = new DatabaseHelper(this);
            token = db.getToken();

            _lsAllMessagesIds = new HashMap<>();

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The toolbar shows no home arrow or title; the custom ivBack image handles going back
            // instead.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            _ivBack = (ImageView) findViewById(R.id.ivBack);
            _ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    // The exit animation is set right after finish so that leaving plays the slide
                    // transition.
                    overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
                }
            });

            _btnSearch = (Button) findViewById(R.id.btnSearch);
            _btnSearch.setOnClickListener(this);

            _etCompanyName = (EditText) findViewById(R.id.etCompanyName);

            mListView = (ListView) findViewById(R.id.lvNotifications);

            _tvNoNotifications = (TextView) findViewById(R.id.tvNoNotifications);
            mLoadingView = (ProgressWheel) findViewById(R.id.progress);
            // The progress wheel starts hidden and appears only when showLoading is called.
            mLoadingView.setVisibility(View.GONE);

            mErrorView = (TextView) findViewById(R.id.error);


            // The adapter must exist before onViewCreated runs, since the base class works with
            // mListView and mAdapter.
            populateListView();

            onViewCreated();
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    @Override
    public String getSearchText() {
        return searchText;
    }

    @Override
    public String getLanguageText() {
        // Language code sent with the search: "1" when isEnglish is true, "2" otherwise.
        return isEnglish ? "1" : "2";
    }

    /**
     * Shows the list, hides the empty-state text, attaches a new CompaniesAdapter, and wires
     * long-press multi-selection and tap-to-open-details.
     */
    private void populateListView() {
        DiagnosticHelper.writeMemberEntry();
        try {
            mListView.setVisibility(View.VISIBLE);
            _tvNoNotifications.setVisibility(View.GONE);

            mAdapter = new CompaniesAdapter(this);
            mListView.setAdapter(mAdapter);

            // Modal multiple choice starts an action mode on long press, while a single tap still
            // goes to the item click listener below.
            mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
            mListView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

                @Override
                public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                    // The title is the checked count followed by the selected string, for example
                    // 3 checked rows give "3" plus that text with no space added.
                    mode.setTitle(mListView.getCheckedItemCount() + getResources().getString(R.string.selected));
                    ((CompaniesAdapter) mAdapter).toggleSelection(position);
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    ((CompaniesAdapter) mAdapter).removeSelection();
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Returning true lets the action mode start; no menu items are added.
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // Returning false tells the framework that the menu was not changed.
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    // No action item is handled, so every click returns false.
                    return false;
                }
            });
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Collection item = ((CompaniesAdapter) mAdapter).getItem(position);
                    // The company id is turned into text because getCompanyDetailInfo takes a
                    // String.
                    getCompanyDetailInfo(item.getCompanyID().toString());
                }
            });

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Loads further data through the presenter only when no request is pending; waiting is set
     * first so that a second call before the reply does nothing.
     */
    @Override
    protected void loadListData() {
        if (!waiting) {
            waiting = true;
            presenter.performSearch();
        }
    }

    @Override
    public String getUserID() {
        return String.valueOf(pUserId);
    }

    @Override
    public void showLoading() {
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Clearing waiting here lets the next search or page load run even if no data arrived.
        waiting = false;
        // INVISIBLE rather than GONE keeps the wheel's layout space after the first load.
        mLoadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadNewData(ArrayList<Collection> data) {
        // Reset before handing the data on, so that loadListData can fetch more as soon as the
        // list updates.
        waiting = false;
        mAdapter.setLanguage(textContainsArabic(searchText));
        mAdapter.notifyDataSetChanged();
        executeOnLoadDataSuccess(data);
        executeOnLoadFinish();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Only the search button is handled; a press while a request is pending is ignored.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnSearch:

                if (!waiting) {
                    // Set before the keyboard is hidden and the search starts, so repeated taps
                    // during the request are dropped.
                    waiting = true;

                    // Hiding the keyboard is wrapped on its own so that a failure there still lets
                    // the search go ahead.
                    try {
                        _etCompanyName.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Earlier results are reset before the new query is stored, so the list
                    // restarts from the new text.
                    resetSearch();
                    // Surrounding spaces are removed, for example "  Acme  " becomes "Acme".
                    searchText = _etCompanyName.getText().toString().trim();
                    presenter.performSearch();
                }

        }

    }


    private void searchUser2() {
        Intent intent = new Intent(SearchCompanyInfo.this, Profile.class);
        intent.putExtra("ProfileType", 3);
        intent.putExtra("GuardNameEn", "getEnglishName");
        intent.putExtra("GuardNameAr", "getArabicName");
        intent.putExtra("ApplicantOrCompanyId", 1);
        intent.putExtra("ProfilePic", "");
        boolean navigatedFromNotifications = true;
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }


    private void getAllCompaniesRegistered() {

        boolean isNetworkAvailable = UtilHelper.isNetworkAvailable(this);
        boolean isLocationEnabled = UtilHelper.isLocationEnabled(this);

        if (isNetworkAvailable && isLocationEnabled){

            String companyName = _etCompanyName.getText().toString();

            DiagnosticHelper.writeMemberEntry();
            try {
                PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(this);

                WsInvokerSingleton.getInstance().getAllCompanyList(this, token, new VolleyCallBack() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();

                        DiagnosticHelper.writeMemberEntry();
                        try {
                            Company company = Company.parseCompanyInfoFromWS(response);
                            setupUserAutocomplete();
                            if (company == null) {
                                GenericDialogHelper.showGenericDialog(SearchCompanyInfo.this, getResources().getString(R.string.enterValidNumber));
                            }

                        } catch (Exception ex) {
                            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                            DiagnosticHelper.writeException(ex);
                        }

                        DiagnosticHelper.writeMemberExit();
                    }

                    @Override
                    public void onError(VolleyError ex) {

                        DiagnosticHelper.writeException(ex);
                        PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();

                        GenericDialogHelper.showGenericDialog(SearchCompanyInfo.this, getResources().getString(R.string.error_server_not_responding) );

                    }
                });
            } catch (Exception ex) {
                PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                DiagnosticHelper.writeException(ex);
            }
        }

        DiagnosticHelper.writeMemberExit();
    }

    private void setupUserAutocomplete() {
        EditText userAutocompleteEditText = (EditText) findViewById(R.id.etCompanyName);
        ColorDrawable backgroundDrawable = new ColorDrawable(Color.WHITE);

        PsbdPrefs ref = new PsbdPrefs(this);
        Boolean lang = ref.getLanguage();
        if (lang == true) {
            isEnglish = false;
        } else {
            isEnglish = true;
        }

        UserPresenter presenter = new UserPresenter(this, isEnglish);
        AutocompleteCallback<Company> callback = new AutocompleteCallback<Company>() {
            @Override
            public boolean onPopupItemClicked(Editable editable, Company item) {
                editable.clear();
                if (isEnglish) {
                    editable.append(item.getEnglishName());
                } else {
                    editable.append(item.getArabicName());
                }
                getCompanyDetailInfo(item.getCompanyId());

                return true;
            }

            @Override
            public void onPopupVisibilityChanged(boolean shown) {

            }
        };

        userAutocomplete = Autocomplete.<Company>on(userAutocompleteEditText)
                .with(6f /*dp*/)
                .with(backgroundDrawable)
                .with(presenter)
                .with(callback)
                .build();
    }

    /**
     * Fetches full details for one company id and opens the Profile activity with them; nothing
     * happens, and no message is shown, unless the network is reachable and location is enabled.
     */
    private void getCompanyDetailInfo(String companyId) {

        boolean isNetworkAvailable = UtilHelper.isNetworkAvailable(this);
        boolean isLocationEnabled = UtilHelper.isLocationEnabled(this);

        if (isNetworkAvailable && isLocationEnabled){

            DiagnosticHelper.writeMemberEntry();
            try {
                // The wait dialog blocks the screen until the reply, and each exit path below
                // hides it.
                PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(this);
                WsInvokerSingleton.getInstance().getCompanyDetailInfo(this, companyId, token, new VolleyCallBack() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();

                        DiagnosticHelper.writeMemberEntry();
                        try {
                            Company company = Company.parseCompanyDetailInfoFromWS(response);
                            // A reply that cannot be parsed into a company shows the
                            // enterValidNumber message and opens no profile.
                            if (company == null) {
                                GenericDialogHelper.showGenericDialog(SearchCompanyInfo.this, getResources().getString(R.string.enterValidNumber));
                            }else{

                                Intent intent=null;

                                    String profilePic = "";
                                    // The logo is passed on only when present: it is decoded from
                                    // Base64, scaled, encoded as PNG and encoded back to Base64;
                                    // without a logo, an empty string is sent.
                                    if (!TextUtils.isEmpty(company.getLogo())) {
                                        byte[] decodedString = Base64.decode(company.getLogo(), Base64.DEFAULT);

                                        // If Company has ProfilePic then parse it as well

                                        int targetWidth = (int) (200);
                                        int targetHeight = (int) (200);
                                        Bitmap image = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                                        // Both sides are fixed at 200, so the aspect ratio is not
                                        // kept, for example a 400 by 300 logo becomes 200 by 200.
                                        Bitmap scaledImage = Bitmap.createScaledBitmap(image, targetWidth,
                                                targetHeight, true);

                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        // PNG is lossless, so the quality value of 100 has no
                                        // effect on the output.
                                        scaledImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                        byte[] b = baos.toByteArray();

                                        profilePic = Base64.encodeToString(b, Base64.DEFAULT);

                                    }

                                    intent = new Intent(SearchCompanyInfo.this, Profile.class);
                                    // Profile type 3 opens the company view, and the name, id,
                                    // logo, phone, establishment number and email are passed as
                                    // extras.
                                    intent.putExtra("ProfileType", 3);
                                    intent.putExtra("CompanyNameEn", company.getEnglishName());
                                    intent.putExtra("CompanyNameAr", company.getArabicName());
                                    intent.putExtra("ApplicantOrCompanyId", company.getCompanyId());
                                    intent.putExtra("ProfilePic", profilePic);
                                    intent.putExtra("PhoneNo", company.getPhoneNumber());
                                    intent.putExtra("EstablishmentNo", company.getEstablishmentNumber());
                                    intent.putExtra("Email", company.getEmail());
                                    boolean navigatedFromNotifications = true;
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);


                            }

                        } catch (Exception ex) {
                            // Any failure in parsing or decoding the logo ends here: the dialog is
                            // hidden, the error is logged and no profile is opened.
                            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                            DiagnosticHelper.writeException(ex);
                        }

                        DiagnosticHelper.writeMemberExit();
                    }

                    @Override
                    public void onError(VolleyError ex) {

                        DiagnosticHelper.writeException(ex);
                        PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                        // A reply with status 401 means the session is no longer valid and leads
                        // to onSessionExpired; failures with no response, such as timeouts, have a
                        // null networkResponse and show the server-not-responding dialog.
                        if (ex.networkResponse != null && ex.networkResponse.statusCode == 401) {

                            onSessionExpired();
                        } else {

                            GenericDialogHelper.showGenericDialog(SearchCompanyInfo.this, getResources().getString(R.string.error_server_not_responding));
                        }

                    }
                });
            } catch (Exception ex) {
                // Catches failures that occur while the request is being made, so the wait dialog
                // shown above does not stay on screen.
                PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                DiagnosticHelper.writeException(ex);
            }
        }

        DiagnosticHelper.writeMemberExit();
    }


}
