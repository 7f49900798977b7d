/*
 * Fetches an applicant's licenses and routes the outcome to the view. getFines turns the loading
 * indicator on, validates the applicant ID, then runs the network call off the main thread and
 * delivers the result on it. Every path through the validation and result callbacks ends by hiding
 * the indicator.
 */
package com.belnovan.psbd.Activities.licenses;

import android.util.Log;

import com.belnovan.psbd.Activities.licenses.model_2.ApplicantLicense;
import com.belnovan.psbd.Activities.licenses.model_2.LicenseResponse;
import com.belnovan.psbd.R;
import com.belnovan.psbd.network.callback.BaseResourceSubscriber;
import com.belnovan.psbd.network.helper.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LicensesPresenter implements LicensesMvp.Presenter {

    private final RetrofitHelper retrofitHelper;
    private LicensesMvp.View view;

    public LicensesPresenter(final LicensesMvp.View view) {
        this.view = view;
        // The helper is built from the view's context, so the view must already return a usable
        // context while the presenter is being constructed.
        this.retrofitHelper = new RetrofitHelper(view.getViewContext());
    }

    @Override
    public void getFines() {
        view.setLoadingIndicator(true);
        final String applicantID = view.getApplicantID();

        // Null and empty IDs both stop before any request is made, showing the same error and
        // hiding the indicator.
        if (applicantID == null) {
            view.showError(R.string.error_select_report_type);
            view.setLoadingIndicator(false);
            return;
        }

        if (applicantID.isEmpty()) {
            view.showError(R.string.error_select_report_type);
            view.setLoadingIndicator(false);
            return;
        }


        String userId_2 = view.getUserId_2();
        // The token goes out as a Bearer header. retry(4) resubscribes up to four extra times on
        // error, so a failing call is attempted five times before failure is reported. The work
        // runs on the io scheduler and the callbacks run on the main thread.
        retrofitHelper.getFinesList("Bearer " + view.getToken(), applicantID, userId_2).retry(4)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResourceSubscriber<LicenseResponse>() {
                    @Override
                    public void onSuccess(LicenseResponse licenseResponse) {
                        Log.d("retrofitHelper", "onSuccess");

                        // A null response, a null list and an empty list all count as empty; only
                        // a list with at least one entry reaches setFines.
                        if (licenseResponse == null || licenseResponse.getApplicantLicense() == null || licenseResponse.getApplicantLicense().size() <= 0) {
                            view.setFinesEmpty();
                        } else {
                            List<com.belnovan.psbd.Activities.licenses.model_2.ApplicantLicense> _data = licenseResponse.getApplicantLicense();
                            view.setFines(licenseResponse, _data);
                        }
                        view.setLoadingIndicator(false);
                    }

                    @Override
                    public void onFailure(final int status, final int messageId) {
                        Log.d("retrofitHelper", "onFailure");
                        // HTTP 401 hands off to the session-expired flow instead of showing the
                        // failure dialog.
                        if (status == 401) {
                            view.onSessionExpired();
                        } else {
                            view.setFinesFailure(messageId);
                        }
                        view.setLoadingIndicator(false);
                    }

                    @Override
                    public void onFinish() {
                        Log.d("retrofitHelper", "onFinish");
                        // Hides the indicator once more, whichever result callback ran before.
                        view.setLoadingIndicator(false);
                    }
                });

    }
}
