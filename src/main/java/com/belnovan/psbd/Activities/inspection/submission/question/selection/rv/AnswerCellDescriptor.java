package com.belnovan.psbd.Activities.inspection.submission.question.selection.rv;

import com.belnovan.psbd.Activities.inspection.submission.model.Answer;

/**
 * One spinner entry of a single-select question: the answer, the label shown and its position.
 * Position 0 is the "select an answer" placeholder, which cannot be chosen.
 */
public class AnswerCellDescriptor {

    private final Answer answer;
    private final String label;
    private final int index;
    private boolean selected;

    public AnswerCellDescriptor(Answer answer, String label, int index) {
        this.answer = answer;
        this.label = label;
        this.index = index;
    }

    public Answer getAnswer() {
        return answer;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelectable() {
        return index != 0;
    }

    public boolean isSelected() {
        return selected;
    }
}
