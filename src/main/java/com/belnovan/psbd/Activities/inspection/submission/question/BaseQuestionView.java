/*
 * Abstract FrameLayout base for question views that satisfies BaseView with neutral defaults, an
 * option id of 0 and an empty answer, so a subclass overrides only what its kind of input
 * supplies.
 */
package com.belnovan.psbd.Activities.inspection.submission.question;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

abstract public class BaseQuestionView extends FrameLayout implements BaseView {


    public BaseQuestionView(Context context) {
        this(context, null);
    }

    public BaseQuestionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Long getOptionID() {
        return 0L;
    }

    @Override
    public String getAnswer() {
        return "";
    }
}
