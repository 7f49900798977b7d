/*
 * Runs the verification-code screen that follows login: the user types a numeric code, which is
 * sent with the current user's id to a stage-two authentication call. onCreate builds the views
 * and applies the saved language. onResume then reapplies that language and restyles the
 * Arabic/English toggles, so the screen always matches the saved preference. The Verify click
 * checks network, then location, then the code, then calls the web service, whose callback opens a
 * screen chosen by user type. Back, Cancel and the toolbar arrow clear three cached tables and
 * return to Login. pUser is set in onClick and read later inside the async callback.
 */
package com.belnovan.psbd.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.github.johnkil.print.PrintDrawable;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.belnovan.psbd.Animation.EditTextAnimations;
import com.belnovan.psbd.Helper.CommonMethod;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.MobileToken;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Interface.VolleyCallBack;
import com.belnovan.psbd.Model.Constant.PUser;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.R;
import com.belnovan.psbd.WSconsumer.WsInvokerSingleton;

import org.json.JSONObject;

public class Verify extends AppCompatActivity implements View.OnClickListener {
    private Button _btVerify, _btCancel;
    private EditText _etCode;
    private TextView _tvCodeLabel, _tvTtile, _tvTtileHeading, _tvArabic, _tvEng;
    /**
     * Request code handed to getErrorDialog so the Play Services resolution result can be matched
     * to this screen.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    public PsbdPrefs _objPrefs;
    /**
     * Assigned in onClick just before the web call and read in the success callback to pick the
     * next screen by UserType.
     */
    PUser pUser;
    String smsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);

        _objPrefs = new PsbdPrefs(this);
        // True means Arabic, the same value arabicTranslate stores with setLanguage(true).
        boolean lanaguageFlag = _objPrefs.getLanguage();

        // Must run before the gravity calls below because it is what assigns _etCode.
        initScreenViews();
        if (lanaguageFlag) {
            UtilHelper.language(this, EXTRA.ARABIC);
            _etCode.setGravity(Gravity.RIGHT);
        } else {
            UtilHelper.language(this, EXTRA.ENGLISH);
            _etCode.setGravity(Gravity.LEFT);
        }
    }

    private void initScreenViews() {
        DiagnosticHelper.writeMemberEntry();
        // Any exception while binding views is logged and swallowed, so the activity still opens
        // rather than crashing here.
        try {
            final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The up indicator is drawn from an icon-font glyph rather than a bitmap, sized and
            // coloured from resources.
            getSupportActionBar().setHomeAsUpIndicator(new PrintDrawable.Builder(this)
                    .iconTextRes(R.string.mdi_keyboard_backspace).iconColorRes(R.color.black)
                    .iconSizeRes(R.dimen.ab_icon_size).iconFont("fonts/materialdesignicons-webfont.ttf")
                    .build());
            ImageView ivBack = (ImageView) toolbar.findViewById(R.id.ivBack);
            ivBack.setImageDrawable(new PrintDrawable.Builder(this).iconTextRes(R.string.mdi_arrow_left)
                    .iconColorRes(R.color.white).iconSizeRes(R.dimen.ab_icon_size)
                    .iconFont("fonts/materialdesignicons-webfont.ttf").build());
            // The toolbar back arrow goes through onBackPressed, so it clears the cached tables
            // and reopens Login just like Cancel.
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            _btVerify = (Button) findViewById(R.id.btVerify);
            _etCode = (EditText) findViewById(R.id.etCode);
            _btCancel = (Button) findViewById(R.id.btCancel);
            _tvCodeLabel = (TextView) findViewById(R.id.tvcodeLabel);
            _tvTtile = (TextView) findViewById(R.id.tvTtile);
            _tvTtileHeading = (TextView) findViewById(R.id.ivLogo);
            String verifyHint = getString(R.string.verifyHint);
            EditTextAnimations.emailAnimate(this, _etCode, _tvCodeLabel, verifyHint);
            _tvArabic = (TextView) findViewById(R.id.arabicButton);
            _tvArabic.setOnClickListener(this);
            _tvEng = (TextView) findViewById(R.id.englishButton);
            _tvEng.setOnClickListener(this);
            // Called after every TextView and Button is found, since it writes text into all five
            // of them.
            refreshResources();

            _btCancel.setOnClickListener(this);
            _btVerify.setOnClickListener(this);
        } catch (Exception excp) {
            DiagnosticHelper.writeException(excp);
        }
        DiagnosticHelper.writeMemberExit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item only finishes with the slide animation; unlike onBackPressed it
        // neither clears the tables nor starts Login.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity, but the lines after it still run: they
        // clear the classification, incident-type and emirate tables, then open Login.
        super.onBackPressed();
        DatabaseHelper psbdDb = new DatabaseHelper(this);
        psbdDb.ClearClassification();
        psbdDb.ClearIncidentType();
        psbdDb.ClearEmirates();

        Intent intent = new Intent(getApplicationContext(), Login.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btVerify:
                // Network is checked before location, so with both off only the not-connected
                // toast appears.
                boolean networkConnection = UtilHelper.isNetworkAvailable(this);
                boolean lcoationConnection = UtilHelper.isLocationEnabled(this);
                if (networkConnection) {
                    if (lcoationConnection) {
                        String enteredCode = _etCode.getText().toString();
                        // Empty input yields an empty string, which triggers the enter-code dialog
                        // below; otherwise the text is parsed as an int first, so "0042" becomes
                        // 42 before convertToEnglish.
                        String sms = TextUtils.isEmpty(enteredCode)
                                ? ""
                                : UtilHelper.convertToEnglish(Integer.parseInt(enteredCode));

                        if (TextUtils.isEmpty(sms)) {
                            GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.enterCode));
                        } else {
                            // Disables Verify and shows the wait dialog. The opResult 0 branch,
                            // any caught exception and onError all call enableButton to undo this;
                            // a successful result leaves the screen instead.
                            disAbleButton();
                            PsbdPrefs o = new PsbdPrefs(this);
                            String registerationId = o.getGcmToken();
                            // With no stored GCM token, Play Services availability is checked; its
                            // boolean result is ignored and the request is still sent.
                            if (TextUtils.isEmpty(registerationId)) {
                                checkPlayServices();

                            }
                            pUser = PUserSinglton.getInstance(this).getCurrentUser();
                            int psbdUserID = pUser.PUserId;
                            // The converted string is parsed back to an int for the service call,
                            // so e.g. "42" is sent as 42.
                            int smsCode = Integer.valueOf(sms);
                            WsInvokerSingleton wsInvokerSingleton = WsInvokerSingleton.getInstance();
                            wsInvokerSingleton.authenticateStage2(getApplicationContext(), psbdUserID, smsCode, new VolleyCallBack() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    DiagnosticHelper.writeMemberEntry();
                                    try {
                                        // getJSONObject throws when the key is absent, so a
                                        // missing stage-2 object goes to the catch block, which
                                        // re-enables the button.
                                        JSONObject authenticateStage2 = response.getJSONObject(RestKeys.RES_AUTHENTICATE_STAGE_2);

                                        if (authenticateStage2 != null) {
                                            int opResult = authenticateStage2.getInt(RestKeys.FIELD_MOBILE_OP_RESULT);

                                            // Runs before opResult is checked, so the token parser
                                            // sees the response for both accepted and rejected
                                            // codes.
                                            MobileToken.parseFromWS(Verify.this, authenticateStage2);
                                            // An opResult of 0 means the code was rejected: the
                                            // user sees the incorrect-verification dialog and can
                                            // try again.
                                            if (opResult == 0) {
                                                String errMessage = getResources().getString(R.string.incorrectVerification);
                                                GenericDialogHelper.showGenericDialog(Verify.this, errMessage);
                                                enableButton();
                                            } else {
                                                Intent intent;
                                                String UserType = pUser.UserType;

                                                // User type "902" goes to FineInitialScreen; every
                                                // other value goes to Main.
                                                if (UserType.equals("902")) {
                                                    intent = new Intent(Verify.this, FineInitialScreen.class);
                                                } else {
                                                    intent = new Intent(Verify.this, Main.class);
                                                }
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                                // Finishing after starting the next screen keeps the
                                                // verification screen out of the back stack.
                                                finish();
                                            }
                                        }
                                    } catch (Exception exp) {
                                        enableButton();
                                        DiagnosticHelper.writeException(exp);
                                    }
                                    DiagnosticHelper.writeMemberExit();
                                }

                                @Override
                                public void onError(VolleyError volleyError) {
                                    // A network failure only restores the button and hides the
                                    // wait dialog; no message is shown.
                                    enableButton();
                                    return;
                                }
                            });
                        }
                    } else {
                        CommonMethod.toastCustom(this, getString(R.string.disableGPS));
                    }
                } else {
                    CommonMethod.toastCustom(this, getString(R.string.not_connected));
                }
                break;
            case R.id.btCancel:
                onBackPressed();
                break;
            // Sets the locale here and again inside arabicTranslate, which also saves the choice
            // and restyles the toggles.
            case R.id.arabicButton:
                UtilHelper.language(this, EXTRA.ARABIC);
                arabicTranslate();
                break;
            case R.id.englishButton:
                UtilHelper.language(this, EXTRA.ENGLISH);
                englishTranslate();
                break;
        }
    }

    /**
     * Undoes disAbleButton; both work on the same PleaseWaitDialogSingleton dialog.
     */
    private void enableButton() {
        _btVerify.setEnabled(true);
        PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
    }

    private void disAbleButton() {
        _btVerify.setEnabled(false);
        PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(this);
    }

    /**
     * Returns false when Play Services is unavailable, showing a resolution dialog if the problem
     * is user-fixable. It returns true otherwise, including after a caught exception. The false
     * path returns before writeMemberExit.
     */
    private boolean checkPlayServices() {
        DiagnosticHelper.writeMemberEntry();
        try {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(Verify.this);
            if (resultCode != ConnectionResult.SUCCESS) {
                if (googleApiAvailability.isUserResolvableError(resultCode)) {
                    // Get the error dialog from Google Play Services,
                    Dialog alertDialog = googleApiAvailability.getErrorDialog(Verify.this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST);
                    alertDialog.show();
                } else {
                    // This devices is not supported Google Play Services.
                    DiagnosticHelper.writeException(new Exception("This device is not supported"));
                    // Finishes the activity when the device cannot resolve the problem, but the
                    // caller in onClick still goes on to send the request.
                    finish();
                }
                return false;
            }
        } catch (Exception excp) {
            DiagnosticHelper.writeException(excp);
        }
        DiagnosticHelper.writeMemberExit();
        return true;
    }

    /**
     * Reloads the five visible strings through getResources so they follow the locale set just
     * before each call.
     */
    private void refreshResources() {
        _tvCodeLabel.setText(getResources().getString(R.string.verifyHint));
        _btCancel.setText(getResources().getString(R.string.cancel_button));
        _btVerify.setText(getResources().getString(R.string.verifiy_button));
        _tvTtile.setText(getResources().getString(R.string.verificationTitle));
        _tvTtileHeading.setText(getResources().getString(R.string.verify_heading));

    }

    /**
     * Marks Arabic as selected: the gradient background and white text move to the Arabic toggle,
     * and the code field aligns right.
     */
    private void arabicTranslate() {
        UtilHelper.language(this, EXTRA.ARABIC);
        _objPrefs.setLanguage(true);
        _tvArabic.setBackground(getResources().getDrawable(R.drawable.rect_gradient_theme_color));
        _tvEng.setBackground(getResources().getDrawable(R.drawable.arabic_rect));
        _tvArabic.setTextColor(getResources().getColor(R.color.white));
        _tvEng.setTextColor(getResources().getColor(R.color.psbd_theme_color));
        _etCode.setGravity(Gravity.RIGHT);
        refreshResources();
    }

    /**
     * Mirror of arabicTranslate: saves false, highlights the English toggle and aligns the code
     * field left.
     */
    private void englishTranslate() {
        UtilHelper.language(this, EXTRA.ENGLISH);
        _objPrefs.setLanguage(false);
        _tvEng.setBackground(getResources().getDrawable(R.drawable.rect_gradient_theme_color));
        _tvArabic.setBackground(getResources().getDrawable(R.drawable.arabic_rect));
        _tvArabic.setTextColor(getResources().getColor(R.color.psbd_theme_color));
        _tvEng.setTextColor(getResources().getColor(R.color.white));
        _etCode.setGravity(Gravity.LEFT);
        refreshResources();
    }

    /**
     * The language is applied twice here, once directly and again inside the translate method,
     * before the views are restyled.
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
        // Runs on every resume, so the toggle styles and texts match the saved preference after
        // returning from another screen.
        onStartUpTranslation();
    }
}
