package com.belnovan.psbd.background;

import static com.belnovan.psbd.Activities.BackgroundJobsTest.advance;
import static com.belnovan.psbd.Activities.BackgroundJobsTest.get;
import static com.belnovan.psbd.Activities.BackgroundJobsTest.login;
import static com.belnovan.psbd.Activities.BackgroundJobsTest.pulses;
import static com.belnovan.psbd.Activities.BackgroundJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belnovan.psbd.Activities.BackgroundJobsTest;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.SharedPreference.Preferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.Stand;

/** When the pulse and the location upload run or stop, and what the upload carries. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundRulesTest {

    private Activity main;
    private String token;

    @Before
    public void setUp() {
        Stand.start();
        BackgroundJobsTest.reset();
        main = login("guard1", "Guard@2026");
        token = new DatabaseHelper(main).getToken();
    }

    @After
    public void tearDown() {
        BackgroundJobsTest.reset();
    }

    @Test
    public void pulseIsSkippedWhileLoggedOutAndResumesAfter() {
        Preferences prefs = new Preferences(main);
        PulseTimerSingleton.getInstance().startPulseTimer();
        prefs.setLoggedOutState(true);
        advance(610);
        assertEquals(0, pulses(token));

        prefs.setLoggedOutState(false);
        advance(600);
        waitFor(10_000, () -> pulses(token) == 1 ? true : null);
    }

    @Test
    public void removedTaskStopsTheServiceAndItsTimers() {
        BackgroundService service = startService();
        advance(11);
        service.onTaskRemoved(new Intent());
        advance(10);
        assertTrue(shadowOf(service).isStoppedBySelf());
        ReverseGeocodeTimerSingleton.getInstance().setLatLng(24.4706, 54.373);
        advance(610);
        assertEquals(0, pulses(token));
        assertEquals(0, track().length());
    }

    @Test
    public void uploadWaitsForAPositionAndFollowsAMoveToAnotherCity() throws Exception {
        startService();
        advance(70);
        assertEquals(0, track().length());

        ReverseGeocodeTimerSingleton.getInstance().setLatLng(24.4706, 54.373);
        waitFor(15_000, 1000, () -> track().length() > 0 ? true : null);
        ReverseGeocodeTimerSingleton.getInstance().setLatLng(24.476, 54.322);
        waitFor(15_000, 1000, () -> {
            JSONArray t = track();
            return "Breakwater Rd".equals(t.optJSONObject(t.length() - 1).optString("street")) ? true : null;
        });
        ReverseGeocodeTimerSingleton.getInstance().setLatLng(24.224, 55.779);
        JSONObject moved = waitFor(15_000, 1000, () -> {
            JSONArray t = track();
            JSONObject last = t.optJSONObject(t.length() - 1);
            return "Al Ain".equals(last.optString("city")) ? last : null;
        });
        assertEquals("Khalifa Bin Zayed St", moved.getString("street"));
        assertEquals("24.224", moved.getString("latitude"));
    }

    private BackgroundService startService() {
        return Robolectric.buildService(BackgroundService.class, shadowOf(main).getNextStartedService())
                .create().startCommand(0, 1).get();
    }

    private JSONArray track() {
        return get("HistoricalLocation", token).optJSONArray("Collection");
    }
}
