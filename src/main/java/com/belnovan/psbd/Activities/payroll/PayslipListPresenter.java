/*
 * Loads payslips for an applicant and pushes the outcome to the view. loadPayslips shows the
 * loading indicator and reads the token and applicant ID from the view. It then subscribes to
 * RetrofitHelper.getPayslips, with the work on an IO thread and results delivered on the main
 * thread. A success passes the response collection, or an empty list when it is null, to
 * handleResult; a failure goes to handleError. Both of those hide the indicator.
 */
package com.belnovan.psbd.Activities.payroll;

import com.belnovan.psbd.Activities.payroll.model.Payslip;
import com.belnovan.psbd.Activities.payroll.model.PayslipResponse;
import com.belnovan.psbd.R;
import com.belnovan.psbd.network.callback.BaseResourceSubscriber;
import com.belnovan.psbd.network.helper.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

class PayslipListPresenter implements PayslipListContract.Presenter {

    private PayslipListContract.View mView;

    private final RetrofitHelper retrofit;

    public PayslipListPresenter(PayslipListContract.View view){
        this.mView = view;
        // The helper is built once from the view's context, so the view must already return a
        // usable context when the presenter is constructed.
        retrofit = new RetrofitHelper(view.getViewContext());
    }

    @Override
    public void loadPayslips() {

        mView.setLoadingIndicator(true);

        String token = mView.getToken();
        String applicantID = mView.getApplicantID();

        retrofit.getPayslips(token,applicantID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new BaseResourceSubscriber<PayslipResponse>() {
                    @Override
                    public void onSuccess(PayslipResponse response) {
                        List<Payslip> data = response.getCollection();
                        // A null collection becomes an empty list, so the view still gets
                        // onLoadNewData and the indicator is cleared.
                        if (data != null)
                            handleResult(data);
                        else
                            handleResult(new ArrayList<>());
                    }

                    @Override
                    public void onFailure(int errorCode, int errorMessage) {
                        handleError();
                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }

    /**
     * Sizes the buffer from available(), reads once and decodes with the platform default charset;
     * an IOException yields null.
     */
    public String inputStreamToString(InputStream inputStream) {
        try {
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes, 0, bytes.length);
            String json = new String(bytes);
            return json;
        } catch (IOException e) {
            return null;
        }
    }

    private void handleResult(List<Payslip> data) {
        // Copies into an ArrayList because the view's callback takes that type.
        ArrayList<Payslip> payslips = new ArrayList<>(data);
        // Data goes to the view before the indicator is hidden.
        mView.onLoadNewData(payslips);
        mView.setLoadingIndicator(false);
    }

    private void handleError() {
        mView.setLoadingIndicator(false);
        // Every failure shows the same string resource, whatever code and message onFailure
        // received.
        mView.onLoadError(R.string.incidentfailed);
    }
}
