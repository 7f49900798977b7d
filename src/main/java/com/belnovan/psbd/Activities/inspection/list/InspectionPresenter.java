/*
 * Drives the inspection list screen. getList gathers the token, page index, language and applicant
 * id from the view and asks RetrofitHelper for a ten-item page on an io thread. It reports the
 * result, a failure or session expiry back to the view on the main thread. getDetail shows the
 * loading indicator and then hands the selected item id back to the view on the main thread. Both
 * read their inputs from the view at call time, so the view's state must be set first.
 */
package com.belnovan.psbd.Activities.inspection.list;

import com.lanririo.data.chat.local.LogUtil;
import com.belnovan.psbd.Activities.inspection.list.model.InspectionItem;
import com.belnovan.psbd.Activities.inspection.list.model.InspectionResponse;
import com.belnovan.psbd.network.callback.BaseResourceSubscriber;
import com.belnovan.psbd.network.helper.RetrofitHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.ResourceObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

class InspectionPresenter implements InspectionContract.Presenter {

    String TAG = this.getClass().toString();
    RetrofitHelper mRetrofitHelper;
    InspectionContract.View mView;


    public InspectionPresenter(InspectionContract.View view, RetrofitHelper retrofitHelper) {
        this.mView = view;
        this.mRetrofitHelper = retrofitHelper;
    }

    @Override
    public void getList() {


        String token = mView.getToken();
        String pageIndex = mView.getPageIndex();
        String language = mView.getLanguage();
        String applicantID = mView.getApplicantID();

        mView.showLoadingProgress();

        // subscribeOn applies to the upstream subscription wherever it sits in the chain, so the
        // request runs on the io scheduler while callbacks arrive on the main thread.
        mRetrofitHelper.inspectionList(token, applicantID, pageIndex, "10", language, "true")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new BaseResourceSubscriber<InspectionResponse>() {

                    @Override
                    public void onSuccess(InspectionResponse inspectionResponse) {
                        List<InspectionItem> dataList = inspectionResponse.getCollection();
                        LogUtil.d2(TAG, "api call success");
                        LogUtil.d2(TAG, "hiding progress indicator");
                        // Progress is hidden in success, failure and finish alike; hiding an
                        // already hidden bar changes nothing, so the repeat does no harm.
                        mView.hideLoadingProgress();
                        // The response collection is copied into a fresh ArrayList because the
                        // view callback takes an ArrayList.
                        ArrayList<InspectionItem> newList = new ArrayList<InspectionItem>();
                        newList.addAll(dataList);
                        LogUtil.d2(TAG, "set new set of list to UI");
                        mView.onLoadNewData2(newList);
                    }

                    @Override
                    public void onFailure(int responseCode, int errorCode) {
                        LogUtil.d2(TAG, "api call failure");
                        LogUtil.d2(TAG, "hiding progress indicator");
                        mView.hideLoadingProgress();
                        // 401: unauthorized
                        if (responseCode == 401) mView.onSessionExpired();
                        else mView.onLoadListError();
                    }

                    @Override
                    public void onFinish() {
                        LogUtil.d2(TAG, "api call finished");
                        LogUtil.d2(TAG, "hiding progress indicator");
                        mView.hideLoadingProgress();
                    }

                });
    }

    @Override
    public void getDetail() {
        mView.setLoadingIndicator(true);
        String itemID = mView.getItemID();
        // No request is made here: Observable.just emits the id once and then completes, so onNext
        // opens the detail and both onNext and onComplete turn the indicator off.
        Observable<String> observable = Observable.just(itemID);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResourceObserver<String>() {

                    @Override
                    public void onNext(String part) {
                        mView.onLoadDetail(itemID);
                        mView.setLoadingIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setLoadingIndicator(false);
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {
                        mView.setLoadingIndicator(false);
                    }
                });
    }
}
