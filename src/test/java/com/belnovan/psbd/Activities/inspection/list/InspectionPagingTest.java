package com.belnovan.psbd.Activities.inspection.list;

import static org.junit.Assert.assertEquals;

import android.widget.AbsListView;
import android.widget.ListView;

import com.belnovan.psbd.Activities.ModulesSession;
import com.belnovan.psbd.Activities.inspection.list.model.InspectionItem;
import com.belnovan.psbd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stub.Stand;

/** The task list's paging: a full page asks for the next one, a short page ends the list, shown rows are not added twice. */
@RunWith(RobolectricTestRunner.class)
public class InspectionPagingTest {

    @Before
    public void setUp() {
        Stand.start();
    }

    static void scrollToEnd(InspectionView screen, ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        list.layout(0, 0, 1080, 1920);
        screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void loadsTheNextPageAtTheEndAndStopsAfterAShortPage() {
        InspectionView screen = (InspectionView) ModulesSession.inspectorDrawer(R.id.inspection_menu);
        ListView list = screen.findViewById(R.id.lvSecurityDrafts);
        ModulesSession.waitFor("page 1", () -> InspectionJobsTest.rows(list).size() == 10);
        assertEquals(1, screen.getCurrentPage());

        scrollToEnd(screen, list);
        ModulesSession.waitFor("page 2", () -> InspectionJobsTest.rows(list).size() == 12);
        // The short page ends the list: the page counter steps back and the end asks for nothing more.
        assertEquals(1, screen.getCurrentPage());
        scrollToEnd(screen, list);
        stub.Screens.run(1000);
        assertEquals(12, InspectionJobsTest.rows(list).size());

        // A later page holding only rows already shown adds nothing.
        screen.mCurrentPage = 2;
        screen.executeOnLoadDataSuccess(new ArrayList<>(InspectionJobsTest.rows(list).subList(0, 3)));
        assertEquals(12, InspectionJobsTest.rows(list).size());
    }

    @Test
    public void offlineATappedTaskOffersTheNetworkSettingsInstead() {
        InspectionView screen = (InspectionView) ModulesSession.inspectorDrawer(R.id.inspection_menu);
        ListView list = screen.findViewById(R.id.lvSecurityDrafts);
        ModulesSession.waitFor("page 1", () -> InspectionJobsTest.rows(list).size() == 10);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) screen.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        while (org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity() != null) {
            // the permission request of the screen's start
        }
        InspectionJobsTest.tapRow(list, "Guard uniform check");
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(true, shown.isShowing());
        assertEquals(true, shown.findViewById(R.id.wifiSetting) != null);
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());
    }
}
