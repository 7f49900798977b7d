/*
 * Shows one received audio message: the sender, the time, an avatar, a play/pause icon, a seek bar
 * and a duration label. In the constructor it builds a FileLoader callback that reacts to download
 * progress. Progress switches the two ViewSwitchers into download mode and updates the bar and the
 * percent text. On completion the temporary file is renamed to the final path, and progressBar is
 * clicked with the path as its tag. setFilePath has to run before completion, because the rename
 * reads both paths then. The AudioListner methods format the duration, scale the seek bar to 0 to
 * 100 and swap the play and pause icons.
 */
package com.lanririo.ui.chatdetail.item.aud_receive;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.lanririo.R;
import com.lanririo.ui.chatdetail.item.AudioListner;
import com.lanririo.util.DrawableCache;
import com.lanririo.util.FileLoader;
import com.github.siyamed.shapeimageview.CircularImageView;

import java.io.File;

public class IncomingAudioView extends FrameLayout implements AudioListner {

    private View mRoot;

    public SeekBar seekBarView;
    public ImageView img;
    private TextView songTimer;

    /**
     * These are written only by setDuration. timeSwapBuff is never changed from 0 here, so
     * updatedtime always equals the latest duration.
     */
    long timeInMilliseconds = 0L;
    /**
     * It starts at 1, so an updateDuration call made before setDuration divides by 1 rather than
     * 0.
     */
    private int totalDuration = 1;
    long timeSwapBuff = 0L;
    long updatedtime = 0L;
    int secs = 0;
    int mins = 0;
    int milliseconds = 0;


    private TextView mUserName, TVtime;
    public CircularImageView mIVPic;
    /**
     * Set by setFilePath. The download-done callback reads them when it runs, so it uses whatever
     * paths were set last.
     */
    private String originalPath, tempPath;
    public TextView progressBarView;

    public ProgressBar progressBar;
    public FileLoader.VideoLoaderCallback callback;

    /**
     * mViewSwitcher shows child 0 while downloading and child 1 afterwards. mProgressSwitcher
     * shows child 1 during progress and goes back to child 0 on failure.
     */
    ViewSwitcher mViewSwitcher;
    ViewSwitcher mProgressSwitcher;

    public IncomingAudioView(Context context) {
        this(context, null); }

    public IncomingAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardView);
    }

    public IncomingAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(false);
        setFocusableInTouchMode(false);

        // Passing this as the root attaches the layout's children straight to this FrameLayout,
        // and the lookups below search inside that tree.
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_file_audio_incoming, this);
        ButterKnife.bind(this, mRoot);

        mViewSwitcher = (ViewSwitcher) mRoot.findViewById(R.id.image_layout);
        mProgressSwitcher = (ViewSwitcher) mRoot.findViewById(R.id.ivDownload);
        progressBar = (ProgressBar) mRoot.findViewById(R.id.update_progress);
        // Hidden until the first progress refresh makes it visible.
        progressBar.setVisibility(View.GONE);
        progressBarView = (TextView) mRoot.findViewById(R.id.update_progress_text);

        TVtime = (TextView) mRoot.findViewById(R.id.TVtime);
        mUserName = (TextView) mRoot.findViewById(R.id.TVusername);
        mIVPic = (CircularImageView) mRoot.findViewById(R.id.IMGpropic);

        // Created once per view. It touches only this view's widgets and path fields.
        callback = new FileLoader.VideoLoaderCallback() {
            @Override
            public void displayImage() {
                // The switch happens only from child 0, so repeated calls leave the view as it is.
                if (mViewSwitcher.getDisplayedChild() == 0)
                    mViewSwitcher.setDisplayedChild(1);
            }

            @Override
            public void refresh(String url, int total, int current, boolean finished) {
                // total is ignored, and current is used directly as both the bar progress and the
                // label. For example, current 37 gives progress 37 and the text 37%.
                if (!finished) {
                    if (mViewSwitcher.getDisplayedChild() == 1)
                        mViewSwitcher.setDisplayedChild(0);

                    if (mProgressSwitcher.getDisplayedChild() == 0)
                        mProgressSwitcher.setDisplayedChild(1);

                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(current);
                    progressBarView.setText(current+"%");

                } else {
                    // The finished path hides the bar and shows child 1. performClick then runs
                    // any click listener set on progressBar, which can read the url from its tag.
                    progressBar.setVisibility(View.GONE);
                    mViewSwitcher.setDisplayedChild(1);
                    progressBar.setTag(url);
                    progressBar.performClick();
                }
            }

            @Override
            public void refresh(String filePath, boolean done) {
                // A call with done false does nothing.
                if (done) {
                   // Any existing file at the final path is deleted first so the rename below has
                   // a free target; if the rename fails, the download is reported as failed.
                   File originalFile = new File(originalPath);
                    // delete's return value is not checked. If the old file stays, renameTo below
                    // can fail and the download is reported as failed.
                    if (originalFile.exists()) {
                        originalFile.delete();
                    }
                    Log.d("LanriRio.class-->", "renaming downloaded temp file to original file");
                    File oldFile = new File(tempPath);
                    if (!oldFile.renameTo(originalFile)) {
                        // failed shows the toast and resets the progress switcher. The return
                        // skips hiding the bar and clicking, so no listener receives a path.
                        failed(filePath);
                        return;
                    }

                    progressBar.setVisibility(View.GONE);
                    mViewSwitcher.setDisplayedChild(1);
                    progressBar.setTag(filePath);
                    progressBar.performClick();
                }
            }

            @Override
            public void displayImage(String filePath) {

            }

            @Override
            public void failed(String filePath) {
                Toast.makeText(getContext(), "Failed to download", Toast.LENGTH_SHORT).show();
                mProgressSwitcher.setDisplayedChild(0);
            }
        };

        seekBarView = (SeekBar) mRoot.findViewById(R.id.seekbarView);
        // MULTIPLY blends the seekbar colour with the progress drawable to tint it.
        seekBarView.getProgressDrawable()
                .setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.seekbar), PorterDuff.Mode.MULTIPLY));

        img = (ImageView) mRoot.findViewById(R.id.iv_play);
        songTimer = (TextView) mRoot.findViewById(R.id.counter);

    }


    @Override
    public void updateVisualizer(byte[] bytes) {

    }

    @Override
    public void setDuration(int duration) {

        // For example, 125000 ms gives updatedtime 125000, so secs is 125, mins is 2 and secs
        // becomes 5; the label reads 2:05. milliseconds is computed but not shown.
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
        // total_seconds is clamped to at least 1 and used only in the log.
        int total_seconds = duration / 1000;
        if (total_seconds < 1)
            total_seconds = 1;
        Log.d("AudioItemView.class", "total duration is " + total_seconds);
        // Max is 100 because updateDuration supplies percentages, not milliseconds.
        seekBarView.setProgress(0);
        seekBarView.setMax(100);
    }

    @Override
    public void updateDuration(int playing_duration) {
        // For example, 30000 of 120000 ms gives progress 25. The saved totalDuration keeps its
        // initial 1 until setDuration runs.
        int progress = getProgressPercentage(playing_duration, totalDuration);
        Log.d("AudioItemView.class", "playing duration is " + playing_duration + "/" + totalDuration);
        Log.d("AudioItemView.class", "playing duration is " +

                progress + "/100");
        seekBarView.setProgress(progress);
    }

    @Override
    public void startstopTimer() {

    }

    @Override
    public void stopTimer() {

    }

    @Override
    public void resetTimer() {

    }

    /**
     * Swaps only the icon; playback itself is controlled outside this view.
     */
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
     * Computed from milliseconds. Example: 30500 of 61000 ms gives 50. If the total is 0 ms a
     * positive current gives infinity, which intValue turns into Integer.MAX_VALUE, and 0/0 gives
     * NaN, which turns into 0.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = (double) 0;

        // calculating percentage
        percentage = (((double) currentDuration) / totalDuration) * 100;

        // return percentage
        return percentage.intValue();
    }


    /**
     * The first argument is stored as tempPath, the file the download writes to. The second is
     * stored as originalPath, the name it is renamed to when done.
     */
    public void setFilePath(String mFinalPath, String userPath) {
        tempPath = mFinalPath;
        originalPath = userPath;
    }


    public void setUser(String s) {
        mUserName.setText(s);
    }

    public void setTime(String s) {
        TVtime.setText(s);
    }

    public void setAvatarImage(String url) {
        Drawable avatar = DrawableCache.getContactPic(url);
        // With no cached picture, the default avatar is set, so a reused view never keeps the
        // previous item's image.
        if (avatar == null) {
            avatar = DrawableCache.mInAvatar;
            mIVPic.setImageDrawable(avatar);

        } else {
            mIVPic.setImageDrawable(avatar);
        }
    }


}
