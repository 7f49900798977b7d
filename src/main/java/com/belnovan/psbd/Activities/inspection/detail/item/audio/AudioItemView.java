/*
 * A list row view for an audio attachment that inflates item_listview_audio, tints its seek bar
 * and implements AudioListner, so a player can push the duration, position, FFT data and play or
 * pause state into it. setDuration shows the total as m:ss, stores it, and resets the seek bar to
 * a 0 to 100 scale. updateDuration then turns each position into a percentage of that stored total
 * with getProgressPercentage. setDuration has to run first, or percentages are computed against
 * the initial total of 1 ms.
 */
package com.belnovan.psbd.Activities.inspection.detail.item.audio;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.media.audiofx.Visualizer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belnovan.psbd.Activities.report.item.audio.VisualizerView;
import com.lanririo.ui.chatdetail.item.AudioListner;
import com.belnovan.psbd.R;

public class AudioItemView extends FrameLayout implements AudioListner {



    public Context mContext;
    public ProgressBar progress;
    public ImageView img, delete;
    public SeekBar seekBarView;
    public ImageView iv_close;
    public LinearLayout play;

    private TextView songTimer;
    /**
     * Total length in milliseconds, replaced by setDuration; the initial 1 keeps the divisor
     * non-zero until then.
     */
    private int totalDuration = 1;
    private Visualizer mVisualizer;
    private VisualizerView mVisualizerView;

    public Runnable updateTimer = new Runnable() {
        public void run() {


        }
    };
    int t = 1;
    int secs = 0;
    int mins = 0;
    int milliseconds = 0;
    long starttime = 0;


    Handler handler = new Handler();
    long timeInMilliseconds = 0L;
    long updatedtime = 0L;
    long timeSwapBuff = 0L;





    public AudioItemView(@NonNull final Context context) {
        this(context, null);
    }

    public AudioItemView(@NonNull final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioItemView(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        final View view = LayoutInflater.from(context).inflate(R.layout.item_listview_audio, this);

        progress = view.findViewById(R.id.pleaseWaitProgress);
        img = view.findViewById(R.id.iv_play);
        delete = view.findViewById(R.id.iv_delete);
        seekBarView = view.findViewById(R.id.seekbarView);
        Drawable progressDrawable = seekBarView.getProgressDrawable();
        // MULTIPLY blends the seekbar colour resource into the existing progress drawable rather
        // than replacing it.
        progressDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.seekbar), PorterDuff.Mode.MULTIPLY));
        iv_close = view.findViewById(R.id.iv_close);
        play = view.findViewById(R.id.play);
        songTimer = view.findViewById(R.id.counter);
        mVisualizerView = view.findViewById(R.id.myvisualizerview);


    }

    /**
     * true sets the delete icon to GONE, so it takes no space in the row; false makes it visible
     * again.
     */
    public void hideshow(boolean isHide) {
        if (isHide)
            delete.setVisibility(View.GONE);
        else
            delete.setVisibility(View.VISIBLE);

    }


    public void startstopTimer() {




    }

    public void stopTimer() {

    }

    public void resetTimer() {



    }


    @Override
    public void updateVisualizer(byte[] fft) {
        mVisualizerView.updateVisualizer(fft);
    }

    @Override
    public void setDuration(int duration) {
        // With timeSwapBuff at its initial 0, the text shown is the duration itself: 125500 ms
        // gives secs 125, then mins 2 and secs 5, so "2:05".
        this.timeInMilliseconds = duration;
        this.totalDuration=duration;

        updatedtime = timeSwapBuff + timeInMilliseconds;

        secs = (int) (updatedtime / 1000);
        mins = secs / 60;
        secs = secs % 60;
        milliseconds = (int) (updatedtime % 1000);
        songTimer.setText(mins + ":" + String.format("%02d", secs));

        songTimer.setTextColor(getResources().getColor(R.color.psbd_theme_color));


        // This local secs shadows the field; the value, clamped to at least 1 second, feeds only
        // the log line below.
        int secs = duration / 1000;

        int totalDurationInSec = 1;
        if (secs > 1) {
            totalDurationInSec = secs;
        }

        Log.d("AudioItemView.class", "total duration is " + totalDurationInSec);


        // The seek bar is driven in percent, matching the 0 to 100 values that
        // getProgressPercentage returns.
        seekBarView.setProgress(0);
        seekBarView.setMax(100);
    }

    /**
     * Each position report is turned into a percentage of the total last passed to setDuration and
     * written straight to the seek bar.
     */
    @Override
    public void updateDuration(int currentDuration) {
        // Updating progress bar
        int progress = getProgressPercentage(currentDuration, totalDuration);
        Log.d("AudioItemView.class", "playing duration is " + currentDuration + "/" + totalDuration);
        Log.d("AudioItemView.class", "playing duration is " + progress + "/100");
        seekBarView.setProgress(progress);
    }

    @Override
    public void showPlay() {
        Log.d("AudioItemView.class", "showing play icon");

        img.setImageResource(R.drawable.ic_audio_play);
    }

    @Override
    public void showPause() {
        Log.d("AudioItemView.class", "showing pause icon");

        img.setImageResource(R.drawable.ic_audio_pause);
    }

    /**
     * @return int returns Percentage, computed on whole seconds, or on milliseconds when the
     * total is under one second
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        // Both values are cut to whole seconds: current 2500 and total 10000 give 2/10, so 20.
        // When the total is under a second, for example 400 of 800 ms, the raw milliseconds give
        // 50.
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);
        if (totalSeconds == 0) {
            return Double.valueOf(((double) currentDuration / totalDuration) * 100).intValue();
        }

        return Double.valueOf(((double) currentSeconds / totalSeconds) * 100).intValue();


    }
}
