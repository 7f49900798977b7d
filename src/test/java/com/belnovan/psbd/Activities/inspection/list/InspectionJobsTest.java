package com.belnovan.psbd.Activities.inspection.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnovan.psbd.Activities.ModulesSession;
import com.belnovan.psbd.Activities.inspection.detail.InspectionDetailView;
import com.belnovan.psbd.Activities.inspection.list.model.InspectionItem;
import com.belnovan.psbd.Activities.inspection.submission.SubmissionView;
import com.belnovan.psbd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stub.Screens;
import stub.Stand;

/** The inspector's field inspection tasks, from FineInitialScreen's drawer, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class InspectionJobsTest {

    @Before
    public void setUp() {
        Stand.start();
    }

    static List<InspectionItem> rows(ListView list) {
        List<InspectionItem> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof InspectionItem) out.add((InspectionItem) o);
        }
        return out;
    }

    static InspectionItem row(ListView list, String title) {
        for (InspectionItem i : rows(list)) if (title.equals(i.getTitle())) return i;
        return null;
    }

    static void tapRow(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof InspectionItem && title.equals(((InspectionItem) o).getTitle())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void receivesFillsAndSubmitsATaskWithMedia() throws Exception {
        Activity tasks = ModulesSession.inspectorDrawer(R.id.inspection_menu);
        ListView list = tasks.findViewById(R.id.lvSecurityDrafts);
        ModulesSession.waitFor("the tasks", () -> row(list, "Guard uniform check") != null);
        assertEquals("New", row(list, "Guard uniform check").getTaskStatusName());

        tapRow(list, "Guard uniform check");
        Activity detail = ModulesSession.next(tasks);
        assertTrue(detail instanceof InspectionDetailView);
        TextView title = detail.findViewById(R.id.et_your_title);
        ModulesSession.waitFor("the received task", () -> "Guard uniform check".equals(title.getText().toString()));

        detail.findViewById(R.id.btn_ok).performClick();
        Activity form = ModulesSession.next(detail);
        assertTrue(form instanceof SubmissionView);
        android.view.ViewGroup questions = form.findViewById(R.id.tasks_list);
        ModulesSession.waitFor("the form", () -> questions.getChildCount() == 6);
        answer(questions, 1, 1);            // Are the guards in uniform? Yes
        answer(questions, 2, "4");          // Number of guards on duty
        answer(questions, 4, 3);            // Condition of the CCTV system: Not working
        answer(questions, 5, "Gate 2 camera is down");

        form.findViewById(R.id.iv_camera).performClick();
        File photo = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        Files.write(photo.toPath(), png());
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        form.findViewById(R.id.iv_mic).performClick();
        File audio = new File(form.getCacheDir(), "note.mp3");
        Files.write(audio.toPath(), new byte[]{1, 2, 3, 4});
        Intent recorded = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(recorded, Activity.RESULT_OK, new Intent().putExtra("file", audio.getPath()));
        ModulesSession.waitFor("the photo", () -> count(form, "mImagesAdapter") == 1 && count(form, "mAudioAdapter") == 1);

        form.findViewById(R.id.btn_submit).performClick();
        ModulesSession.waitFor("the success message", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonViewer) != null
                && form.getString(R.string.iSubmission).equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titleTextView)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonViewer).performClick();
        Activity again = ModulesSession.next(form);
        ListView list2 = again.findViewById(R.id.lvSecurityDrafts);
        ModulesSession.waitFor("the task done", () -> row(list2, "Guard uniform check") != null
                && "Done".equals(row(list2, "Guard uniform check").getTaskStatusName()));
        String stored = ModulesSession.table("inspectionTasks");
        assertTrue(stored, stored.contains("\"AnswerFreeText\":\"Not working\",\"AnswerValueId\":5935,\"InspectionQuestionId\":5923,\"InstanceId\":5011")
                && stored.contains("\"AnswerFreeText\":\"Gate 2 camera is down\",\"AnswerValueId\":0,\"InspectionQuestionId\":5924"));
        String files = ModulesSession.table("attachments");
        assertTrue(files, files.contains("\"FileType\":\".png\"") && files.contains("\"FileType\":\".mp3\""));
    }

    @Test
    public void showsANewTasksAttachmentAndDownloadsIt() {
        InspectionView tasks = (InspectionView) ModulesSession.inspectorDrawer(R.id.inspection_menu);
        ListView list = tasks.findViewById(R.id.lvSecurityDrafts);
        ModulesSession.waitFor("page 1", () -> rows(list).size() == 10);
        InspectionPagingTest.scrollToEnd(tasks, list);
        ModulesSession.waitFor("page 2", () -> row(list, "Mall entrance check") != null);
        tapRow(list, "Mall entrance check");
        Activity detail = ModulesSession.next(tasks);
        android.support.v7.widget.RecyclerView images = detail.findViewById(R.id.browse_grid);
        File thumb = new File(com.belnovan.psbd.recyclerview.FileHelper.getRootDir() + "/Downloads/Files/5501/thumb_site_photo");
        ModulesSession.waitFor("the thumbnail", () -> images.getAdapter().getItemCount() == 1 && thumb.length() > 0);

        Screens.run(200);
        images.getChildAt(0).findViewById(R.id.image).performClick();
        android.app.AlertDialog prompt = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        File original = new File(com.belnovan.psbd.recyclerview.FileHelper.getRootDir() + "/Downloads/Files/5501/site_photo.png");
        ModulesSession.waitFor("the download", () -> original.length() > 0);
    }

    /** Picks option {@code option} of the single-select question in row {@code index}. */
    static void answer(android.view.ViewGroup questions, int index, int option) {
        Spinner s = questions.getChildAt(index).findViewById(R.id.id_form_answer);
        s.setSelection(option);
        Screens.run(100);
    }

    static void answer(android.view.ViewGroup questions, int index, String text) {
        ((EditText) questions.getChildAt(index).findViewById(R.id.id_form_answer)).setText(text);
    }

    static int count(Activity a, String adapter) {
        try {
            java.lang.reflect.Field f = a.getClass().getDeclaredField(adapter);
            f.setAccessible(true);
            return ((com.belnovan.psbd.recyclerview.adapter.BaseObjectAdapter<?>) f.get(a)).size();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] png() {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
