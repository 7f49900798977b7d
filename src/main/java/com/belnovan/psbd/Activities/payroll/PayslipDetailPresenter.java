/*
 * Sends the receipt confirmation for the payslip shown by the view. submitReceived turns loading
 * on, reads the id and the already-prefixed token from the view, and runs the call on the io
 * scheduler with results delivered on the main thread. Success needs a non-null response with a
 * non-null response id; anything else, or a failed call, shows the error_update_payslip message.
 * Both paths notify the view first and turn loading off last.
 */
package com.belnovan.psbd.Activities.payroll;

import com.belnovan.psbd.Activities.payroll.model.UpdateResponse;
import com.belnovan.psbd.R;
import com.belnovan.psbd.network.callback.BaseResourceSubscriber;
import com.belnovan.psbd.network.helper.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class PayslipDetailPresenter implements PayslipDetailContract.Presenter {

    private PayslipDetailContract.View mView;
    private final RetrofitHelper retrofit;

    public PayslipDetailPresenter(PayslipDetailContract.View view) {
        mView = view;
        retrofit = new RetrofitHelper(mView.getViewContext());
    }

    @Override
    public void submitReceived() {
        mView.setLoadingIndicator(true);
        String id = mView.getPayslipID();
        String token = mView.getToken();
        retrofit
                .submitReceived(token, id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new BaseResourceSubscriber<UpdateResponse>() {
                    @Override
                    public void onSuccess(UpdateResponse updateResponse) {
                        // A response body without a response id counts as a failure.
                        if (updateResponse != null && updateResponse.getResponseID() != null) {
                            handleSuccess();
                        } else
                            handleError();
                    }

                    @Override
                    public void onFailure(int errorCode, int errorStringResId) {
                        handleError();
                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }

    private void handleSuccess() {
        mView.onSubmitSuccess();
        mView.setLoadingIndicator(false);
    }

    private void handleError() {
        mView.onLoadError(R.string.error_update_payslip);
        mView.setLoadingIndicator(false);
    }
}
