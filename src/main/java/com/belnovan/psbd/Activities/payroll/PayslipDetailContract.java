/*
 * Contract for the payslip detail screen: the presenter pulls token, payslip id and context from
 * View and answers through its loading, error and success callbacks.
 */
package com.belnovan.psbd.Activities.payroll;

import android.content.Context;

public interface PayslipDetailContract {
    interface View {

        String getToken();

        Context getViewContext();

        void onLoadError(int errorStringResId);

        void onLoadError(String message);

        void setLoadingIndicator(boolean active);

        void onSubmitSuccess();

        String getPayslipID();
    }

    interface Presenter {
        void submitReceived();
    }

}
