package com.lanririo.ui_improve.chatdetail.audio;

import android.media.MediaRecorder;
import android.support.v4.app.Fragment;

import com.lanririo.data.chat.local.LogUtil;

import java.io.File;
import java.io.IOException;

/**
 * Headless fragment that records the microphone into the file set with setAudioPath. It lives as
 * long as its activity, so a recording is not cut by the views that start and stop it.
 */
public class AudioFragment extends Fragment {

    private static final String TAG = "AudioFragment:->";

    private MediaRecorder mRecorder;
    private String mAudioPath;
    private boolean mRecording;
    private FileSaveCallback mListener;

    public AudioFragment() {
        setRetainInstance(true);
    }

    public void setAudioPath(String audioPath) {
        mAudioPath = audioPath;
    }

    public String getAudioPath() {
        return mAudioPath;
    }

    /**
     * A callback told, besides the one given to stopRecording, of every saved or failed recording;
     * null removes it.
     */
    public void setListener(FileSaveCallback listener) {
        mListener = listener;
    }

    public boolean isRecording() {
        return mRecording;
    }

    /**
     * Starts recording into the audio path. Throws IllegalStateException when no path is set or a
     * recording is running, and RuntimeException when the recorder cannot be prepared.
     */
    public void startRecording() {
        if (mAudioPath == null) {
            throw new IllegalStateException("no audio path set");
        }
        if (mRecording) {
            throw new IllegalStateException("already recording");
        }
        releaseRecorder();
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setOutputFile(mAudioPath);
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            releaseRecorder();
            throw new RuntimeException("could not prepare the recorder for " + mAudioPath, e);
        }
        mRecorder.start();
        mRecording = true;
        LogUtil.Debug(TAG, "recording to " + mAudioPath);
    }

    /**
     * Stops a running recording without reporting; does nothing when none runs.
     */
    public void stopRecording() {
        stop();
    }

    /**
     * Stops the recording and tells the callback whether the file was saved.
     */
    public void stopRecording(FileSaveCallback callback) {
        boolean saved = stop();
        File file = mAudioPath == null ? null : new File(mAudioPath);
        if (saved && file != null && file.exists()) {
            callback.onSaveComplete();
            if (mListener != null) {
                mListener.onSaveComplete();
            }
        } else {
            callback.onFailed();
            if (mListener != null) {
                mListener.onFailed();
            }
        }
    }

    /**
     * Ends the recording session: a running recording is stopped, and with release the recorder
     * is freed as well.
     */
    public void finish(boolean release) {
        stop();
        if (release) {
            releaseRecorder();
        }
    }

    /**
     * Ends the session and frees the recorder.
     */
    public void finish() {
        finish(true);
    }

    @Override
    public void onDestroy() {
        finish();
        super.onDestroy();
    }

    /**
     * True when a running recording was stopped with its data written.
     */
    private boolean stop() {
        if (!mRecording || mRecorder == null) {
            return false;
        }
        mRecording = false;
        try {
            mRecorder.stop();
            return true;
        } catch (RuntimeException e) {
            // stop() fails when no valid audio was captured yet
            LogUtil.Debug(TAG, "stopping the recorder failed " + e);
            return false;
        } finally {
            releaseRecorder();
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}
