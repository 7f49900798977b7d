package com.belnovan.psbd.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnovan.psbd.Activities.licenses.LicensesView;
import com.belnovan.psbd.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Screens;
import stub.Stand;

/** The inspector's jobs, from the dashboard the program opens after the login. */
@RunWith(RobolectricTestRunner.class)
public class InspectorJobsTest {

    @Before
    public void setUp() {
        Stand.start();
    }

    /** The guard profile the program opens from the guard search. */
    static Profile2 guardProfile(FineInitialScreen home, String name) {
        Inspector.tap(home, R.id.guardSearchRL);
        SearchApplicantInfo search = (SearchApplicantInfo) Inspector.next(home);
        ((EditText) search.findViewById(R.id.etApplicantNumber)).setText(name);
        Inspector.tap(search, R.id.btnSearch);
        ListView rows = search.findViewById(R.id.lvNotifications);
        Inspector.waitFor("the search result", () -> rows.getAdapter().getCount() > 0 && !search.waiting);
        Inspector.tapRow(rows, 0);
        Profile2 profile = (Profile2) Inspector.next(search);
        // Outside touch mode the list also selects its first row, which opens the profile once more.
        Inspector.drain(search);
        return profile;
    }

    /** The company profile the program opens from the company search. */
    static Profile companyProfile(FineInitialScreen home, String name) {
        Inspector.tap(home, R.id.companySearchRL);
        SearchCompanyInfo search = (SearchCompanyInfo) Inspector.next(home);
        ((EditText) search.findViewById(R.id.etCompanyName)).setText(name);
        Inspector.tap(search, R.id.btnSearch);
        ListView rows = search.findViewById(R.id.lvNotifications);
        Inspector.waitFor("the search result", () -> rows.getAdapter().getCount() > 0 && !search.waiting);
        Inspector.tapRow(rows, 0);
        return (Profile) Inspector.next(search);
    }

    /** Taps OK on the success dialog: the program goes back to the dashboard. */
    static FineInitialScreen backToDashboard(Activity fine) {
        Inspector.dialogView(R.id.dialogButtonViewer).performClick();
        return (FineInitialScreen) Inspector.next(fine);
    }

    @Test
    public void dashboardShowsFineAndTaskCounts() {
        FineInitialScreen home = Inspector.dashboard();
        TextView fines = home.findViewById(R.id.tvFineCount);
        Inspector.waitFor("the fine count", () -> fines.getVisibility() == View.VISIBLE);
        assertEquals("2", fines.getText().toString());
        TextView tasks = home.getWindow().getDecorView().findViewById(R.id.tvInspectionCount);
        assertEquals("11", tasks.getText().toString());
    }

    @Test
    public void searchGuardByNameOpensProfileWithLicences() {
        Profile2 profile = guardProfile(Inspector.dashboard(), "yousef");
        assertEquals("Yousef Ahmed Hassan", ((TextView) profile.findViewById(R.id.id_name)).getText().toString());
        assertEquals(2, ((ListView) profile.findViewById(R.id.id_license_list)).getAdapter().getCount());
    }

    @Test
    public void searchCompanyOpensCompanyProfile() {
        Profile profile = companyProfile(Inspector.dashboard(), "desert");
        List<String> texts = Screens.texts(profile);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Company profile", "Desert Shield Security",
                "info@desertshield.example", "+97143332502", "Issue fine")));
    }

    @Test
    public void licencesOfTheSignedInGuard() {
        Activity main = Inspector.login("guard1", "Guard@2026");
        Inspector.drain(main);
        main.getWindow().getDecorView().findViewById(R.id.chat_menu2).performClick();
        LicensesView licences = (LicensesView) Inspector.next(main);
        ViewPager pager = licences.findViewById(R.id.pager);
        Inspector.waitFor("the licences", () -> pager.getAdapter().getCount() > 0);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(Screens.texts(licences).containsAll(Arrays.asList("Omar Khalid Al Mansoori", "1002001")));
    }

    @Test
    public void licencesOfASearchedGuard() {
        Profile2 profile = guardProfile(Inspector.dashboard(), "yousef");
        Inspector.tap(profile, R.id.btn_view_license);
        LicensesView licences = (LicensesView) Inspector.next(profile);
        ViewPager pager = licences.findViewById(R.id.pager);
        Inspector.waitFor("the licences", () -> pager.getAdapter().getCount() > 0);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(Screens.texts(licences).containsAll(Arrays.asList("Security Supervisor", "Security Guard", "Yousef Ahmed Hassan")));
    }

    @Test
    public void finesAGuard() {
        Profile2 profile = guardProfile(Inspector.dashboard(), "yousef");
        Inspector.tap(profile, R.id.id_fine_guard_iv);
        IssueFine fine = (IssueFine) Inspector.next(profile);
        Spinner licences = fine.findViewById(R.id.spinner_license);
        Inspector.waitFor("the licences", () -> licences.getAdapter() != null && licences.getAdapter().getCount() > 1);
        Inspector.pick(fine.findViewById(R.id.singleSpinnerSearch), "uniform");
        licences.setSelection(2);
        ((Spinner) fine.findViewById(R.id.spinner_location)).setSelection(1);
        assertEquals(View.VISIBLE, fine.findViewById(R.id.fineCountLayout).getVisibility());
        ((EditText) fine.findViewById(R.id.et_fine_count_value)).setText("2");
        ((EditText) fine.findViewById(R.id.et_fine_remarks)).setText("No uniform twice");
        Screens.run(200);
        assertEquals("1000", ((TextView) fine.findViewById(R.id.tv_fine_amount)).getText().toString());
        Inspector.tap(fine, R.id.btn_submit_fine);
        Inspector.waitFor("the answer", () -> Inspector.dialogText() != null);
        assertTrue(Inspector.dialogText(), Inspector.dialogText().startsWith("The fine was issued successfully"));
        FineInitialScreen home = backToDashboard(fine);
        TextView count = home.findViewById(R.id.tvFineCount);
        Inspector.waitFor("the new fine count", () -> "3".equals(count.getText().toString()));
    }

    @Test
    public void finesACompanyAndListsIt() {
        Profile profile = companyProfile(Inspector.dashboard(), "falcon");
        Inspector.tap(profile, R.id.btn_submit_fine);
        IssueFine fine = (IssueFine) Inspector.next(profile);
        Screens.run(1000);
        Inspector.pick(fine.findViewById(R.id.singleSpinnerSearch), "unlicensed");
        ((Spinner) fine.findViewById(R.id.spinner_location)).setSelection(1);
        ((EditText) fine.findViewById(R.id.et_fine_remarks)).setText("Two unlicensed guards");
        Screens.run(200);
        Inspector.tap(fine, R.id.btn_submit_fine);
        Inspector.waitFor("the answer", () -> Inspector.dialogText() != null);
        assertTrue(Inspector.dialogText(), Inspector.dialogText().startsWith("The company fine was issued successfully"));
        FineInitialScreen home = backToDashboard(fine);
        Inspector.tap(home, R.id.viewFineRL);
        Activity list = Inspector.next(home);
        ListView rows = list.findViewById(R.id.lvFines);
        Inspector.waitFor("the fines", () -> rows.getAdapter().getCount() > 2);
        List<String> texts = Screens.texts(list);
        assertEquals(texts.toString(), "Falcon Guard Security Services", texts.get(1));
    }

    @Test
    public void listsIssuedFines() {
        FineInitialScreen home = Inspector.dashboard();
        Inspector.tap(home, R.id.viewFineRL);
        Activity list = Inspector.next(home);
        ListView rows = list.findViewById(R.id.lvFines);
        Inspector.waitFor("the fines", () -> rows.getAdapter().getCount() > 1);
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("F-2026-7002", "Desert Shield Security", "F-2026-7001", "1002003")));
    }
}
