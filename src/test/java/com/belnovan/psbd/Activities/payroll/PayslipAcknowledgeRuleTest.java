package com.belnovan.psbd.Activities.payroll;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belnovan.psbd.Activities.payroll.model.Payslip;
import com.belnovan.psbd.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The payslip detail offers the acknowledgement only for a paid payslip not yet acknowledged. */
@RunWith(RobolectricTestRunner.class)
public class PayslipAcknowledgeRuleTest {

    static int button(long statusRefId, boolean updated) {
        Payslip p = new Gson().fromJson("{\"Id\":9002,\"ReceivedAmount\":\"4200.00\",\"ReceivedDate\":\"2026-11-28T00:00:00\","
                + "\"Status\":{\"RefId\":" + statusRefId + ",\"NameEn\":\"x\",\"NameAr\":\"x\"},\"IsUpdated\":" + updated + "}", Payslip.class);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayslipDetailActivity.class).putExtra("extra_payslip", p);
        Activity a = Robolectric.buildActivity(PayslipDetailActivity.class, i).setup().get();
        return a.findViewById(R.id.submitButton).getVisibility();
    }

    @Test
    public void offersTheAcknowledgementOnlyForAPaidPayslipNotYetUpdated() {
        assertEquals(View.VISIBLE, button(4540, false));
        assertEquals(View.GONE, button(4540, true));
        assertEquals(View.GONE, button(4541, false));
    }
}
