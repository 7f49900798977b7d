package com.belnovan.psbd.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnovan.psbd.Adapters.ApplicantsAdapter;
import com.belnovan.psbd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.Screens;
import stub.Stand;

/** The rules the inspector's jobs rest on: fine amount bounds, the switch to a company fine, search paging. */
@RunWith(RobolectricTestRunner.class)
public class InspectorRulesTest {

    @Before
    public void setUp() {
        Stand.start();
    }

    /** IssueFine as Profile2 opens it for the guard 2003 (two licences). */
    private static IssueFine fineForm() {
        Inspector.dashboard();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IssueFine.class)
                .putExtra("ApplicantOrCompanyId", "2003").putExtra("FineReceivingUserType", false)
                .putExtra("CompanyName", "Desert Shield Security").putExtra("ApplicantNo", "1002003");
        IssueFine fine = (IssueFine) Screens.open(intent);
        Spinner licences = fine.findViewById(R.id.spinner_license);
        Inspector.waitFor("the licences", () -> licences.getAdapter() != null && licences.getAdapter().getCount() > 1);
        return fine;
    }

    @Test
    public void fineAmountOutsideTheSettingsBoundsIsRefused() {
        IssueFine fine = fineForm();
        Inspector.pick(fine.findViewById(R.id.singleSpinnerSearch), "uniform");
        ((Spinner) fine.findViewById(R.id.spinner_license)).setSelection(1);
        ((Spinner) fine.findViewById(R.id.spinner_location)).setSelection(1);
        assertEquals(View.VISIBLE, fine.findViewById(R.id.fineCountLayout).getVisibility());
        ((EditText) fine.findViewById(R.id.et_fine_count_value)).setText("3");
        Screens.run(200);
        Inspector.tap(fine, R.id.btn_submit_fine);
        String text = Inspector.dialogText();
        assertTrue(text, text.equals("The amount 1500 must not exceed 1000 and must not be less than 500."));
        // A fine type that can't be counted keeps its one amount: the count field is locked.
        Inspector.pick(fine.findViewById(R.id.singleSpinnerSearch), "Absent");
        assertEquals(false, fine.findViewById(R.id.et_fine_count_value).isEnabled());
        assertEquals("1000", ((TextView) fine.findViewById(R.id.tv_fine_amount)).getText().toString());
    }

    @Test
    public void guardWithoutLicenceIsFinedThroughTheCompany() {
        FineInitialScreen home = Inspector.dashboard();
        Profile2 profile = InspectorJobsTest.guardProfile(home, "nasser");
        Inspector.tap(profile, R.id.id_fine_guard_iv);
        IssueFine individual = (IssueFine) Inspector.next(profile);
        Inspector.waitFor("the no-licence question", () -> Inspector.dialogText() != null);
        assertEquals("No licence found. Fine the company instead.", Inspector.dialogText());
        Inspector.dialogView(R.id.wifiSetting).performClick();
        IssueFine company = (IssueFine) Inspector.next(individual);
        Screens.run(1000);
        Inspector.pick(company.findViewById(R.id.singleSpinnerSearch), "unlicensed");
        ((Spinner) company.findViewById(R.id.spinner_location)).setSelection(1);
        // the company fine's count: 3 x 10000 is over its bound of 20000, 2 x 10000 is not
        assertEquals(View.VISIBLE, company.findViewById(R.id.fineCountLayout).getVisibility());
        ((EditText) company.findViewById(R.id.et_fine_count_value)).setText("3");
        Screens.run(200);
        Inspector.tap(company, R.id.btn_submit_fine);
        assertEquals("The amount 30000 must not exceed 20000 and must not be less than 10000.", Inspector.dialogText());
        Inspector.dialogView(R.id.dialogButtonViewer).performClick();
        ((EditText) company.findViewById(R.id.et_fine_count_value)).setText("2");
        Screens.run(1100);
        Inspector.tap(company, R.id.btn_submit_fine);
        Inspector.waitFor("the answer", () -> Inspector.dialogText() != null && !Inspector.dialogText().startsWith("No licence"));
        assertTrue(Inspector.dialogText(), Inspector.dialogText().startsWith("The company fine was issued successfully"));
    }

    @Test
    public void guardSearchPagesByTenAndRefusesAnEmptySearch() {
        FineInitialScreen home = Inspector.dashboard();
        Inspector.tap(home, R.id.guardSearchRL);
        SearchApplicantInfo search = (SearchApplicantInfo) Inspector.next(home);
        Inspector.tap(search, R.id.btnSearch);
        Inspector.waitFor("the refusal", () -> !search.waiting);
        assertEquals("The request failed. Please try again.", Inspector.dialogText());
        ListView rows = search.findViewById(R.id.lvNotifications);
        Inspector.dialogView(R.id.dialogButtonViewer).performClick();
        ((EditText) search.findViewById(R.id.etApplicantNumber)).setText("10020");
        Inspector.tap(search, R.id.btnSearch);
        Inspector.waitFor("page 1", () -> rows.getAdapter().getCount() > 0 && !search.waiting);
        assertEquals(10, ((ApplicantsAdapter) rows.getAdapter()).getItemsSize());
        rows.setSelection(rows.getAdapter().getCount() - 1);
        Screens.run(200);
        search.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Inspector.waitFor("page 2", () -> ((ApplicantsAdapter) rows.getAdapter()).getItemsSize() > 10 && !search.waiting);
        assertEquals(12, ((ApplicantsAdapter) rows.getAdapter()).getItemsSize());
    }
}
