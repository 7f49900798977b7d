/*
 * OTP screen: it shows the mobile number passed in its arguments, reads the typed code and, when
 * the verify button is pressed, hands off to VerifyPresenter, which calls back here. Success shows
 * a dialog that finishes the activity with RESULT_OK. Local errors appear as a toast, and server
 * errors as a dialog in the language chosen in preferences. User ID and name come from the host
 * activity through CallbackInterface.
 */
package com.belnovan.psbd.Activities.logout.otp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanririo.data.chat.local.LogUtil;
import com.belnovan.psbd.Activities.inspection.submission.question.SingleClick;
import com.belnovan.psbd.Activities.logout.CallbackInterface;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.R;
import com.belnovan.psbd.fragment.base.BaseFragment;

public class VerifyView extends BaseFragment<VerifyContract.OtpView, VerifyPresenter> implements VerifyContract.OtpView {
    public static final String TAG = "LoginV2::class";
    private String mobileNumber;
    private EditText otpET;
    private TextView phoneTV;
    /**
     * Read from preferences in onAttach; it picks the Arabic or English description of a server
     * error.
     */
    private boolean isArabic;
    private CallbackInterface callbackInterface;

    @Override
    public VerifyPresenter createPresenter() {
        return new VerifyPresenter(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isArabic = new PsbdPrefs(context).getLanguage();
        // The cast requires the host to implement CallbackInterface; otherwise attaching throws
        // ClassCastException.
        callbackInterface = (CallbackInterface) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        callbackInterface.changeTitle(R.string.screen_title_verification);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments the number shows blank; the mobileNumber key is the one ActivateView
        // writes.
        mobileNumber = bundle != null ? bundle.getString("mobileNumber") : "";

        phoneTV = view.findViewById(R.id.tvPhone);

        otpET = view.findViewById(R.id.etOTP);
        phoneTV.setText(mobileNumber);

        view.findViewById(R.id.btVerify).setOnClickListener(new SingleClick() {
            @Override
            public void onSingleClick(View view) {
                // The presenter itself checks that the code is not empty before sending.
                getMvpPresenter().callOtpVerifyApi();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_new_flow_2;
    }

    @Override
    public void navigateToLogin() {
        String title = getResources().getString(R.string.verify_success_title);
        String message = getResources().getString(R.string.verify_success_msg);

        // Dismissing the dialog sets RESULT_OK and finishes the host, which is skipped if the
        // fragment has already lost its activity.
        GenericDialogHelper.showGenericDialogCallback(getActivity(), title, message, () -> {
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
    }

    @Override
    public void setLoadingIndicator(Boolean active) {
        if (active) {
            PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog2(getActivity());
        } else {
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
        }
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void onVerifySuccess() {
        LogUtil.Debug(TAG, "verification success");
        navigateToLogin();
    }

    @Override
    public void showVerifyError(int errorMessageResource) {
        LogUtil.Debug(TAG, "verification failed: " + getString(errorMessageResource));
        // Local errors are brief toasts; the same message is logged first.
        Toast.makeText(getActivity(), errorMessageResource, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showVerifyError(ErrorsList errorsList) {
        // The language flag set in onAttach chooses between the Arabic and English server
        // descriptions.
        String message = isArabic ? errorsList.getDescriptionAr() : errorsList.getDescriptionEn();
        String title = getResources().getString(R.string.verify_success_title);
        GenericDialogHelper.showGenericDialogCallback(getActivity(), title, message, null);
    }

    @Override
    public String getOTP() {
        // Read from the field on each call, untrimmed.
        return otpET.getText().toString();
    }

    @Override
    public String getUserID() {
        // Comes from the host activity's intent extras, so it is null if the launcher left that
        // extra out.
        return callbackInterface.getUserId_2();
    }

    @Override
    public String getUserName() {
        return callbackInterface.getUserName();
    }

    @Override
    public VerifyContract.OtpView findMvpView() {
        return this;
    }

}
