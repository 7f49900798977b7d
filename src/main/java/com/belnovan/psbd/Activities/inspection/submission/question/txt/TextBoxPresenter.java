/*
 * Creates a TextBoxView for each free-text row, kept from taking focus in touch mode. On bind it
 * sets the label from the Question in that question's language, and unbinding does nothing.
 */
package com.belnovan.psbd.Activities.inspection.submission.question.txt;

import android.util.Log;
import android.view.ViewGroup;

import com.belnovan.psbd.Activities.inspection.submission.model.Question;
import com.belnovan.psbd.Activities.inspection.submission.question.Presenter;

public class TextBoxPresenter extends Presenter {
    private String TAG = "QuestionPresenter";

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "called onCreateViewHolder");

        TextBoxView questionView = new TextBoxView(parent.getContext());
        questionView.setFocusableInTouchMode(false);
        return new ViewHolder(questionView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        TextBoxView questionView = (TextBoxView) viewHolder.view;
        // The item must be a Question, or the cast throws.
        Question question = (Question) item;
        questionView.setQuestion(question.isArabic() ?question.getNameAr() : question.getNameEn());
    }

    /**
     * Typed text stays in a recycled view's EditText, since no code here or in the bind clears it.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
