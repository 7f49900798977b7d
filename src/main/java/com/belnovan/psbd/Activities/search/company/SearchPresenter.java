/*
 * Runs the company search for the search screen: one page of ten companies matching the view's
 * search text, handed to onLoadNewData. The request runs on the io scheduler and reports on the
 * main thread; a 401 goes to session expiry and any other failure to onLoadError.
 */
package com.belnovan.psbd.Activities.search.company;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnovan.psbd.Activities.search.company.model.ApplicantLists;
import com.belnovan.psbd.Activities.search.company.model.Collection;
import com.belnovan.psbd.network.callback.BaseResourceSubscriber;
import com.belnovan.psbd.network.helper.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class SearchPresenter implements Mvp.Presenter {

    private final Mvp.View mView;
    private final RetrofitHelper mRetrofitHelper;

    public SearchPresenter(Mvp.View view) {
        this.mView = view;
        this.mRetrofitHelper = new RetrofitHelper(view.getViewContext());
    }

    @Override
    public void performSearch() {
        String token = "Bearer " + mView.getToken();
        mView.showLoading();
        mRetrofitHelper.searchCompany(token, mView.getSearchText(), mView.getPageIndex(), "10")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseResourceSubscriber<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject response) {
                        mView.hideLoading();
                        ApplicantLists lists = new Gson().fromJson(response, ApplicantLists.class);
                        ArrayList<Collection> rows = new ArrayList<>();
                        if (lists != null && lists.getCollection() != null) {
                            rows.addAll(lists.getCollection());
                        }
                        mView.onLoadNewData(rows);
                    }

                    @Override
                    public void onFailure(int code, int message) {
                        mView.hideLoading();
                        if (code == 401) {
                            mView.onSessionExpired();
                        } else {
                            mView.onLoadError();
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
