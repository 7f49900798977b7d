package com.belnovan.psbd.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belnovan.psbd.Model.Constant.finelist.ListBaseAdapter;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Model.Constant.GetAllFavorites;
import com.belnovan.psbd.Model.Constant.ReverseGeoCodeSingleton;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import com.belnovan.psbd.R;
import com.belnovan.psbd.Activities.reports.DraftFragment;
import com.belnovan.psbd.Activities.reports.HistoryFragment;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Screens;
import stub.Stand;

/** The guard's records: drafts, submitted reports, favourites, notifications, own profile and help. */
@RunWith(RobolectricTestRunner.class)
public class RecordsJobsTest {

    @Before
    public void setUp() {
        Stand.start();
    }

    /** Taps an entry of Main's drawer. */
    static void drawer(Activity main, int id) {
        ((View.OnClickListener) main).onClick(((Main) main)._mNav.getMenuView().findViewById(id));
    }

    /** The list of the screen's tab (drafts or submitted reports) that a fragment of the type shows. */
    static ListView tab(Activity a, Class<?> fragment) {
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f) && f.getView() != null) return layout(f.getView().findViewById(R.id.lvSecurityDrafts));
        }
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    static ListView list(Activity a, int id) {
        return layout(a.findViewById(id));
    }

    /** The rows of a paged list, without its footer. */
    static int items(ListView l) {
        android.widget.ListAdapter a = l.getAdapter();
        if (a instanceof android.widget.HeaderViewListAdapter) a = ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter();
        return ((ListBaseAdapter<?>) a).getItemsSize();
    }

    static ListView layout(ListView l) {
        l.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        l.layout(0, 0, 480, 4000);
        return l;
    }

    static JSONArray reports(String status) throws Exception {
        return Guard.get("SecurityReport?pageIndex=1&pageSize=100&StatusCodes=" + status).getJSONArray("Collection");
    }

    @Test
    public void opensADraftFromMainAndSubmitsIt() throws Exception {
        Activity main = Guard.login();
        Guard.at(24.4707, 54.3731);
        drawer(main, R.id.securityDrafts);
        Activity drafts = Guard.next(main, 10000);
        assertEquals(SecurityDrafts.class, drafts.getClass());
        Guard.waitFor("the drafts", 10000, () -> tab(drafts, DraftFragment.class).getAdapter().getCount() >= 2);
        ListView l = tab(drafts, DraftFragment.class);
        l.performItemClick(l.getChildAt(0), 0, l.getAdapter().getItemId(0));
        Activity report = Guard.next(drafts, 10000);
        assertEquals("Delivery van parked on the kerb", ((EditText) report.findViewById(R.id.et_your_title)).getText().toString());
        // A video from the gallery goes with it, and stays in the gallery.
        ReportJobsTest.MediaRows.VIDEOS.clear();
        java.io.File clip = ReportJobsTest.file("DCIM/van.mp4", 20000);
        ReportJobsTest.MediaRows.VIDEOS.add(clip.getPath());
        Robolectric.setupContentProvider(ReportJobsTest.MediaRows.class, "media");
        report.findViewById(R.id.iv_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        Activity picker = Screens.open(pick.intent);
        picker.findViewById(R.id.btnVideos).performClick();
        ((android.widget.GridView) picker.findViewById(R.id.mediaGrid)).performItemClick(null, 0, 0);
        picker.findViewById(R.id.btnMediaDone).performClick();
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Guard.waitFor("the video in the list", 10000, () -> report.findViewById(R.id.et_your_video_ll).getVisibility() == View.VISIBLE);
        JSONObject stored = ReportJobsTest.submit(report, "Delivery van parked on the kerb (checked)");
        assertEquals(3202, stored.getInt("SecurityReportId"));
        assertEquals(1, reports("0320004").length());
        assertTrue(clip.exists());
    }

    @Test
    public void listsSubmittedReportsAndOpensOne() throws Exception {
        Activity main = Guard.login();
        drawer(main, R.id.rlSRList);
        Activity list = Guard.next(main, 10000);
        assertEquals(SecurityReportList.class, list.getClass());
        Guard.waitFor("the reports", 10000, () -> tab(list, HistoryFragment.class).getAdapter().getCount() >= 10);
        ListView l = tab(list, HistoryFragment.class);
        // Ten a page: scrolling to the end loads the last two.
        l.setSelection(l.getAdapter().getCount() - 1);
        layout(l);
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            if (f instanceof HistoryFragment) ((HistoryFragment) f).onScrollStateChanged(l, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
        Guard.waitFor("the second page", 10000, () -> items(tab(list, HistoryFragment.class)) == 12);
        l.performItemClick(null, 11, l.getAdapter().getItemId(11));
        Activity view = Guard.next(list, 10000);
        assertEquals(ViewSecurityReport.class, view.getClass());
        Guard.waitFor("the report's fields", 5000, () -> Screens.texts(view).contains("Shoplifting at the main entrance"));
        // Its photo's thumbnail is downloaded from the stand-in once the row is shown.
        Guard.waitFor("the photo's row", 10000, () -> {
            View grid = view.findViewById(R.id.image_container).findViewById(R.id.browse_grid);
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 480, 800);
            return ((ViewGroup) grid).getChildCount() == 1;
        });
        java.io.File thumb = new java.io.File(com.belnovan.psbd.recyclerview.FileHelper.getRootDir() + "/Downloads/Files/3101/thumb_entrance_photo");
        Guard.waitFor("the photo's thumbnail", 10000, () -> thumb.length() > 0);
    }

    @Test
    public void leavingWhileAReportIsFetchedIsQuiet() throws Exception {
        Activity main = Guard.login();
        drawer(main, R.id.rlSRList);
        org.robolectric.android.controller.ActivityController<SecurityReportList> screen =
                Robolectric.buildActivity(SecurityReportList.class, Guard.started(main, 10000)).setup().visible();
        Guard.waitFor("the reports", 10000, () -> tab(screen.get(), HistoryFragment.class).getAdapter().getCount() >= 10);
        ListView l = tab(screen.get(), HistoryFragment.class);
        l.performItemClick(null, 0, l.getAdapter().getItemId(0));
        screen.pause().stop().destroy();
        assertEquals(new java.util.ArrayList<Throwable>(), Steps.crashesAfterLeaving());
    }

    @Test
    public void showsNotifications() throws Exception {
        Activity main = Guard.login();
        drawer(main, R.id.howToUsePSBD);
        Activity n = Guard.next(main, 10000);
        assertEquals(Notifications.class, n.getClass());
        Guard.waitFor("notifications", 10000, () -> Screens.texts(n).contains("Your payslip for October is ready"));
        assertEquals(10, items(list(n, R.id.lvNotifications)));
        // Ten a page: scrolling to the end loads the last two.
        ListView l = list(n, R.id.lvNotifications);
        l.setSelection(l.getAdapter().getCount() - 1);
        layout(l);
        ((Notifications) n).onScrollStateChanged(l, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Guard.waitFor("the second page", 10000, () -> items(list(n, R.id.lvNotifications)) == 12);
    }

    @Test
    public void showsHelpAndProfile() throws Exception {
        Activity main = Guard.login();
        main.findViewById(R.id.button1).performClick();
        Activity home = Guard.next(main, 5000);
        ((View.OnClickListener) home).onClick(((Home) home)._mNav.getMenuView().findViewById(R.id.howToUsePSBD));
        Activity help = Guard.next(home, 5000);
        WebView web = help.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/help"));
    }

    @Test
    public void showsTheGuardsOwnProfile() {
        Activity main = Guard.login();
        drawer(main, R.id.guardProfile);
        Activity profile = Guard.next(main, 5000);
        Guard.waitFor("the profile", 10000, () -> Screens.texts(profile).contains("guard1"));
        assertTrue(Screens.texts(profile).toString().contains("Omar Khalid Al Mansoori"));
    }

    @Test
    public void savesADraftAndUpdatesIt() throws Exception {
        Activity main = Guard.login();
        Guard.at(24.4707, 54.3731);
        Activity report = Screens.open(ReportJobsTest.reportIntent(main, "1616"));
        ReportJobsTest.type(report, R.id.et_your_title, "Door left open");
        ReportJobsTest.type(report, R.id.et_incident_description, "Back door of the store.");
        Guard.liveAddress();
        report.findViewById(R.id.btn_sbmt_as_draft).performClick();
        Guard.waitFor("the stored draft", 15000, () -> {
            try {
                return reports("0320004").length() == 3;
            } catch (Exception e) {
                return false;
            }
        });
        JSONObject draft = reports("0320004").getJSONObject(0);
        assertEquals("Door left open", draft.getString("Title"));
        // Opened again from the drafts list (as DraftFragment opens it), changed and saved.
        Activity again = Screens.open(new android.content.Intent(main, Report.class)
                .putExtra(com.belnovan.psbd.Helper.RestKeys.EXTRA_DRAFT_EDIT, "yes").putExtra("draft", draft.toString()));
        ReportJobsTest.type(again, R.id.et_your_title, "Door left open twice");
        again.findViewById(R.id.btn_sbmt_as_draft).performClick();
        Guard.waitFor("the updated draft", 15000, () -> {
            try {
                return "Door left open twice".equals(reports("0320004").getJSONObject(0).getString("Title"));
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(3, reports("0320004").length());
    }

    @Test
    public void addsEditsListsAndDeletesFavourites() {
        Activity main = Guard.login();
        for (String name : new String[]{"Main gate", "Main gate", "Car park"}) {
            main.findViewById(R.id.btn_add_favorite_home).performClick();
            Activity add = Screens.open(shadowOf(main).getNextStartedActivity());
            ReportJobsTest.type(add, R.id.et_LocationName, name);
            ReportJobsTest.type(add, R.id.etArea_ad, "Al Wahda");
            ReportJobsTest.type(add, R.id.etCity_ad, "Abu Dhabi");
            ReportJobsTest.type(add, R.id.etEmirate_ad, "Abu Dhabi");
            add.findViewById(R.id.btn_add_favorite).performClick();
        }
        // The second "Main gate" was refused.
        assertEquals(2, new DatabaseHelper(main).getAllFavorites().size());
        drawer(main, R.id.rlFavList);
        Activity favs = Guard.next(main, 5000);
        ListView l = list(favs, R.id.lvFavorites);
        assertEquals(2, l.getAdapter().getCount());
        l.getOnItemLongClickListener().onItemLongClick(l, l.getChildAt(0), 0, l.getAdapter().getItemId(0));
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        Activity edit = Guard.next(favs, 5000);
        // The map has since geocoded another place: a new name keeps the favourite's point.
        String saved = new DatabaseHelper(main).getAllFavorites().get(0).FLat;
        ReverseGeoCodeSingleton.getInstance().setLatLng(25.2048, 55.2708);
        ReportJobsTest.type(edit, R.id.et_LocationName, "North gate");
        edit.findViewById(R.id.btn_add_favorite).performClick();
        for (GetAllFavorites f : new DatabaseHelper(main).getAllFavorites()) assertEquals(saved, f.FLat);
        l.getOnItemLongClickListener().onItemLongClick(l, l.getChildAt(1), 1, l.getAdapter().getItemId(1));
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        List<GetAllFavorites> left = new DatabaseHelper(main).getAllFavorites();
        assertEquals(1, left.size());
    }
}
