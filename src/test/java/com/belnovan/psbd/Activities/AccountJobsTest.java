package com.belnovan.psbd.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Model.Constant.PUser;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.Screens;
import stub.Stand;

/** The account jobs, each run from the program's start against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void servers() {
        Stand.start();
    }

    private String text(int id) {
        return app.getString(id);
    }

    @Test
    public void logInAsGuardAndAsInspector() {
        Activity login = Steps.start();
        ((TextView) login.findViewById(R.id.etUsername)).setText("guard1");
        login.findViewById(R.id.btLogin).performClick();
        Screens.run(500);
        assertEquals(text(R.string.allFields), Steps.dialogText());
        assertNull(shadowOf(login).getNextStartedActivity());

        Steps.typeAndSubmit(login, "guard1", "wrong");
        Steps.waitFor("the server's error", 10000, () -> "Invalid user name or password".equals(Steps.dialogText()));

        Steps.typeAndSubmit(login, "guard1", "Guard@2026");
        assertEquals(Main.class, Steps.next(login, 15000).getClass());
        PUser user = PUserSinglton.getInstance(app).getCurrentUser();
        assertEquals(101, user.PUserId);
        assertEquals("903", user.UserType);
        assertTrue(new PsbdPrefs(app).isLogin());
        Preferences prefs = new Preferences(app);
        assertTrue(prefs.isInSession());
        assertTrue(prefs.getAppLive());
        assertEquals("guard1", prefs.getUsername());
        assertEquals("2001", prefs.getApplicantId());
        DatabaseHelper db = new DatabaseHelper(app);
        assertTrue(db.getToken().split("\\.").length >= 2);
        assertFalse(db.getEmirates(false).isEmpty());

        Activity again = Robolectric.buildActivity(Login.class).setup().visible().get();
        Steps.typeAndSubmit(again, "inspector1", "Inspect@2026");
        assertEquals(FineInitialScreen.class, Steps.next(again, 15000).getClass());
        assertEquals("902", PUserSinglton.getInstance(app).getCurrentUser().UserType);
    }

    @Test
    public void storedSessionOpensTheDashboardAtStart() {
        Steps.login("guard1", "Guard@2026");
        assertEquals(Main.class, Steps.start().getClass());
    }

    @Test
    public void smsCodeWhenTheLoginAsksForIt() {
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity verify = Steps.login("guard3", "SmsCheck@2026");
        assertEquals(Verify.class, verify.getClass());

        ((TextView) verify.findViewById(R.id.etCode)).setText("1234");
        verify.findViewById(R.id.btVerify).performClick();
        Steps.waitFor("the refusal", 10000, () -> text(R.string.incorrectVerification).equals(Steps.dialogText()));

        ((TextView) verify.findViewById(R.id.etCode)).setText("4321");
        verify.findViewById(R.id.btVerify).performClick();
        assertEquals(Main.class, Steps.next(verify, 10000).getClass());
    }

    @Test
    public void forgotPasswordFromLogin() {
        Activity login = Steps.start();
        login.findViewById(R.id.tvForgotPassword).performClick();
        Activity forgot = Steps.next(login, 2000);
        assertEquals(ForgotPassword.class, forgot.getClass());

        ((TextView) forgot.findViewById(R.id.etEmail)).setText("nobody");
        forgot.findViewById(R.id.btResend).performClick();
        Steps.waitFor("the refusal", 10000, () -> text(R.string.err_validUsername).equals(Steps.dialogText()));
        ((TextView) forgot.findViewById(R.id.etEmail)).setText("guard1");
        forgot.findViewById(R.id.btResend).performClick();
        Steps.waitFor("the link sent", 10000, () -> text(R.string.successForgotDone).equals(Steps.dialogText()));
    }

    @Test
    public void changePasswordFromTheDrawerThenLogInWithIt() {
        Activity main = Steps.login("guard1", "Guard@2026");
        main.findViewById(R.id.rlPasswordChange).performClick();
        Activity change = Steps.next(main, 2000);
        assertEquals(ChangePassword.class, change.getClass());

        ((TextView) change.findViewById(R.id.et_new_password)).setText("Changed@2027");
        ((TextView) change.findViewById(R.id.et_confirm_password)).setText("Changed@2027");
        change.findViewById(R.id.btn_save_password).performClick();
        Steps.waitFor("the change", 10000, () -> text(R.string.change_password_success).equals(Steps.dialogText()));

        Activity login = Robolectric.buildActivity(Login.class).setup().visible().get();
        Steps.typeAndSubmit(login, "guard1", "Guard@2026");
        Steps.waitFor("the old password refused", 10000, () -> "Invalid user name or password".equals(Steps.dialogText()));
        Steps.typeAndSubmit(login, "guard1", "Changed@2027");
        assertEquals(Main.class, Steps.next(login, 15000).getClass());
    }

    @Test
    public void switchLanguageOnLoginAndOnTheDashboard() {
        Activity login = Steps.start();
        TextView user = login.findViewById(R.id.etUsername);
        TextView password = login.findViewById(R.id.etPassword);
        login.findViewById(R.id.arabicButton).performClick();
        assertEquals("تسجيل الدخول", ((TextView) login.findViewById(R.id.tvLoginTitle)).getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, login.getWindow().getDecorView().getLayoutDirection());
        assertEquals("اسم المستخدم|كلمة المرور", user.getHint() + "|" + password.getHint());
        login.findViewById(R.id.englishButton).performClick();
        assertEquals("User name|Password", user.getHint() + "|" + password.getHint());
        login.findViewById(R.id.arabicButton).performClick();
        assertEquals("اسم المستخدم|كلمة المرور", user.getHint() + "|" + password.getHint());

        Steps.typeAndSubmit(login, "guard1", "Guard@2026");
        Main main = (Main) Steps.next(login, 15000);
        TextView logOut = main.findViewById(R.id.logOut);
        assertEquals("تسجيل الخروج", logOut.getText().toString());
        main.findViewById(R.id.englishButton).performClick();
        assertEquals("Log out", logOut.getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_LTR, main.constraintLayout.getLayoutDirection());
        main.findViewById(R.id.arabicButton).performClick();
        assertEquals("تسجيل الخروج", logOut.getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.constraintLayout.getLayoutDirection());

        main.findViewById(R.id.rl_fineModule).performClick();
        FineInitialScreen fine = (FineInitialScreen) Steps.next(main, 2000);
        TextView fineLogOut = fine.findViewById(R.id.btnLogout);
        assertEquals("تسجيل الخروج", fineLogOut.getText().toString());
        fine.findViewById(R.id.englishButton).performClick();
        assertEquals("Log out", fineLogOut.getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_LTR, fine.constraintLayout.getLayoutDirection());
    }

    /** After a log-out Login shows and the stored session is gone: the next start opens Login. */
    private void loggedOut(Activity from) {
        assertEquals(Login.class, Steps.next(from, 10000).getClass());
        assertFalse(new PsbdPrefs(app).isLogin());
        assertFalse(new Preferences(app).isInSession());
        assertEquals(Login.class, Steps.start().getClass());
    }

    @Test
    public void logOutFromMain() {
        Activity main = Steps.login("guard1", "Guard@2026");
        main.findViewById(R.id.logOut).performClick();
        assertEquals(text(R.string.tvLogoutPromptMsg), Steps.dialogText());
        Steps.tapInDialog(R.id.mobileSetting);
        loggedOut(main);
    }

    @Test
    public void logOutFromFineInitialScreen() {
        Activity fine = Steps.login("inspector1", "Inspect@2026");
        fine.findViewById(R.id.btnLogout).performClick();
        assertEquals(text(R.string.tvLogoutPromptMsg), Steps.dialogText());
        Steps.tapInDialog(R.id.mobileSetting);
        loggedOut(fine);
    }

    @Test
    public void logOutFromHome() {
        Activity main = Steps.login("guard1", "Guard@2026");
        main.findViewById(R.id.button1).performClick();
        Activity home = Steps.next(main, 2000);
        assertEquals(Home.class, home.getClass());
        home.findViewById(R.id.logOut).performClick();
        assertEquals(text(R.string.tvLogoutPromptMsg), Steps.dialogText());
        Steps.tapInDialog(R.id.wifiSetting);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        home.findViewById(R.id.logOut).performClick();
        Steps.tapInDialog(R.id.mobileSetting);
        loggedOut(home);
    }

    @Test
    public void refusedTokenTakesTheUserBackToLogin() {
        Steps.login("guard1", "Guard@2026");
        Stand.start(); // a new server that knows no session
        Activity main = Steps.start();
        assertEquals(Main.class, main.getClass());
        Steps.waitFor("the session dialog", 10000, () -> text(R.string.session_expired).equals(Steps.dialogText()));
        Steps.tapInDialog(R.id.mobileSetting);
        loggedOut(main);
    }

    // A refused pulse (with Home open) is BackgroundJobsTest.refusedPulseEndsTheSession.
}
