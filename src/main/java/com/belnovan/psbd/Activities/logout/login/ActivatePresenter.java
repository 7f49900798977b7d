/*
 * Sends the activation request for the user name the view supplies and turns the reply into one of
 * three view outcomes: an OTP step with the returned mobile number, direct success, or a generic
 * error. It shows the loading indicator before the call, and each outcome handler hides it again.
 */
package com.belnovan.psbd.Activities.logout.login;

import com.belnovan.psbd.R;
import com.belnovan.psbd.fragment.base.BasePresenter;
import com.belnovan.psbd.network.callback.BaseResourceSubscriber;
import com.belnovan.psbd.network.helper.RetrofitHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

class ActivatePresenter extends BasePresenter<ActivateContract.LoginView> implements ActivateContract.LoginPresenter {

    private final RetrofitHelper retrofit;
    private ActivateContract.LoginView mView;
    /**
     * Holds the running subscription so detachView can dispose it.
     */
    private ResourceSubscriber<ActivateResponse> activateObserver;

    ActivatePresenter(ActivateContract.LoginView mView) {
        this.mView = mView;
        retrofit = new RetrofitHelper(mView.getViewContext());
    }

    @Override
    public void performActivation() {
        mView.setLoadingIndicator(true);
        String userName = mView.getUsername();
        Flowable<ActivateResponse> flowable = retrofit.requestOTP(userName);
        // The request is subscribed on the IO scheduler and its results are delivered on the main
        // thread, because the handlers below touch views and dialogs.
        activateObserver = flowable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new BaseResourceSubscriber<ActivateResponse>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(ActivateResponse response) {
                        // A null body counts as failure; otherwise the OTP flag chooses between
                        // the verification screen and immediate success.
                        if (response != null) {
                            if (response.getOtpEnabled()) {
                                String mobileNumber = response.getMobileNumber();
                                onOtpVerification(mobileNumber);
                            } else {
                                onActivateSuccess();
                            }
                        } else {
                            handleError();
                        }
                    }

                    @Override
                    public void onFailure(int serverMessageCode, int failureType) {
                        handleError();
                    }
                });
    }

    /**
     * The view goes away with its fragment, so a request still running is cancelled.
     */
    @Override
    public void detachView(ActivateContract.LoginView view) {
        super.detachView(view);
        if (activateObserver != null) {
            activateObserver.dispose();
        }
    }

    /**
     * Each outcome helper notifies the view first and hides the indicator second.
     */
    private void onOtpVerification(String mobileNumber) {
        mView.onOtpVerification(mobileNumber);
        mView.setLoadingIndicator(false);
    }

    private void onActivateSuccess() {
        mView.onActivateSuccess();
        mView.setLoadingIndicator(false);
    }

    private void handleError() {
        mView.onActivateError(R.string.error_activate);
        mView.setLoadingIndicator(false);
    }

}
