package com.belnovan.psbd.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.R;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.belnovan.psbd.Helper.EXTRA;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.belnovan.psbd.Helper.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Screens;
import stub.Stand;

/** The guard's report path: Main's report buttons, the map (Home), and the Report screen. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    @Before
    public void setUp() throws Exception {
        Stand.start();
        // FileProvider keeps its roots in a static cache; each test has its own storage folders.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void homeShowsTheAddressAndOpensReportWithTheLocation() {
        Activity main = Guard.login();
        assertEquals(Main.class, main.getClass());
        Guard.at(24.4707, 54.3731);
        main.findViewById(R.id.button2).performClick();
        Activity home = Guard.next(main, 5000);
        TextView address = home.findViewById(R.id.tvLocationName);
        Guard.waitFor("the address", 10000, () -> address.getText().toString().contains("Hazza Bin Zayed St"));
        home.findViewById(R.id.rlReport).performClick();
        Intent report = Guard.started(home, 3000);
        assertEquals(Report.class.getName(), report.getComponent().getClassName());
        assertEquals("1616", report.getStringExtra(com.belnovan.psbd.Helper.EXTRA.TYPE_OF_REPORT));
        assertEquals("Abu Dhabi", report.getStringExtra(RestKeys.EXTRA_EMIRATE));
        assertEquals("Hazza Bin Zayed St", report.getStringExtra(RestKeys.EXTRA_STREET));
        assertTrue(report.getStringExtra(RestKeys.EXTRA_LATITUDE).startsWith("24.47"));
    }

    @Test
    public void theSearchBoxAndATapOnTheMapMoveThePoint() {
        Activity main = Guard.login();
        Guard.at(24.4707, 54.3731);
        main.findViewById(R.id.button1).performClick();
        Activity home = Guard.next(main, 5000);
        TextView address = home.findViewById(R.id.tvLocationName);
        Guard.waitFor("the address", 10000, () -> address.getText().toString().contains("Hazza Bin Zayed St"));

        EditText search = home.findViewById(R.id.place_autocomplete_search_input);
        search.setText("24.224, 55.779");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Guard.waitFor("the searched address", 10000, () -> address.getText().toString().contains("Khalifa Bin Zayed St"));

        com.esri.arcgisruntime.mapping.view.MapView map = mapView(home.getWindow().getDecorView());
        android.graphics.Point pixel = map.locationToScreen(new com.esri.arcgisruntime.geometry.Point(
                54.322, 24.476, com.esri.arcgisruntime.geometry.SpatialReferences.getWgs84()));
        long now = android.os.SystemClock.uptimeMillis();
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, pixel.x, pixel.y, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, pixel.x, pixel.y, 0));
        Guard.waitFor("the tapped address", 10000, () -> address.getText().toString().contains("Breakwater Rd"));

        Screens.run(1100);
        home.findViewById(R.id.rlReport).performClick();
        Intent report = Guard.started(home, 3000);
        assertEquals("Breakwater Rd", report.getStringExtra(RestKeys.EXTRA_STREET));
        assertTrue(report.getStringExtra(RestKeys.EXTRA_LOCATION).startsWith("Breakwater Rd Al Kasir"));
    }

    static com.esri.arcgisruntime.mapping.view.MapView mapView(View view) {
        if (view instanceof com.esri.arcgisruntime.mapping.view.MapView) return (com.esri.arcgisruntime.mapping.view.MapView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                com.esri.arcgisruntime.mapping.view.MapView found = mapView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The intent Home starts for a report of the type at the stand-in's first place. */
    static Intent reportIntent(Activity from, String type) {
        EXTRA.PHOTO_COUNT = 0;
        EXTRA.VIDEO_COUNT = 0;
        EXTRA.attachList.clear();
        EXTRA.MANUALL_STREET = EXTRA.MAUALL_AREA = EXTRA.MANUALL_EMIRATE = EXTRA.MANUALL_CITY = "";
        EXTRA.MANUALL_LAT = EXTRA.MANUALL_LNG = EXTRA.MANUALL_PLOT_NUM = EXTRA.MAUALL_BUILDING_NUM = "";
        return new Intent(from, Report.class)
                .putExtra(RestKeys.EXTRA_LOCATION, "Hazza Bin Zayed St Al Wahda Abu Dhabi Abu Dhabi")
                .putExtra(RestKeys.EXTRA_LATITUDE, "24.4707").putExtra(RestKeys.EXTRA_LONGITUDE, "54.3731")
                .putExtra(RestKeys.EXTRA_CITY, "Abu Dhabi").putExtra(RestKeys.EXTRA_AREA, "Al Wahda")
                .putExtra(RestKeys.EXTRA_STREET, "Hazza Bin Zayed St").putExtra(RestKeys.EXTRA_EMIRATE, "Abu Dhabi")
                .putExtra(RestKeys.EXTRA_DRAFT_EDIT, "no").putExtra(EXTRA.TYPE_OF_REPORT, type);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Presses the positive button of the dialog on top (Yes / OK). */
    static void confirm(int buttonId) {
        Guard.waitFor("a dialog", 10000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(buttonId) != null);
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
    }

    /** The stand-in's submitted reports of the guard, newest first. */
    static JSONArray submitted() throws Exception {
        return Guard.get("SecurityReport?pageIndex=1&pageSize=10&StatusCodes=0320009").getJSONArray("Collection");
    }


    /** Types the title and description, submits, confirms, and returns the stand-in's stored report once Main opens. */
    static JSONObject submit(Activity report, String title) throws Exception {
        type(report, R.id.et_your_title, title);
        type(report, R.id.et_incident_description, "The side gate lock is broken.");
        Guard.liveAddress();
        report.findViewById(R.id.btn_submit_report).performClick();
        confirm(R.id.mobileSetting);
        Guard.waitFor("the success message", 20000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialogCancel) == null
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_viewer_dialogue) != null
                && String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_viewer_dialogue)).getText())
                        .startsWith(report.getString(R.string.incidentCreated)));
        confirm(R.id.dialogButtonViewer);
        assertEquals(Main.class.getName(), Guard.started(report, 3000).getComponent().getClassName());
        JSONObject stored = submitted().getJSONObject(0);
        assertEquals(title, stored.getString("Title"));
        return stored;
    }

    static JSONArray attachments(JSONObject report) throws Exception {
        return Guard.get("Attachment/GetAllAttachmentBySourceId?attachmentSource=9&attachmentSourceId="
                + report.getString("SecurityReportId")).getJSONArray("items");
    }

    @Test
    public void submitsAReportWithACameraPhoto() throws Exception {
        Activity main = Guard.login();
        Guard.at(24.4707, 54.3731);
        Activity report = Screens.open(reportIntent(main, "1615"));
        report.findViewById(R.id.iv_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File shot = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(report).receiveResult(camera.intent, Activity.RESULT_OK, null);
        File photos = new File(Environment.getExternalStorageDirectory(), RestKeys.PARENT_FOLDER + "/" + RestKeys.PHOTOS_FOLDER);
        Guard.waitFor("the saved photo", 10000, () -> photos.list() != null && photos.list().length == 1);
        Screens.run(500);

        JSONObject stored = submit(report, "Broken gate");
        assertEquals("1615", stored.getString("RefTypeId"));
        assertEquals("24.4707", stored.getString("LocationlatItude"));
        assertEquals("The side gate lock is broken.", stored.getString("Description"));
        assertEquals(".png", attachments(stored).getJSONObject(0).getString("FileType"));
        assertEquals(1, attachments(stored).length());
    }

    @Test
    public void aCameraPhotoIsKeptWhenTheScreenWasRebuiltMeanwhile() throws Exception {
        Activity main = Guard.login();
        ActivityController<Report> rc = Robolectric.buildActivity(Report.class, reportIntent(main, "1615")).setup().visible();
        rc.get().findViewById(R.id.iv_camera).performClick();
        file("temp.jpg", 0);
        rc.recreate();
        shadowOf(rc.get()).callOnActivityResult(1888, Activity.RESULT_OK, null);
        File photos = new File(Environment.getExternalStorageDirectory(), RestKeys.PARENT_FOLDER + "/" + RestKeys.PHOTOS_FOLDER);
        Guard.waitFor("the saved photo", 10000, () -> photos.list() != null && photos.list().length == 1);
    }

    /** The device's media store: the images and videos a test has put on the device. */
    public static class MediaRows extends ContentProvider {
        static final List<String> IMAGES = new ArrayList<>();
        static final List<String> VIDEOS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA});
            List<String> rows = uri.toString().contains("video") ? VIDEOS : IMAGES;
            for (int i = 0; i < rows.size(); i++) c.addRow(new Object[]{i + 1, rows.get(i)});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static File file(String name, int bytes) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            if (name.endsWith(".jpg")) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            out.write(new byte[bytes]);
        }
        return f;
    }

    @Test
    public void picksTwoPhotosFromTheGalleryAndSubmitsThem() throws Exception {
        Activity main = Guard.login();
        Guard.at(24.4707, 54.3731);
        MediaRows.IMAGES.clear();
        MediaRows.IMAGES.add(file("DCIM/a.jpg", 4096).getPath());
        MediaRows.IMAGES.add(file("DCIM/b.jpg", 4096).getPath());
        Robolectric.setupContentProvider(MediaRows.class, "media");
        Activity report = Screens.open(reportIntent(main, "1616"));
        report.findViewById(R.id.iv_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        Activity picker = Screens.open(pick.intent);
        GridView grid = picker.findViewById(R.id.mediaGrid);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        picker.findViewById(R.id.btnMediaDone).performClick();
        shadowOf(report).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screens.run(500);
        JSONObject stored = submit(report, "Two photos");
        assertEquals(2, attachments(stored).length());
        assertEquals(".jpg", attachments(stored).getJSONObject(1).getString("FileType"));
    }

    @Test
    public void recordsAVideoAndSubmitsIt() throws Exception {
        Activity main = Guard.login();
        Guard.at(24.4707, 54.3731);
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        Activity report = Screens.open(reportIntent(main, "1617"));
        report.findViewById(R.id.iv_video).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
        file("psbd1.mp4", 20000);
        shadowOf(report).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Guard.waitFor("the video in the list", 10000, () -> report.findViewById(R.id.et_your_video_ll).getVisibility() == View.VISIBLE);
        JSONObject stored = submit(report, "Car on the kerb");
        assertEquals(".mp4", attachments(stored).getJSONObject(0).getString("FileType"));
    }

    @Test
    public void recordsAudioAttachesItAndSubmitsIt() throws Exception {
        Activity main = Guard.login();
        Guard.at(24.4707, 54.3731);
        Activity report = Screens.open(reportIntent(main, "1618"));
        report.findViewById(R.id.iv_mic).performClick();
        ShadowActivity.IntentForResult rec = shadowOf(report).getNextStartedActivityForResult();
        Activity audio = Screens.open(rec.intent);
        audio.findViewById(R.id.ivAudioController).performClick();
        audio.findViewById(R.id.ivAudioController).performClick();
        java.lang.reflect.Field out = Audio.class.getDeclaredField("_outputFile");
        out.setAccessible(true);
        String path = (String) out.get(audio);
        try (FileOutputStream o = new FileOutputStream(path)) {
            o.write(new byte[3000]);
        }
        audio.findViewById(R.id.btAttach).performClick();
        assertEquals(path, shadowOf(audio).getResultIntent().getStringExtra("file"));
        shadowOf(report).receiveResult(rec.intent, shadowOf(audio).getResultCode(), shadowOf(audio).getResultIntent());
        JSONObject stored = submit(report, "Noise at night");
        assertEquals(".m4a", attachments(stored).getJSONObject(0).getString("FileType"));
    }

    @Test
    public void aRecordedClipPlaysAgainAfterLeavingTheScreen() throws Exception {
        Activity main = Guard.login();
        Activity report = Screens.open(reportIntent(main, "1618"));
        ActivityController<Audio> ac = Robolectric.buildActivity(Audio.class, new Intent(report, Audio.class)).setup().visible();
        Audio audio = ac.get();
        audio.findViewById(R.id.ivAudioController).performClick();
        audio.findViewById(R.id.ivAudioController).performClick();
        String path = (String) field(audio, "_outputFile");
        try (FileOutputStream o = new FileOutputStream(path)) {
            o.write(new byte[3000]);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        audio.findViewById(R.id.ivPlay).performClick();
        MediaPlayer first = (MediaPlayer) field(audio, "mPlayer");
        assertTrue(first.isPlaying());
        // As on a device, a released player refuses every later call.
        shadowOf(first).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        ac.pause().stop().restart().start().resume();
        audio.findViewById(R.id.ivPlay).performClick();
        assertTrue(((MediaPlayer) field(audio, "mPlayer")).isPlaying());
    }

    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void aDeletedPhotoIsNotSent() throws Exception {
        Activity main = Guard.login();
        Guard.at(24.4707, 54.3731);
        MediaRows.IMAGES.clear();
        MediaRows.IMAGES.add(file("DCIM/c.jpg", 4096).getPath());
        MediaRows.IMAGES.add(file("DCIM/d.jpg", 4096).getPath());
        Robolectric.setupContentProvider(MediaRows.class, "media");
        Activity report = Screens.open(reportIntent(main, "1615"));
        report.findViewById(R.id.iv_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        Activity picker = Screens.open(pick.intent);
        ((GridView) picker.findViewById(R.id.mediaGrid)).performItemClick(null, 0, 0);
        ((GridView) picker.findViewById(R.id.mediaGrid)).performItemClick(null, 1, 1);
        picker.findViewById(R.id.btnMediaDone).performClick();
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        RecyclerView grid = ((ViewGroup) report.findViewById(R.id.image_container)).findViewById(R.id.browse_grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(100);
        assertEquals(1, grid.getAdapter().getItemCount());
        JSONObject stored = submit(report, "One photo left");
        assertEquals(1, attachments(stored).length());
    }

    @Test
    public void setsTheLocationByHandAndFromAFavourite() throws Exception {
        Activity main = Guard.login();
        Guard.at(24.4707, 54.3731);
        new DatabaseHelper(main).insertAddFavorite("Main gate", "12", "7", "Al Kasir", "Breakwater Rd", "Abu Dhabi", "Abu Dhabi", "24.476", "54.322");
        ActivityController<Report> rc = Robolectric.buildActivity(Report.class, reportIntent(main, "1616")).setup().visible();
        Report report = rc.get();
        report.findViewById(R.id.ivAddManually).performClick();
        ActivityController<SaveLocation> sc = Robolectric.buildActivity(SaveLocation.class, shadowOf(report).getNextStartedActivity()).setup().visible();
        SaveLocation save = sc.get();
        save.findViewById(R.id.ivFavroute).performClick();
        Activity favourites = Screens.open(shadowOf(save).getNextStartedActivity());
        ListView list = favourites.findViewById(R.id.lvFavorites);
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        assertTrue(favourites.isFinishing());
        sc.pause().resume();
        assertEquals("Breakwater Rd", ((EditText) save.findViewById(R.id.et_street)).getText().toString());
        type(save, R.id.et_plotNumber, "7");
        save.findViewById(R.id.btn_save_location).performClick();
        assertTrue(save.isFinishing());
        rc.pause().resume();
        assertEquals("Breakwater Rd Al Kasir Abu Dhabi Abu Dhabi",
                ((EditText) report.findViewById(R.id.et_incident_location)).getText().toString());
        JSONObject stored = submit(report, "At the gate");
        assertEquals("24.476", stored.getString("LocationlatItude"));
        assertEquals("54.322", stored.getString("LocationLongItude"));
    }

    @Test
    public void leavingSaveLocationWithoutSavingKeepsTheReport() {
        Activity main = Guard.login();
        ActivityController<Report> rc = Robolectric.buildActivity(Report.class,
                reportIntent(main, "1616").putExtra(RestKeys.EXTRA_STREET, (String) null)).setup().visible();
        rc.get().findViewById(R.id.ivAddManually).performClick();
        Activity save = Screens.open(shadowOf(rc.get()).getNextStartedActivity());
        save.onBackPressed();
        rc.pause().resume();
        assertEquals("Hazza Bin Zayed St Al Wahda Abu Dhabi Abu Dhabi",
                ((EditText) rc.get().findViewById(R.id.et_incident_location)).getText().toString());
    }

    @Test
    public void submitChecksTheTitleAndADateInTheFuture() {
        Activity main = Guard.login();
        Guard.at(24.4707, 54.3731);
        Activity report = Screens.open(reportIntent(main, "1615"));
        report.findViewById(R.id.btn_submit_report).performClick();
        confirm(R.id.mobileSetting);
        assertEquals(report.getString(R.string.mendTitle), dialogText());
        type(report, R.id.et_your_title, "Late entry");
        type(report, R.id.et_incident_description, "Someone came in late.");
        type(report, R.id.et_incident_date, "01-01-2099");
        report.findViewById(R.id.btn_submit_report).performClick();
        confirm(R.id.mobileSetting);
        assertEquals(report.getString(R.string.DateFuture), dialogText());
    }

    static String dialogText() {
        Screens.run(100);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_viewer_dialogue)).getText().toString();
    }

    @Test
    public void thePickerKeepsToTheLimitsTheReportPasses() throws Exception {
        Activity main = Guard.login();
        MediaRows.IMAGES.clear();
        MediaRows.IMAGES.add(file("DCIM/e.jpg", 4096).getPath());
        MediaRows.IMAGES.add(file("DCIM/f.jpg", 4096).getPath());
        Robolectric.setupContentProvider(MediaRows.class, "media");
        Intent intent = reportIntent(main, "1615");
        EXTRA.PHOTO_COUNT = 4; // four photos already attached
        Activity report = Screens.open(intent);
        report.findViewById(R.id.iv_gallery).performClick();
        Activity picker = Screens.open(shadowOf(report).getNextStartedActivityForResult().intent);
        GridView grid = picker.findViewById(R.id.mediaGrid);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        assertEquals(picker.getString(R.string.media_limit_reached, 1), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.btnMediaDone).performClick();
        assertEquals(1, MediaPickerActivity.getMediaItemSelected(shadowOf(picker).getResultIntent()).size());
    }

    @Test
    public void anEmptyPhotoOrATooShortClipIsNotAttached() throws Exception {
        Activity main = Guard.login();
        MediaRows.IMAGES.clear();
        MediaRows.IMAGES.add(file("DCIM/empty.png", 0).getPath());
        Robolectric.setupContentProvider(MediaRows.class, "media");
        Activity report = Screens.open(reportIntent(main, "1615"));
        report.findViewById(R.id.iv_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        Activity picker = Screens.open(pick.intent);
        ((GridView) picker.findViewById(R.id.mediaGrid)).performItemClick(null, 0, 0);
        picker.findViewById(R.id.btnMediaDone).performClick();
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(View.GONE, report.findViewById(R.id.et_your_image_ll).getVisibility());
        Activity audio = Screens.open(new Intent(report, Audio.class));
        audio.findViewById(R.id.ivAudioController).performClick();
        audio.findViewById(R.id.ivAudioController).performClick();
        java.lang.reflect.Field out = Audio.class.getDeclaredField("_outputFile");
        out.setAccessible(true);
        try (FileOutputStream o = new FileOutputStream((String) out.get(audio))) {
            o.write(new byte[500]);
        }
        audio.findViewById(R.id.btAttach).performClick();
        assertEquals(null, shadowOf(audio).getResultIntent());
    }
}
