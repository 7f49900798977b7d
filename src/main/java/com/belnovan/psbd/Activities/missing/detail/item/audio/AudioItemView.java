/*
 * Shows one audio attachment as a list row and implements AudioListner, so a player can push
 * duration, position, visualizer bytes and play/pause state into its views. setDuration writes the
 * total length as m:ss and resets the seek bar to a 0–100 scale. updateDuration then turns each
 * later position into a percentage of that stored total. Visualizer bytes go straight to the
 * embedded VisualizerView, and showPlay and showPause swap the play button's icon.
 */
package com.belnovan.psbd.Activities.missing.detail.item.audio;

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


    private TextView songTimer;

    /**
     * Stays 0 until setDuration is called; progress updates that arrive before then show 0%.
     */
    private int totalDuration = 0;
    int t = 1;
    int secs = 0;
    int mins = 0;
    int milliseconds = 0;
    long starttime = 0;
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedtime = 0L;
    Handler handler = new Handler();
    public ProgressBar progress;
    public ImageView img;
    public ImageView delete;
    public SeekBar seekBarView;
    public ImageView iv_close;
    public LinearLayout play;
    private VisualizerView mVisualizerView;
    private Visualizer mVisualizer;

    public AudioItemView(@NonNull Context context) {
        this(context, null);
    }

    public AudioItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioItemView(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_listview_audio, this);

        progress = (ProgressBar) view.findViewById(R.id.pleaseWaitProgress);
        img = (ImageView) view.findViewById(R.id.iv_play);
        delete = (ImageView) view.findViewById(R.id.iv_delete);
        seekBarView = (SeekBar) view.findViewById(R.id.seekbarView);
        Drawable seekbarProgressDrawable = seekBarView.getProgressDrawable();
        // MULTIPLY tints the seek bar's progress drawable with R.color.seekbar, so the played part
        // takes that colour.
        seekbarProgressDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.seekbar), PorterDuff.Mode.MULTIPLY));
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        play = (LinearLayout) view.findViewById(R.id.play);
        songTimer = (TextView) view.findViewById(R.id.counter);
        mVisualizerView = (VisualizerView) view.findViewById(R.id.myvisualizerview);

    }

    /**
     * true sets the delete icon to GONE, so it takes no space in the row; false shows it again.
     */
    public void hideshow(boolean ishiden) {
        if (ishiden) {
            delete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
        }
    }

    public Context mContext;


    public Runnable updateTimer = new Runnable() {
        public void run() {
        }

    };

    @Override
    public void startstopTimer() {
    }

    @Override
    public void stopTimer() {
    }

    @Override
    public void resetTimer() {
    }

    @Override
    public void updateVisualizer(byte[] bytes) {
        // Bytes are passed on unchanged; VisualizerView does all the drawing.
        mVisualizerView.updateVisualizer(bytes);

    }

    @Override
    public void setDuration(int duration) {
        timeInMilliseconds = duration;
        totalDuration = duration;
        // timeSwapBuff is only read here and is never changed in this class, so updatedtime equals
        // the duration passed in.
        updatedtime = timeSwapBuff + timeInMilliseconds;
        // Example: 75500 ms gives secs 75, mins 1, then secs 15, and the text "1:15" (%02d pads 5
        // seconds to "05").
        secs = (int) (updatedtime / 1000);
        mins = secs / 60;
        secs = secs % 60;
        milliseconds = (int) (updatedtime % 1000);
        songTimer.setText(mins + ":" + String.format("%02d", secs));
        songTimer.setTextColor(getResources().getColor(R.color.psbd_theme_color));
        // Whole seconds, raised to at least 1 so a sub-second clip logs 1; the value feeds only
        // the log line.
        int duration_ = duration / 1000;
        if (duration_ < 1) {
            duration_ = 1;
        }
        Log.d("AudioItemView.class", "total duration is " + duration_);

        seekBarView.setProgress(0);
        // The maximum is fixed at 100 because updateDuration sends percentages, not milliseconds.
        seekBarView.setMax(100);
    }

    @Override
    public void updateDuration(int duration) {
        // Until setDuration has run, totalDuration is 0 and getProgressPercentage returns 0.
        int progress = getProgressPercentage(duration, totalDuration);
        Log.d("AudioItemView.class", "playing duration is " + duration + "/" + totalDuration);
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
     * Percent of the total, truncated by intValue: 30000 of 120000 ms gives 25, and 59999 of
     * 120000 gives 49.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = (double) 0;
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);
        // A zero or negative total returns 0 instead of dividing by it.
        if (totalDuration <= 0) {
            return 0;
        }
        percentage = (((double) currentDuration) / totalDuration) * 100;
        // return percentage value
        return percentage.intValue();
    }
}
