/*
 * Activity that shows the applicant's exceptions in a paged list and acts as the presenter's view.
 * onCreate first checks the session, then builds the layout, language, presenter and list, and
 * finally calls the base onViewCreated, which starts loading page 1. The presenter pulls the
 * token, page, language and applicant id back through the getters here. It reports results through
 * onLoadNewData and onLoadListError, which feed the base class paging state. Failures appear
 * either as a tappable error text or as a retry dialog, and both lead to the base retry.
 */
package com.belnovan.psbd.Activities.except.list;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnovan.psbd.Activities.except.list.model.ExceptionItem;
import com.belnovan.psbd.Adapters.ExceptionsAdapter;
import com.belnovan.psbd.Helper.ActivityUtils;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;
import com.belnovan.psbd.network.helper.RetrofitHelper;

import java.util.ArrayList;

public class ExceptionsView extends ExceptionsViewBase<ExceptionItem, ExceptionsAdapter> {
    private final static String TAG = "ListActivity.class";
    private DatabaseHelper dbHelper;
    private ImageView _ivBack;
    private Dialog retryDialog;
    private ExceptionsPresenter exceptionsPresenter;
    private ExceptionItem selectedItem;
    private TextView mErrorView;
    private Dialog mNetworkError;
    private ProgressBar mLoadingView;
    private PsbdPrefs mPreference;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an active session the helper triggers session expiry and returns false, so none
        // of the views, the presenter or the list are set up.
        if (_onCreate(savedInstanceState)) {

            setContentView(R.layout.activity_view_exceptions);
            // Created before initListView and getLanguage, both of which read the stored language
            // flag from it.
            mPreference = new PsbdPrefs(this);

            if (mPreference.getLanguage()) {
                arabicTranslate();
            } else {
                englishTranslate();
            }

            dbHelper = new DatabaseHelper(this);
            // dbHelper must exist before this presenter runs, because getToken reads the stored
            // token from it.
            exceptionsPresenter = new ExceptionsPresenter(this, new RetrofitHelper(this));
            mLoadingView = (ProgressBar) findViewById(R.id.progress);
            mErrorView = (TextView) findViewById(R.id.error);

            // Tapping the error text hides it and requests again through the base retry, which
            // only acts when no load-more is already running.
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
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // The list must be initialised before onViewCreated, because that call configures the
            // adapter and immediately triggers the first fetch.
            initListView();
            onViewCreated();
        }
    }

    protected boolean _onCreate(Bundle savedInstanceState) {
        if (new Preferences(this).isInSession()) {
            return true;
        }
        ActivityUtils.sessionExpired(this);
        return false;
    }

    private void arabicTranslate() {
        UtilHelper.language(this, EXTRA.ARABIC);
    }

    private void englishTranslate() {
        UtilHelper.language(this, EXTRA.ENGLISH);
    }

    @Override
    public String getApplicantID() {
        return PUserSinglton.getInstance(this).getCurrentUser().ApplicantId;
    }

    private void initListView() {
        exceptionListView = (ListView) findViewById(R.id.lvSecurityDrafts);
        // The adapter is created only once, so a repeated call keeps the existing instance and its
        // language setting.
        if (exceptionListAdapter == null) {
            exceptionListAdapter = new ExceptionsAdapter(mPreference.getLanguage(), this);
        }
        exceptionListView.setAdapter(exceptionListAdapter);
        // Seeding an empty list gives the adapter data before the first response arrives, which
        // executeOnLoadDataSuccess inspects through getData().
        ArrayList<ExceptionItem> list = new ArrayList<>();
        exceptionListAdapter.setData(list);
        exceptionListAdapter.notifyDataSetChanged();

        exceptionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "calling getItem(" + position + ")");
                selectedItem = exceptionListAdapter.getItem(position);
            }
        });
    }

    public void onMyLocationClick(View view) {

    }

    /**
     * Builds the network dialog and wires both buttons to open system settings and then dismiss
     * it; the dialog is not shown here, and any exception while building it is only printed.
     */
    public void initNetworkDialog() {
        try {
            mNetworkError = new Dialog(this);
            mNetworkError.requestWindowFeature(1);
            mNetworkError.setContentView(R.layout.network_dialogue);

            Button mobileSettingButton = (Button) mNetworkError.findViewById(R.id.mobileSetting);
            Button wifiSettingButton = (Button) mNetworkError.findViewById(R.id.wifiSetting);

            mobileSettingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    mNetworkError.dismiss();

                }
            });
            wifiSettingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                    mNetworkError.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getToken() {
        // The stored token is given the "Bearer " scheme prefix, and the presenter passes it
        // straight to the request.
        return "Bearer " + dbHelper.getToken();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Uses the shared please-wait dialog singleton, which is separate from the inline
        // ProgressBar that showLoadingProgress controls.
        if (active) {
            PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(this);
        } else {
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
        }
    }

    @Override
    public void showError() {
        // Rolls the page back and marks the adapter as errored, then returns the paging state to
        // none so a retry can start.
        executeOnLoadDataError();
        executeOnLoadFinish();
        mErrorView.setVisibility(View.VISIBLE);
        String message = getResources().getString(R.string.incidentfailed);
        String title = getResources().getString(R.string.exceptionsTitle);
        GenericDialogHelper.showGenericDialogExit(this, title, message, false);
    }

    @Override
    public void showError(int code) {
        executeOnLoadDataError();
        executeOnLoadFinish();
    }

    @Override
    public String getPageIndex() {
        // The base paging counter as a string; for example, page 2 is sent as "2" in the request.
        return mCurrentPage + "";
    }

    @Override
    public void onLoadNewData(ArrayList<ExceptionItem> exceptionItemArrayList) {
        executeOnLoadDataSuccess(exceptionItemArrayList);
        executeOnLoadFinish();
    }

    @Override
    public void onLoadListError() {
        // Rolls back the page counter, sets the adapter's error state and returns the paging state
        // to none before the dialog is built.
        executeOnLoadDataError();
        executeOnLoadFinish();
        String title = getResources().getString(R.string.exceptionsTitle);
        // A dialog left from an earlier failure is dismissed first, so only one retry dialog is on
        // screen.
        if (retryDialog != null && retryDialog.isShowing()) {
            retryDialog.dismiss();
        }
        retryDialog = new Dialog(this);
        retryDialog.requestWindowFeature(1);
        retryDialog.setContentView(R.layout.custom_retry_dialog);
        ((TextView)retryDialog.findViewById(R.id.titleTextView)).setText(title);
        ((TextView)retryDialog.findViewById(R.id.text_viewer_dialogue)).setText("Server Error");
        Button cancelBtn = (Button) retryDialog.findViewById(R.id.dialogCancel);
        cancelBtn.setVisibility(View.GONE);

        Button okBtn = (Button) retryDialog.findViewById(R.id.dialogButtonViewer);
        okBtn.setText("Retry");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before retry closes the dialog even when retry does nothing because a
                // load-more is in progress.
                retryDialog.dismiss();
                retry();
            }
        });

        Window window = retryDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.windowAnimations = R.style.DialogAnimation;
        }
        retryDialog.show();
    }

    @Override
    public String getLanguage() {
        // Sends "2" when the stored flag is true, the same flag that selects Arabic in onCreate,
        // and "1" otherwise.
        return mPreference.getLanguage() ?
                "2" :
                "1";
    }

    @Override
    public void showLoadingProgress() {
        // Any earlier error text is hidden so it does not sit beside the spinner during a new
        // request.
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingProgress() {
        // INVISIBLE keeps the bar's layout space, so the list does not shift when loading ends.
        mLoadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void getAllExceptions() {
        // The base class calls this for every page load (the first page, the next page and a
        // retry), and it always delegates to the presenter.
        exceptionsPresenter.getList();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

}
