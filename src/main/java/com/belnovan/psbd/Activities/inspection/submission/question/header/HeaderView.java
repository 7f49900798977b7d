/*
 * Shows one line of header text in a question row. Each constructor chains to the three-argument
 * one, which inflates the header layout into this view and keeps its text view. setQuestion writes
 * the text into that view, and focus changes are only logged.
 */
package com.belnovan.psbd.Activities.inspection.submission.question.header;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanririo.data.chat.local.LogUtil;
import com.belnovan.psbd.Activities.inspection.submission.question.BaseQuestionView;
import com.belnovan.psbd.R;

public class HeaderView extends BaseQuestionView {
    private final TextView mQuestionNameTv;
    private View root;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as the root attaches the layout's children to it and returns
        // this view, so the lookup below searches those children.
        root = LayoutInflater.from(getContext()).inflate(R.layout.view_question_session_head, this);
        mQuestionNameTv = (TextView) root.findViewById(R.id.id_textview);
    }


    @Override
    protected void onFocusChanged(boolean focused, int clickedId, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, clickedId, previouslyFocusedRect);
        // The log reuses the text-box tag, so header focus entries appear under that name.
        LogUtil.Debug("TextBoxView.class", "focus " + focused);
    }


    /**
     * Any string is shown exactly as given, with no language choice made here.
     */
    public void setQuestion(String question) {
        mQuestionNameTv.setText(question);
    }


}
