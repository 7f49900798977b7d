/*
 * Shows one payslip passed in under "extra_payslip" and lets the user confirm its receipt.
 * onCreate applies the stored language, fills in amount, date and status, and decides whether the
 * submit button shows. onSubmit asks for confirmation and, on Yes, calls the presenter's
 * submitReceived, which reads the id and the "Bearer"-prefixed token back from this view.
 * onSubmitSuccess returns RESULT_OK so the list screen reloads, while a missing payslip returns
 * RESULT_CANCELED at once.
 */
package com.belnovan.psbd.Activities.payroll;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnovan.psbd.Activities.payroll.model.Payslip;
import com.belnovan.psbd.Activities.payroll.model.Status;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PayslipDetailActivity extends AppCompatActivity implements PayslipDetailContract.View, View.OnClickListener {


    private PayslipDetailContract.Presenter mPresenter;
    /**
     * Read once in onCreate from PsbdPrefs. True selects the Arabic status name and the "ar"
     * locale for dates.
     */
    private boolean isArabic;
    private String paySlipID;
    private Dialog confirmationDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_roll_detail);

        PsbdPrefs prefs = new PsbdPrefs(this);
        isArabic = prefs.getLanguage();

        if (isArabic) {
            arabicTranslate();
        } else {
            englishTranslate();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // this method is to make actionbar icon disappear
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        initView();

        Payslip payslip = (Payslip) getIntent().getSerializableExtra("extra_payslip");

        if (payslip == null) {
            Toast.makeText(this, "detail not found", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // Created only once a payslip is present. getPayslipID later returns the paySlipID set
        // from it.
        mPresenter = new PayslipDetailPresenter(this);


        paySlipID = payslip.getId();
        TextView receivedTv = findViewById(R.id.receivedTv);
        receivedTv.setText(payslip.getReceivedAmount());

        TextView dateTv = findViewById(R.id.dateTv);
        String date = payslip.getReceivedDate();

        dateTv.setText(getDateTime(date));


        Status status = payslip.getStatus();
        if (status != null) {
            TextView statusTv = findViewById(R.id.statusTv);
            statusTv.setText(isArabic ? status.getNameAr() : status.getNameEn());
            // The button is made visible only for ref id 4540. A null status leaves the button
            // with its layout visibility.
            if (status.getRefId() == 4540) {
                android.view.View button = findViewById(R.id.submitButton);
                button.setVisibility(android.view.View.VISIBLE);
            }

            // Checked after the 4540 test, so an updated payslip hides the button even when that
            // test showed it.
            if (payslip.isUpdated()) {
                android.view.View button = findViewById(R.id.submitButton);
                button.setVisibility(android.view.View.GONE);
            }
        }

    }

    /**
     * Null gives "". The ';' is replaced with a space, then the text is parsed with
     * yyyy-MM-dd'T'HH:mm:ss; parse reads from the start and ignores trailing text. The result is
     * written as dd-MM-yyyy, and on a parse failure the trace is printed and "" is returned.
     */
    private String getDateTime(String date) {
        if (date == null) return "";

        String newDate = date.replace(";", " ");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", isArabic ? new Locale("ar") : Locale.getDefault());
        String formatedDate = "";
        try {
            Date date1 = dateFormat.parse(newDate);
            formatedDate = new SimpleDateFormat("dd-MM-yyyy", isArabic ? new Locale("ar") : Locale.getDefault())
                    .format(date1).split(" ")[0];

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formatedDate;
    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.ivBack);

        ivBack.setOnClickListener(this);
        ivBack.setImageResource(R.drawable.ic_action_back);
    }

    public void onSubmit(android.view.View view) {
        String headerText = getResources().getString(R.string.header_payslips);

        // Dismisses any dialog still showing before the field is replaced by a new one.
        if (confirmationDialog != null && confirmationDialog.isShowing()) {
            confirmationDialog.dismiss();
        }

        confirmationDialog = new Dialog(this);

        confirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        confirmationDialog.setContentView(R.layout.optional_dialogue);

        TextView header_text = confirmationDialog.findViewById(R.id.titleTextView);
        header_text.setText(headerText);


        TextView errorMessageTextView = confirmationDialog.findViewById(R.id.text_viewer_dialogue);
        errorMessageTextView.setText(R.string.payslip_confirm_message);

        Button skipButton = confirmationDialog.findViewById(R.id.skip);
        skipButton.setText(R.string.btNo);
        skipButton.setOnClickListener(v -> {
            confirmationDialog.dismiss();
        });

        Button proceedButton = confirmationDialog.findViewById(R.id.proceed);
        proceedButton.setText(R.string.btYes);
        // Submission starts before the dialog closes. The loading dialog and the outcome arrive
        // later through setLoadingIndicator and then onSubmitSuccess or onLoadError.
        proceedButton.setOnClickListener(v -> {
            mPresenter.submitReceived();
            confirmationDialog.dismiss();
        });

        Window window = confirmationDialog.getWindow();
        // getWindow can return null, so the animation is set only when a window exists.
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        confirmationDialog.show();
    }


    private void arabicTranslate() {
        UtilHelper.language(this, EXTRA.ARABIC);
    }

    private void englishTranslate() {
        UtilHelper.language(this, EXTRA.ENGLISH);
    }


    @Override
    public String getToken() {
        String token = new DatabaseHelper(this).getToken();
        // The token is returned with its "Bearer " prefix, and the presenter passes it to the
        // request unchanged.
        return "Bearer " + token;
    }

    @Override
    public Context getViewContext() {
        // Returns the application context, which the presenter uses to build its RetrofitHelper.
        return getApplicationContext();
    }

    @Override
    public void onLoadError(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog2(this);
        } else {
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
        }
    }

    @Override
    public void onSubmitSuccess() {
        String message = getResources().getString(R.string.payslip_updated) + " ";
        // The result and finish wait for the user's OK, so the list screen reloads only after this
        // message is closed.
        GenericDialogHelper.showGenericDialogCallback(this,
                getResources().getString(R.string.header_payslips),
                message, new GenericDialogHelper.Callback() {
                    @Override
                    public void onOK() {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    public String getPayslipID() {
        return paySlipID;
    }

    @Override
    public void onClick(android.view.View view) {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }
}
