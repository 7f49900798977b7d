package com.lanririo.ui_improve.chatdetail.audio;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.util.FileHelper;

import java.io.File;
import java.io.IOException;

/**
 * Microphone button of the chat screen: holding it records through the AudioFragment, and letting
 * go after at least a second hands the file to the listener. A shorter press counts as a click.
 */
public class AudioMenu extends ImageView {

    private static final String TAG = "AudioMenu:->";
    private static final long MIN_RECORD_MILLIS = 1000;

    private AudioFragment mFragment;
    private AudioRecordView.AudioDialogListener mListener;
    private File mAudioFile;
    private long mPressedAt;

    public AudioMenu(Context context) {
        this(context, null);
    }

    public AudioMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getDrawable() == null) {
            setImageResource(android.R.drawable.ic_btn_speak_now);
        }
        setClickable(true);
    }

    public void setData(AudioRecordView.AudioDialogListener listener) {
        mListener = listener;
    }

    public void setFragment(AudioFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mFragment == null || mListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPressedAt = SystemClock.elapsedRealtime();
                setPressed(true);
                startRecording();
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (SystemClock.elapsedRealtime() - mPressedAt < MIN_RECORD_MILLIS) {
                    cancelRecording();
                    performClick();
                } else {
                    finishRecording();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                cancelRecording();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startRecording() {
        try {
            mAudioFile = FileHelper.getOutgoingAudioFile();
            mFragment.setAudioPath(mAudioFile.getAbsolutePath());
            mFragment.startRecording();
        } catch (IOException | RuntimeException e) {
            LogUtil.Debug(TAG, "error starting audio recording " + e);
            mFragment.stopRecording();
            deleteFile();
        }
    }

    private void finishRecording() {
        if (!mFragment.isRecording()) {
            deleteFile();
            mListener.onRecordingCancel();
            return;
        }
        mFragment.stopRecording(new FileSaveCallback() {
            @Override
            public void onSaveComplete() {
                File file = mAudioFile;
                mAudioFile = null;
                mListener.onRecordingSuccessful(file);
            }

            @Override
            public void onFailed() {
                deleteFile();
                mListener.onRecordingCancel();
            }
        });
        mFragment.finish();
    }

    private void cancelRecording() {
        mFragment.stopRecording();
        mFragment.finish();
        deleteFile();
        mListener.onRecordingCancel();
    }

    private void deleteFile() {
        if (mAudioFile != null) {
            mAudioFile.delete();
            mAudioFile = null;
        }
    }
}
