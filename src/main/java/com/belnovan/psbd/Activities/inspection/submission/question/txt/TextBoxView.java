/*
 * Shows a question label above an editable box and returns the typed text as the answer. The
 * three-argument constructor inflates the layout and keeps both widgets. setQuestion writes the
 * label, and getAnswer reads the box's current text. When the row itself gains focus, it hands
 * focus to the box and clicks it.
 */
package com.belnovan.psbd.Activities.inspection.submission.question.txt;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanririo.data.chat.local.LogUtil;
import com.belnovan.psbd.Activities.inspection.submission.question.BaseQuestionView;
import com.belnovan.psbd.R;

public class TextBoxView extends BaseQuestionView {
    private final TextView mQuestionNameTv;
    private final EditText mQuestionAnswerEt;
    private TextView mDay;
    private TextView mFromTo;
    private View root;

    public TextBoxView(Context context) {
        this(context, null);
    }

    public TextBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        root = LayoutInflater.from(getContext()).inflate(R.layout.view_question_text_box, this);
        mQuestionNameTv = (TextView) root.findViewById(R.id.id_form_question);
        mQuestionAnswerEt = (EditText) root.findViewById(R.id.id_form_answer);
    }

    @Override
    protected void onFocusChanged(boolean focused, int clickedId, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, clickedId, previouslyFocusedRect);
        LogUtil.Debug("TextBoxView.class", "focus " + focused);
        // Only gaining focus is forwarded, so moving onto the row lands directly in the answer
        // box. Losing focus is just logged.
        if (focused) {
            mQuestionAnswerEt.requestFocus();
            mQuestionAnswerEt.performClick();
        }
    }


    public void setQuestion(String question) {
        mQuestionNameTv.setText(question);
    }



    @Override
    public String getAnswer() {
        // This gives an empty string rather than null when nothing is typed, and the text is not
        // trimmed.
        return mQuestionAnswerEt.getText().toString();
    }

}
