/*
 * Fetches one page of exception items for the current applicant and hands the outcome back to the
 * view. getList reads the token, page, language and applicant id from the view at call time and
 * shows progress. It then issues the request on the IO scheduler, with results delivered on the
 * Android main thread so the callbacks can touch views. On success the items are copied into a new
 * ArrayList for onLoadNewData; on failure a 401 goes to session expiry and anything else goes to
 * onLoadListError.
 */
package com.belnovan.psbd.Activities.except.list;

import com.lanririo.data.chat.local.LogUtil;
import com.belnovan.psbd.Activities.except.list.model.ExceptionItem;
import com.belnovan.psbd.Activities.except.list.model.ExceptionsResponse;
import com.belnovan.psbd.network.callback.BaseResourceSubscriber;
import com.belnovan.psbd.network.helper.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

class ExceptionsPresenter implements ExceptionsContract.Presenter {
    ExceptionsContract.View mView;
    RetrofitHelper mRetrofitHelper;
    String TAG = this.getClass().toString();

    public ExceptionsPresenter(ExceptionsContract.View view, RetrofitHelper retrofitHelper) {
        this.mView = view;
        this.mRetrofitHelper = retrofitHelper;
    }

    @Override
    public void getList() {
        // Values are read fresh on every call, so the page index reflects whatever the view's
        // paging logic has already advanced it to.
        final String token = mView.getToken();
        final String currentPage = mView.getPageIndex();
        final String lang = mView.getLanguage();
        final String applicantId = mView.getApplicantID();

        mView.showLoadingProgress();
        // The literal "10" is the page size; the base view compares each returned count against
        // the same 10 to decide whether more pages remain.
        mRetrofitHelper.exceptionList(
                token,
                applicantId,
                currentPage,
                "10",
                lang,
                "true"
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new BaseResourceSubscriber<ExceptionsResponse>() {
                    @Override
                    public void onSuccess(ExceptionsResponse exceptionsResponse) {
                        List<ExceptionItem> responseList = exceptionsResponse.getCollection();
                        LogUtil.d2(TAG, "api call success");
                        LogUtil.d2(TAG, "hiding progress indicator");
                        mView.hideLoadingProgress();
                        ArrayList<ExceptionItem> newDataSource = new ArrayList<ExceptionItem>();
                        newDataSource.addAll(responseList);

                        LogUtil.d2(TAG, "set new set of list to UI");
                        mView.onLoadNewData(newDataSource);
                    }

                    @Override
                    public void onFailure(int code, int message) {
                        LogUtil.d2(TAG, "api call failure");
                        LogUtil.d2(TAG, "hiding progress indicator");
                        mView.hideLoadingProgress();

                        // A 401 goes to onSessionExpired instead of the retry dialog, since
                        // retrying with the same token would not help.
                        if (code == 401) {
                            mView.onSessionExpired();
                        } else {
                            mView.onLoadListError();
                        }

                    }

                    @Override
                    public void onFinish() {
                        LogUtil.d2(TAG, "api call finished");
                        LogUtil.d2(TAG, "hiding progress indicator");
                        // Hiding again here is harmless because hideLoadingProgress only sets the
                        // progress bar invisible.
                        mView.hideLoadingProgress();
                    }
                });
    }
}
