/*
 * Declares the contract between a profile screen and its presenter. The view supplies a token, an
 * applicant number or id, and a Context. It receives a loading flag, one profile Collection, or an
 * error string resource.
 */
package com.belnovan.psbd.Activities.profile_g;

import android.content.Context;

import com.belnovan.psbd.Activities.missing.Mvp;
import com.belnovan.psbd.Model.Constant.profileGuard.Collection;

public interface ProfileMvp {

    interface View extends Mvp.View {

        String getToken();

        Context getViewContext();

        String getApplicantNo();
        String getApplicantId();



        void setLoadingIndicator(boolean b);

        void setGuardFineModuleValues(Collection response);
        void showLoginError(String error);
        void showLoginFailure(int error);

        /**
         * Both showError overloads default to doing nothing, so implementers need not override
         * them.
         */
        default void showError() { }

        default void showError(int msgRes) { }
    }

    interface Presenter {

         void getProfile();
        void getGuardProfileByApplicantId();
    }
}
