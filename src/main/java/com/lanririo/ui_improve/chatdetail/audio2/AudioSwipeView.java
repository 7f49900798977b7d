/*
 * Hosts a record view and record button and turns their press, slide-to-cancel and release
 * gestures into recording calls on an AudioFragment. It reports the outcome to an
 * AudioDialogListener. An int status moves from idle to recording on start, then to stopped, send
 * or cancel. finish() reads that status to choose between stopping again, finishing the fragment,
 * or deleting the file. setFragment and setData must be called before the first gesture, because
 * the record callbacks use both objects.
 */
package com.lanririo.ui_improve.chatdetail.audio2;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanririo.R;
import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.ui_improve.chatdetail.audio.AudioFragment;
import com.lanririo.ui_improve.chatdetail.audio.FileSaveCallback;
import com.lanririo.util.FileHelper;

import java.io.File;
import java.io.IOException;

public class AudioSwipeView extends RelativeLayout
{

    /**
     * Fragment that records and stops the audio; set through setFragment.
     */
    private AudioFragment mData;
    private String TAG = "AudioRecord.class:->";
    private String mFilePath;
    private File mAudioFile;


    /**
     * Receives the recorded file or the cancel notice; set through setData and called from
     * sendFile and finish.
     */
    AudioDialogListener mListener;

    /**
     * onRecordingSuccessful gets the file from sendFile; onRecordingCancel is called at the end of
     * every finish() that does not return early.
     */
    public interface AudioDialogListener {
        public void onRecordingSuccessful(File file);

        public void onRecordingCancel();
    }


    public AudioSwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Values kept in mStatus; finish() branches on RECORDING, SEND and CANCEL, and any other value
     * falls through to the reset to IDLE.
     */
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_RECORDING = 1;
    private static final int STATUS_STOPPED = 2;
    private static final int STATUS_SEND = 6;
    private static final int STATUS_CANCEL = 7;

    int mStatus = STATUS_IDLE;

    private RecordView mRecordView;
    private RecordButton mRecordButton;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();


        // The children can be looked up only once inflation is complete.
        mRecordView = (RecordView) findViewById(R.id.record_view);
        mRecordButton = (RecordButton) findViewById(R.id.record_button);
        mRecordButton.setRecordView(mRecordView);

        // changeClick flips this flag later; calling it twice restores this setting.
        mRecordButton.setListenForRecord(true);


        //Cancel Bounds is the slide distance at which the record gets cancelled
        mRecordView.setCancelBounds(8);

        mRecordView.setSoundEnabled(false);

        mRecordView.setSmallMicColor(Color.parseColor("#c2185b"));

        //prevent recording under one Second
        mRecordView.setLessThanSecondAllowed(false);



        mRecordView.setSlideToCancelText("Slide To Cancel");


        mRecordView.setCustomSounds(R.raw.record_start,R.raw.record_finished, 0);

        // These gesture callbacks drive the whole cycle: start, swipe cancel, release, and a
        // release that comes too soon.
        mRecordView.setOnRecordListener(new OnRecordListener() {
            @Override
            public void onStart() {
                Log.d("RecordView", "onStart");
                // An IOException escaping startRecord skips the setVisibility call below, so the
                // record view is not shown.
                try {
                    startRecord();

                    mRecordView.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                //On Swipe To Cancel

                Log.d("RecordView", "onCancel");
                onCancelRecording();
            }

            @Override
            public void onFinish(long recordTime) {
                //Stop Recording..
                mRecordView.setVisibility(View.GONE);
                // Stops and sends the file, then finishes; because less-than-a-second is
                // disallowed above, a short release goes to onLessThanSecond instead.
                onFinishedRecording();
            }

            @Override
            public void onLessThanSecond() {
                //When the record time is less than One Second
                mRecordView.setVisibility(View.GONE);
                Log.d("RecordView", "onLessThanSecond");
                // A too-short recording is discarded like a swipe cancel, so finish() deletes its
                // file.
                onCancelRecording();
            }
        });

        // Hides the record view once the cancel animation has played.
        mRecordView.setOnBasketAnimationEndListener(new OnBasketAnimationEnd() {
            @Override
            public void onAnimationEnd() {
                mRecordView.setVisibility(View.GONE);
                Log.d("RecordView", "Basket Animation Finished");
            }
        });
        updateAppearance();
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    /**
     * Toggles whether the button listens for recording.
     */
    public void changeClick()
    {
        if(mRecordButton.isListenForRecord())
            mRecordButton.setListenForRecord(false);
        else
            mRecordButton.setListenForRecord(true);
    }

    public void init() {
        mStatus = STATUS_IDLE;
    }

    /**
     * Creates the output file, points the fragment at it and starts recording; only a start that
     * does not throw sets STATUS_RECORDING.
     */
    private void startRecord() throws IOException {
        mAudioFile = FileHelper.getOutgoingAudioFile();
        mFilePath = mAudioFile.getAbsolutePath();
        LogUtil.Debug(TAG, "original file for saving is " + mAudioFile.getAbsolutePath());


        try {
            mData.setAudioPath(mAudioFile.getAbsolutePath());
            mData.startRecording();
            mStatus = STATUS_RECORDING;
        } catch (IllegalStateException ex) {
            LogUtil.Debug(TAG, "error starting audio recording " + ex);
        } catch (RuntimeException ex) {
            LogUtil.Debug(TAG, "error starting audio recording " + ex);
            // cancel() marks CANCEL, so the next finish() deletes the file.
            cancel();
        } catch (Exception exc) {
            LogUtil.Debug(TAG, "error writing on external storage " + exc);
            cancel();
        }
    }

    /**
     * Called from finish() while the status is still RECORDING. It sets STOPPED only when the save
     * completes; a failure, or a thrown RuntimeException, cancels and shows an error dialog.
     */
    void stopRecord() {

        try {
            LogUtil.d("record stopping");
            mData.stopRecording(new FileSaveCallback() {
                @Override
                public void onSaveComplete() {
                    LogUtil.Debug("SaveAudio", "copying temp file to output file");
                    LogUtil.Debug(TAG, "save complete notification");
                    LogUtil.Debug(TAG, "updating ui with playing elements");
                    LogUtil.Debug(TAG, "updating status to STOPPED");

                    mStatus = STATUS_STOPPED;
                }

                @Override
                public void onFailed() {
                    LogUtil.Error(TAG, "error recording audio");
                    cancel();
                    new AlertDialog.Builder(getContext())
                            .setMessage(R.string.err_audio_record)
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                }
            });
        } catch (RuntimeException ex) {
            LogUtil.Debug("", "error recording audio" + ex);
            cancel();
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.err_audio_record)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    /**
     * stopRecording must set the status before finish() reads it.
     */
    private void onFinishedRecording() {
        stopRecording();
        finish();
    }

    private void onCancelRecording() {
        cancel();
        finish();
    }


    /**
     * Hands the save callback to the fragment, then sets STOPPED at once. As a result, finish() in
     * onFinishedRecording sees STOPPED and goes straight to the reset, and the file is sent later
     * from onSaveComplete.
     */
    private void stopRecording() {

        mData.stopRecording(new FileSaveCallback() {
            @Override
            public void onSaveComplete() {
                LogUtil.Debug("SaveAudio", "copying temp file to output file");
                LogUtil.Debug(TAG, "save complete notification");
                LogUtil.Debug(TAG, "updating ui with playing elements");
                LogUtil.Debug(TAG, "updating status to STOPPED");


                // Sending waits for the fragment to report the save, so the listener gets a
                // finished file.
                sendFile();
            }

            @Override
            public void onFailed() {
                LogUtil.Error(TAG, "error recording audio");
                cancel();
                new AlertDialog.Builder(getContext())
                        .setMessage(R.string.err_audio_record)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
        mStatus = STATUS_STOPPED;
    }

    /**
     * Detaches the fragment's listener before handing the file to mListener. The status passes
     * through SEND and ends at CANCEL, because cancel() runs last.
     */
    private void sendFile() {

        if (mAudioFile != null) {
            mData.setListener(null);
            mListener.onRecordingSuccessful(mAudioFile);
            mStatus = STATUS_SEND;
            cancel();
        }
    }

    /**
     * Stops through the fragment's no-argument stop and marks CANCEL, which finish() treats as a
     * discard.
     */
    private void cancel() {
        mData.stopRecording();
        mStatus = STATUS_CANCEL;
    }

    /**
     * Example: after a swipe cancel the status is CANCEL, so the fragment is finished with true,
     * the file is deleted, the status becomes IDLE, onRecordingCancel fires and the fragment's
     * finish() runs. With a RECORDING status it calls stopRecord and returns without any reset.
     */
    private void finish() {
        if (mStatus == STATUS_RECORDING) {
            LogUtil.Debug(TAG, "stop recording");
            stopRecord();
            return;
        } else if (mStatus == STATUS_SEND) {
            LogUtil.Debug(TAG, "finish");
            mData.finish(true);
        } else if (mStatus == STATUS_CANCEL) {
            LogUtil.Debug(TAG, "cancel");
            mData.finish(true);
            if (null != mAudioFile) {
                mAudioFile.delete();
            }
        }
        // Shared end path for every status except RECORDING.
        mStatus = STATUS_IDLE;
        mListener.onRecordingCancel();
        mData.finish();
    }


    public void setFragment(AudioFragment data) {
        this.mData = data;
    }

    public void setData(AudioDialogListener listener) {
        this.mListener = listener;
    }

    public AudioDialogListener getListener() {
        return mListener;
    }


    private void updateAppearance() {

    }


}
