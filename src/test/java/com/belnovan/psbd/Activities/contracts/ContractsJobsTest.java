package com.belnovan.psbd.Activities.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.belnovan.psbd.Activities.ModulesSession;
import com.belnovan.psbd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stub.Screens;
import stub.Stand;

/** The guard's contracts with their place and supervisors, from Main's drawer, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ContractsJobsTest {

    @Before
    public void setUp() {
        Stand.start();
    }

    @Test
    public void aContractThatArrivesAfterLeavingIsNotShown() throws Exception {
        Activity dashboard = ModulesSession.login("guard1", "Guard@2026");
        dashboard.findViewById(R.id.contract_menu).performClick();
        ActivityController<ContractsView> screen = Robolectric.buildActivity(ContractsView.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().visible();
        RecyclerView supervisors = screen.get().findViewById(R.id.vpEmployees);
        screen.pause().stop().destroy();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            Screens.run(100);
        }
        assertEquals(0, supervisors.getAdapter().getItemCount());
    }

    @Test
    public void showsTheContractItsPlaceAndItsSupervisors() {
        Activity screen = ModulesSession.guardDrawer(R.id.contract_menu);
        RecyclerView supervisors = screen.findViewById(R.id.vpEmployees);
        ModulesSession.waitFor("the contract", () -> supervisors.getAdapter().getItemCount() == 2);
        Screens.run(500);
        List<String> texts = Screens.texts(screen);
        assertTrue(texts.toString(), texts.contains("Al Wahda Mall Management"));
        assertTrue(texts.toString(), texts.toString().contains("Al Wahda Mall, Hazza Bin Zayed St"));
        assertTrue(texts.toString(), texts.contains("Imran Ali Qureshi"));
    }
}
