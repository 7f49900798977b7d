/*
 * Contract for the applicant search screen, extending the missing-items View. The View supplies
 * the token, page index, ids, search text and language, and it receives list, detail and employee
 * detail results as well as errors. showError() has an empty default, so implementers only need
 * showError(int). Here getUserID returns a String, unlike the reports Mvp where it returns an int.
 */
package com.belnovan.psbd.Activities.search.applicant;

import android.content.Context;

import com.belnovan.psbd.Activities.search.applicant.model.Collection;
import com.belnovan.psbd.Activities.shift.locations.model.em_detail.EmployeeDetail;
import com.belnovan.psbd.Model.Constant.applicant.ApplicantDetail;

import java.util.ArrayList;

public interface Mvp {

    interface View extends com.belnovan.psbd.Activities.missing.Mvp.View {
        String getToken();
        String getPageIndex();
        void hideLoading();
        default void showError() {}
        void showError(int message);
        void showLoading();
        void setLoadingIndicator(final boolean active);
        void onLoadNewData(ArrayList<Collection> collection);
        void onLoadDetail(ApplicantDetail applicantDetail);
        void onLoadDetailError();
        void onLoadEmployeeDetail(EmployeeDetail employeeDetail);
        String getApplicantId();
        String getApplicantNo();
        Context getViewContext();

        void onLoadError();

        String getUserID();

        String getSearchText();
        String getLanguageText();
    }

    /**
     * Covers the three operations: running the search, fetching an applicant's details and
     * fetching employee detail.
     */
    interface Presenter {
        void performSearch();
        void fetchDetails();

        void getEmployeeDetail();
    }
}
