/*
 * Shows a paged list of submitted reports and opens one when it is tapped. onViewCreated creates
 * the HistoryPresenter, builds the list, its adapter and the offline dialog, and then calls the
 * inherited onViewCreated, which sets page 1 and requests the first page through
 * callGetAllSubmittedFines. Pages come back through onLoadNewData, which merges them using
 * ParentFragment's paging logic, or through showError, which rolls the page back and offers a
 * retry. A tap stores the row in selectedItem and, when online, asks the presenter for the
 * report's files, which ends in onLoadDetail opening ViewSecurityReport. The getters getToken,
 * getUserID, getPageIndex and getIncidentId supply request data to the presenter.
 */
package com.belnovan.psbd.Activities.reports;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belnovan.psbd.Activities.ViewSecurityReport;
import com.belnovan.psbd.Activities.reports.mvp.HistoryPresenter;
import com.belnovan.psbd.Activities.reports.mvp.Mvp;
import com.belnovan.psbd.Adapters.SecurityReportsAdapter;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.Model.Constant.reports.Collection;
import com.belnovan.psbd.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryFragment extends ParentFragment<Collection,SecurityReportsAdapter> implements Mvp.View
{
    private HistoryPresenter historyPresenter;
    private View mRootView;
    private Collection selectedItem;
    private ProgressBar mLoadingView;
    private TextView mErrorView;
    private Dialog _networkDialog;
    private int selectedIncidentId;

    public HistoryFragment()
    {

    }

    /**
     * The arguments bundle is empty, and every instance is built with no parameters.
     */
    public static ParentFragment newInstance()
    {
        ParentFragment<Collection,SecurityReportsAdapter> fragment = new HistoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        mRootView = inflater.inflate(R.layout.content_security_drafts_, container, false);

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view,savedInstanceState);
        // The presenter must exist before the inherited onViewCreated call at the end, because
        // that call starts the first load through historyPresenter.loadData.
        historyPresenter = new HistoryPresenter(this);
        initScreenViews();

        // Both views are looked up before the first load starts, so showLoading and showError can
        // use them.
        mLoadingView = (ProgressBar) view.findViewById(R.id.progress);
        mErrorView = (TextView) view.findViewById(R.id.error);
        // Tapping the error text hides it and retries. After showError, executeOnLoadDataError has
        // lowered the page and executeOnLoadFinish has reset the state to STATE_NONE, so retry
        // raises the page again and asks for the same page. For example, a failed page 3 drops to
        // 2, and the retry asks for 3.
        mErrorView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mErrorView.setVisibility(View.GONE);
                retry();
            }
        });
        // This must run after initScreenViews, because it uses mAdapter and _lvSecurityDrafts,
        // which that method assigns.
        onViewCreated();

    }

    @Override
    public void onSessionExpired()
    {
        // The host activity must implement that package's Mvp.View, or the cast fails. If the
        // fragment is detached, the call is ignored.
        if(getActivity() != null)
        {
            ((com.belnovan.psbd.Activities.missing.Mvp.View)getActivity()).onSessionExpired();
        }

    }

    /**
     * Builds a titleless dialog once. Row taps reuse it whenever the network is unavailable.
     */
    public void initNetworkDialog()
    {
        DiagnosticHelper.writeMemberEntry();
        try
        {
            _networkDialog = new Dialog(getActivity());
            _networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _networkDialog.setContentView(R.layout.network_dialogue);

            Button mobileSettingButton = (Button) _networkDialog.findViewById(R.id.mobileSetting);
            Button wifiSettingButton = (Button) _networkDialog.findViewById(R.id.wifiSetting);
            mobileSettingButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    // The data-usage screen is addressed by explicit package and class name. If
                    // that activity is missing, the exception is logged and the dialog still
                    // closes.
                    intent.setComponent(new ComponentName("com.android.settings",
                            "com.android.settings.Settings$DataUsageSummaryActivity"));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        DiagnosticHelper.writeException(e);
                    }
                    _networkDialog.dismiss();
                }
            });
            wifiSettingButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The Wi-Fi button uses the standard settings action instead of an explicit
                    // component.
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                    _networkDialog.dismiss();
                }
            });
        }
        catch (Exception e)
        {
            // Any failure while building the dialog is logged instead of thrown, so the list setup
            // in initScreenViews still goes ahead.
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    private void initScreenViews()
    {
        DiagnosticHelper.writeMemberEntry();
        try
        {
            initNetworkDialog();

            final DatabaseHelper db = new DatabaseHelper(getActivity());
            db.getAllDraftsList();


            String ngScript = "[\n" +
                    "  {\n" +
                    "    \"CreateStamp\":\"strrrrr\",\n" +
                    "    \"Title\":\"tttttt\",\n" +
                    "    \"SecurityReportId\":0,\n" +
                    "    \"IncidentLocation\":\"llllll\",\n" +
                    "    \"Street\":\"sssss\",\n" +
                    "    \"Emirate\":\"eeeee\",\n" +
                    "    \"City\":\"cccc\",\n" +
                    "    \"Area\":\"123\",\n" +
                    "    \"SecurityReportNumber\":\"abc\"\n" +
                    "  }\n" +
                    "]";

            final JSONArray dummy = new JSONArray(String.valueOf(ngScript));
            JSONObject data = new JSONObject();

            data.put("dummy", dummy);

            PsbdPrefs _pyPrefs = new PsbdPrefs(getActivity());
            boolean isArabic = _pyPrefs.getLanguage();

            _lvSecurityDrafts = (ListView) mRootView.findViewById(R.id.lvSecurityDrafts);

            // The language flag from preferences is passed into the adapter for row rendering.
            mAdapter = new  SecurityReportsAdapter(isArabic,getActivity());
            _lvSecurityDrafts.setAdapter(mAdapter);

            // The adapter starts with an empty list before the first page arrives.
            // executeOnLoadDataSuccess reads getData().size(), so the data list must not be null.
            mAdapter.setData(new ArrayList<Collection>());
            mAdapter.notifyDataSetChanged();

            // Tapping a row opens a report. Nothing is requested when the row has no item.
            _lvSecurityDrafts.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {


                    selectedItem = mAdapter.getItem(position);

                    if(selectedItem != null)
                    {
                        int incidentId = selectedItem.IncidentId;

                        // These attachment counters and the list are static fields in EXTRA,
                        // shared across screens. They are reset before each report is opened.
                        EXTRA.PHOTO_COUNT = 0;
                        EXTRA.VIDEO_COUNT = 0;
                        EXTRA.attachList.clear();

                        DiagnosticHelper.writeMemberEntry();
                        if (UtilHelper.isNetworkAvailable(getActivity()))
                        {
                            // The id is stored only when a request is actually sent. The presenter
                            // gets the tapped row through getIncidentId.
                            selectedIncidentId = incidentId;
                            historyPresenter.getFiles();


                        } else
                        {
                            // When offline, the prebuilt network dialog is shown instead, and no
                            // request is made.
                            _networkDialog.show();
                        }
                    }

                }
            });


        }
        catch (Exception e)
        {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Returns the whole tapped Collection, not a number. It is null until the first tap.
     */
    @Override
    public Collection getIncidentId()
    {
        return selectedItem;
    }

    @Override
    public void onLoadNewDraftData(ArrayList<com.belnovan.psbd.Model.Constant.drafts.Collection> securityReportsList)
    {

    }

    /**
     * Passes the report's fields as separate extras and also as a Gson JSON copy under "draft".
     * The slide animation is applied right after startActivity.
     */
    @Override
    public void onLoadDetail(Collection data)
    {
        // The report can arrive after the fragment left its activity; it is dropped then.
        if (getActivity() == null)
        {
            return;
        }
        Intent viewSecurityReport = new Intent(getActivity(), ViewSecurityReport.class);
        viewSecurityReport.putExtra("LOC", data.getReportingLocation());
        viewSecurityReport.putExtra("SUM", data.getDescription());
        viewSecurityReport.putExtra(RestKeys.EXTRA_LOCATION, data.getLocationName());
        viewSecurityReport.putExtra(RestKeys.FIELD_CREATESTAMP, data.getReportDateTime());
        viewSecurityReport.putExtra(RestKeys.FIELD_INCIDENT_ID, data.IncidentId);
        viewSecurityReport.putExtra(RestKeys.FIELD_SR_TITLE, (data.getTitle()));
        String json = new Gson().toJson(data);
        viewSecurityReport.putExtra("draft", json);
        startActivity(viewSecurityReport);
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void onLoadDetail(com.belnovan.psbd.Model.Constant.drafts.Collection securityDrafts)
    {

    }

    @Override
    public com.belnovan.psbd.Model.Constant.drafts.Collection getDraftCollection()
    {
        return null;
    }

    /**
     * The code is ignored. The same dialog as showError is shown, but the list state and the page
     * counter are left untouched.
     */
    @Override
    public void showFileError(int code)
    {
        if (getActivity() == null)
        {
            return;
        }
        String msg = getResources().getString(R.string.incidentfailed);
        String title = getResources().getString(R.string.srListTitle);
        GenericDialogHelper.showGenericDialogExit(getActivity(), title, msg, false);
    }

    /**
     * This is the shared, app-wide wait dialog. It is separate from the inline mLoadingView
     * spinner.
     */
    @Override
    public void setLoadingIndicator(boolean active)
    {
        if(active)
        {
            PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(getActivity());
        }
        else
        {
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
        }
    }

    @Override
    public String getToken()
    {
        // A new DatabaseHelper is created on every call to read the stored token.
        DatabaseHelper mDb =  new DatabaseHelper(getActivity());
        return mDb.getToken();
    }

    @Override
    protected void notifyDSC()
    {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Results may arrive off the main thread, so the merge is posted to the UI thread.
     * executeOnLoadDataSuccess clears the adapter on page 1, drops items whose IncidentId is
     * already listed, and sets the footer state. That state is 0 when the list is empty, 2 when
     * fewer than 10 items arrive, and 1 otherwise. A short page also lowers mCurrentPage: a page 2
     * with 4 items leaves it at 1, so a later load asks for page 2 again. executeOnLoadFinish then
     * resets the state to STATE_NONE so scrolling can load more.
     */
    @Override
    @UiThread
    public void onLoadNewData(final ArrayList<Collection> securityReportsList)
    {
        // The response can arrive after the fragment left its activity; it is dropped then.
        if (getActivity() == null)
        {
            return;
        }
        getActivity().runOnUiThread(new Runnable()
        {

            @Override
            public void run()
            {
                notifyDSC();
                executeOnLoadDataSuccess(securityReportsList);
                executeOnLoadFinish();
                notifyDSC();
            }
        });
    }

    @Override
    public void showLoading()
    {
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading()
    {
        // INVISIBLE keeps the spinner's layout space, unlike the GONE used for the error text.
        mLoadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getUserID()
    {
        // This requires a current user in the singleton. The id comes from that user record, not
        // from the database.
        int userId = PUserSinglton.getInstance(getActivity()).getCurrentUser().PUserId;

        return userId;
    }



    @Override
    public Context getMvpContext()
    {
        // This is null while the fragment is not attached to a context.
        return getContext();
    }

    @Override
    public void showError()
    {
        if (getActivity() == null)
        {
            return;
        }
        executeOnLoadDataError();
        executeOnLoadFinish();
        mErrorView.setVisibility(View.VISIBLE);
        String msg = getResources().getString(R.string.incidentfailed);
        String title = getResources().getString(R.string.srListTitle);
        GenericDialogHelper.showGenericDialogExit(getActivity(), title, msg, false);
    }

    @Override
    public String getPageIndex()
    {
        // Sends the current page as text, for example "1" for the first load.
        return "" + mCurrentPage;
    }

    /**
     * ParentFragment calls this hook on first view creation, when the list is scrolled to its
     * footer, and on retry. It always fetches through the presenter.
     */
    @Override
    protected void callGetAllSubmittedFines()
    {

        historyPresenter.loadData();
    }


}
