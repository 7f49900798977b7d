package com.belnovan.psbd.Activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.background.BackgroundService;
import com.belnovan.psbd.background.ReverseGeocodeTimerSingleton;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stub.Screens;

/**
 * What the guard's report tests share: the program's start up to the dashboard, bounded waits
 * on the main looper while the network threads work, the device's position, and a look at the
 * stand-in's stored state through its own REST calls.
 */
final class Guard {

    private Guard() {
    }

    /** Loops the main looper (letting the network threads run) until the condition holds. */
    static void waitFor(String what, long millis, BooleanSupplier done) {
        Screens.waitFor(what, millis, done);
    }

    /** Waits until {@code from} starts an activity and opens it as the system would. */
    static Activity next(Activity from, long millis) {
        return Steps.next(from, millis);
    }

    /** The next intent {@code from} starts (not opened). */
    static Intent started(Activity from, long millis) {
        Intent[] next = new Intent[1];
        waitFor("an intent from " + from.getClass().getSimpleName(), millis,
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Splash, then Login as guard1: the guard's dashboard (Main). */
    static Activity login() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = Steps.login("guard1", "Guard@2026");
        // Robolectric keeps static state between tests: a geocode timer left ticking on an earlier
        // test's main looper is stopped, as a fresh process would have none.
        ReverseGeocodeTimerSingleton.getInstance().stopReverseGeoCodeTimer();
        // The system runs the services the dashboard starts (the background location feed).
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            if (BackgroundService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(BackgroundService.class, service).create().startCommand(0, 1);
            }
        }
        return main;
    }

    /** The device reports a GPS fix at the point. */
    static void at(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }

    /** Waits until the background location feed has the guard's live address (Report sends it). */
    static void liveAddress() {
        waitFor("the live address", 30000, () -> ReverseGeocodeTimerSingleton.getInstance().Emirate != null);
    }

    /** GET on the stand-in with the signed-in guard's token. */
    static JSONObject get(String path) throws Exception {
        String token = new DatabaseHelper(RuntimeEnvironment.getApplication()).getToken();
        HttpURLConnection c = (HttpURLConnection) new URL(RestKeys.BASE_URL + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            return new JSONObject(text.startsWith("[") ? "{\"items\":" + text + "}" : text);
        }
    }
}
