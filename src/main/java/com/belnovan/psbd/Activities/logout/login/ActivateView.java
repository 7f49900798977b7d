/*
 * Activation screen: it asks for the Emirates ID and passport number and checks them against the
 * values the host activity got from its intent. Only when both match does it ask the presenter to
 * request activation. The presenter reports back through this view, which then shows an error
 * dialog, moves to VerifyView with the mobile number, or shows a success dialog that finishes the
 * activity with RESULT_OK. The host must implement CallbackInterface, since onAttach casts it.
 */
package com.belnovan.psbd.Activities.logout.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.belnovan.psbd.Activities.inspection.submission.question.SingleClick;
import com.belnovan.psbd.Activities.logout.CallbackInterface;
import com.belnovan.psbd.Activities.logout.otp.VerifyView;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.R;
import com.belnovan.psbd.fragment.base.BaseFragment;

public class ActivateView extends BaseFragment<ActivateContract.LoginView, ActivateContract.LoginPresenter> implements ActivateContract.LoginView {
    private CallbackInterface callbackInterface;
    private EditText et_EmiratesID, et_passportNo;
    /**
     * Expected values and user name are copied from the host in onViewCreated; user_name is what
     * the presenter sends.
     */
    private String emirates_no, passport_no,user_name;

    @Override
    public ActivateContract.LoginPresenter createPresenter() {
        return new ActivatePresenter(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting the activity means attaching to a host that is not a CallbackInterface throws
        // ClassCastException.
        callbackInterface = (CallbackInterface) getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emirates_no = callbackInterface.emiratesNo();
        passport_no = callbackInterface.passportNo();
        user_name = callbackInterface.getUserName();
        view.findViewById(R.id.btLogin).setOnClickListener(new SingleClick() {
            @Override
            public void onSingleClick(View view) {
                // Clicks do nothing without arguments; VerifyActivity adds this screen with an
                // empty bundle, so the checks run.
                if (getArguments() != null) {
                    if (!getEmiratesID().isEmpty() && !getPassportNo().isEmpty())
                    {
                           // Checks run in order: empty fields, then Emirates ID, then passport
                           // number, with exact case-sensitive matching. If the host received no
                           // Emirates ID extra, equals against null is false and the
                           // wrong_emirate_id error shows.
                           if (! getEmiratesID().equals(emirates_no))
                               onActivateError(R.string.wrong_emirate_id);
                           else if (!getPassportNo().equals(passport_no))
                               onActivateError(R.string.wrong_passport_no);
                           else
                               performActivation();
                    }
                    else
                        onActivateError(R.string.allFields);
                }
            }
        });

        et_EmiratesID = view.findViewById(R.id.etEmiratesId);

        et_passportNo = view.findViewById(R.id.etPassportNo);

    }

    @Override
    public void onResume() {
        super.onResume();
        callbackInterface.changeTitle(R.string.screen_title_activate_profile);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_new_flow_1;
    }

    @Override
    public void setLoadingIndicator(Boolean active) {
        // Shows or hides the shared please-wait dialog from PleaseWaitDialogSingleton; the
        // presenter pairs every show with a hide.
        if (active) {
            PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog2(getActivity());
        } else {
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
        }
    }

    @Override
    public String getEmiratesID() {
        return et_EmiratesID.getText().toString();
    }

    @Override
    public String getPassportNo() {
        return et_passportNo.getText().toString();
    }

    @Override
    public void performActivation() {
        getMvpPresenter().performActivation();
    }

    @Override
    public void onActivateError(int activationFailed) {
        String title = getResources().getString(R.string.error_title_activate_profile);
        String message = getResources().getString(activationFailed);
        // The resource ID from the caller becomes the message under a fixed activation error
        // title.
        GenericDialogHelper.showGenericDialogExit(getActivity(), title, message, false);

    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void onOtpVerification(String mobileNumber) {
        Bundle bundle = new Bundle();
        // The mobileNumber key must match the one VerifyView reads from its arguments.
        bundle.putString("mobileNumber", mobileNumber);
        callbackInterface.changeFragment(VerifyView.class, bundle);
    }

    @Override
    public String getUsername() {
         return user_name;
    }

    @Override
    public void onActivateSuccess() {
        String title = getResources().getString(R.string.verify_success_title);
        String message = getResources().getString(R.string.verify_success_msg);
        GenericDialogHelper.showGenericDialogCallback(getActivity(), title, message, () -> {
            // The dialog callback may run after the fragment is detached, so a null activity skips
            // setting the result.
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
    }

    @Override
    public ActivateContract.LoginView findMvpView() {
        return this;
    }

}
