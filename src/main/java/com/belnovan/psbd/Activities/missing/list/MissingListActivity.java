/*
 * A session-gated activity that lists missing items page by page. onCreate checks the session,
 * sets the locale, wires the presenter, views and dialogs, and then calls onViewCreated to load
 * page 1. Scrolling and retries go through BaseList to callGetAllSubmittedFines and then
 * ListPresenter.getList, whose results come back through onLoadNewData or onLoadListError. Tapping
 * a row stores it in selectedItem and, when online, has the presenter open MissingDetailView with
 * that item's id.
 */
package com.belnovan.psbd.Activities.missing.list;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnovan.psbd.Activities.missing.detail.MissingDetailView;
import com.belnovan.psbd.Activities.missing.list.model.ListModel;
import com.belnovan.psbd.Adapters.MissingAdapter;
import com.belnovan.psbd.Helper.ActivityUtils;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;
import com.belnovan.psbd.network.helper.RetrofitHelper;

import java.util.ArrayList;

public class MissingListActivity extends BaseList<ListModel, MissingAdapter> {

    private static final String TAG = "ListActivity.class";
    private ListPresenter listPresenter;

    private ProgressBar mLoadingView;
    private TextView mErrorView;
    private Dialog mNetworkError, retryDialog;
    private PsbdPrefs mPreference;
    private DatabaseHelper dbHelper;

    private ListModel selectedItem;
    private ImageView _ivBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The super call runs first so that SessionActivity's setup happens before the session
        // check.
        super.onCreate(savedInstanceState);
        // Without a session, the layout and all fields stay unset after sessionExpired runs.
        if (_onCreate(savedInstanceState)) {
            setContentView(R.layout.activity_view_missing_list);

            mPreference = new PsbdPrefs(this);
            // A true language preference selects Arabic, and the same flag makes getLanguage
            // return "2".
            if (mPreference.getLanguage()) {
                arabicTranslate();
            } else {
                englishTranslate();
            }

            dbHelper = new DatabaseHelper(MissingListActivity.this);
            // The activity itself is passed as the ListContract.View.
            listPresenter = new ListPresenter(this, new RetrofitHelper(this));

            mLoadingView = (ProgressBar) findViewById(R.id.progress);
            mErrorView = (TextView) findViewById(R.id.error);
            // Tapping the error text hides it and asks for the page again through BaseList.retry.
            mErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mErrorView.setVisibility(View.GONE);
                    retry();
                }
            });

            _ivBack = (ImageView) findViewById(R.id.ivBack);
            _ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MissingListActivity.this.onBackPressed();
                }
            });

            // The order matters here. The network dialog must exist before a row click can show
            // it, and the list view and adapter must be set before onViewCreated uses them.
            initNetworkDialog();
            initListView();
            onViewCreated();
        }

    }

    /**
     * Returns false, after starting session expiry, when no session is active, and true otherwise.
     */
    protected boolean _onCreate(Bundle savedInstanceState) {
        Preferences p = new Preferences(this);
        if (!p.isInSession()) {
            ActivityUtils.sessionExpired(this);
            return false;
        }
        return true;
    }

    private void arabicTranslate() {
        UtilHelper.language(this, EXTRA.ARABIC);

    }

    private void englishTranslate() {
        UtilHelper.language(this, EXTRA.ENGLISH);
    }

    private void initListView() {
        missingListView = (ListView) findViewById(R.id.lvSecurityDrafts);

        // An adapter that is already set is kept and not rebuilt.
        if (missingListAdapter == null) {
            missingListAdapter = new MissingAdapter(false, this);
        }

        missingListView.setAdapter(missingListAdapter);
        // The list starts with empty data, so the first success is not treated as reloading page
        // 1.
        missingListAdapter.setData(new ArrayList<ListModel>());

        missingListAdapter.notifyDataSetChanged();
        missingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "calling getItem(" + position + ")");
                // selectedItem is kept so that getItemID can read it when the presenter asks.
                selectedItem = missingListAdapter.getItem(position);
                if (selectedItem != null) {
                    // When offline, the network dialog opens instead of a detail request.
                    boolean isNetworkAvailable = UtilHelper.isNetworkAvailable(MissingListActivity.this);
                    if (isNetworkAvailable) {
                        listPresenter.getDetail();
                    } else {
                        mNetworkError.show();
                    }
                }

            }
        });
    }

    public void initNetworkDialog() {
        // Any exception while building the dialog is only printed.
        try {
            mNetworkError = new Dialog(this);
            mNetworkError.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mNetworkError.setContentView(R.layout.network_dialogue);

            Button mobileButton = (Button) mNetworkError.findViewById(R.id.mobileSetting);
            Button wiFiButton = (Button) mNetworkError.findViewById(R.id.wifiSetting);
            mobileButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // This opens the system data usage screen through its explicit component name.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setComponent(new ComponentName("com.android.settings",
                            "com.android.settings.Settings$DataUsageSummaryActivity"));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    mNetworkError.dismiss();
                }
            });

            wiFiButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    mNetworkError.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getToken() {
        // The stored token gets a "Bearer " prefix, so "abc" becomes "Bearer abc".
        String token = "Bearer " + dbHelper.getToken();
        return token;
    }

    @Override
    public void setLoadingIndicator(boolean show) {
        // A shared singleton dialog shows and hides the wait indicator.
        if (show) {
            PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(this);
        } else {
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
        }
    }

    @Override
    public void showError() {
        // The page is lowered and the state returned to STATE_NONE before the error text and
        // dialog are shown.
        this.executeOnLoadDataError();
        this.executeOnLoadFinish();

        mErrorView.setVisibility(View.VISIBLE);

        String message = getResources().getString(R.string.incidentfailed);
        GenericDialogHelper.showGenericDialogExit(
                this,
                getResources().getString(R.string.alertTitleMissing), //alertTitle
                message, false);
    }

    @Override
    public void showError(int message) {
        // The same rollback as showError(), with no text or dialog shown.
        this.executeOnLoadDataError();
        this.executeOnLoadFinish();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public String getPageIndex() {
        // The current page is returned as a decimal string: 3 becomes "3".
        int page = this.getCurrentPage();
        return "" + page;
    }

    @Override
    public void onLoadNewData(ArrayList<ListModel> memos) {
        // Data is applied first and the state is reset after, so the next scroll to the footer can
        // load again.
        this.executeOnLoadDataSuccess(memos);
        this.executeOnLoadFinish();
    }

    @Override
    public void onLoadListError() {
        // The page is lowered so that Retry asks for the same page again, and the state is reset
        // so that Retry can start it.
        this.executeOnLoadDataError();
        this.executeOnLoadFinish();

        String alertTitle = getResources().getString(R.string.alertTitleMissing);
        // Any retry dialog still showing is dismissed, so only one is ever on screen.
        if (retryDialog != null && retryDialog.isShowing()) {
            retryDialog.dismiss();
        }
        retryDialog = new Dialog(MissingListActivity.this);
        retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        retryDialog.setContentView(R.layout.custom_retry_dialog);

        TextView titleTextView = (TextView) retryDialog.findViewById(R.id.titleTextView);
        titleTextView.setText(alertTitle);
        final TextView textViewViewer = (TextView) retryDialog.findViewById(R.id.text_viewer_dialogue);
        textViewViewer.setText("Server Error");

        Button dialogButtonCancel = (Button) retryDialog.findViewById(R.id.dialogCancel);
        dialogButtonCancel.setVisibility(View.GONE);
        Button dialogButtonOk = (Button) retryDialog.findViewById(R.id.dialogButtonViewer);
        dialogButtonOk.setText("Retry");

        dialogButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryDialog.dismiss();
                // The dialog closes before retry sends the request.
                retry();
            }
        });

        Window window = retryDialog.getWindow();
        // getWindow can return null, so the animation is set only when a window exists.
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        retryDialog.show();
    }

    @Override
    public String getLanguage() {
        // Returns "1" by default and "2" when the Arabic preference is set.
        String language = "1";
        if (mPreference.getLanguage()) {
            language = "2";
        }
        return language;
    }

    @Override
    public void showLoadingProgress() {
        // The error text is hidden while a request is loading.
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoadingProgress() {

        // INVISIBLE keeps the progress bar's space in the layout, unlike GONE.
        mLoadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public String getItemID() {
        // This depends on selectedItem having been set by a row click: an id of 15 gives "15".
        String id = "" + selectedItem.getId();
        return id;
    }

    @Override
    public void onLoadDetail(String id) {
        Intent detailIntent = new Intent(MissingListActivity.this, MissingDetailView.class);
        // The detail screen receives the id as a string under the "missingTaskID" extra.
        detailIntent.putExtra("missingTaskID", id);
        startActivity(detailIntent);
    }

    @Override
    protected void onDestroy() {
        // Without a session listPresenter was never built.
        if (listPresenter != null) {
            listPresenter.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void callGetAllSubmittedFines() {
        // BaseList calls this for every page, whether it comes from the first load, a footer
        // scroll or a retry.
        listPresenter.getList();
    }

}
