/*
 * Runs the applicant search and the two detail lookups for the search screen. performSearch asks
 * for one page of ten applicants matching the view's search text and hands the rows to
 * onLoadNewData; getEmployeeDetail loads the chosen applicant's detail with licences and fines;
 * fetchDetails looks an applicant up by number. Requests run on the io scheduler and report on
 * the main thread; a 401 goes to session expiry.
 */
package com.belnovan.psbd.Activities.search.applicant;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnovan.psbd.Activities.search.applicant.model.ApplicantLists;
import com.belnovan.psbd.Activities.search.applicant.model.Collection;
import com.belnovan.psbd.Activities.shift.locations.model.em_detail.EmployeeDetail;
import com.belnovan.psbd.Model.Constant.applicant.ApplicantDetail;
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
        mRetrofitHelper.search(token, mView.getSearchText(), mView.getPageIndex(), "10", mView.getUserID())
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

    @Override
    public void fetchDetails() {
        String token = "Bearer " + mView.getToken();
        mView.setLoadingIndicator(true);
        mRetrofitHelper.getApplicant(token, mView.getApplicantNo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseResourceSubscriber<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject response) {
                        mView.setLoadingIndicator(false);
                        ApplicantDetail detail = new Gson().fromJson(response, ApplicantDetail.class);
                        if (detail == null || detail.getApplicantGuardInfo() == null) {
                            mView.onLoadDetailError();
                        } else {
                            mView.onLoadDetail(detail);
                        }
                    }

                    @Override
                    public void onFailure(int code, int message) {
                        mView.setLoadingIndicator(false);
                        if (code == 401) {
                            mView.onSessionExpired();
                        } else {
                            mView.onLoadDetailError();
                        }
                    }

                    @Override
                    public void onFinish() {
                        mView.setLoadingIndicator(false);
                    }
                });
    }

    @Override
    public void getEmployeeDetail() {
        String token = "Bearer " + mView.getToken();
        mView.setLoadingIndicator(true);
        mRetrofitHelper.employeeDetail(token, mView.getApplicantId(), mView.getUserID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseResourceSubscriber<EmployeeDetail>() {
                    @Override
                    public void onSuccess(EmployeeDetail detail) {
                        mView.setLoadingIndicator(false);
                        mView.onLoadEmployeeDetail(detail);
                    }

                    @Override
                    public void onFailure(int code, int message) {
                        mView.setLoadingIndicator(false);
                        if (code == 401) {
                            mView.onSessionExpired();
                        } else {
                            mView.showError(message);
                        }
                    }

                    @Override
                    public void onFinish() {
                        mView.setLoadingIndicator(false);
                    }
                });
    }
}
