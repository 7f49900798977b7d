package com.belnovan.psbd.Activities.missing.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.belnovan.psbd.Activities.ModulesSession;
import com.belnovan.psbd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.Screens;
import stub.Stand;

/** The sighting's place: the reply opens only with location turned on and an address found. */
@RunWith(RobolectricTestRunner.class)
public class LocationReportRuleTest {

    @Before
    public void setUp() {
        Stand.start();
    }

    @Test
    public void refusesTheReplyWithoutLocationOrBeforeTheAddressIsFound() {
        Activity main = ModulesSession.login("guard1", "Guard@2026");
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(lm).setLocationEnabled(false);
        LocationActivity where = (LocationActivity) Screens.open(new Intent(main, LocationActivity.class).putExtra("missingTaskID", "6012"));
        assertEquals(where.getString(R.string.please_wait_en), where._tvLocationName.getText().toString());

        where.findViewById(R.id.rlReport).performClick();
        assertTrue(where._locationDialog.isShowing());
        where._locationDialog.dismiss();

        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        where.findViewById(R.id.rlReport).performClick();
        assertEquals(where.getString(R.string.error_pick_location), ShadowToast.getTextOfLatestToast());
        Intent started;
        while ((started = shadowOf(where).getNextStartedActivity()) != null) {
            assertNull(started.getComponent());
        }
    }
}
