package com.belnovan.psbd.Activities.inspection.submission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.belnovan.psbd.Activities.ModulesSession;
import com.belnovan.psbd.Activities.inspection.submission.model.request.QAnswer;
import com.belnovan.psbd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.Screens;
import stub.Stand;

/** How the inspection form collects its answers, by answer type, before sending them. */
@RunWith(RobolectricTestRunner.class)
public class SubmissionAnswersTest {

    @Before
    public void setUp() {
        Stand.start();
    }

    static String describe(QAnswer a) {
        return a.getInspectionQuestionId() + "|" + a.getAnswerValueId() + "|" + a.getAnswerFreeText() + "|" + a.getInstanceId();
    }

    @Test
    public void asksForEachUnansweredQuestionInOrderThenCollectsOptionsAndTexts() {
        android.app.Activity dashboard = ModulesSession.login("inspector1", "Inspect@2026");
        SubmissionView form = (SubmissionView) Screens.open(new Intent(dashboard, SubmissionView.class).putExtra("missingTaskID", "5012"));
        ViewGroup rows = form.findViewById(R.id.tasks_list);
        ModulesSession.waitFor("the form", () -> rows.getChildCount() == 6);

        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please answer for Are the guards in uniform?", ShadowToast.getTextOfLatestToast());
        ((Spinner) rows.getChildAt(1).findViewById(R.id.id_form_answer)).setSelection(2);
        Screens.run(100);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please answer for Number of guards on duty", ShadowToast.getTextOfLatestToast());
        ((EditText) rows.getChildAt(2).findViewById(R.id.id_form_answer)).setText("   ");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please answer for Number of guards on duty", ShadowToast.getTextOfLatestToast());
        assertFalse(ModulesSession.table("inspectionTasks").contains("\"InstanceId\":5012"));

        ((EditText) rows.getChildAt(2).findViewById(R.id.id_form_answer)).setText("3");
        ((Spinner) rows.getChildAt(4).findViewById(R.id.id_form_answer)).setSelection(1);
        ((EditText) rows.getChildAt(5).findViewById(R.id.id_form_answer)).setText("None");
        Screens.run(100);
        form.findViewById(R.id.btn_submit).performClick();
        List<QAnswer> answers = form.getAllAnswers();
        assertEquals(4, answers.size());
        assertEquals("5921|5932|No|5012", describe(answers.get(0)));
        assertEquals("5922|0|3|5012", describe(answers.get(1)));
        assertEquals("5923|5933|Working|5012", describe(answers.get(2)));
        assertEquals("5924|0|None|5012", describe(answers.get(3)));
    }
}
