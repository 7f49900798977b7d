/*
 * Wraps an AnswerCellView so the adapter can reach it through a typed field. Passing any other
 * view fails the cast.
 */
package com.belnovan.psbd.Activities.inspection.submission.question.selection.rv;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AnswerCellViewHolder extends RecyclerView.ViewHolder {
    AnswerCellView view;
    public AnswerCellViewHolder(View itemView) {
        super(itemView);
        view = (AnswerCellView) itemView;
    }
}
