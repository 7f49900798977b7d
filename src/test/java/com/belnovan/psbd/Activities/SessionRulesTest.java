package com.belnovan.psbd.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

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

import stub.Stand;

/** The session checks and the routing by user type that the account jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void servers() {
        Stand.start();
    }

    private static void storeUser(String userType) {
        PUser user = new PUser();
        user.PUserId = 102;
        user.Username = "inspector1";
        user.UserType = userType;
        PUserSinglton.getInstance(RuntimeEnvironment.getApplication()).setCurrentUser(user);
    }

    @Test
    public void dashboardsWithoutASessionSendTheUserToLogin() {
        for (Class<? extends Activity> dashboard : new Class[]{Main.class, FineInitialScreen.class}) {
            Activity screen = Robolectric.buildActivity(dashboard).setup().get();
            assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void storedInspectorStartsOnTheFineDashboard() {
        storeUser("902");
        new PsbdPrefs(app).setLogin(true);
        assertEquals(FineInitialScreen.class, Steps.start().getClass());
        assertTrue(new Preferences(app).getAppLive());
    }

    @Test
    public void storedFlagWithoutAStoredUserIsDropped() {
        new PsbdPrefs(app).setLogin(true);
        assertEquals(Login.class, Steps.start().getClass());
        assertFalse(new PsbdPrefs(app).isLogin());
        assertFalse(new Preferences(app).isInSession());
    }

    @Test
    public void changePasswordChecksTheFieldsBeforeAnyCall() {
        storeUser("903");
        Activity change = Robolectric.buildActivity(ChangePassword.class).setup().get();
        String[][] cases = {{"", ""}, {"Short@1", "Short@1"}, {"Changed@2027", "Changed@2028"}};
        int[] messages = {R.string.allPasswordFields, R.string.PasswordCharacterLength, R.string.newAndConfirm};
        for (int i = 0; i < cases.length; i++) {
            ((TextView) change.findViewById(R.id.et_new_password)).setText(cases[i][0]);
            ((TextView) change.findViewById(R.id.et_confirm_password)).setText(cases[i][1]);
            change.findViewById(R.id.btn_save_password).performClick();
            assertEquals(app.getString(messages[i]), Steps.dialogText());
        }
        assertEquals("New password and confirmation do not match", Steps.dialogText());
        assertNull(shadowOf(change).getNextStartedActivity());
    }
}
