package com.belnovan.psbd.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.R;
import com.belnovan.psbd.background.BackgroundService;
import com.belnovan.psbd.background.LocUpdateTimerSingleton;
import com.belnovan.psbd.background.PulseTimerSingleton;
import com.belnovan.psbd.background.ReverseGeocodeTimerSingleton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.Supplier;

import stub.Screens;
import stub.Stand;

/** The background jobs from the program's start: the session pulse and the location upload. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    @Before
    public void setUp() {
        Stand.start();
        reset();
    }

    @After
    public void tearDown() {
        reset();
    }

    /**
     * Robolectric keeps static state between tests but empties the main looper: the timers of the
     * background singletons would still say they tick, and the last position would stay.
     */
    public static void reset() {
        PulseTimerSingleton.getInstance().stopPulseTimer();
        LocUpdateTimerSingleton.getInstance().stopLocUpdateTimer();
        ReverseGeocodeTimerSingleton.getInstance().stopReverseGeoCodeTimer();
        ReverseGeocodeTimerSingleton.getInstance().Lat = 0;
        ReverseGeocodeTimerSingleton.getInstance().Lng = 0;
        ReverseGeocodeTimerSingleton.getInstance().City = null;
    }

    @Test
    public void pulseRunsWhileLoggedInAndStopsAfterLogout() throws Exception {
        Activity main = login("guard1", "Guard@2026");
        assertEquals(Main.class, main.getClass());
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(BackgroundService.class, service).create().startCommand(0, 1);
        String token = new DatabaseHelper(main).getToken();

        advance(610);
        waitFor(10_000, () -> pulses(token) == 1 ? true : null);

        main.findViewById(R.id.logOut).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mobileSetting).performClick();
        Intent next = waitFor(10_000, () -> started(main));
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        advance(700);
        assertEquals(1, pulses(token));
    }

    @Test
    public void refusedPulseEndsTheSession() throws Exception {
        Activity main = login("guard1", "Guard@2026");
        Robolectric.buildService(BackgroundService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        String token = new DatabaseHelper(main).getToken();
        main.findViewById(R.id.button1).performClick();
        Activity home = Screens.open(shadowOf(main).getNextStartedActivity());
        // The server ends the session, as a log-off of this device elsewhere would.
        post("LogoffDevice", "{\"pUserId\":101,\"mobileTokenCode\":\"" + token + "\"}");

        advance(610);
        Dialog dialog = waitFor(10_000, () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.findViewById(R.id.dialogButtonViewer) != null ? latest : null;
        });
        assertEquals(main.getString(R.string.logout_session_expired),
                ((TextView) dialog.findViewById(R.id.text_viewer_dialogue)).getText().toString());
        dialog.findViewById(R.id.dialogButtonViewer).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void positionGoesToTheServerWithTheGeocodedAddress() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = login("guard1", "Guard@2026");
        Robolectric.buildService(BackgroundService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        String token = new DatabaseHelper(main).getToken();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.4710);
        fix.setLongitude(54.3735);
        fix.setTime(System.currentTimeMillis());
        shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(fix);

        // Each step lets a second of the app's clock pass and the network threads answer.
        JSONObject point = waitFor(15_000, 1000, () -> {
            JSONArray track = get("HistoricalLocation", token).optJSONArray("Collection");
            for (int i = 0; i < track.length(); i++) {
                if (!track.optJSONObject(i).optString("street").isEmpty()) return track.optJSONObject(i);
            }
            return null;
        });
        assertEquals(24.4710, point.getDouble("latitude"), 1e-9);
        assertEquals(54.3735, point.getDouble("longitude"), 1e-9);
        assertEquals("Hazza Bin Zayed St", point.getString("street"));
        assertEquals("Al Wahda", point.getString("area"));
        assertEquals("Abu Dhabi", point.getString("city"));
        assertEquals("ARE", point.getString("country"));
    }

    @Test
    public void logoutEndsTheLocationUpdates() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = login("guard1", "Guard@2026");
        main.findViewById(R.id.logOut).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mobileSetting).performClick();
        waitFor(10_000, () -> started(main));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.4710);
        fix.setLongitude(54.3735);
        shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(fix);
        advance(5);
        assertEquals(0, ReverseGeocodeTimerSingleton.getInstance().Lat, 0);
    }

    // ------------------------------------------------------------------ helpers

    /** Lets the app's clock run for the given seconds. */
    public static void advance(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    public static Activity login(String user, String password) {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().visible().get();
        Activity login = Screens.next(splash, 5000);
        ((EditText) login.findViewById(R.id.etUsername)).setText(user);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btLogin).performClick();
        return Screens.open(waitFor(10_000, () -> started(login)));
    }

    /** The next screen the activity started, passing over the system's permission request. */
    public static Intent started(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() == null) {
        }
        return next;
    }

    /** Loops the main looper, letting network threads run, until the supplier gives a value. */
    public static <T> T waitFor(long millis, Supplier<T> what) {
        return waitFor(millis, 50, what);
    }

    /** As above, letting the app's clock run {@code step} ms between looks. */
    public static <T> T waitFor(long millis, long step, Supplier<T> what) {
        long end = System.currentTimeMillis() + millis;
        T value;
        while ((value = what.get()) == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return value;
    }

    public static JSONObject get(String path, String token) {
        try {
            return request(path, token);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject request(String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(RestKeys.BASE_URL + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    static JSONObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(RestKeys.BASE_URL + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes("UTF-8"));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    public static int pulses(String token) {
        return get("pulse", token).optInt("Pulses");
    }
}
