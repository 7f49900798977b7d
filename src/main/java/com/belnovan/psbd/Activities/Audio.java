/*
 * Records one microphone clip to a timestamped .m4a file, lets the user play it back with a seek
 * bar, and returns the file's path to the calling activity as a result. The path in _outputFile is
 * fixed when the activity object is constructed, and the recorder, the player, the size check and
 * the result intent all share it. The microphone button toggles between startRecording and
 * stopRecording through _blStopButton. Stopping disables that button and reveals the player and
 * the attach button. Playback drives a 100 ms Handler loop that maps the player position onto a
 * 0..100 seek bar. Dragging the bar pauses that loop, seeks the player, and restarts the loop.
 */
package com.belnovan.psbd.Activities;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.android.volley.VolleyError;
import com.github.johnkil.print.PrintDrawable;
import com.skyfishjy.library.RippleBackground;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Interface.VolleyCallBack;
import com.belnovan.psbd.Model.Constant.Constants;
import com.belnovan.psbd.Model.Constant.Enum.MediaSent;
import com.belnovan.psbd.Model.Constant.PUser;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.R;
import com.belnovan.psbd.WSconsumer.WsInvokerSingleton;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * The activity is its own completion listener and seek bar listener, so playback end and user
 * drags arrive at the callbacks further down.
 */
public class Audio extends Activity implements MediaPlayer.OnCompletionListener,SeekBar.OnSeekBarChangeListener{
    private MediaRecorder _mRecorder;
    private ImageView _ivAudioController,_ivBack,_ivCancel,_ivPlay;
    /**
     * True while a recording is running, so the next tap on the microphone button takes the stop
     * branch.
     */
    private boolean _blStopButton=false;
    /**
     * Holds the whole KB or MB count from the last getFileSizeInMB call; sizes under 1 KB leave it
     * unchanged.
     */
    private int _fileSize=0;
    private RippleBackground _ripple;
    private LinearLayout _llAudioPlayer;
    /**
     * Payload for uplaodAudio, which prefixes it with RestKeys.BASE_64_AUDIO before sending.
     */
    private String _audioBase64="";
    /**
     * Full path of the clip. It is set once in the constructor, so recording, playback, the size
     * check and the returned result all use the same file.
     */
    private String _outputFile = null;
    private MediaPlayer mPlayer = null;
    private Button _btAttach;
    private SeekBarCompat _seekbar;
    private TextView _tvTotalDuration;
    /**
     * Created during construction on the main thread, so the posted progress task runs on the UI
     * thread and can touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * Builds the output path before onCreate runs. If building it throws, the exception is logged
     * and _outputFile keeps whatever was already assigned, which is null if the storage lookup
     * failed.
     */
    public Audio(){
        DiagnosticHelper.writeMemberEntry();
        try{
            _outputFile = Environment.getExternalStorageDirectory() + "/"+ RestKeys.PARENT_FOLDER + "/"+ RestKeys.AUDIO_FOLDER+"/";
            // The name has one-second resolution: day, month and year, then an underscore, then
            // hour, minute and second. It ends in .m4a to match the MPEG-4 AAC output of
            // startRecording.
            _outputFile +=  new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()) + ".m4a";
        } catch(Exception e){
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        _ripple=(RippleBackground)findViewById(R.id.ripple);
        _ivAudioController=(ImageView)findViewById(R.id.ivAudioController);
        _ivBack=(ImageView)findViewById(R.id.ivBack);
        _ivCancel=(ImageView)findViewById(R.id.ivCancel);
        _llAudioPlayer=(LinearLayout)findViewById(R.id.llAudioPlayer);
        _ivPlay=(ImageView)findViewById(R.id.ivPlay);
        _seekbar=(SeekBarCompat)findViewById(R.id.sb);
        _tvTotalDuration=(TextView)findViewById(R.id.tvTotalDuration);
        _btAttach=(Button)findViewById(R.id.btAttach);
        // One player is created here and reused for every playback. startPlaying recreates it if
        // released and resets it before each use.
        mPlayer = new MediaPlayer();
        // Registering here routes seek bar drags to onStartTrackingTouch and onStopTrackingTouch,
        // which pause the update loop and then seek.
        _seekbar.setOnSeekBarChangeListener(this);
        mPlayer.setOnCompletionListener(this);
        // PrintDrawable renders a glyph from the bundled icon font as a drawable. The microphone
        // icon is later swapped for a stop glyph while recording.
        _ivBack.setImageDrawable(new PrintDrawable.Builder(this)
                        .iconTextRes(R.string.mdi_keyboard_backspace)
                        .iconColorRes(R.color.white)
                        .iconSizeRes(R.dimen.ab_icon_size)
                        .iconFont("fonts/materialdesignicons-webfont.ttf")
                        .build()
        );
        _ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow and the close icon both leave through onBackPressed, which
                // releases any active recorder and clears Constants.AUDIO_PATH.
                onBackPressed();
            }
        });
        _ivCancel.setImageDrawable(new PrintDrawable.Builder(this)
                        .iconTextRes(R.string.mdi_window_close)
                        .iconColorRes(R.color.white)
                        .iconSizeRes(R.dimen.ab_icon_size)
                        .iconFont("fonts/materialdesignicons-webfont.ttf")
                        .build()
        );
        _ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        _ivAudioController.setImageDrawable(new PrintDrawable.Builder(this)
                        .iconTextRes(R.string.mdi_microphone)
                        .iconColorRes(R.color.white)
                        .iconSizeRes(R.dimen.ab_icon_size)
                        .iconFont("fonts/materialdesignicons-webfont.ttf")
                        .build()
        );
        _ivPlay.setImageDrawable(new PrintDrawable.Builder(this)
                        .iconTextRes(R.string.mdi_play)
                        .iconColorRes(R.color.white)
                        .iconSizeRes(R.dimen.ab_icon_size)
                        .iconFont("fonts/materialdesignicons-webfont.ttf")
                        .build()
        );
        startAudioRecord();
        audioPlayerButton();
        // Attach stays unusable until the stop branch of the microphone handler enables it and
        // makes it visible.
        _btAttach.setVisibility(View.INVISIBLE);
        _btAttach.setEnabled(false);
        attachAudio();

    }
    /**
     * Installs the microphone toggle. Its start branch begins recording and switches the icon to
     * stop. Its stop branch finalizes the file and unlocks playback and attach.
     */
    private void startAudioRecord() {
        DiagnosticHelper.writeMemberEntry();
        try{
            _ivAudioController.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(_blStopButton==false){
                        // startRecording sets _mRecorder back to null when setup or start fails.
                        // The early return then leaves the button in record mode with no ripple,
                        // so the user can tap again.
                        onRecord(true);
                        if(_mRecorder==null){
                            return;
                        }
                        _blStopButton=true;
                        _ripple.startRippleAnimation();
                        _ivAudioController.setImageDrawable(new PrintDrawable.Builder(Audio.this)
                                        .iconTextRes(R.string.mdi_stop)
                                        .iconColorRes(R.color.white)
                                        .iconSizeRes(R.dimen.ab_icon_size)
                                        .iconFont("fonts/materialdesignicons-webfont.ttf")
                                        .build()
                        );
                    }else{
                        _blStopButton=false;
                        // After one stop, the microphone button is disabled, so a second recording
                        // cannot be started over the same file from this screen.
                        _ivAudioController.setEnabled(false);
                        _ripple.stopRippleAnimation();
                        _llAudioPlayer.setVisibility(View.VISIBLE);
                        // The file is finalized before attach is enabled, so the size check reads
                        // the completed recording.
                        onRecord(false);
                        _btAttach.setEnabled(true);
                        _btAttach.setVisibility(View.VISIBLE);
                    }

                }
            });
        } catch(Exception e){
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }
    @Override
    public void onBackPressed(){
        if(_mRecorder!=null){
            _mRecorder.release();
            _mRecorder=null;
        }
        super.onBackPressed();
        Constants.AUDIO_PATH="";
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();

    }
    /**
     * Each tap restarts playback from the beginning through startPlaying; there is no pause
     * toggle.
     */
    private void audioPlayerButton() {
        _ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlay(true);
            }
        });
    }
    /**
     * Decides from the whole-unit size label. Example: 3,500,000 bytes gives "3 MB", and the exact
     * length is compared with UPLOAD_LIMIT_AUDIO × 1,048,576. Sizes under 1 KB ("B") and at or
     * above 1 GiB ("Bytes") match neither branch, so the tap does nothing.
     */
    private void attachAudio(){
        _btAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File mFile=new File(_outputFile);
                // File.length returns 0 for a file that does not exist, which falls into the "B"
                // case and does nothing.
                long length = mFile.length();

                String size=getFileSizeInMB(length);
                if(size.contains("MB")) {
                    // The exact byte length is compared with UPLOAD_LIMIT_AUDIO in megabytes, so
                    // 5.9 MB is not rounded down to 5.
                    if(length>Integer.parseInt(RestKeys.UPLOAD_LIMIT_AUDIO)*1048576L){
                        // A clip over the limit is deleted. The activity stays open and no wait
                        // dialog is shown.
                        mFile.delete();
                    }
                    else {
                        PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(Audio.this);

                        // AUDIO_PATH is set before encodeAudio, because encodeAudio finishes the
                        // activity.
                        Constants.AUDIO_PATH=_outputFile;
                        encodeAudio(_outputFile);
                    }
                }else if(size.contains("KB")){
                    PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(Audio.this);
                    Constants.AUDIO_PATH=_outputFile;
                    encodeAudio(_outputFile);

                }

            }
        });
    }



    // Whole-unit size label; also stores the KB or MB count in _fileSize.
    private String getFileSizeInMB(long size) {
        if (size >= 0L && size < 1024L) {
            return size + " B";
        }
        if (size >= 1024L && size < 1048576L) {
            long kb = size / 1024L;
            _fileSize = (int) kb;
            return kb + " KB";
        }
        if (size >= 1048576L && size < 1073741824L) {
            long mb = size / 1048576L;
            _fileSize = (int) mb;
            return mb + " MB";
        }
        return size + " Bytes";
    }
    private void onRecord(boolean start) {
        if (start) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    private void onPlay(boolean start) {
        if (start) {
            startPlaying();
        } else {
            stopPlaying();
        }
    }
    /**
     * reset returns a reused player to the idle state, so setDataSource is allowed again after an
     * earlier playback. prepare is synchronous. The bar restarts at 0 on a 0..100 scale that
     * matches getProgressPercentage. Errors such as a missing file are logged, and the bar is left
     * unchanged.
     */
    private void startPlaying() {
        try{
            if(mPlayer==null){
                mPlayer = new MediaPlayer();
                mPlayer.setOnCompletionListener(this);
            }
            mPlayer.reset();
            mPlayer.setDataSource(_outputFile);
            mPlayer.prepare();
            mPlayer.start();
            _seekbar.setProgress(0);
            _seekbar.setMax(100);
            updateProgressBar();
        } catch(Exception ex){DiagnosticHelper.writeException(ex);}
    }

    private void stopPlaying() {
        mPlayer.stop();
    }
    /**
     * Sets the source, container, output file and encoder before prepare, as MediaRecorder
     * requires. The cap of 180,000 ms limits a clip to 3 minutes.
     */
    public void startRecording() {
        DiagnosticHelper.writeMemberEntry();
        try {
            _mRecorder = new MediaRecorder();
            _mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            _mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            _mRecorder.setOutputFile(_outputFile);
            _mRecorder.setMaxDuration(180000);
            _mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            try {
                _mRecorder.prepare();
                // When the 3-minute cap is hit, the recorder is stopped and released from this
                // callback, and _mRecorder is set to null.
                _mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                    @Override
                    public void onInfo(MediaRecorder mr, int what, int extra) {
                        if(what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED){
                            _mRecorder.stop();
                            _mRecorder.release();
                            _mRecorder = null;
                      }
                    }
                });
            } catch (Exception e){
                DiagnosticHelper.writeException(e);
            }
            // If prepare failed, start throws IllegalStateException. The outer catch then releases
            // the recorder and nulls it, which is what the click handler checks.
            _mRecorder.start();
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
            if(_mRecorder!=null){
                _mRecorder.release();
                _mRecorder=null;
            }
        }
        DiagnosticHelper.writeMemberExit();
    }
    /**
     * Stops and releases the recorder so the file is complete for playback and sizing. Any
     * exception is logged.
     */
    public void stopRecording() {
        DiagnosticHelper.writeMemberEntry();
        try {
            _mRecorder.stop();
            _mRecorder.release();
            _mRecorder = null;
        }catch (Exception e){
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }
    /**
     * Formats the time as hours:minutes:seconds, with the hours part shown only when nonzero. Only
     * seconds get zero padding. For example, 3,725,000 ms gives 1 h, 2 min and 5 s, shown as
     * "1:2:05", and 65,000 ms gives "1:05".
     */
    public  String milliSecondsToTimer(long milliseconds){
        String finalTimerString = "";
        String secondsString = "";
        int hours = (int)( milliseconds / (1000*60*60));
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);

        if(hours > 0){
            finalTimerString = hours + ":";
        }

        if(seconds < 10){
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;}

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        return finalTimerString;
    }
    /**
     * Example: current 45,600 ms and total 90,000 ms give 45 / 90 × 100 = 50. A clip under 1 s
     * with current 300 ms and total 800 ms gives 37. A total of 0 gives NaN, which intValue turns
     * into 0.
     */
    public  int getProgressPercentage(long currentDuration, long totalDuration){
        Double percentage = (double) 0;

        // Both values are truncated to whole seconds before dividing. A clip shorter than 1 s
        // gives totalSeconds 0, so its percentage is computed on milliseconds instead.
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);
        if(totalSeconds == 0){
            return Double.valueOf((((double)currentDuration)/totalDuration)*100).intValue();
        }

        // calculating percentage
        percentage =(((double)currentSeconds)/totalSeconds)*100;

        return percentage.intValue();
    }
    /**
     * Inverse of getProgressPercentage at whole-second precision. Example: progress 50 with a
     * total of 90,500 ms gives 90 s, then 45 s, which is returned as 45,000 ms.
     */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double)progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }
    /**
     * Schedules the first tick 100 ms ahead; mUpdateTimeTask reschedules itself after that.
     */
    public void updateProgressBar(){
        mHandler.postDelayed(mUpdateTimeTask,100);
    }

    /**
     * Refreshes the duration label and the bar position every 100 ms. It keeps reposting while
     * mPlayer is non-null, and stops when the player is nulled or its callbacks are removed.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            if(mPlayer!=null) {
                long totalDuration = mPlayer.getDuration();
                Log.d("audio duration", "total duration: " + totalDuration);
                long currentDuration = mPlayer.getCurrentPosition();
                Log.d("current duration", "current duration: " + currentDuration);

                _tvTotalDuration.setText("" + milliSecondsToTimer(totalDuration));
                int progress = (int) (getProgressPercentage(currentDuration, totalDuration));

                _seekbar.setProgress(progress);
                mHandler.postDelayed(this, 100);
            }
        }
    };

    @Override
    public void onCompletion(MediaPlayer mp) {
        int progress=getProgressPercentage(mPlayer.getDuration(),mPlayer.getDuration());
        _seekbar.setProgress(progress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);
        if(mPlayer==null){
            return;
        }
        int totalDuration = mPlayer.getDuration();
        int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);

        // forward or backward to certain seconds
        mPlayer.seekTo(currentPosition);

        // update timer progress again
        updateProgressBar();
    }
    /**
     * Returns the recording path to the caller as the "file" extra with RESULT_OK. It then hides
     * the wait dialog shown by attach and finishes.
     */
    private void encodeAudio(String audioLocation) {

        Intent returnIntent = new Intent();
        returnIntent.putExtra("file",_outputFile);
        setResult(Activity.RESULT_OK,returnIntent);
        PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
        finish();
    }

    /**
     * Sends the prefixed payload with the stored token and user id. On success it reads the
     * attachment id from the nested upload object and appends it to both shared lists. It then
     * stores the file in the database with the SEND and CANCEL status ordinals and finishes. Any
     * failure hides the wait dialog and leaves the screen open.
     */
    private void uplaodAudio() {
        DatabaseHelper _db = new DatabaseHelper(this);
        String token = _db.getToken();
        PUser user = PUserSinglton.getInstance(this).getCurrentUser();
        int PUserId = user.PUserId;
        _audioBase64 = RestKeys.BASE_64_AUDIO + _audioBase64;
        WsInvokerSingleton.getInstance().uploadMedia(this, _audioBase64, token, PUserId, new VolleyCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                DiagnosticHelper.writeMemberEntry();
                try{
                    JSONObject data = response.getJSONObject(RestKeys.SECURITY_REPORT_UPLOAD_MEDIA);
                    if(data!=null){
                        DatabaseHelper _db=new DatabaseHelper(Audio.this);
                        // getJSONObject throws when the mobile-token object is absent, so that
                        // object must be present for success handling to continue, even though its
                        // value is not kept.
                        data.getJSONObject(RestKeys.OBJECT_MOBILE_TOKEN);
                        int attachmentId = data.getInt(RestKeys.FIELD_ATTACHMENT_ID);
                        Report.attachmentIdList.add(attachmentId);
                        EXTRA.attachList.add(attachmentId);
                        _db.setMedia(_outputFile,MediaSent.SEND.ordinal(),MediaSent.CANCEL.ordinal());
                        PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                        Audio.this.finish();
                        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
                    }
                }
                catch(Exception e){
                    DiagnosticHelper.writeException(e);
                    PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                }
                DiagnosticHelper.writeMemberExit();
            }

            @Override
            public void onError(VolleyError error) {
                DiagnosticHelper.writeException(error);
                PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
            }
        });
    }
    @Override
    protected void onStop() {
        stopAudioIfPlaying();
        removeCallbacks();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Acts only while audio is playing. isPlaying throws IllegalStateException on a player in an
     * invalid state, and that exception is caught here.
     */
    private void stopAudioIfPlaying() {
        try {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.stop();
                // mPlayer is released here and set to null. startPlaying creates a new one.
                mPlayer.release();
                mPlayer = null;
            }
        }  catch ( IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * removeCallbacksAndMessages(null) clears everything posted on mHandler, including extra tick
     * chains started by repeated plays.
     */
    private void removeCallbacks() {
        try {
            mHandler.removeCallbacks(mUpdateTimeTask);
            mHandler.removeCallbacksAndMessages(null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
