/*
 * Declares the payslip screen's two sides: the View supplies context, token and applicant ID and
 * receives data, loading and error updates; the Presenter starts the load.
 */
package com.belnovan.psbd.Activities.payroll;

import android.content.Context;

import com.belnovan.psbd.Activities.payroll.model.Payslip;

import java.util.ArrayList;

public interface PayslipListContract {
    interface View {

        Context getViewContext();
        void onLoadNewData(ArrayList<Payslip> payslips);
        void setLoadingIndicator(boolean show);
        void onLoadError(int messageId);
        String getToken();
        String getApplicantID();
    }

    interface Presenter {
        void loadPayslips();
    }
}
