package com.belnovan.psbd.BackgroundLocationUpdate;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.belnovan.psbd.Activities.BackgroundJobsTest;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.background.ReverseGeocodeTimerSingleton;
import com.google.android.gms.location.LocationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Which fix of an update the receiver keeps, and which broadcasts it ignores. */
@RunWith(RobolectricTestRunner.class)
public class LocationUpdatesBroadcastReceiverTest {

    @Test
    public void keepsTheNewestFixOfABatchAndIgnoresOtherActions() {
        BackgroundJobsTest.reset();
        Context app = RuntimeEnvironment.getApplication();
        LocationUpdatesBroadcastReceiver receiver = new LocationUpdatesBroadcastReceiver();

        // Google Play services deliver a batch, oldest first.
        Intent batch = new Intent(LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES)
                .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT",
                        LocationResult.create(Arrays.asList(fix(24.47, 54.37), fix(24.22, 55.78))));
        receiver.onReceive(app, batch);
        assertEquals(24.22, ReverseGeocodeTimerSingleton.getInstance().Lat, 0);
        assertEquals(55.78, ReverseGeocodeTimerSingleton.getInstance().Lng, 0);
        assertEquals("24.22", new PsbdPrefs(app).getLatitude());

        receiver.onReceive(app, new Intent("other.action")
                .putExtra(android.location.LocationManager.KEY_LOCATION_CHANGED, fix(25.2, 55.27)));
        assertEquals(24.22, ReverseGeocodeTimerSingleton.getInstance().Lat, 0);
    }

    private static Location fix(double lat, double lng) {
        Location l = new Location("fused");
        l.setLatitude(lat);
        l.setLongitude(lng);
        return l;
    }
}
