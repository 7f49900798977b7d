/*
 * Verifies the entered OTP: after checking the code is not empty, it sends the user ID, user name
 * and code. It then inspects the returned JSON to report success, the first server error entry, or
 * a generic error to the view. The loading indicator is shown before the request and hidden by
 * each result handler.
 */
package com.belnovan.psbd.Activities.logout.otp;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnovan.psbd.R;
import com.belnovan.psbd.fragment.base.BasePresenter;
import com.belnovan.psbd.network.callback.BaseResourceSubscriber;
import com.belnovan.psbd.network.helper.RetrofitHelper;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

class VerifyPresenter extends BasePresenter<VerifyContract.OtpView> implements VerifyContract.OtpPresenter {

    private final RetrofitHelper retrofit;
    private VerifyContract.OtpView mView;
    private ResourceSubscriber<JsonObject> activateObserver;

    public VerifyPresenter(VerifyContract.OtpView otpView) {
        this.mView = otpView;
        retrofit = new RetrofitHelper(otpView.getViewContext());
    }

    @Override
    public void callOtpVerifyApi() {
        // An empty code shows otp_validation_failed without any request or loading indicator.
        if (isValidate()) {
            mView.setLoadingIndicator(true);
            String otp = mView.getOTP();
            String userID = mView.getUserID();
            String userName = mView.getUserName();
            Flowable<JsonObject> flowable = retrofit.verify(userID, userName, otp);
            // Work runs on the IO scheduler and results return on the main thread, where the
            // handlers update the view.
            activateObserver = flowable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new BaseResourceSubscriber<JsonObject>() {
                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onSuccess(JsonObject object) {

                            // matched stays true unless the reply has a ResultStatus key; such a
                            // reply goes to handleSuccess, and anything else is reported as an
                            // error.
                            boolean matched = true;
                            ErrorsList errorsList = null;
                            if (object.has("ResultStatus")) {
                                matched = false;
                            } else if (object.has("result")) {
                                VerifyResult verifyResult = new Gson().fromJson(object.toString(), VerifyResult.class);
                                if (verifyResult != null) {
                                    Result result = verifyResult.getResult();
                                    if (result != null) {
                                        List<ErrorsList> errorsLists = result.getErrorsList();
                                        if (!errorsLists.isEmpty()) {
                                            errorsList = errorsLists.get(0);
                                        }
                                    }
                                }
                            }
                            // Example: a reply with ResultStatus gives success; one with result
                            // and an error list shows the first entry; one with neither key, or
                            // with an empty list, shows error_otp_verify.
                            if (matched == false)
                                handleSuccess();
                            else if (errorsList != null) {
                                handleError(errorsList);
                            } else {
                                handleError();
                            }
                        }

                        @Override
                        public void onFailure(int serverMessageCode, int failureType) {
                            handleError();
                        }
                    });
        } else {
            mView.showVerifyError(R.string.otp_validation_failed);
        }
    }

    /**
     * The view goes away with its fragment, so a request still running is cancelled.
     */
    @Override
    public void detachView(VerifyContract.OtpView view) {
        super.detachView(view);
        if (activateObserver != null) {
            activateObserver.dispose();
        }
    }

    private boolean isValidate() {
        // Only emptiness is checked, so whitespace or a code of any length is sent as typed.
        return !getMvpView().getOTP().isEmpty();
    }

    private void handleSuccess() {
        mView.onVerifySuccess();
        mView.setLoadingIndicator(false);
    }

    private void handleError() {
        mView.showVerifyError(R.string.error_otp_verify);
        mView.setLoadingIndicator(false);
    }

    private void handleError(ErrorsList errorsList) {
        mView.showVerifyError(errorsList);
        mView.setLoadingIndicator(false);
    }
}
