/*
 * Stand-in for the RecordView widget of the devlomi "RecordView" library, which can't be had
 * here: only the members this app calls, written from the callers.
 */
package com.lanririo.ui_improve.chatdetail.audio2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The strip shown while a RecordButton is held: a small microphone, the elapsed time and the
 * slide-to-cancel hint. The RecordButton passes its touch events here; holding starts a record,
 * releasing finishes it and sliding left past the cancel bounds cancels it.
 */
public class RecordView extends LinearLayout {

    private static final long ONE_SECOND = 1000;

    private final ImageView mSmallMic;
    private final Chronometer mCounter;
    private final TextView mSlideToCancel;

    private OnRecordListener mRecordListener;
    private OnBasketAnimationEnd mBasketAnimationEnd;

    private float mCancelBounds = 8;
    private boolean mSoundEnabled = true;
    private boolean mLessThanSecondAllowed = false;
    private int mStartSound;
    private int mFinishSound;
    private int mErrorSound;

    private float mStartX;
    private long mStartTime;
    private boolean mRecording;

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mSmallMic = new ImageView(context);
        mSmallMic.setImageResource(android.R.drawable.ic_btn_speak_now);
        addView(mSmallMic, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mCounter = new Chronometer(context);
        mCounter.setTextColor(Color.DKGRAY);
        LayoutParams counterParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        counterParams.leftMargin = (int) DpUtil.toPixel(8, context);
        addView(mCounter, counterParams);

        mSlideToCancel = new TextView(context);
        mSlideToCancel.setText("Slide To Cancel");
        mSlideToCancel.setTextColor(Color.GRAY);
        mSlideToCancel.setGravity(Gravity.CENTER);
        addView(mSlideToCancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setOnRecordListener(OnRecordListener listener) {
        mRecordListener = listener;
    }

    public void setOnBasketAnimationEndListener(OnBasketAnimationEnd listener) {
        mBasketAnimationEnd = listener;
    }

    /**
     * How far, in dp beyond the width of the slide-to-cancel hint, the finger must slide left
     * from where it went down for the record to be cancelled.
     */
    public void setCancelBounds(float cancelBounds) {
        mCancelBounds = cancelBounds;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        mSoundEnabled = soundEnabled;
    }

    public void setSmallMicColor(int color) {
        mSmallMic.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * When not allowed, a record shorter than one second ends in onLessThanSecond instead of
     * onFinish.
     */
    public void setLessThanSecondAllowed(boolean allowed) {
        mLessThanSecondAllowed = allowed;
    }

    public void setSlideToCancelText(String text) {
        mSlideToCancel.setText(text);
    }

    /**
     * Raw sounds played at start, at finish and on cancel or a too short record; 0 plays none.
     */
    public void setCustomSounds(int startSound, int finishSound, int errorSound) {
        mStartSound = startSound;
        mFinishSound = finishSound;
        mErrorSound = errorSound;
    }

    boolean isRecording() {
        return mRecording;
    }

    void onActionDown(RecordButton button, MotionEvent event) {
        mStartX = event.getRawX();
        mStartTime = SystemClock.elapsedRealtime();
        mRecording = true;
        mCounter.setBase(mStartTime);
        mCounter.start();
        playSound(mStartSound);
        if (mRecordListener != null) {
            mRecordListener.onStart();
        }
    }

    void onActionMove(RecordButton button, MotionEvent event) {
        if (!mRecording) {
            return;
        }
        float slid = mStartX - event.getRawX();
        float bounds = mSlideToCancel.getWidth() + DpUtil.toPixel(mCancelBounds, getContext());
        if (slid > bounds) {
            mRecording = false;
            mCounter.stop();
            playSound(mErrorSound);
            if (mRecordListener != null) {
                mRecordListener.onCancel();
            }
            if (mBasketAnimationEnd != null) {
                mBasketAnimationEnd.onAnimationEnd();
            }
        }
    }

    void onActionUp(RecordButton button) {
        if (!mRecording) {
            return;
        }
        mRecording = false;
        mCounter.stop();
        long recordTime = SystemClock.elapsedRealtime() - mStartTime;
        if (!mLessThanSecondAllowed && recordTime < ONE_SECOND) {
            playSound(mErrorSound);
            if (mRecordListener != null) {
                mRecordListener.onLessThanSecond();
            }
        } else {
            playSound(mFinishSound);
            if (mRecordListener != null) {
                mRecordListener.onFinish(recordTime);
            }
        }
    }

    private void playSound(int soundRes) {
        if (!mSoundEnabled || soundRes == 0) {
            return;
        }
        MediaPlayer player = MediaPlayer.create(getContext(), soundRes);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != View.VISIBLE && !mRecording) {
            mCounter.stop();
        }
    }
}
