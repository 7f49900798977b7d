package com.belnovan.psbd.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.belnovan.psbd.Activities.logout.VerifyActivity;
import com.belnovan.psbd.Animation.EditTextAnimations;
import com.belnovan.psbd.Helper.CommonMethod;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.RefData;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Interface.VolleyCallBack;
import com.belnovan.psbd.Model.Constant.PUser;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;
import com.belnovan.psbd.WSconsumer.WsInvokerSingleton;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sign-in screen: user name and password go to token/NewMobileLogin. A granted login stores the
 * user and the session flags, refills the reference tables and opens the dashboard of the user
 * type ("902" inspector → FineInitialScreen, otherwise Main). A refused login shows the server's
 * errors; when the server also returns the user's identity numbers, the profile activation screen
 * is offered and a successful activation retries the login.
 */
public class Login extends AppCompatActivity implements View.OnClickListener {

    private static final int REQUEST_ACTIVATE_PROFILE = 301;

    private EditText _etUsername, _etPassword;
    private TextView _tvUsernameLabel, _tvPasswordLabel, _tvTitle, _tvForgotPassword;
    private TextView _tvArabic, _tvEng;
    private Button _btLogin;
    public PsbdPrefs _objPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        _objPrefs = new PsbdPrefs(this);
        initScreenViews();
    }

    private void initScreenViews() {
        DiagnosticHelper.writeMemberEntry();
        try {
            _etUsername = findViewById(R.id.etUsername);
            _etPassword = findViewById(R.id.etPassword);
            _tvUsernameLabel = findViewById(R.id.tvUsernameLabel);
            _tvPasswordLabel = findViewById(R.id.tvPasswordLabel);
            _tvTitle = findViewById(R.id.tvLoginTitle);
            _tvForgotPassword = findViewById(R.id.tvForgotPassword);
            _btLogin = findViewById(R.id.btLogin);
            _tvArabic = findViewById(R.id.arabicButton);
            _tvEng = findViewById(R.id.englishButton);

            EditTextAnimations.emailAnimate(this, _etUsername, _tvUsernameLabel, getString(R.string.username));
            EditTextAnimations.emailAnimate(this, _etPassword, _tvPasswordLabel, getString(R.string.password));

            _btLogin.setOnClickListener(this);
            _tvForgotPassword.setOnClickListener(this);
            _tvArabic.setOnClickListener(this);
            _tvEng.setOnClickListener(this);
        } catch (Exception excp) {
            DiagnosticHelper.writeException(excp);
        }
        DiagnosticHelper.writeMemberExit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The saved language is applied on every resume, as Verify does.
        if (_objPrefs.getLanguage()) {
            arabicTranslate();
        } else {
            englishTranslate();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btLogin:
                attemptLogin();
                break;
            case R.id.tvForgotPassword:
                startActivity(new Intent(this, ForgotPassword.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.arabicButton:
                arabicTranslate();
                break;
            case R.id.englishButton:
                englishTranslate();
                break;
        }
    }

    private void attemptLogin() {
        final String username = _etUsername.getText().toString().trim();
        final String password = _etPassword.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            GenericDialogHelper.showGenericDialog(this, getString(R.string.allFields));
            return;
        }
        if (!UtilHelper.isNetworkAvailable(this)) {
            CommonMethod.toastCustom(this, getString(R.string.not_connected));
            return;
        }
        disableButton();
        WsInvokerSingleton.getInstance().loginUserAPI(this, username, password, _objPrefs.getGcmToken(), new VolleyCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                PUser puser = null;
                try {
                    puser = PUser.parseNewUserFromWs(Login.this, response);
                    // The answer may ask for the SMS code first (Verify); the parse always says verified.
                    JSONObject result = response.optJSONObject("result");
                    if (puser != null && result != null && !result.optBoolean("SmsVerified", true)) puser.SmsVerified = false;
                } catch (Exception ex) {
                    DiagnosticHelper.writeException(ex);
                }
                handleLoginResult(puser, username, password);
            }

            @Override
            public void onError(VolleyError error) {
                DiagnosticHelper.writeException(error);
                enableButton();
                GenericDialogHelper.showGenericDialog(Login.this, getString(R.string.error_incorrect_login));
            }
        });
    }

    private void handleLoginResult(final PUser puser, String username, String password) {
        if (puser == null) {
            enableButton();
            GenericDialogHelper.showGenericDialog(this, getString(R.string.error_incorrect_login));
            return;
        }
        if (puser.hasAccessToLogin == null || !puser.hasAccessToLogin) {
            enableButton();
            String message = errorsText(puser.errorListArray);
            if (puser.EmiratesIdNo != null || puser.PassportNo != null) {
                // The server returned the user's identity numbers: the profile must be activated
                // before this login can succeed.
                GenericDialogHelper.showGenericDialogCallback(this, getString(R.string.error_title_activate_profile),
                        message, new GenericDialogHelper.Callback() {
                            @Override
                            public void onOK() {
                                openActivation(puser);
                            }
                        });
            } else {
                GenericDialogHelper.showGenericDialog(this, message);
            }
            return;
        }
        if (puser.ClientMustUpdate) {
            enableButton();
            String version = puser.LatestSWVersion == null ? "" : " " + puser.LatestSWVersion;
            GenericDialogHelper.showGenericDialog(this, getString(R.string.client_must_update) + version);
            return;
        }

        PUserSinglton.getInstance(this).setCurrentUser(puser);
        Preferences preferences = new Preferences(this);
        preferences.setUserName(username);
        preferences.setPassword(password);
        preferences.setSession(true);
        preferences.setLoggedOutState(false);
        preferences.setAppLive(true);
        _objPrefs.setLogin(true);
        if ("902".equals(puser.UserType)) {
            // The chat screens of the inspector read the names from this profile.
            try {
                JSONObject fineProfile = new JSONObject();
                fineProfile.put("FullNameEn", puser.FullNameEn);
                fineProfile.put("FullNameAr", puser.FullNameAr);
                _objPrefs.setFineProfile(fineProfile.toString());
            } catch (Exception ex) {
                DiagnosticHelper.writeException(ex);
            }
        }
        loadReferenceData(puser);
    }

    /**
     * The reference tables (emirates, cities, incident types...) are cleared at every logout, so
     * they are fetched again before the dashboard opens. A failed fetch does not block the login.
     */
    private void loadReferenceData(final PUser puser) {
        String token = new DatabaseHelper(this).getToken();
        WsInvokerSingleton.getInstance().regData(token, this, new VolleyCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    RefData.parseFromWs(Login.this, "", result);
                } catch (Exception ex) {
                    DiagnosticHelper.writeException(ex);
                }
                openDashboard(puser);
            }

            @Override
            public void onError(VolleyError error) {
                DiagnosticHelper.writeException(error);
                openDashboard(puser);
            }
        });
    }

    private void openDashboard(PUser puser) {
        enableButton();
        Intent intent;
        if (puser.SmsVerified != null && !puser.SmsVerified) {
            intent = new Intent(this, Verify.class);
        } else if ("902".equals(puser.UserType)) {
            intent = new Intent(this, FineInitialScreen.class);
        } else {
            intent = new Intent(this, Main.class);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();
    }

    private void openActivation(PUser puser) {
        Intent intent = new Intent(this, VerifyActivity.class);
        intent.putExtra("extra_emirates_no", puser.EmiratesIdNo);
        intent.putExtra("extra_passport_no", puser.PassportNo);
        intent.putExtra("extra_user_name", puser.Username);
        intent.putExtra("extra_user_id", "" + puser.PUserId);
        startActivityForResult(intent, REQUEST_ACTIVATE_PROFILE);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An activated profile can log in now with the credentials still in the fields.
        if (requestCode == REQUEST_ACTIVATE_PROFILE && resultCode == Activity.RESULT_OK) {
            attemptLogin();
        }
    }

    /**
     * Joins the descriptions of the server's ErrorsList in the current language, one per line.
     */
    private String errorsText(JSONArray errors) {
        StringBuilder builder = new StringBuilder();
        String key = _objPrefs.getLanguage() ? "DescriptionAr" : "DescriptionEn";
        if (errors != null) {
            for (int i = 0; i < errors.length(); i++) {
                JSONObject error = errors.optJSONObject(i);
                String description = error == null ? null : error.optString(key, null);
                if (!TextUtils.isEmpty(description)) {
                    if (builder.length() > 0) builder.append("\n");
                    builder.append(description);
                }
            }
        }
        return builder.length() > 0 ? builder.toString() : getString(R.string.error_incorrect_login);
    }

    private void enableButton() {
        _btLogin.setEnabled(true);
        PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
    }

    private void disableButton() {
        _btLogin.setEnabled(false);
        PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(this);
    }

    private void refreshResources() {
        _tvTitle.setText(getString(R.string.login_title));
        _tvUsernameLabel.setText(getString(R.string.username));
        _tvPasswordLabel.setText(getString(R.string.password));
        EditTextAnimations.captionChanged(_etUsername, _tvUsernameLabel);
        EditTextAnimations.captionChanged(_etPassword, _tvPasswordLabel);
        _btLogin.setText(getString(R.string.login_button));
        _tvForgotPassword.setText(getString(R.string.forgot_password_link));
    }

    private void arabicTranslate() {
        UtilHelper.language(this, EXTRA.ARABIC);
        _objPrefs.setLanguage(true);
        _tvArabic.setBackground(getResources().getDrawable(R.drawable.rect_gradient_theme_color));
        _tvEng.setBackground(getResources().getDrawable(R.drawable.arabic_rect));
        _tvArabic.setTextColor(getResources().getColor(R.color.white));
        _tvEng.setTextColor(getResources().getColor(R.color.psbd_theme_color));
        _etUsername.setGravity(Gravity.RIGHT);
        _etPassword.setGravity(Gravity.RIGHT);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        refreshResources();
    }

    private void englishTranslate() {
        UtilHelper.language(this, EXTRA.ENGLISH);
        _objPrefs.setLanguage(false);
        _tvEng.setBackground(getResources().getDrawable(R.drawable.rect_gradient_theme_color));
        _tvArabic.setBackground(getResources().getDrawable(R.drawable.arabic_rect));
        _tvArabic.setTextColor(getResources().getColor(R.color.psbd_theme_color));
        _tvEng.setTextColor(getResources().getColor(R.color.white));
        _etUsername.setGravity(Gravity.LEFT);
        _etPassword.setGravity(Gravity.LEFT);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        refreshResources();
    }
}
