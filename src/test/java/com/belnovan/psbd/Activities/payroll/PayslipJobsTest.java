package com.belnovan.psbd.Activities.payroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belnovan.psbd.Activities.ModulesSession;
import com.belnovan.psbd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.Screens;
import stub.Stand;

/** The guard's payslips, from Main's drawer, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class PayslipJobsTest {

    @Before
    public void setUp() {
        Stand.start();
    }

    @Test
    public void acknowledgesAPaidPayslipOnceAndTheListShowsIt() {
        Activity list = ModulesSession.guardDrawer(R.id.payslip_menu);
        RecyclerView rows = list.findViewById(R.id.lvPayslips);
        ModulesSession.waitFor("the payslips", () -> rows.getAdapter().getItemCount() == 2);
        Screens.run(200);
        List<String> texts = Screens.texts(list);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("28-11-2026", "Paid", "28-10-2026", "Received")));

        rows.getChildAt(texts.indexOf("28-11-2026") < texts.indexOf("28-10-2026") ? 0 : 1).performClick();
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity detail = Screens.open(open);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.submitButton).getVisibility());
        detail.findViewById(R.id.submitButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.proceed).performClick();
        ModulesSession.waitFor("the acknowledgement", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonViewer) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonViewer).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(ModulesSession.table("payslips").contains("\"Id\":9002,\"ApplicantId\":2001,\"ReceivedAmount\":\"4200.00\",\"ReceivedDate\":\"2026-11-28T00:00:00\",\"Status\":{\"RefId\":4541"));

        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        ModulesSession.waitFor("the list again", () -> rows.getAdapter().getItemCount() == 2
                && !Screens.texts(list).contains("Paid"));
        Screens.run(200);
        assertEquals(2, java.util.Collections.frequency(Screens.texts(list), "Received"));
    }
}
