/*
 * Loads the contracts screen data with two chained network calls and hands the combined result to
 * the view. fetchData first requests the shift data with the view's token and language. It then
 * uses the first location id of the first collection to request the admin data, and stores both in
 * the shared apiResponse before calling the view's onLoadNewData. Both calls subscribe on the io
 * scheduler and deliver on the Android main thread, so every view callback runs on the UI thread.
 * Empty results go to onNoData and errors to onLoadError, while a 401 on the first call goes to
 * the view's session-expired handler instead.
 */
package com.belnovan.psbd.Activities.contracts;

import android.util.Log;

import com.lanririo.data.chat.local.LogUtil;
import com.belnovan.psbd.Activities.contracts.model.ApiResponse;
import com.belnovan.psbd.Activities.contracts.model.admin.AdminResponse;
import com.belnovan.psbd.Activities.contracts.model.shift.Collection;
import com.belnovan.psbd.Activities.contracts.model.shift.ShiftLocation;
import com.belnovan.psbd.Activities.contracts.model.shift.ShiftResponse;
import com.belnovan.psbd.R;
import com.belnovan.psbd.network.callback.BaseResourceSubscriber;
import com.belnovan.psbd.network.helper.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ContractsPresenter implements ContractsContract.Presenter {

    String TAG = "ContractsPresenter:->";

    RetrofitHelper mRetrofitHelper;

    ContractsContract.View mView;

    /**
     * One result holder lives as long as the presenter. Each fetch overwrites its shift part, and
     * its admin part too when the second call succeeds, and this same instance is what the view
     * receives.
     */
    ApiResponse apiResponse = new ApiResponse();

    private final CompositeDisposable requests = new CompositeDisposable();

    public ContractsPresenter(ContractsContract.View view, RetrofitHelper retrofitHelper) {

        mView = view;

        mRetrofitHelper = retrofitHelper;

    }

    @Override
    public void fetchData() {

        // Loading feedback goes through the view's setLoadingIndicator, not the contract's
        // showLoading/hideLoading.
        showLoading();

        // Token and language are captured as finals so the nested second request reuses exactly
        // the values of the first.
        final String token = mView.getToken();

        final String language = mView.getLanguage();

        // The admin request is started only from inside this success callback, so the two calls
        // always run in sequence, never in parallel.
        requests.add(mRetrofitHelper.InsurancePlan(token, language).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new BaseResourceSubscriber<ShiftResponse>() {
                    @Override
                    public void onSuccess(ShiftResponse shiftResponse) {

                        Log.d(TAG, "successfully completed api");

                        String id;

                        if (shiftResponse != null) {

                            List<Collection> collections = shiftResponse.getCollection();
                            // A null list is replaced by an empty one and written back, so later
                            // readers see a non-null list and the size check below sends the case
                            // to noData.
                            if (collections == null) {
                                collections = new ArrayList<>();
                                shiftResponse.setCollection(collections);
                            }

                            apiResponse.setShiftResponse(shiftResponse);

                            if (collections.size() > 0) {

                                List<ShiftLocation> locations = collections.get(0).getShiftLocations();

                                // Example: if the first collection's locations have ids 17 and 20,
                                // id is "17"; with no locations, an empty string is still sent to
                                // the admin request.
                                id = (locations != null && locations.size() > 0) ? locations.get(0).getId().toString() : "";

                                requests.add(mRetrofitHelper.ShiftLocationAdmin(token, id, language).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new BaseResourceSubscriber<AdminResponse>() {
                                    @Override
                                    public void onSuccess(AdminResponse adminResponse) {

                                        Log.d(TAG, "successfully completed api");

                                        if (adminResponse != null) {

                                            // Admin data is stored before onApiSuccess so the view
                                            // gets both parts in one object.
                                            apiResponse.setAdminResponse(adminResponse);

                                            onApiSuccess(apiResponse);

                                            hideLoading();

                                        } else {

                                            hideLoading();

                                            onFailed(R.string.error_unknown);
                                        }

                                    }

                                    @Override
                                    public void onFailure(int statusCode, int message) {
                                        Log.d(TAG, "failed detail api");

                                        hideLoading();

                                        onFailed(message);

                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                }));
                            } else {

                                // An empty collection list ends the flow here, and the second
                                // request is never made.
                                hideLoading();

                                noData(R.string.no_contracts);

                            }

                        } else {

                            hideLoading();

                            onFailed(R.string.error_unknown);
                        }

                    }


                    @Override
                    public void onFailure(int statusCode, int message) {
                        Log.d(TAG, "failed detail api");

                        hideLoading();

                        // Only the first request treats 401 as session expiry; the second request
                        // reports every failure through onFailed.
                        if (statusCode == 401) mView.onSessionExpired();
                        else onFailed(message);


                    }


                    @Override
                    public void onFinish() {


                    }
                }));
    }

    /**
     * Cancels both requests while they run, so their results no longer reach the view.
     */
    public void dispose() {
        requests.dispose();
    }


    public void onApiSuccess(ApiResponse apiResponse) {

        LogUtil.Debug(TAG, "detail api success");

        mView.onLoadNewData(apiResponse);

    }

    /**
     * message is a string resource id, passed unchanged to the view's error dialog.
     */
    public void onFailed(int message) {

        LogUtil.Debug(TAG, "detail api failed");
        mView.onLoadError(message);

    }

    public void noData(int message) {

        LogUtil.Debug(TAG, "no data found");

        mView.onNoData(message);

    }


    private void showLoading() {
        mView.setLoadingIndicator(true);
    }

    private void hideLoading() {
        mView.setLoadingIndicator(false);
    }


}
