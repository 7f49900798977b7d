/*
 * Lets the signed-in user set a new password. The saved language is applied before the layout is
 * inflated, and both entries are checked locally before the change-password web service is called
 * with the stored token and current username. The checks run in order: both fields filled, new
 * password at least 8 characters, confirmation equal, network available. The first check that
 * fails shows its own message and stops the save. The server's answer appears through
 * GenericDialogHelper.showGenericDialogExit, whose flag is true only when "result" is true. When
 * offline, a prebuilt dialog offers shortcuts to the mobile data or Wi-Fi settings screens.
 */
package com.belnovan.psbd.Activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.github.johnkil.print.PrintDrawable;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Interface.VolleyCallBack;
import com.belnovan.psbd.Model.Constant.PUser;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.R;
import com.belnovan.psbd.WSconsumer.WsInvokerSingleton;

import org.json.JSONObject;

/**
 * The activity is the click listener for both the save button and the back icon, and routes them
 * by view id in onClick.
 */
public class ChangePassword extends AppCompatActivity implements View.OnClickListener{


    /**
     * Label texts are set in refreshResources from string resources, so they follow the locale
     * applied in onCreate.
     */
    private TextView
            _tvet_new_passwordLabel ,
            _tvet_confirm_passwordLabel ;

    private EditText
         _et_new_password ,
            _et_confirm_password;

    private Button _btn_save_password;

    private ImageView _ivBack;
    private TextView _tv_confirm_label;
    private TextView _tv_new_label;

    /**
     * Built once in onCreate and shown each time save is tapped without a network.
     */
    private Dialog _networkDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is switched before setContentView so the layout inflates with that locale's
        // strings. A true value from getLanguage selects Arabic.
        if (new PsbdPrefs(this).getLanguage())
            UtilHelper.language(this, EXTRA.ARABIC);
        else
            UtilHelper.language(this, EXTRA.ENGLISH);
        setContentView(R.layout.activity_change);
        initScreenViews();
        initNetworkDialog();
    }
    /**
     * Hides the toolbar's home, up and title elements and uses a custom back icon instead. An
     * exception is logged, and any views not yet bound stay null.
     */
    private void initScreenViews() {
        DiagnosticHelper.writeMemberEntry();
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);


            _et_new_password = (EditText) findViewById(R.id.et_new_password);
            _et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
            _btn_save_password = (Button) findViewById(R.id.btn_save_password);
            _tvet_new_passwordLabel = (TextView) findViewById(R.id.et_new_passwordLabel);
            _tvet_confirm_passwordLabel = (TextView) findViewById(R.id.et_confirm_passwordLabel);
            _ivBack = (ImageView) findViewById(R.id.ivBack);
            _ivBack.setOnClickListener(this);
            _ivBack.setImageDrawable(new PrintDrawable.Builder(this)
                    .iconTextRes(R.string.mdi_keyboard_backspace)
                    .iconColorRes(R.color.white)
                    .iconSizeRes(R.dimen.ab_icon_size)
                    .iconFont("fonts/materialdesignicons-webfont.ttf")
                    .build()
            );
            // Must run after the labels are bound, because it writes their text.
            refreshResources();
            _btn_save_password.setOnClickListener(this);

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
        }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_save_password:
                DiagnosticHelper.writeMemberEntry();
                    // The user, username and token are read before any validation, so they are
                    // fetched even when a check fails.
                    boolean isconnection=UtilHelper.isNetworkAvailable(this);
                    PUser loginUser = PUserSinglton.getInstance(this).getCurrentUser();
                    int PUserId = loginUser.PUserId;
                    String username = loginUser.Username;
                    DatabaseHelper _db=new DatabaseHelper(this);
                    String token=_db.getToken();

                    String newpassword=_et_new_password.getText().toString();
                    String conformPassword=_et_confirm_password.getText().toString();
                    // TextUtils.isEmpty is true for null or "". After that, the length rule
                    // applies: "abc12345" has 8 characters and passes, while "abc1234" has 7 and
                    // fails.
                    if(!TextUtils.isEmpty(newpassword) && !TextUtils.isEmpty(conformPassword)) {
                        if(newpassword.length() >=8) {
                            // The comparison is an exact, case-sensitive string match without
                            // trimming, so a trailing space makes the two fields differ.
                            if(conformPassword.equals(newpassword)) {
                                if(isconnection) {

                                    // The request is asynchronous. Volley delivers these callbacks
                                    // on the main thread, so they can show dialogs directly. Only
                                    // the new password is sent, together with the username and
                                    // token.
                                    WsInvokerSingleton.getInstance().changePasswordNew(this, token, username, newpassword,new VolleyCallBack() {
                                        @Override
                                        public void onSuccess(JSONObject response) {
                                            if(response!=null)
                                            {
                                                try {
                                                    // getBoolean throws when "result" is missing or not
                                                    // a boolean. That exception is logged, and no dialog
                                                    // is shown.
                                                    Boolean isChange = response.getBoolean("result");
                                                    if(isChange != null && (boolean) isChange == true)
                                                    {
                                                        String SuccessMessage = ChangePassword.this.getResources().getString(R.string.change_password_success);
                                                        String Title = ChangePassword.this.getResources().getString(R.string.app_name);
                                                        // The last argument is true only on this success
                                                        // path; a false result takes the failure message
                                                        // below.
                                                        GenericDialogHelper.showGenericDialogExit(ChangePassword.this,Title,SuccessMessage,true);
                                                    } else {
                                                        String failMessage = ChangePassword.this.getResources().getString(R.string.incorrect);
                                                        String Title = ChangePassword.this.getResources().getString(R.string.app_name);
                                                        GenericDialogHelper.showGenericDialogExit(ChangePassword.this,Title,failMessage,false);

                                                    }
                                                } catch (Exception e) {
                                                    DiagnosticHelper.writeException(e);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(VolleyError error) {
                                            // Any transport or HTTP error shows the same
                                            // error_incorrect_login message, whatever the cause.
                                            String failMessage = ChangePassword.this.getResources().getString(R.string.error_incorrect_login);
                                            String Title = ChangePassword.this.getResources().getString(R.string.app_name);
                                            GenericDialogHelper.showGenericDialogExit(ChangePassword.this,Title,failMessage,false);
                                        }
                                    });
                                }
                                else {
                                    // No request is sent while offline; the user is pointed to the
                                    // settings shortcuts instead.
                                    _networkDialog.show();
                                }
                            }
                            else{
                                GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.newAndConfirm));
                            }

                        }

                        else
                        {
                            GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.PasswordCharacterLength));
                        }
                    }
                    else {
                        GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.allPasswordFields));
                    }
                 break;
            case R.id.ivBack:
                // After handling back, control falls into default, whose break ends the switch.
                onBackPressed();
            default:
                break;
        }
        }

    /**
     * Builds a title-less dialog with two buttons. Each button opens a system settings screen and
     * then dismisses the dialog.
     */
    public void initNetworkDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {
            _networkDialog = new Dialog(this);
            _networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _networkDialog.setContentView(R.layout.network_dialogue);
            Button mobileSettingButton = (Button) _networkDialog.findViewById(R.id.mobileSetting);
            Button wifiSettingButton = (Button) _networkDialog.findViewById(R.id.wifiSetting);

            mobileSettingButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(Intent.ACTION_MAIN, null);
                    // Targets the system Settings data usage activity by explicit class name. If
                    // that activity does not exist, the ActivityNotFoundException is logged and
                    // the dialog is still dismissed.
                    final ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
                    intent.setComponent(cn);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        DiagnosticHelper.writeException(e);
                    }
                    _networkDialog.dismiss();
                }
            });

            wifiSettingButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Wi-Fi uses the public Settings.ACTION_WIFI_SETTINGS action rather than an
                    // explicit component.
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    _networkDialog.dismiss();
                }
            });

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Reads the label strings through getResources, so they come from the locale chosen in
     * onCreate.
     */
    private void refreshResources() {
        _tvet_new_passwordLabel.setText(getResources().getString(R.string.enterNew));
        _tvet_confirm_passwordLabel.setText(getResources().getString(R.string.enterConfirm));

    }
}
