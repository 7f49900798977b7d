/*
 * Pairs the activation screen with its presenter: the view supplies the user name and entered IDs
 * and shows outcomes, while the presenter runs the activation request that the view's
 * performActivation delegates to.
 */
package com.belnovan.psbd.Activities.logout.login;

import android.content.Context;

import com.belnovan.psbd.fragment.base.BaseContract;

interface ActivateContract {
    interface LoginView extends BaseContract.View {
        void onActivateError(int activationFailed);

        void onActivateSuccess();

        void onOtpVerification(String mobileNumber);

        void setLoadingIndicator(Boolean active);

        Context getViewContext();

        String getUsername();

        void performActivation();

        String getEmiratesID();
        String getPassportNo();
    }

    interface LoginPresenter extends BaseContract.Presenter<LoginView> {
        void performActivation();
    }
}
