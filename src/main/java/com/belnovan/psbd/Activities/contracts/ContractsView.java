/*
 * Activity that shows one contract's details, insurance data, supervisor list and site location on
 * a map, acting as the view half of the contracts MVP pair. After a session check, onCreate sets
 * the locale from the stored language flag, builds the presenter and the recycler, and arms
 * requestFromAPi. onResume then triggers at most one fetch and creates the map fragment once. The
 * presenter answers through onLoadNewData, onNoData or onLoadError; the last two re-arm the flag
 * so that the next resume or the Retry button fetches again. Loading feedback is a shared
 * please-wait dialog driven by setLoadingIndicator.
 */
package com.belnovan.psbd.Activities.contracts;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnovan.psbd.Activities.contracts.adapter.SupervisorPresenter;
import com.belnovan.psbd.Activities.contracts.adapter.SupervisorView;
import com.belnovan.psbd.Activities.contracts.model.ApiResponse;
import com.belnovan.psbd.Activities.contracts.model.BaseContractModel;
import com.belnovan.psbd.Activities.contracts.model.BaseDetailModel;
import com.belnovan.psbd.Activities.contracts.model.BaseInsuranceModel;
import com.belnovan.psbd.Activities.contracts.model.BaseSupervisorModel;
import com.belnovan.psbd.Activities.contracts.model.admin.AdminResponse;
import com.belnovan.psbd.Activities.contracts.model.admin.SuperVisorCollection;
import com.belnovan.psbd.Activities.contracts.model.shift.Collection;
import com.belnovan.psbd.Activities.contracts.model.shift.ShiftLocation;
import com.belnovan.psbd.Activities.contracts.model.shift.ShiftResponse;
import com.belnovan.psbd.Activities.inspection.submission.question.SingleClick;
import com.belnovan.psbd.Activities.shift.locations.model.LocationItem;
import com.belnovan.psbd.EsriMap.EsriMapNew;
import com.belnovan.psbd.Helper.ActivityUtils;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;
import com.belnovan.psbd.network.helper.RetrofitHelper;
import com.belnovan.psbd.recyclerview.adapter.BaseObjectAdapter;
import com.belnovan.psbd.recyclerview.base.ItemBridgeAdapter;
import com.belnovan.psbd.session.SessionActivity;

import java.util.ArrayList;
import java.util.List;

public class ContractsView extends SessionActivity implements ContractsContract.View {

    /**
     * Holds the language flag: true selects Arabic, both for the locale here and for the "2"/"1"
     * code sent to the server.
     */
    private PsbdPrefs mPreference;

    private EsriMapNew mEsriMap;

    /**
     * Source of the stored token that getToken prefixes with "Bearer ".
     */
    private DatabaseHelper dbHelper;

    private ProgressBar mLoadingView;

    private ImageView mBack;

    private RecyclerView mSupervisorRv;

    private SupervisorBridgeAdapter mSupervisorBridgeAdapter;

    private ContractsPresenter mPresenter;

    /**
     * Guards loadDetail so that each onResume does not refetch. It is true after onCreate and
     * after a no-data or error result, and false while a fetch is outstanding or after success.
     */
    private boolean requestFromAPi;

    /**
     * Kept as fields so a dialog still showing can be dismissed before a new one replaces it.
     */
    private Dialog retryDialog, noDataDialog;

    /**
     * Data adapter for the supervisor list; setSupervisorInfo replaces its contents, and the
     * bridge adapter below presents it to the RecyclerView.
     */
    protected BaseObjectAdapter<SuperVisorCollection> adapter = new BaseObjectAdapter<>(new SupervisorPresenter());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the session check fails, the layout, presenter and views are never set up and the
        // activity is handed to the session-expired flow.
        if (_onCreate(savedInstanceState)) {

            setContentView(R.layout.activity_view_contracts);

            mPreference = new PsbdPrefs(this);

            if (mPreference.getLanguage()) {
                arabicTranslate();
            } else {
                englishTranslate();
            }

            dbHelper = new DatabaseHelper(this);

            // The presenter keeps this activity as its view, so every callback below runs against
            // this instance.
            mPresenter = new ContractsPresenter(this, new RetrofitHelper(this));

            requestFromAPi = true;

            // View
            mLoadingView = findViewById(R.id.progress);

            mBack = findViewById(R.id.ivBack);

            mBack.setOnClickListener(view -> {
                onBackPressed();
            });

            initShiftRecyclerView();

        }

    }

    protected boolean _onCreate(Bundle savedInstanceState)
    {
        // Returns false and triggers the session-expired handling when the stored session flag is
        // off; onCreate then skips all setup.
        if(new Preferences(this).isInSession() == false)
        {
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

    private void createMapView() {

        // Creates and attaches the map fragment only once per activity instance, even though
        // onResume calls this on every resume.
        if (mEsriMap == null) {

            mEsriMap = new EsriMapNew();
            mEsriMap.setType(EsriMapNew.CONTRACT);
            getFragmentManager().beginTransaction().replace(R.id.maps_layout_show, mEsriMap).commit();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        // The fetch is started before the map exists, but results arrive later on the main thread,
        // after createMapView has run, so onLoadNewData finds mEsriMap set.
        loadDetail();

        createMapView();
    }


    @Override
    protected void onDestroy() {
        // Without a session mPresenter was never built.
        if (mPresenter != null) {
            mPresenter.dispose();
        }
        super.onDestroy();
    }

    private void initShiftRecyclerView() {

        mSupervisorRv = (RecyclerView) findViewById(R.id.vpEmployees);

        if(mSupervisorRv != null) {
            // Span count 1 with vertical orientation gives a single-column list of supervisors.
            mSupervisorRv.setLayoutManager(new GridLayoutManager(mSupervisorRv.getContext(), 1, 1, false));

            mSupervisorBridgeAdapter = new SupervisorBridgeAdapter();
            mSupervisorBridgeAdapter.setAdapter(adapter);

            mSupervisorRv.setAdapter(mSupervisorBridgeAdapter);
        }

    }

    /**
     * Binds supervisor items to the recycler view.
     */
    private class SupervisorBridgeAdapter extends ItemBridgeAdapter {


        @Override
        protected void onBind(ViewHolder holder) {

            SupervisorView listside = (SupervisorView) holder.mHolder.view;

            // The holder's view must be a SupervisorView and its item a BaseSupervisorModel; any
            // other type would fail these casts at bind time.
            final BaseSupervisorModel mBaseSupervisorModel = (BaseSupervisorModel) holder.mItem;

            listside.setOnClickListener(new SingleClick() {
                @Override
                public void onSingleClick(View v) {

                }
            });
        }
    }


    public void setDetailInfo(BaseDetailModel baseDetailModel) {

        String emirateText = baseDetailModel.getEmirateText();
        String cityText = baseDetailModel.getCityText();
        String areaText = baseDetailModel.getAreaText();
        String streetText = baseDetailModel.getStreetText();
        String locationText = baseDetailModel.getLocationText();
        String typeText = baseDetailModel.getTypeText();
        String startDateText = baseDetailModel.getStartDateText();
        String endDateText = baseDetailModel.getEndDateText();

        TextView data;
        data = (TextView) findViewById(R.id.label_d_eno);
        data.setText(emirateText);

        data = (TextView) findViewById(R.id.id_d_city);
        data.setText(cityText);

        data = (TextView) findViewById(R.id.id_d_area);
        data.setText(areaText);

        data = (TextView) findViewById(R.id.id_d_nationality);
        data.setText(streetText);

        data = (TextView) findViewById(R.id.id_d_location);
        data.setText(locationText);

        data = (TextView) findViewById(R.id.id_d_type);
        data.setText(typeText);

        data = (TextView) findViewById(R.id.id_d_sdate);
        data.setText(startDateText);

        data = (TextView) findViewById(R.id.id_d_edate);
        data.setText(endDateText);

    }

    public void setContractsInfo(BaseContractModel mBaseContractModel) {

        String beneficiaryText = mBaseContractModel.getBeneficiaryText();
        String sBeneficiaryText = mBaseContractModel.getSBeneficiaryText();
        String startDateText = mBaseContractModel.getStartDateText();
        String endDateText = mBaseContractModel.getEndDateText();
        String contractPeriodText = mBaseContractModel.getContractPeriodText();
        String amountText = mBaseContractModel.getAmountText();
        String guardNoText = mBaseContractModel.getGuardNoText();

        TextView data;

        data = (TextView) findViewById(R.id.value_0);
        data.setText(beneficiaryText);

        data = (TextView) findViewById(R.id.value_01);
        data.setText(sBeneficiaryText);

        data = (TextView) findViewById(R.id.value_02);
        data.setText(startDateText);

        data = (TextView) findViewById(R.id.value_03);
        data.setText(endDateText);

        data = (TextView) findViewById(R.id.value_04);
        data.setText(contractPeriodText);

        data = (TextView) findViewById(R.id.value_05);
        // The amount is the only field with a fallback: null or empty text shows "-", while the
        // other values are set as they are.
        amountText = (amountText==null || amountText.isEmpty())?"-":amountText;
        data.setText(amountText);

        data = (TextView) findViewById(R.id.value_06);
        data.setText(guardNoText);
    }


    public void setSupervisorInfo(AdminResponse adminResponse) {


        List<SuperVisorCollection> collections = adminResponse.getCollection();

        // Replaces the whole list with the admin collection; nothing is merged with earlier items.
        adapter.set(collections);


    }

    /**
     * Fills value_1 and value_11 through value_15 from the insurance getters in order.
     */
    public void setInsuranceInfo(BaseInsuranceModel mBaseInsuranceModel) {

        String insuranceStartDateText = mBaseInsuranceModel.getInsuranceStartDateText();
        String insuranceEndDateText = mBaseInsuranceModel.getInsuranceEndDateText();
        String insurancePeriodText = mBaseInsuranceModel.getInsurancePeriodText();
        String facilitySizeText = mBaseInsuranceModel.getFacilitySizeText();
        String assetsSizeText = mBaseInsuranceModel.getAssetsSizeText();
        String gateNoText = mBaseInsuranceModel.getGateNoText();

        TextView data;

        data = (TextView) findViewById(R.id.value_1);
        data.setText(insuranceStartDateText);

        data = (TextView) findViewById(R.id.value_11);
        data.setText(insuranceEndDateText);

        data = (TextView) findViewById(R.id.value_12);
        data.setText(insurancePeriodText);

        data = (TextView) findViewById(R.id.value_13);
        data.setText(facilitySizeText);


        data = (TextView) findViewById(R.id.value_14);
        data.setText(assetsSizeText);


        data = (TextView) findViewById(R.id.value_15);
        data.setText(gateNoText);
    }


    @Override
    public void setLoadingIndicator(boolean active) {

        // Shows or hides the app-wide please-wait dialog; the presenter uses this for loading
        // feedback while the contract's showLoading/hideLoading stay empty.
        if (active) {
            PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(this);
        } else {
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(int messageResId) {

    }

    @Override
    public void showError() {

    }

    @Override
    public Context getViewContext() {
        return null;
    }

    @Override
    public String getToken() {

        return "Bearer " + dbHelper.getToken();
    }

    @Override
    public String getLanguage() {

        // Example: Arabic preference true gives "2", otherwise "1"; the presenter sends this code
        // with both requests.
        return mPreference.getLanguage() ? "2" : "1";
    }


    private void loadDetail() {

        // Clearing the flag before fetching means a resume during a pending request does not start
        // a second one.
        if (requestFromAPi) {

            requestFromAPi = false;

            mPresenter.fetchData();

        }

    }

    @Override
    public void onLoadNewData(ApiResponse data) {

        ShiftResponse shiftResponse = data.getResponse();

        AdminResponse adminResponse = data.getAttachments();

        List<Collection> collections = shiftResponse.getCollection();

        ArrayList<LocationItem> locations_updated = new ArrayList<>();

        // Only the first collection and its first location are shown. For example, with two
        // collections of three locations each, one detail block, one contract block and one map
        // point appear.
        if (collections == null) collections = new ArrayList<>();

        if (collections.size() > 0) {

            Collection mBaseDetailModel = collections.get(0);

            // The Arabic flag is set on the models before any text getter is read, so the getters
            // see the current preference.
            mBaseDetailModel.setArabic(mPreference.getLanguage());

            List<ShiftLocation> locations = mBaseDetailModel.getShiftLocations();

            if (locations == null) locations = new ArrayList<>();

            if (locations.size() > 0) {

                ShiftLocation location = locations.get(0);

                location.setArabic(mPreference.getLanguage());

                LocationItem item = new LocationItem();

                // Latitude and longitude are converted to strings for LocationItem; with no
                // locations, the map receives an empty list.
                item.setLatitude(location.getLatitude().toString());

                item.setLongitude(location.getLongitude().toString());

                locations_updated.add(item);

                // The location itself is passed as the detail model, while the collection supplies
                // both the contract and insurance sections.
                setDetailInfo(location);

            }

            setContractsInfo(mBaseDetailModel);

            setInsuranceInfo(mBaseDetailModel);


        }

        // Supervisor data is optional here: a missing admin response leaves the list unchanged
        // while the other sections still update.
        if (adminResponse != null) {

            adminResponse.setArabic(mPreference.getLanguage());

            setSupervisorInfo(adminResponse);

        }


        // Called even when no location was found, so the map always gets the current, possibly
        // empty, list.
        mEsriMap.loadLocations(locations_updated);


    }


    @Override
    public void onNoData(int messageResId) {

        // Re-armed so that a later resume can try loading again.
        requestFromAPi = true;

        String title = getResources().getString(R.string.alertTitleContract);

        // A dialog from an earlier result is dismissed first so only one stays on screen.
        if (noDataDialog != null && noDataDialog.isShowing()) {

            noDataDialog.dismiss();

        }

        noDataDialog = new Dialog(this);

        noDataDialog.setCancelable(false);//making outer of dialog not clickable

        noDataDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        noDataDialog.setContentView(R.layout.custom_retry_dialog);

        TextView titleTextView = (TextView) noDataDialog.findViewById(R.id.titleTextView);
        titleTextView.setText(title);

        TextView tempTextView = (TextView) noDataDialog.findViewById(R.id.text_viewer_dialogue);
        tempTextView.setText(messageResId);

        Button okCancel = (Button) noDataDialog.findViewById(R.id.dialogCancel);
        // The no-data dialog has only one button: OK closes it and finishes the activity, leaving
        // the user no way to stay on the screen.
        okCancel.setVisibility(View.GONE);

        Button okButton = (Button) noDataDialog.findViewById(R.id.dialogButtonViewer);
        okButton.setText(R.string.ok);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                noDataDialog.dismiss();
                finish();
            }
        });

        Window window = noDataDialog.getWindow();

        if (window != null) {

            window.getAttributes().windowAnimations = R.style.DialogAnimation;

        }

        noDataDialog.show();


    }

    @Override
    public void onLoadError(int messageResId) {

        // Re-armed first, so the Retry button's loadDetail call actually starts a new fetch.
        requestFromAPi = true;

        String title = getResources().getString(R.string.alertTitleContract);

        if (retryDialog != null && retryDialog.isShowing()) {

            retryDialog.dismiss();

        }

        retryDialog = new Dialog(this);

        retryDialog.setCancelable(false);//making outer of dialog not clickable

        retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        retryDialog.setContentView(R.layout.custom_retry_dialog);

        TextView titleTextView = (TextView) retryDialog.findViewById(R.id.titleTextView);
        titleTextView.setText(title);

        TextView tempTextView = (TextView) retryDialog.findViewById(R.id.text_viewer_dialogue);
        tempTextView.setText(messageResId);

        Button okCancel = (Button) retryDialog.findViewById(R.id.dialogCancel);
        // Unlike the no-data dialog, both buttons show here: Retry fetches again and Cancel
        // finishes the activity.
        okCancel.setVisibility(View.VISIBLE);

        Button okButton = (Button) retryDialog.findViewById(R.id.dialogButtonViewer);
        okButton.setText("Retry");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new fetch shows the please-wait dialog and, on another failure, opens a fresh
                // retry dialog.
                loadDetail();
                retryDialog.dismiss();
            }
        });

        okCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                retryDialog.dismiss();
            }
        });

        Window window = retryDialog.getWindow();

        if (window != null) {

            window.getAttributes().windowAnimations = R.style.DialogAnimation;

        }

        retryDialog.show();


    }

    public void onMyLocationClick(View view) {

    }



}
