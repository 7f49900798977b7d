/*
 * A fragment that lists locally saved security-report drafts and lets the user reopen one for
 * editing. It acts as the view for a DraftsPresenter. The presenter loads the drafts and calls
 * back into onLoadNewDraftData, showError or onLoadDetail. Each of these runs its UI work on the
 * main thread. Tapping a draft stores it in selectedItem, clears the cached attachment and media
 * data, and asks the presenter for the draft's files. If there is no network, it opens a dialog
 * with shortcuts to the mobile-data and Wi-Fi settings instead. onLoadDetail then opens the Report
 * screen in edit mode, with the draft passed as JSON.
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
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belnovan.psbd.Activities.Report;
import com.belnovan.psbd.Activities.SecurityDrafts;
import com.belnovan.psbd.Activities.SecurityReportList;
import com.belnovan.psbd.Activities.reports.mvp.DraftsPresenter;
import com.belnovan.psbd.Activities.reports.mvp.Mvp;
import com.belnovan.psbd.Adapters.SecurityDraftsAdapter;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.Model.Constant.drafts.Collection;
import com.belnovan.psbd.R;
import com.lanririo.util.MyHandlerThread;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DraftFragment extends ParentFragment<Collection, SecurityDraftsAdapter> implements Mvp.View {

    private String TAG = "DraftFragment.class";
    private ProgressBar mLoadingView;
    private TextView mErrorView;

    private RelativeLayout _rlOperations;

    private Dialog _networkDialog;

    private View mRootView;

    private boolean arabic;

    /**
     * Started in onViewCreated under the name handlerThread.
     */
    private MyHandlerThread handlerThread;

    private DraftsPresenter draftsPresenter;
    /**
     * The draft last tapped in the list. The presenter reads it through getDraftCollection, so it
     * must be set before getFiles is called.
     */
    private Collection selectedItem;

    private boolean first = true;

    private boolean retry = true;

    /**
     * Attaches an empty argument bundle; the fragment reads no arguments.
     */
    public static ParentFragment newInstance() {
        ParentFragment<Collection, SecurityDraftsAdapter> fragment = new DraftFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.content_security_drafts_, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The handler thread and the presenter are created before the views. The view setup ends
        // by calling the parent's no-argument onViewCreated.
        super.onViewCreated(view, savedInstanceState);

        handlerThread = new MyHandlerThread("handlerThread");
        handlerThread.start();

        draftsPresenter = new DraftsPresenter(this);

        initScreenViews();
        initNetworkDialog();

        mLoadingView = (ProgressBar)view.findViewById(R.id.progress);
        mErrorView = (TextView)view.findViewById(R.id.error);
        // The error text doubles as a retry button: tapping it hides the text and calls retry.
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mErrorView.setVisibility(View.GONE);
                retry();
            }
        });

        onViewCreated();
    }

    @Override
    public void onSessionExpired() {
        // getActivity is null once the fragment is detached, so the callback is dropped then.
        // Otherwise the host activity is cast to the missing package's Mvp.View, so the fragment
        // must be hosted by such an activity.
        if (getActivity() == null) {
            return;
        }
        ((com.belnovan.psbd.Activities.missing.Mvp.View)getActivity()).onSessionExpired();
    }

    @Override
    protected void notifyDSC(){
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Builds the dialog once, so the list's click handler can show it whenever the network is
     * unavailable. Any exception during setup is only logged through DiagnosticHelper.
     */
    public void initNetworkDialog(){
            DiagnosticHelper.writeMemberEntry();

            try {
                _networkDialog = new Dialog(getActivity());
                _networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                _networkDialog.setContentView(R.layout.network_dialogue);
                Button _btnSetMobile = (Button)_networkDialog.findViewById(R.id.mobileSetting);
                Button _btnSetWifi = (Button)_networkDialog.findViewById(R.id.wifiSetting);

                _btnSetMobile.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent _intent = new Intent(Intent.ACTION_MAIN);
                                // Opens the system data-usage screen by its explicit component
                                // name.
                                _intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                                try {
                                    startActivity(_intent);
                                } catch (ActivityNotFoundException e) {
                                    DiagnosticHelper.writeException(e);
                                }
                                _networkDialog.dismiss();
                            }
                        }
                );
                _btnSetWifi.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent _intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                startActivity(_intent);
                                _networkDialog.dismiss();
                            }
                        }
                );
            } catch (Exception exception) {
                DiagnosticHelper.writeException(exception);
            }

            DiagnosticHelper.writeMemberExit();
        }

    /**
     * Sets up the list and the operations panel and registers the item-click handler. Any
     * exception is logged and the rest of the setup is skipped. mAdapter starts with an empty
     * list; the rows arrive later through onLoadNewDraftData.
     */
    private void initScreenViews() {
        DiagnosticHelper.writeMemberEntry();

        try {
            DatabaseHelper _db = new DatabaseHelper(getActivity());
            _db.getAllDraftsList();

            String incidentList = "[\n" +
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


            JSONArray jsonArr = new JSONArray(incidentList);
            JSONObject jsonConnectorObj = new JSONObject();
            jsonConnectorObj.put("dummy", jsonArr);

            _lvSecurityDrafts = (ListView)mRootView.findViewById(R.id.lvSecurityDrafts);

            _rlOperations = (RelativeLayout)mRootView.findViewById(R.id.rlOperations);
            Button _btnEdit = (Button)mRootView.findViewById(R.id.btn_editView_draft);
            Button _btnDiscard = (Button)mRootView.findViewById(R.id.btn_discard);

            _btnEdit.setOnClickListener(this);
            _btnDiscard.setOnClickListener(this);
            // The operations panel starts INVISIBLE, so it keeps its layout space. The discard
            // button hides it again.
            _rlOperations.setVisibility(View.INVISIBLE);

            // The language preference is passed into the adapter, which receives it as a flag
            // named arabic.
            arabic = new PsbdPrefs(getActivity()).getLanguage();
            mAdapter = new SecurityDraftsAdapter(arabic, getActivity());
            _lvSecurityDrafts.setAdapter(mAdapter);
            mAdapter.setData(new ArrayList<Collection>());
            mAdapter.notifyDataSetChanged();

            _lvSecurityDrafts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View finesView, int position, long id) {
                    Log.d(TAG, "calling getItem(" + position +")");
                    // getItem can return null, and nothing happens in that case.
                    selectedItem = mAdapter.getItem(position);
                    if(selectedItem != null) {
                        selectedItem.getSecurityReportId();
                        DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
                        // Clears the cached draft attachments and media tables, the static photo
                        // and video counters, and the shared attachment list before fetching. This
                        // keeps data from a previously opened draft out of the next edit session.
                        databaseHelper.ClearDraftAttcheemetts();
                        databaseHelper.ClearMedia();
                        EXTRA.PHOTO_COUNT = 0;
                        EXTRA.VIDEO_COUNT = 0;
                        EXTRA.attachList.clear();

                        DiagnosticHelper.writeMemberEntry();
                        if (UtilHelper.isNetworkAvailable(getActivity())) {
                            draftsPresenter.getFiles();
                        }else {
                            _networkDialog.show();
                        }
                    }
                }
            });
        } catch (Exception exception) {
            DiagnosticHelper.writeException(exception);
        }

        DiagnosticHelper.writeMemberExit();
    }

    @Override
    public void onClick(View view) {
        // The parent handles the click first, and then this switch acts on the view id.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ivBack :
                onBackPressed();
                break;

            case R.id.btn_discard : {
                // hide operation button
                if (_rlOperations.getVisibility() == View.VISIBLE) {
                    final Animation _slideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_lay);
                    _rlOperations.setAnimation(_slideDown);
                    _rlOperations.setVisibility(View.INVISIBLE);
                }
            }
                break;
            case R.id.btn_editView_draft : {
                //edit button is done when tapping on a list item
            }
                break;
        }
    }

    @Override
    protected void callGetAllSubmittedFines() {
        Log.d(TAG, "********************************");
        Log.d(TAG, "calling loadData()");
        // The presenter's loadData call is posted to the main thread, so it runs there whichever
        // thread calls this method.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                draftsPresenter.loadData();
            }
        });
    }

    /**
     * Deleting all stored drafts happens before the activity finishes. Leaving through the back
     * arrow therefore discards them.
     */
    private void onBackPressed() {
        new DatabaseHelper(getActivity()).ClearDrafts();
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
    }

    @Override
    public void showLoading() {
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public String getToken() {
        // The token is read from the local database each time it is requested; nothing is cached.
        DatabaseHelper _db = new DatabaseHelper(getActivity());
        return _db.getToken();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onLoadNewDraftData(ArrayList<Collection> incidentList) {
        // The response can arrive after the fragment left its activity; it is dropped then.
        if (getActivity() == null) {
            return;
        }
        Log.d(TAG, "calling onLoadNewDraftData() ->" + incidentList.size());
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                executeOnLoadDataSuccess(incidentList);
                executeOnLoadFinish();
            }
        });
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getUserID() {
        // Reads the id from the current user singleton, which is built on the activity context.
        return PUserSinglton.getInstance(getActivity()).getCurrentUser().PUserId;
    }

    @Override
    public Context getMvpContext() {
        return getActivity();
    }

    @Override
    public void showError() {
        if (getActivity() == null) {
            return;
        }
        executeOnLoadDataError();
        executeOnLoadFinish();
        mErrorView.setVisibility(View.VISIBLE);
        String _msg = getResources().getString(R.string.incidentfailed);
        String _title = getResources().getString(R.string.srListTitle);
        GenericDialogHelper.showGenericDialogExit(getActivity(), _title, _msg, false);
    }

    @Override
    public String getPageIndex() {
        // The current page number is turned into a string, so page 2 becomes "2".
        return "" + mCurrentPage;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Uses the app-wide please-wait dialog singleton rather than this fragment's own progress
        // bar.
        if(active){
            PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(getActivity());
        }else{
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
        }
    }

    @Override
    public com.belnovan.psbd.Model.Constant.reports.Collection getIncidentId() {
        return null;
    }

    /**
     * Returns the draft tapped in the list, or null if none has been tapped yet.
     */
    @Override
    public Collection getDraftCollection() {
        return selectedItem;
    }

    @Override
    public void onLoadDetail(Collection collection) {
        FragmentActivity context = getActivity();
        // The draft can arrive after the fragment left its activity; it is dropped then.
        if (context == null) {
            return;
        }
        if (context instanceof SecurityDrafts) {
            ((SecurityDrafts) this.getActivity()).setRefresh(true);
        }
        if (context instanceof SecurityReportList) {
            ((SecurityReportList) this.getActivity()).setRefresh(true);
        }

        Intent _intent = new Intent(context, Report.class);
        _intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        _intent.putExtra(RestKeys.EXTRA_DRAFT_EDIT, "yes");
        _intent.putExtra("draft", new Gson().toJson(collection));


        startActivity(_intent);
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void showFileError(int status) {
        if (getActivity() == null) {
            return;
        }
        String _msg = getResources().getString(R.string.incidentfailed);
        String _title = getResources().getString(R.string.srListTitle);
        GenericDialogHelper.showGenericDialogExit(getActivity(), _title, _msg, false);
    }

    @Override
    public void onLoadDetail(com.belnovan.psbd.Model.Constant.reports.Collection incident) {

    }

    @Override
    public void onLoadNewData(ArrayList<com.belnovan.psbd.Model.Constant.reports.Collection> incidentList) {

    }
}
