/*
 * Stand-in for the RecordButton widget of the devlomi "RecordView" library, which can't be had
 * here: only the members this app calls, written from the callers.
 */
package com.lanririo.ui_improve.chatdetail.audio2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * The microphone button. While it listens for records, holding it drives its RecordView (start,
 * slide to cancel, release to finish); otherwise it behaves as a plain button.
 */
public class RecordButton extends ImageView implements View.OnTouchListener {

    private RecordView mRecordView;
    private boolean mListenForRecord = true;
    private final ScaleAnim mScaleAnim;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScaleAnim = new ScaleAnim(this);
        if (getDrawable() == null) {
            setImageResource(android.R.drawable.ic_btn_speak_now);
        }
        setOnTouchListener(this);
    }

    public void setRecordView(RecordView recordView) {
        mRecordView = recordView;
    }

    public void setListenForRecord(boolean listenForRecord) {
        mListenForRecord = listenForRecord;
    }

    public boolean isListenForRecord() {
        return mListenForRecord;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!mListenForRecord || mRecordView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScaleAnim.start();
                mRecordView.onActionDown(this, event);
                break;
            case MotionEvent.ACTION_MOVE:
                mRecordView.onActionMove(this, event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mScaleAnim.stop();
                mRecordView.onActionUp(this);
                break;
            default:
                break;
        }
        return true;
    }
}
