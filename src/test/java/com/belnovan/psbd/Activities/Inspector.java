package com.belnovan.psbd.Activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belnovan.psbd.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import stub.Screens;

/** What the inspector tests share: logging in from the program's start, and bounded waits. */
final class Inspector {

    private Inspector() {
    }

    /** Loops the main looper (letting network threads run) until the condition holds. */
    static void waitFor(String what, BooleanSupplier done) {
        Screens.waitFor(what, 10000, done);
    }

    /** The activity {@code from} starts next (waiting for it), opened as the system would. */
    static Activity next(Activity from) {
        return Steps.next(from, 10000);
    }

    /** Lets pending work finish and forgets the screens {@code from} started meanwhile. */
    static void drain(Activity from) {
        Screens.run(500);
        while (shadowOf(from).getNextStartedActivity() != null) {
            Screens.run(50);
        }
    }

    /** Splash, then Login with the given account: the dashboard the program opens. */
    static Activity login(String user, String password) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return Steps.login(user, password);
    }

    /** The inspector's dashboard after logging in as inspector1. */
    static FineInitialScreen dashboard() {
        return (FineInitialScreen) login("inspector1", "Inspect@2026");
    }

    static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }

    /** Taps a list row as the user would. */
    static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The message of the showing dialog opened last (the app's dialogs put it in text_viewer_dialogue). */
    static String dialogText() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView t = shown.get(i).findViewById(R.id.text_viewer_dialogue);
            if (shown.get(i).isShowing() && t != null) return t.getText().toString();
        }
        return null;
    }

    /** That dialog's view with the given id. */
    static View dialogView(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.text_viewer_dialogue) != null) return shown.get(i).findViewById(id);
        }
        return null;
    }

    /** Picks the item whose name contains {@code name} in a multispinnerfilter spinner's dialog. */
    static void pick(View spinner, String name) {
        spinner.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = findList(d.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).contains(name)) {
                tapRow(list, i);
                return;
            }
        }
        throw new AssertionError("no item " + name);
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }
}
