package com.belnovan.psbd.Activities.missing.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnovan.psbd.Activities.ModulesSession;
import com.belnovan.psbd.Activities.missing.detail.MissingDetailView;
import com.belnovan.psbd.Activities.missing.list.model.ListModel;
import com.belnovan.psbd.Activities.missing.location.LocationActivity;
import com.belnovan.psbd.Activities.missing.reply.ReplyActivity;
import com.belnovan.psbd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stub.Screens;
import stub.Stand;

/** The wanted and missing announcements, from Main's drawer, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MissingJobsTest {

    @Before
    public void setUp() {
        Stand.start();
    }

    /** A GPS fix at the given place, as the device would report it. */
    public static void gpsFix(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
    }

    static void tapRow(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof ListModel && title.equals(((ListModel) o).getTitle())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    static int rows(ListView list) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (list.getAdapter().getItem(i) instanceof ListModel) n++;
        return n;
    }

    @Test
    public void repliesToAnAnnouncementWithThePlaceSeen() throws Exception {
        Activity announcements = ModulesSession.guardDrawer(R.id.missing);
        ListView list = announcements.findViewById(R.id.lvSecurityDrafts);
        ModulesSession.waitFor("the announcements", () -> rows(list) > 0);
        tapRow(list, "Missing person report 12");
        Activity detail = ModulesSession.next(announcements);
        assertTrue(detail instanceof MissingDetailView);
        TextView title = detail.findViewById(R.id.et_your_title);
        ModulesSession.waitFor("the detail", () -> "Missing person report 12".equals(title.getText().toString()));
        assertTrue(Screens.texts(detail).contains("Last seen near the city centre. Report any sighting with its location."));

        detail.findViewById(R.id.btn_reply).performClick();
        gpsFix(24.4539, 54.3773);
        Activity where = ModulesSession.next(detail);
        assertTrue(where instanceof LocationActivity);
        TextView place = where.findViewById(R.id.tvLocationName);
        ModulesSession.waitFor("the address", () -> place.getText().length() > 0
                && !place.getText().toString().equals(where.getString(R.string.please_wait_en)));
        where.findViewById(R.id.rlReport).performClick();
        Activity reply = ModulesSession.next(where);
        assertTrue(reply instanceof ReplyActivity);
        assertEquals("Hazza Bin Zayed St Al Wahda Abu Dhabi Abu Dhabi", ((TextView) reply.findViewById(R.id.et_incident_location)).getText().toString());
        ((EditText) reply.findViewById(R.id.et_incident_description)).setText("Seen near the bus station");
        ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        reply.findViewById(R.id.iv_video).performClick();
        Intent capture = shadowOf(reply).getNextStartedActivityForResult().intent;
        Files.write(new File(Environment.getExternalStorageDirectory(), "psbd1.mp4").toPath(), new byte[4096]);
        shadowOf(reply).receiveResult(capture, Activity.RESULT_OK, null);
        ModulesSession.waitFor("the video", () -> Screens.texts(reply).contains("Videos")
                && ((android.view.View) reply.findViewById(R.id.video_container)).getVisibility() == android.view.View.VISIBLE);
        reply.findViewById(R.id.btn_submit).performClick();
        ModulesSession.waitFor("the success message", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.titleTextView) != null
                && reply.getString(R.string.titleAnnouncement).equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titleTextView)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonViewer).performClick();
        Activity again = ModulesSession.next(reply);
        assertTrue(again instanceof MissingListActivity);
        String replies = ModulesSession.table("announcementReplies");
        assertTrue(replies, replies.contains("\"Description\":\"Seen near the bus station\"") && replies.contains("\"WantedAndMissingId\":\"6012\"")
                && replies.contains("\"Latitude\":24.45"));
        assertTrue(ModulesSession.table("attachments").contains("\"AttachmentSourceId\":19,\"AttachmentSource\":\"9\""));
    }

    @Test
    public void showsAnAnnouncementsPictureAndAttachments() {
        Activity main = ModulesSession.login("guard1", "Guard@2026");
        Activity detail = Screens.open(new android.content.Intent(main, MissingDetailView.class).putExtra("missingTaskID", "6001"));
        TextView title = detail.findViewById(R.id.et_your_title);
        ModulesSession.waitFor("the detail", () -> "Wanted: suspect in case 1".equals(title.getText().toString()));
        android.support.v7.widget.RecyclerView images = detail.findViewById(R.id.image_container).findViewById(R.id.browse_grid);
        java.io.File thumb = new java.io.File(com.belnovan.psbd.recyclerview.FileHelper.getRootDir() + "/Downloads/Files/6001/thumb_wanted_photo");
        ModulesSession.waitFor("the attachment's thumbnail", () -> images.getAdapter().getItemCount() == 1 && thumb.length() > 0);
        assertTrue(((android.widget.ImageView) detail.findViewById(R.id.ivPicture)).getDrawable() != null);
    }
}
