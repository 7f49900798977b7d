/*
 * Shows one sent audio message. It inflates its layout, tints the seek bar, and implements the
 * AudioListner callbacks. Those callbacks format the duration label, move the seek bar on a 0 to
 * 100 scale, and swap the play and pause icons. setUser, setTime and setAvatarImage accept values
 * but do nothing with them, and the class has no download handling.
 */
package com.lanririo.ui.chatdetail.item.aud_send;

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
import com.lanririo.ui.chatdetail.item.AudioListner;

public class OutgoingAudioView extends FrameLayout implements AudioListner {

    private View mRoot;

    public SeekBar seekBarView;
    public ImageView img;
    private TextView songTimer;

    /**
     * Written only by setDuration. timeSwapBuff stays 0, so updatedtime equals the duration passed
     * in.
     */
    long timeInMilliseconds = 0L;
    /**
     * Starts at 1, so progress computed before setDuration divides by 1 rather than zero.
     */
    private int totalDuration = 1;
    long timeSwapBuff = 0L;
    long updatedtime = 0L;
    int secs = 0;
    int mins = 0;
    int milliseconds = 0;





    public OutgoingAudioView(Context context) {
        this(context, null); }

    public OutgoingAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardView);
    }

    public OutgoingAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(false);
        setFocusableInTouchMode(false);

        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_file_audio_outgoing, this);
        ButterKnife.bind(this, mRoot);

        seekBarView = (SeekBar) mRoot.findViewById(R.id.seekbarView);
        seekBarView.getProgressDrawable()
                .setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.seekbar), PorterDuff.Mode.MULTIPLY));

        img = (ImageView) mRoot.findViewById(R.id.iv_play);
        songTimer = (TextView) mRoot.findViewById(R.id.counter);

    }


    /**
     * The body is empty, like setTime and setAvatarImage below; the value passed in is dropped.
     */
    public void setUser(String s) {
    }

    public void setTime(String s) {
    }

    public void setAvatarImage(String url) {
    }


    @Override
    public void updateVisualizer(byte[] bytes) {

    }

    @Override
    public void setDuration(int duration) {

        // For example, 90000 ms gives secs 90, which splits into mins 1 and secs 30; the label
        // reads 1:30.
        timeInMilliseconds = (long) duration;
        this.totalDuration = duration;

        updatedtime = timeSwapBuff + timeInMilliseconds;
        secs = (int) (updatedtime / 1000);
        mins = secs / 60;
        secs = secs % 60;
        milliseconds = (int) (updatedtime % 1000);

        songTimer.setText("" + mins + ":"
                + String.format("%02d", secs));
        songTimer.setTextColor(getResources().getColor(R.color.psbd_theme_color));
        // The seconds value is clamped to at least 1 and only logged.
        int total_seconds = duration / 1000;
        if (total_seconds < 1)
            total_seconds = 1;
        Log.d("AudioItemView.class", "total duration is " + total_seconds);
        seekBarView.setProgress(0);
        // The range is fixed at 0 to 100 to match the percentages from updateDuration.
        seekBarView.setMax(100);
    }

    @Override
    public void updateDuration(int playing_duration) {
        // For example, 22500 of 90000 ms gives 25, which becomes the seek bar position.
        int progress = getProgressPercentage(playing_duration, totalDuration);
        Log.d("AudioItemView.class", "playing duration is " + playing_duration + "/" + totalDuration);
        Log.d("AudioItemView.class", "playing duration is " +

                progress + "/100");
        seekBarView.setProgress(progress);
    }

    /**
     * startstopTimer, stopTimer and resetTimer have empty bodies here, so calls to them change
     * nothing on this view.
     */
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
     * Computed from milliseconds: 45900 of 90000 ms gives 51. A total of 0 ms divides by zero;
     * infinity becomes Integer.MAX_VALUE and NaN becomes 0 through intValue.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = (double) 0;

        // calculating percentage
        percentage = (((double) currentDuration) / totalDuration) * 100;

        // return percentage
        return percentage.intValue();
    }


}
