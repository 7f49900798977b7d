package com.belnovan.psbd.Activities.logout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belnovan.psbd.Activities.Main;
import com.belnovan.psbd.Activities.Steps;
import com.belnovan.psbd.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.Screens;
import stub.Stand;

/** Activation with an OTP, started from Login for the account the server says is not activated. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

    @Before
    public void servers() {
        Stand.start();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void type(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    @Test
    public void activateWithOtpThenTheLoginGoesThrough() {
        Activity login = Steps.start();
        Steps.typeAndSubmit(login, "guard2", "Activate@2026");
        Steps.waitFor("the activation offer", 10000, () -> Steps.dialogText().startsWith("Your profile is not activated"));
        Steps.tapInDialog(R.id.dialogButtonViewer);
        Intent activation = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).getNextStartedActivity(); // the same start, in the plain list
        // The screen is rebuilt once, as after a rotation, before the guard types.
        Activity verify = Robolectric.buildActivity(VerifyActivity.class, activation).setup().recreate().visible().get();
        assertEquals(VerifyActivity.class, verify.getClass());

        type(verify, R.id.etEmiratesId, "784199223456783");
        type(verify, R.id.etPassportNo, "X0000000");
        Screens.run(1100); // the buttons drop a tap within a second of the last
        verify.findViewById(R.id.btLogin).performClick();
        assertEquals(text(R.string.wrong_passport_no), Steps.dialogText());
        type(verify, R.id.etPassportNo, "M7654321");
        Screens.run(1100);
        verify.findViewById(R.id.btLogin).performClick();
        Steps.waitFor("the OTP screen", 10000, () -> verify.findViewById(R.id.etOTP) != null);
        assertEquals("*******6789", ((TextView) verify.findViewById(R.id.tvPhone)).getText().toString());

        type(verify, R.id.etOTP, "111111");
        verify.findViewById(R.id.btVerify).performClick();
        Steps.waitFor("the refusal", 10000, () -> "The verification code is not correct".equals(Steps.dialogText()));
        type(verify, R.id.etOTP, "246810");
        Screens.run(1100);
        verify.findViewById(R.id.btVerify).performClick();
        Steps.waitFor("the success", 10000, () -> text(R.string.verify_success_msg).equals(Steps.dialogText()));
        Steps.tapInDialog(R.id.dialogButtonViewer);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());

        shadowOf(login).receiveResult(activation, Activity.RESULT_OK, null);
        assertEquals(Main.class, Steps.next(login, 15000).getClass());
    }

    @Test
    public void leavingWhileTheCodeIsRequestedOrCheckedIsQuiet() throws Exception {
        Activity login = Steps.start();
        Steps.typeAndSubmit(login, "guard2", "Activate@2026");
        Steps.waitFor("the activation offer", 10000, () -> Steps.dialogText().startsWith("Your profile is not activated"));
        Steps.tapInDialog(R.id.dialogButtonViewer);
        Intent activation = shadowOf(login).getNextStartedActivityForResult().intent;
        ActivityController<VerifyActivity> screen = Robolectric.buildActivity(VerifyActivity.class, activation).setup().visible();
        type(screen.get(), R.id.etEmiratesId, "784199223456783");
        type(screen.get(), R.id.etPassportNo, "M7654321");
        screen.get().findViewById(R.id.btLogin).performClick();
        screen.pause().stop().destroy();
        assertEquals(new ArrayList<Throwable>(), Steps.crashesAfterLeaving());

        // The same, while the code is checked.
        ActivityController<VerifyActivity> again = Robolectric.buildActivity(VerifyActivity.class, activation).setup().visible();
        type(again.get(), R.id.etEmiratesId, "784199223456783");
        type(again.get(), R.id.etPassportNo, "M7654321");
        again.get().findViewById(R.id.btLogin).performClick();
        Steps.waitFor("the OTP screen", 10000, () -> again.get().findViewById(R.id.etOTP) != null);
        type(again.get(), R.id.etOTP, "246810");
        again.get().findViewById(R.id.btVerify).performClick();
        again.pause().stop().destroy();
        assertEquals(new ArrayList<Throwable>(), Steps.crashesAfterLeaving());
    }
}
