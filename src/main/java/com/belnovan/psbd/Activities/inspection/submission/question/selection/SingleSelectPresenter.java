/*
 * Creates a SingleSelectView for each single-choice row and, on bind, passes it the whole Question
 * so the view sets its own label and spinner options. Unbinding only logs.
 */
package com.belnovan.psbd.Activities.inspection.submission.question.selection;

import android.util.Log;
import android.view.ViewGroup;

import com.belnovan.psbd.Activities.inspection.submission.model.Question;
import com.belnovan.psbd.Activities.inspection.submission.question.Presenter;

public class SingleSelectPresenter extends Presenter {
    private String TAG = "CardPresenter";

    private int color;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "called onCreateViewHolder");

        SingleSelectView tv = new SingleSelectView(parent.getContext());

        return new ViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        SingleSelectView cardView = (SingleSelectView) viewHolder.view;
        // The item must be a Question or the cast throws. Each bind runs init, which builds a new
        // option list and adapter for the view.
        Question question = (Question) item;
        cardView.init(question);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // The holder's tag goes into the log exactly as it is.
        Log.d(TAG, viewHolder.tag + " called onUnbindViewHolder");
    }
}
