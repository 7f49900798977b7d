package com.belnovan.psbd.Activities.contracts;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.belnovan.psbd.Activities.ModulesSession;
import com.belnovan.psbd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
