/*
 * Creates and binds header rows for a presenter-driven question list. onCreateViewHolder builds a
 * HeaderView that a touch cannot focus, and onBindViewHolder fills it with a Section's name in
 * that section's language.
 */
package com.belnovan.psbd.Activities.inspection.submission.question.header;

import android.util.Log;
import android.view.ViewGroup;

import com.belnovan.psbd.Activities.inspection.submission.model.Section;
import com.belnovan.psbd.Activities.inspection.submission.question.Presenter;

public class HeaderPresenter extends Presenter {
    private String TAG = "QuestionPresenter";

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "called onCreateViewHolder");

        HeaderView questionView = new HeaderView(parent.getContext());
        // Turning off focus in touch mode stops a tap from moving focus onto a header, which has
        // nothing to edit.
        questionView.setFocusableInTouchMode(false);
        return new ViewHolder(questionView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        HeaderView questionView = (HeaderView) viewHolder.view;
        // The bound item must be a Section, or the cast throws ClassCastException.
        Section question = (Section) item;
        questionView.setQuestion(question.isArabic() ? question.getNameAr() : question.getNameEn());
    }

    /**
     * Nothing is released here, because the next bind overwrites the header's only text.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
