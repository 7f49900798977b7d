/*
 * Chat row view for an outgoing audio message, driven through the AudioListner callbacks. The
 * constructor inflates the layout into this FrameLayout and caches its child views. setDuration
 * shows the total length as m:ss and puts the seek bar on a 0–100 scale. updateDuration then moves
 * the bar to the played share of that total, and showPlay and showPause swap the button icon.
 * setDuration should run before updateDuration, because totalDuration starts at 1 and the
 * percentages are taken against it.
 */
package com.lanririo.ui_improve.chatdetail.item.aud_send;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanririo.R;
import com.lanririo.ui.recyclerview.StringUtils;
import com.lanririo.ui_improve.chatdetail.item.AudioListner;
import com.lanririo.ui_improve.chatdetail.item.StatusText;

public class OutgoingAudioView extends FrameLayout implements AudioListner {
    private TextView TVtime;
    private View mRoot;
    public SeekBar seekBarView;
    public ImageView img;
    private TextView songTimer;
    public TextView mStatusTV;


    public OutgoingAudioView(Context context) {
        this(context, null);
    }

    public OutgoingAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardView);
    }

    public OutgoingAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(false);
        setFocusableInTouchMode(false);
        // With this as the root, the layout is attached as a child and inflate returns this view,
        // so mRoot is the view itself.
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_file_audio_outgoing, this);
        ButterKnife.bind(this, mRoot);


        seekBarView = (SeekBar) mRoot.findViewById(R.id.seekbarView);
        // The MULTIPLY filter scales the progress drawable's own colors by the seekbar color
        // rather than replacing them.
        seekBarView.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.seekbar), PorterDuff.Mode.MULTIPLY));

        img = (ImageView) mRoot.findViewById(R.id.iv_play);
        songTimer = (TextView) mRoot.findViewById(R.id.counter);
        mStatusTV = (TextView) mRoot.findViewById(R.id.tv_status);


        TVtime = (TextView) mRoot.findViewById(R.id.TVtime);
    }

    public void setUser(String txt) {
    }


    /**
     * timeSwapBuff stays 0 in this class, so updatedtime always equals the last duration passed to
     * setDuration.
     */
    long timeInMilliseconds = 0L;
    private int totalDuration = 1;
    long timeSwapBuff = 0L;
    long updatedtime = 0L;

    /**
     * The minutes, seconds and millisecond remainder split from updatedtime by the last
     * setDuration call.
     */
    int secs = 0;
    int mins = 0;
    int milliseconds = 0;

    @Override
    public void updateVisualizer(byte[] bytes) {

    }

    @Override
    public void startstopTimer() {

    }

    @Override
    public void resetTimer() {

    }

    @Override
    public void stopTimer() {

    }

    @Override
    public void setDuration(int totalDuration) {
        // Example: 125500 ms gives updatedtime 125500, then secs 125, mins 2, secs 5 and
        // milliseconds 500, so the timer reads "2:05".
        timeInMilliseconds = totalDuration;
        this.totalDuration = totalDuration;
        updatedtime = timeSwapBuff + timeInMilliseconds;
        secs = (int) (updatedtime / 1000);
        mins = secs / 60;
        secs = secs % 60;
        milliseconds = (int) (updatedtime % 1000);

        songTimer.setText("" + mins + ":" + String.format("%02d", secs));
        songTimer.setTextColor(this.getResources().getColor(R.color.psbd_theme_color));

        // The value is only logged and is clamped to at least one second, so 800 ms gives 0 and
        // then 1.
        int durationInSills = totalDuration / 1000;
        durationInSills = durationInSills < 1 ? 1 : durationInSills;
        Log.d("AudioItemView.class", "total duration is " + durationInSills);
        // Progress is reset before the maximum is fixed at 100, because updateDuration supplies
        // percentages rather than milliseconds.
        seekBarView.setProgress(0);

        // Updating progress bar
        seekBarView.setMax(100);

    }

    @Override
    public void updateDuration(int playingDuration) {
        // The percentage is taken against the total from the last setDuration; 30000 of 120000 ms
        // gives 25.
        int progressPercentage = getProgressPercentage(playingDuration, totalDuration);
        Log.d("AudioItemView.class", "playing duration is " + playingDuration + "/" + totalDuration);
        Log.d("AudioItemView.class", "playing duration is " + progressPercentage + "/100");
        // ProgressBar clamps values outside 0 to the maximum of 100, so an oversized percentage
        // shows as a full bar.
        seekBarView.setProgress(progressPercentage);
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
     * Computed from milliseconds; 45000 of 120000 ms gives 45000/120000*100 = 37. A total of
     * 0 ms yields NaN or Infinity, which intValue turns into 0 or Integer.MAX_VALUE.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = (double) 0;

        // calculating percentage
        percentage = (((double) currentDuration) / totalDuration) * 100;

        // return percentage
        return percentage.intValue();
    }

    public void setTime(Double time) {
        TVtime.setText("" + StringUtils.getDateToString(time));
    }

    public void setAvatarImage(String url) {

    }

    public void setStatus(int deliveryStatus) {

        // The delivery status code is mapped to its display text by StatusText.getTypeface.
        mStatusTV.setText(StatusText.getTypeface(deliveryStatus));

    }

}
