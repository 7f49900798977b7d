/*
 * Chooses a presenter for each list item: a Section gets the header presenter, and a Question gets
 * one by its answer type. The presenters are created once per selector and reused for every item.
 */
package com.belnovan.psbd.Activities.inspection.submission.question;

import android.util.Log;

import com.belnovan.psbd.Activities.inspection.submission.model.Question;
import com.belnovan.psbd.Activities.inspection.submission.model.Section;
import com.belnovan.psbd.Activities.inspection.submission.question.header.HeaderPresenter;
import com.belnovan.psbd.Activities.inspection.submission.question.selection.SingleSelectPresenter;
import com.belnovan.psbd.Activities.inspection.submission.question.txt.TextBoxPresenter;

public final class QuestonPresenterSelector extends PresenterSelector {

    private final Presenter mDefaultPresenter = new TextBoxPresenter();
    private final Presenter mHeadPresenter = new HeaderPresenter();
    private final Presenter mTextBoxPresenter = new TextBoxPresenter();
    private final Presenter mSingleSelectPresenter = new SingleSelectPresenter();


    @Override
    public Presenter getPresenter(Object item) {

        if (item instanceof Section) {

            return mHeadPresenter;
        } else {
            // Any non-Section item is cast, so the item must be a non-null Question or Section.
            Question question = (Question) item;
            Log.d("PresenterSelector", question.toString());
            // text
            if (question.isText()) {
                return mTextBoxPresenter;
            }
            // single select
            if (question.isSingleSelect()) {

                return mSingleSelectPresenter;
            }
            //checkbox
            if (question.isChecbox()) {
                return mSingleSelectPresenter;
            }
        }
        // Reached for a Question of a type other than 1, 2 or 3; a second TextBoxPresenter,
        // distinct from mTextBoxPresenter.
        return mDefaultPresenter;
    }

    @Override
    public Presenter[] getPresenters() {
        // Lists only the text and single-select presenters, not the header or default ones.
        return new Presenter[]{mTextBoxPresenter, mSingleSelectPresenter};
    }
}
