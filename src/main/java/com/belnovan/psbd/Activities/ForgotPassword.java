/*
 * Lets a user request a password reset by sending the value typed in the input field to the web
 * service, and switches the screen between Arabic and English. onCreate builds the views and a
 * reusable no-network dialog. onResume reads the saved language flag from PsbdPrefs and applies
 * it, which reloads every translated string through refreshResources. A reset request strips
 * whitespace, checks connectivity and shows the shared please-wait dialog; the callback then hides
 * that dialog and reports success or failure based on the response's "result" field. The language
 * handlers and onResume use _objPrefs and the views that initScreenViews sets, so that setup must
 * have completed first.
 */
package com.belnovan.psbd.Activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.github.johnkil.print.PrintDrawable;
import com.belnovan.psbd.Animation.EditTextAnimations;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Interface.VolleyCallBack;
import com.belnovan.psbd.R;
import com.belnovan.psbd.WSconsumer.WsInvokerSingleton;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity implements View.OnClickListener {
    private TextView _tvArabic;
    private TextView _tvEng;
    private Dialog _dialogNetwork;
    private EditText _etEmail;
    private Button _btResend;
    private ImageView _ivBack;
    private TextView _emailLabel;
    private TextView _toolBarTitle;
    private TextView _tvEmail;
    private TextView _resetPasswordLabel;

    /**
     * Created in initScreenViews; it holds the language flag, where true means Arabic.
     */
    public PsbdPrefs _objPrefs;


    /*****************************************************************************************************
     * Method Name : onCreate
     * Description : sets up the forgot password screen and the network dialog
     ******************************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        initScreenViews();
        initNetworkDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here, and every item is still passed on to the base class.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            // Switching language sets the locale, saves the choice and restyles both buttons
            // before reloading the text; see arabicTranslate and englishTranslate.
            case R.id.arabicButton:
                UtilHelper.language(this, EXTRA.ARABIC);
                arabicTranslate();
                break;
            case R.id.englishButton:
                UtilHelper.language(this, EXTRA.ENGLISH);
                englishTranslate();
                break;
            case R.id.btResend:
                String email = _etEmail.getText().toString();
                // Removes every whitespace character, inner ones included, so " 12 34 " becomes
                // "1234"; input made only of spaces becomes empty and gets the validation message
                // below.
                email = email.replaceAll("\\s", "");
                if (email.length() > 0) {
                    // Offline requests never reach the service; the network dialog offers mobile
                    // data or Wi-Fi settings instead.
                    if (UtilHelper.isNetworkAvailable(ForgotPassword.this)) {
                        // The wait dialog is hidden on each callback path: success, failure and
                        // error.
                        PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(ForgotPassword.this);
                        WsInvokerSingleton.getInstance().forgot(this, email, new VolleyCallBack() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                // "-1" is the failure default. If "result" is absent or null, or
                                // reading it throws, the value stays "-1" and the failure message
                                // is shown.
                                String result_value = "-1";
                                if (!result.isNull("result")) {
                                    try {
                                        result_value = result.getString("result");

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Any other value counts as success. For example, {"result":"5"}
                                // clears the input and shows the success message, while {} or
                                // {"result":"-1"} shows the invalid-username message.
                                if (!"-1".equals(result_value)) {
                                    _etEmail.setText("");
                                    PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                                    showGenericDialog(ForgotPassword.this, getResources().getString(R.string.successForgotDone));
                                } else {
                                    PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                                    showGenericDialog(ForgotPassword.this, getResources().getString(R.string.err_validUsername));
                                }
                            }

                            @Override
                            public void onError(VolleyError error) {
                                PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                                // Request errors show a general failure message through
                                // GenericDialogHelper rather than this class's showGenericDialog,
                                // and the error is logged.
                                String errorVolley = getResources().getString(R.string.incidentfailed);
                                GenericDialogHelper.showGenericDialog(ForgotPassword.this, errorVolley);
                                DiagnosticHelper.writeException(error);
                            }
                        });
                    } else {
                        _dialogNetwork.show();
                    }
                } else {
                    // Reached when the input is empty after whitespace removal.
                    GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.validApplicantNumber));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The base call finishes the activity; the transition override after it applies the slide
        // animations to this exit.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();
    }

    /**
     * Re-reads each visible string after a locale change, because text already set on a view does
     * not follow a new configuration by itself; any new translated view needs a line here.
     */
    public void refreshResources() {
        _etEmail.setHint(getResources().getString(R.string.etForgotHint));
        _toolBarTitle.setText(getResources().getString(R.string.forgotTitle));
        _emailLabel.setText(getResources().getString(R.string.applicantNumber));
        _resetPasswordLabel.setText(getResources().getString(R.string.resetText));
        _btResend.setText(getResources().getString(R.string.resetLink));
    }

    /*****************************************************************************************************
     * Method Name : initScreenViews
     * Description : will be be instantiating all the items in forgot Password screen
     *
     * @ param null
     ******************************************************************************************************/
    private void initScreenViews() {
        // Entry and exit are logged outside the try block, so the exit log is written even when
        // setup throws.
        DiagnosticHelper.writeMemberEntry();
        String currentHint = null;
        // An exception stops the remaining setup, is logged and is not rethrown, so fields
        // assigned after the failing step stay null.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            _objPrefs = new PsbdPrefs(this);
            _btResend = (Button) findViewById(R.id.btResend);
            _etEmail = (EditText) findViewById(R.id.etEmail);
            // Uses the same view id as _emailLabel below, so both fields refer to one label view.
            _tvEmail = (TextView) findViewById(R.id.emailLabel);
            _ivBack = (ImageView) findViewById(R.id.ivBack);
            _ivBack.setOnClickListener(this);
            _tvArabic = (TextView) findViewById(R.id.arabicButton);
            _tvArabic.setOnClickListener(this);
            _tvEng = (TextView) findViewById(R.id.englishButton);
            _tvEng.setOnClickListener(this);
            _toolBarTitle = (TextView) findViewById(R.id.toolBarTitle);
            _emailLabel = (TextView) findViewById(R.id.emailLabel);
            _resetPasswordLabel = (TextView) findViewById(R.id.resetPasswordLabel);

            // Setting for back action Bar
            _ivBack.setImageDrawable(new PrintDrawable.Builder(this)
                    .iconTextRes(R.string.mdi_keyboard_backspace)
                    .iconColorRes(R.color.white)
                    .iconSizeRes(R.dimen.ab_icon_size)
                    .iconFont("fonts/materialdesignicons-webfont.ttf")
                    .build());

            // The hint text comes from the applicant-number string and is passed to the animation
            // helper along with the input field and its label.
            currentHint = getResources().getString(R.string.applicantNumber);
            EditTextAnimations.emailAnimate(this, _etEmail, _tvEmail, currentHint);

            _btResend.setOnClickListener(this);
            Locale currentLanguage = getResources().getConfiguration().locale;
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Builds the dialog once; onClick only calls show on it, so the buttons wired here stay in
     * place for every showing.
     */
    public void initNetworkDialog() {

        DiagnosticHelper.writeMemberEntry();
        try {
            _dialogNetwork = new Dialog(this);
            // No title bar, so the custom layout fills the dialog.
            _dialogNetwork.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _dialogNetwork.setContentView(R.layout.network_dialogue);
            Button dialogButtonMobile;
            Button dialogButtonWifi;
            dialogButtonMobile = (Button) _dialogNetwork.findViewById(R.id.mobileSetting);
            dialogButtonWifi = (Button) _dialogNetwork.findViewById(R.id.wifiSetting);
            // open the mobile data settings and close the dialog
            dialogButtonMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntent = new Intent(Intent.ACTION_MAIN);
                    // Opens the data usage screen by its component name in the system Settings
                    // app; if the device has no such activity, the failure is logged.
                    myIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                    try {
                        startActivity(myIntent);
                    } catch (ActivityNotFoundException ex) {
                        DiagnosticHelper.writeException(ex);
                    }
                    // Dismissed whether or not the settings screen opened.
                    _dialogNetwork.dismiss();
                }
            });
            dialogButtonWifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the system Wi-Fi settings, then closes the dialog.
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                    _dialogNetwork.dismiss();
                }
            });

        } catch (
                Exception ex
                )

        {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /*****************************************************************************************************
     * Method Name : showGenericDialog
     * Description : This will be common dialog throughout the module generalized displaying.
     * Mainly used in functions where Web Service calls made.
     *
     * @ param       Context contextOfTheCaller ->  context of the calling Class
     * @ param       String   message -> message which has to be displayed
     ******************************************************************************************************/

    public void showGenericDialog(Context contextOfTheCaller, String message) {
        // Builds a new dialog on each call, with the message and a single button that dismisses
        // it.
        DiagnosticHelper.writeMemberEntry();
        try {
            // custom dialog
            final Dialog dialog = new Dialog(contextOfTheCaller);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog);
            TextView diaogueText = (TextView) dialog.findViewById(R.id.text_viewer_dialogue);
            diaogueText.setText(message);
            Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonViewer);
            // if the button is clicked, close the custom dialog
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close dialog
                    dialog.dismiss();
                }
            });
            // Set before show so the dialog's style animation is used when it appears.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.show();

        } catch (
                Exception ex
                )

        {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }


    /**
     * Sets Arabic as the locale, saves true as the language flag, highlights the Arabic button and
     * right-aligns the input, then refreshes all texts.
     */
    private void arabicTranslate() {
        UtilHelper.language(this, EXTRA.ARABIC);
        _objPrefs.setLanguage(true);
        _tvArabic.setBackground(getResources().getDrawable(R.drawable.rect_gradient_theme_color));
        _tvEng.setBackground(getResources().getDrawable(R.drawable.arabic_rect));
        _tvArabic.setTextColor(getResources().getColor(R.color.white));
        _tvEng.setTextColor(getResources().getColor(R.color.psbd_theme_color));
        _etEmail.setGravity(Gravity.RIGHT);
        refreshResources();
    }

    /**
     * Mirrors arabicTranslate: saves false, highlights the English button and left-aligns the
     * input, then refreshes the texts.
     */
    private void englishTranslate() {
        UtilHelper.language(this, EXTRA.ENGLISH);
        _objPrefs.setLanguage(false);
        _tvEng.setBackground(getResources().getDrawable(R.drawable.rect_gradient_theme_color));
        _tvArabic.setBackground(getResources().getDrawable(R.drawable.arabic_rect));
        _tvArabic.setTextColor(getResources().getColor(R.color.psbd_theme_color));
        _tvEng.setTextColor(getResources().getColor(R.color.white));
        _etEmail.setGravity(Gravity.LEFT);
        refreshResources();
    }

    /**
     * A saved flag of true restores Arabic and false restores English, so a user who picked Arabic
     * earlier sees it again on the next resume.
     */
    private void onStartUpTranslation() {
        if (_objPrefs.getLanguage()) {
            UtilHelper.language(this, EXTRA.ARABIC);
            arabicTranslate();
        } else {
            UtilHelper.language(this, EXTRA.ENGLISH);
            englishTranslate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the saved language is reapplied after onCreate and after
        // returning from other screens.
        onStartUpTranslation();
    }
}
