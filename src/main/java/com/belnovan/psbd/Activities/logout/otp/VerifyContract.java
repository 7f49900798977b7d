/*
 * Pairs the OTP screen with its presenter: the view supplies the code, user ID and user name and
 * shows results. Its two showVerifyError forms take a local message resource or a server error
 * entry.
 */
package com.belnovan.psbd.Activities.logout.otp;

import android.content.Context;

import com.belnovan.psbd.fragment.base.BaseContract;

interface VerifyContract {
    interface OtpView extends BaseContract.View {
        void navigateToLogin();

        void setLoadingIndicator(Boolean active);

        Context getViewContext();

        void onVerifySuccess();

        void showVerifyError(int errorMessageResource);

        void showVerifyError(ErrorsList error);

        String getOTP();

        String getUserID();

        String getUserName();
    }

    interface OtpPresenter extends BaseContract.Presenter<OtpView> {
        void callOtpVerifyApi();
    }
}
