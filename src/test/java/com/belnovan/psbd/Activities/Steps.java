package com.belnovan.psbd.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnovan.psbd.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.Screens;

import static org.robolectric.Shadows.shadowOf;

/** What the account tests share: the program's start, the login as a user does it, waits. */
public final class Steps {

    private Steps() {
    }

    /** Loops the main looper, letting the network threads run, until the condition holds. */
    public static void waitFor(String what, long millis, BooleanSupplier done) {
        Screens.waitFor(what, millis, done);
    }

    /** Waits until the activity starts another one, and opens it as the system would. */
    public static Activity next(Activity from, long millis) {
        Intent[] next = new Intent[1];
        waitFor(from.getClass().getSimpleName() + " to open a screen", millis, () -> {
            // Settings screens the dashboards open by action alone are not this app's.
            do {
                next[0] = shadowOf(from).getNextStartedActivity();
            } while (next[0] != null && next[0].getComponent() == null);
            return next[0] != null;
        });
        return Screens.open(next[0]);
    }

    /** The program's start: the launcher, and the screen it leads to. */
    public static Activity start() {
        return next(Robolectric.buildActivity(Splash.class).setup().visible().get(), 10000);
    }

    /** Types the user name and password into Login and taps the button. */
    public static void typeAndSubmit(Activity login, String user, String password) {
        ((TextView) login.findViewById(R.id.etUsername)).setText(user);
        ((TextView) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btLogin).performClick();
    }

    /** From the program's start, logs in and opens the screen Login leads to. */
    public static Activity login(String user, String password) {
        Activity login = start();
        assertEquals(Login.class, login.getClass());
        typeAndSubmit(login, user, password);
        return next(login, 15000);
    }

    /** The message of the dialog on screen (custom_dialog / network_dialogue layouts). */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        TextView text = dialog.findViewById(R.id.text_viewer_dialogue);
        return text == null ? "" : text.getText().toString();
    }

    /** Taps a button of the dialog on screen. */
    public static void tapInDialog(int id) {
        View button = ShadowDialog.getLatestDialog().findViewById(id);
        button.performClick();
    }

    /** Lets an answer come back to a screen that is gone; what the app throws then would end it. */
    public static List<Throwable> crashesAfterLeaving() throws InterruptedException {
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                Screens.run(100);
            }
        } finally {
            RxJavaPlugins.reset();
        }
        return crashes;
    }
}
