/*
 * Shows a full-screen splash with the app background and two logos, applies the saved language,
 * then fades in the MOI logo. When that fade ends, it chooses the next screen. A stored login with
 * a current user opens FineInitialScreen or Main, depending on the user type. Any other case opens
 * Login. The splash always finishes after it navigates. `_objPrefs` is shared with the animation
 * listener, so it must be created before `loadNextScreen` starts the animation.
 */
package com.belnovan.psbd.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Model.Constant.PUser;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;

public class Splash extends AppCompatActivity {
    private ImageView _ivAppLogo, _ivBackground, _ivMOILogo;
    /**
     * Loaded in `onCreate`, given its listener in `loadNextScreen` and played on the MOI logo, so
     * its end event drives all navigation.
     */
    private Animation _animFadeIn;
    /**
     * Read twice: for the language choice in `onCreate`, and for the login flag when the fade
     * ends.
     */
    public PsbdPrefs _objPrefs;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilHelper.fullScreen(this);
        setContentView(R.layout.activity_splash);
        _animFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        _ivBackground = (ImageView) findViewById(R.id.ivBackground);
        _ivMOILogo = (ImageView) findViewById(R.id.ivMOILogo);
        _ivMOILogo.setImageResource(R.drawable.moi_logo);

        _ivAppLogo = (ImageView) findViewById(R.id.ivAppLogo);
        _ivAppLogo.setImageResource(R.drawable.app_logo_splash);

        _objPrefs = new PsbdPrefs(this);
        // A true language flag selects Arabic; false selects English.
        if (_objPrefs.getLanguage()) {
            UtilHelper.language(this, EXTRA.ARABIC);
        } else {
            UtilHelper.language(this, EXTRA.ENGLISH);
        }
        // The toolbar is hidden before the animation starts, so it never shows during the splash.
        hideToolbar();
        loadNextScreen();
    }


    private void hideToolbar() {
        DiagnosticHelper.writeMemberEntry();
        try {
            // The toolbar is registered as the action bar and then hidden. If any step throws, for
            // example when the view is missing, the exception is logged and the splash continues.
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_splash);
            setSupportActionBar(toolbar);
            toolbar.setVisibility(View.GONE);
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    private void loadNextScreen() {
        DiagnosticHelper.writeMemberEntry();
        try {
            // The listener must be attached before `startAnimation` below, or the end callback
            // that navigates would not fire.
            _animFadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The login flag alone is not enough: a stored current user is also required
                    // before skipping Login.
                    if (_objPrefs.isLogin()) {
                        PUser currentUser = PUserSinglton.getInstance(Splash.this).getCurrentUser();
                        if (currentUser != null) {
                            Intent i;
                            // The user type "902" opens FineInitialScreen; every other type opens
                            // Main.
                            if (currentUser.UserType.equals("902")) {
                                i = new Intent(getApplicationContext(), FineInitialScreen.class);
                            } else {
                                i = new Intent(getApplicationContext(), Main.class);
                            }
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            /**
                             * if prev app state logout then later make it false and app live true
                             */
                            Preferences preferences = new Preferences(Splash.this);
                            preferences.setLoggedOutState(false);
                            preferences.setAppLive(true);

                            // Finishing removes the splash from the back stack, so pressing back
                            // from the next screen does not return here.
                            finish();
                        } else {
                            // The stale login flag is cleared when no user is stored, so the next
                            // launch goes straight to Login.
                            _objPrefs.setLogin(false);
                            startActivity(new Intent(Splash.this, Login.class));
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            finish();
                        }
                    } else {
                        startActivity(new Intent(Splash.this, Login.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        finish();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Starting the fade is the only trigger for leaving this screen; if this throws, the
            // error is logged and the splash stays open.
            _ivMOILogo.startAnimation(_animFadeIn);
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }


    /**
     * Opens Main whenever the launching intent carries any extras, without finishing this
     * activity.
     */
    void gotoMainUsingBgNotification() {
        if (getIntent().getExtras() != null) {
            startActivity(new Intent(Splash.this, com.belnovan.psbd.Activities.Main.class));
        }
    }

}
