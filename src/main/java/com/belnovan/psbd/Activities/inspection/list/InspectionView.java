/*
 * Activity that shows the applicant's inspections as a paged list and opens a detail screen for a
 * tapped row. onCreate refuses to build the screen without a live session, then wires the list,
 * error text, back button and an InspectionPresenter. It answers the presenter's questions (token,
 * page, language, applicant, selected item id) and turns its callbacks into base-class load hooks,
 * dialogs and navigation. A tap stores the row in selectedItem before the detail load, which later
 * reads its id and serializes the row.
 */
package com.belnovan.psbd.Activities.inspection.list;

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

import com.google.gson.Gson;
import com.belnovan.psbd.Activities.inspection.detail.InspectionDetailView;
import com.belnovan.psbd.Activities.inspection.list.model.Inspection;
import com.belnovan.psbd.Activities.inspection.list.model.InspectionItem;
import com.belnovan.psbd.Adapters.InspectionAdapter;
import com.belnovan.psbd.Helper.ActivityUtils;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;
import com.belnovan.psbd.network.helper.RetrofitHelper;

import java.util.ArrayList;

public class InspectionView extends InspectionViewBase<InspectionItem, InspectionAdapter> {

    private ProgressBar mLoadingView;
    private TextView mErrorView;
    private Dialog mNetworkError, retryDialog;
    private PsbdPrefs mPreference;
    private DatabaseHelper dbHelper;
    private static final String TAG = "ListActivity.class";
    private ImageView _ivBack;
    private InspectionPresenter inspectionPresenter;

    private InspectionItem selectedItem;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no session is active, _onCreate has already sent the user to the session-expired
        // flow, so none of the layout or listeners are set up.
        if (_onCreate(savedInstanceState)) {
            setContentView(R.layout.activity_inspection_list);
            mPreference = new PsbdPrefs(this);
            dbHelper = new DatabaseHelper(this);
            inspectionPresenter = new InspectionPresenter(this, new RetrofitHelper(this));
            mLoadingView = (ProgressBar) findViewById(R.id.progress);
            mErrorView = (TextView) findViewById(R.id.error);
            mErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The error text doubles as a retry control; tapping it hides the text and
                    // asks the base class to load again.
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
            initNetworkDialog();
            initListView();
            onViewCreated();
        }
    }

    protected boolean _onCreate(final Bundle savedInstanceState) {
        final Preferences _preferences = new Preferences(this);
        if (!_preferences.isInSession()) {
            ActivityUtils.sessionExpired(this);
            return false;
        }
        return true;
    }

    @Override
    public String getApplicantID() {
        return PUserSinglton.getInstance(this).getCurrentUser().ApplicantId;
    }


    private void initListView() {
        exceptionListView = (ListView) findViewById(R.id.lvSecurityDrafts);
        // The adapter is built only when the base class has not already supplied one, and it
        // always starts from an empty list until the first page arrives.
        if (exceptionListAdapter == null) {
            exceptionListAdapter = new InspectionAdapter(mPreference.getLanguage(), this);
        }
        exceptionListView.setAdapter(exceptionListAdapter);
        ((InspectionAdapter) exceptionListAdapter).setData(new ArrayList<>());
        exceptionListAdapter.notifyDataSetChanged();
        exceptionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int indx, long l) {
                Log.d(TAG, "calling getItem(" + indx + ")");
                // selectedItem must be set before getDetail, because getDetail reads getItemID and
                // onLoadDetail reads this same field.
                selectedItem = exceptionListAdapter.getItem(indx);
                if (selectedItem != null) {
                    if (UtilHelper.isNetworkAvailable(InspectionView.this)) {
                        inspectionPresenter.getDetail();
                    } else {
                        // mNetworkError is assigned only in initNetworkDialog.
                        mNetworkError.show();
                    }
                }
            }
        });
    }

    /**
     * Builds the untitled no-network dialog. The mobile-data button opens the system data usage
     * screen by explicit component name, and the Wi-Fi button opens the Wi-Fi settings; each
     * dismisses the dialog afterwards. Any exception while building is caught and only printed.
     */
    public void initNetworkDialog() {
        try {
            mNetworkError = new Dialog(InspectionView.this);
            mNetworkError.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mNetworkError.setContentView(R.layout.network_dialogue);
            final Button mobileData_open_setting = (Button) mNetworkError
                    .findViewById(R.id.mobileSetting);
            final Button wifi_open_setting = (Button) mNetworkError
                    .findViewById(R.id.wifiSetting);
            mobileData_open_setting
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
            wifi_open_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(
                            android.provider.Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                    mNetworkError.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getToken() {
        // The stored token is sent with a Bearer prefix, e.g. token abc becomes "Bearer abc".
        return "Bearer " + dbHelper.getToken();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(this);
        } else {
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
        }
    }

    @Override
    public void showError() {
        // Reports the failure to the base class and ends its load before showing the inline error
        // text and a dialog with the list title and failure message.
        executeOnLoadDataError();
        executeOnLoadFinish();
        mErrorView.setVisibility(View.VISIBLE);
        String _errorDialogText = getResources().getString(R.string.incidentfailed);
        GenericDialogHelper.showGenericDialogExit(this, getResources().getString(R.string.iListTitle), _errorDialogText, false);
    }

    @Override
    public void showError(int i) {
        // Only the base-class hooks run here; no message is shown for this variant.
        executeOnLoadDataError();
        executeOnLoadFinish();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public String getPageIndex() {
        // mCurrentPage comes from the base class and is sent as text, e.g. page 3 becomes "3".
        return String.valueOf(mCurrentPage);
    }

    @Override
    public void onLoadNewData(ArrayList<Inspection> newData) {
        // not used by this view
    }

    @Override
    public void onLoadNewData2(ArrayList<InspectionItem> newData) {
        // The page goes to the base class first and the load is ended after, so the base sees the
        // data before finishing.
        executeOnLoadDataSuccess(newData);
        executeOnLoadFinish();
    }

    @Override
    public void onLoadListError() {
        executeOnLoadDataError();
        executeOnLoadFinish();
        String _errorDialogText = "Server Error";
        String _dialogTitle = getResources().getString(R.string.iListTitle);
        // Any retry dialog still on screen is dismissed first, so repeated failures never stack
        // two dialogs.
        if (retryDialog != null && retryDialog.isShowing()) {
            retryDialog.dismiss();
        }
        retryDialog = new Dialog(this);
        retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        retryDialog.setContentView(R.layout.custom_retry_dialog);
        final TextView titleTextView = (TextView) retryDialog
                .findViewById(R.id.titleTextView);
        titleTextView.setText(_dialogTitle);
        final TextView mDialogText = (TextView) retryDialog
                .findViewById(R.id.text_viewer_dialogue);
        mDialogText.setText(_errorDialogText);
        Button mCancel = (Button) retryDialog
                .findViewById(R.id.dialogCancel);
        // Only the retry button is offered; it closes the dialog and asks the base class to load
        // again.
        mCancel.setVisibility(View.GONE);
        Button mRetry = (Button) retryDialog
                .findViewById(R.id.dialogButtonViewer);
        mRetry.setText("Retry");
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // The preference flag maps to the API language code: true sends "2", false sends "1".
        return mPreference.getLanguage() ? "2" : "1";
    }

    @Override
    public void showLoadingProgress() {
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingProgress() {
        // INVISIBLE keeps the bar's space in the layout, unlike the GONE used for the error text.
        mLoadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void getAllExceptions() {
        // The base class triggers list loads through this hook; the presenter then reads the
        // current page back through getPageIndex.
        inspectionPresenter.getList();
    }

    @Override
    public String getItemID() {
        // Valid only after a row tap has set selectedItem.
        return String.valueOf(selectedItem.getTaskId());
    }

    @Override
    public void onLoadDetail(String itemID) {
        Intent intent = new Intent(this, InspectionDetailView.class);
        Gson gson = new Gson();
        // The whole row is stored in preferences as JSON for the detail screen, while the task id,
        // status code and field inspection id travel as intent extras.
        mPreference.setInspection(gson.toJson(selectedItem));
        intent.putExtra("missingTaskID", itemID);
        intent.putExtra("detailType", selectedItem.getTaskStatusCode());
        intent.putExtra("FieldInspectionId", selectedItem.getFieldInspectionId().toString());
        startActivity(intent);
    }

}
