/*
 * Fetches pages of missing items through RetrofitHelper and opens a chosen item's detail,
 * reporting every outcome to the view. getList reads the token, page and language from the view,
 * runs the request on the io scheduler and delivers callbacks on the main thread. There a success
 * hands an ArrayList to onLoadNewData, and a failure leads either to session expiry or to a list
 * error. getDetail passes the selected id through an Observable so that the detail is opened on
 * the main thread.
 */
package com.belnovan.psbd.Activities.missing.list;

import com.lanririo.data.chat.local.LogUtil;
import com.belnovan.psbd.Activities.missing.list.model.ListModel;
import com.belnovan.psbd.Activities.missing.list.model.MissinListResponse;
import com.belnovan.psbd.network.callback.BaseResourceSubscriber;
import com.belnovan.psbd.network.helper.RetrofitHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.ResourceObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;
import java.util.List;

class ListPresenter implements ListContract.Presenter {

    /**
     * The tag is the class's toString() value, so it reads "class " followed by the full class
     * name.
     */
    String TAG = getClass().toString();

    RetrofitHelper mRetrofitHelper;
    ListContract.View mView;
    private ResourceSubscriber<MissinListResponse> listSubscriber;

    public ListPresenter(ListContract.View view, RetrofitHelper retrofitHelper) {
        this.mView = view;
        this.mRetrofitHelper = retrofitHelper;
    }

    @Override
    public void getList() {
        // The view's values are read on the calling thread before the request is subscribed.
        String authToken = mView.getToken();
        String pageNumber = mView.getPageIndex();
        String lang = mView.getLanguage();

        mView.showLoadingProgress();

        // The page size is "10", which matches the 10-row threshold BaseList uses to decide
        // whether more pages may follow. The work is subscribed on io and its results are observed
        // on the main thread.
        listSubscriber = mRetrofitHelper.missingList(authToken, pageNumber, "10", lang, "true")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new BaseResourceSubscriber<MissinListResponse>() {
                    @Override
                    public void onSuccess(MissinListResponse response) {

                        List<ListModel> missingItemResponses = response.getCollection();
                        LogUtil.d2(TAG, "api call success");
                        LogUtil.d2(TAG, "hiding progress indicator");
                        mView.hideLoadingProgress();
                        ArrayList<ListModel> memoList = new ArrayList<>();
                        // The rows are copied into an ArrayList because the view's onLoadNewData
                        // takes that type.
                        memoList.addAll(missingItemResponses);
                        LogUtil.d2(TAG, "set new set of missing list to UI");
                        //update missing list and reload to list view
                        mView.onLoadNewData(memoList);

                    }

                    @Override
                    public void onFailure(int responseStatusCode, int networkStatus) {
                        LogUtil.d2(TAG, "api call failure");
                        LogUtil.d2(TAG, "hiding progress indicator");
                        mView.hideLoadingProgress();
                        // A 401 sends the user to session expiry instead of the retry dialog.
                        if (responseStatusCode == 401) {
                            mView.onSessionExpired();
                        } else {
                            mView.onLoadListError();
                        }
                    }

                    @Override
                    public void onFinish() {
                        LogUtil.d2(TAG, "api call finished");
                        LogUtil.d2(TAG, "hiding progress indicator");
                        // The progress bar is hidden in onSuccess, onFailure and onFinish alike.
                        mView.hideLoadingProgress();
                    }
                });
    }

    /**
     * Cancels a page request still running, so its results no longer reach the view.
     */
    public void dispose() {
        if (listSubscriber != null) {
            listSubscriber.dispose();
        }
    }

    @Override
    public void getDetail() {
        String itemId;
        // The please-wait dialog is shown before the id is read, and every path below hides it.
        mView.setLoadingIndicator(true);

        itemId = mView.getItemID();

        // Observable.just emits the id that was already read, so onNext opens the detail with that
        // same id once, and onComplete then hides the indicator again.
        Observable.just(itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResourceObserver<String>() {
                    @Override
                    public void onNext(String item) {
                        mView.onLoadDetail(itemId);
                        mView.setLoadingIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setLoadingIndicator(false);
                        // On an error, showError lowers the page and puts the list back into
                        // STATE_NONE.
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {
                        mView.setLoadingIndicator(false);
                    }
                });

    }

}
