/*
 * Outgoing audio row that adds an avatar and download progress to the playback controls, and
 * exposes a FileLoader callback to feed them. The presenter first calls setFilePath with a
 * temporary path and a final path. Progress reports go to refresh(key, total, progress, done),
 * which swaps the switchers to show the percentage. A successful refresh(path, true) replaces the
 * final file with the temporary one, reads its duration into setDuration and restores the image
 * panel. It then clicks progressBar with the path in its tag, handing control to any click
 * listener on it. The play, pause and duration callbacks behave as in the simpler outgoing audio
 * view.
 */
package com.lanririo.ui_improve.chatdetail.item.aud_send_impr;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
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
import com.lanririo.di.GlideApp;
import com.lanririo.ui.recyclerview.StringUtils;
import com.lanririo.ui_improve.chatdetail.item.AudioListner;
import com.lanririo.ui_improve.chatdetail.item.StatusText;
import com.lanririo.util.DrawableCache;
import com.lanririo.util.FileLoader;
import com.github.siyamed.shapeimageview.CircularImageView;

import java.io.File;

public class OutgoingAudioViewImpr extends FrameLayout implements AudioListner {
    private TextView TVtime;
    private View mRoot;
    public SeekBar seekBarView;
    public SeekBar seekBarView2;
    public ImageView img;
    private TextView songTimer;
    public TextView mStatusTV;
    public CircularImageView mIVPic;


    public OutgoingAudioViewImpr(Context context) {
        this(context, null);
    }

    public OutgoingAudioViewImpr(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardView);
    }

    public OutgoingAudioViewImpr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(false);
        setFocusableInTouchMode(false);
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_file_audio_outgoing_impr, this);
        ButterKnife.bind(this, mRoot);


        // mIVPic receives the avatar from setAvatarImage; seekBarView2 is read but never moved
        // here.
        mIVPic = (CircularImageView) mRoot.findViewById(R.id.IMGpropic);
        seekBarView = (SeekBar) mRoot.findViewById(R.id.seekbarView);
        seekBarView2 = (SeekBar) mRoot.findViewById(R.id.seekbarView2);

        seekBarView.getProgressDrawable().setColorFilter(
                new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.seekbar), PorterDuff.Mode.MULTIPLY));

        img = (ImageView) mRoot.findViewById(R.id.iv_play);
        songTimer = (TextView) mRoot.findViewById(R.id.counter);
        mStatusTV = (TextView) mRoot.findViewById(R.id.tv_status);


        TVtime = (TextView) mRoot.findViewById(R.id.TVtime);

        mViewSwitcher = (ViewSwitcher) mRoot.findViewById(R.id.image_layout);
        mProgressSwitcher = (ViewSwitcher) mRoot.findViewById(R.id.ivDownload);
        progressBar = (ProgressBar) mRoot.findViewById(R.id.update_progress);
        // The progress bar stays hidden until the first progress report arrives through the
        // callback.
        progressBar.setVisibility(GONE);

        progressBarView = (TextView) mRoot.findViewById(R.id.update_progress_text);
    }

    public void setUser(String txt) {
    }


    public ProgressBar progressBar;
    public TextView progressBarView;
    ViewSwitcher mViewSwitcher, mProgressSwitcher;
    /**
     * Both are set only by setFilePath; a successful refresh before that call passes null to new
     * File, which throws NullPointerException.
     */
    private String originalPath, tempPath;

    public void setFilePath(String tempPath, String originalPath) {
        this.tempPath = tempPath;
        this.originalPath = originalPath;
    }

    /**
     * Reads the duration metadata in milliseconds as a string. A missing or non-numeric value
     * makes Long.parseLong throw NumberFormatException, and a bad path fails in setDataSource; the
     * callers catch both. The retriever is released in finally whether or not parsing succeeds.
     */
    private static Long getDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Long.parseLong(time);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    long timeInMilliseconds = 0L;
    private int totalDuration = 1;
    long timeSwapBuff = 0L;
    long updatedtime = 0L;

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

        timeInMilliseconds = totalDuration;
        this.totalDuration = totalDuration;
        // Same split as the simpler view: 61000 ms becomes mins 1 and secs 1, shown as "1:01".
        updatedtime = timeSwapBuff + timeInMilliseconds;
        secs = (int) (updatedtime / 1000);
        mins = secs / 60;
        secs = secs % 60;
        milliseconds = (int) (updatedtime % 1000);

        songTimer.setText("" + mins + ":" + String.format("%02d", secs));
        songTimer.setTextColor(this.getResources().getColor(R.color.psbd_theme_color));

        int durationInSills = totalDuration / 1000;
        durationInSills = durationInSills < 1 ? 1 : durationInSills;
        Log.d("AudioItemView.class", "total duration is " + durationInSills);
        seekBarView.setProgress(0);

        // Updating progress bar
        seekBarView.setMax(100);


    }

    @Override
    public void updateDuration(int playingDuration) {

        // 15000 of 60000 ms gives 25, which the seek bar shows on its 0–100 scale.
        int progressPercentage = getProgressPercentage(playingDuration, totalDuration);
        Log.d("AudioItemView.class", "playing duration is " + playingDuration + "/" + totalDuration);
        Log.d("AudioItemView.class", "playing duration is " + progressPercentage + "/100");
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
     * Computed from milliseconds; 45000 of 120000 ms gives 45000/120000*100 = 37. A
     * total of 0 ms yields NaN or Infinity, which intValue turns into 0 or
     * Integer.MAX_VALUE.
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

        // Lookup order: a cached contact drawable first, then the default avatar when the URL is
        // null or empty, otherwise a Glide load. The Glide load shows ic_chat_user while loading
        // and on error.
        Drawable drawable = DrawableCache.getContactPic(url);
        if (drawable == null) {

            if (url == null || url.isEmpty()) {
                Drawable mDefaultAvatarIcon = DrawableCache.mInAvatar;
                mIVPic.setImageDrawable(mDefaultAvatarIcon);

            } else {

                GlideApp.with(getContext()).load(url)
                        .error(R.drawable.ic_chat_user)
                        .placeholder(R.drawable.ic_chat_user)
                        .fitCenter()
                        .into(mIVPic);

            }


        } else {

            mIVPic.setImageDrawable(drawable);

        }


    }

    public void setStatus(int deliveryStatus) {

        mStatusTV.setText(StatusText.getTypeface(deliveryStatus));

    }

    /**
     * The loader calls this field; all its handlers act on this row's switchers, progress views
     * and file paths.
     */
    public FileLoader.VideoLoaderCallback callback = new FileLoader.VideoLoaderCallback() {

        @Override
        public void displayImage(String path) {
            try {

                // A duration that can't be read is only logged; the panel still switches so the
                // row doesn't stay on the progress view.
                Long duration = getDuration(new File(path));
                Log.d("LanriRio.class-->", "setting duration:-> " + duration.intValue());
                setDuration(duration.intValue());

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Moves image_layout to its second child only when it is on the first, so repeated
            // calls leave it alone.
            if (mViewSwitcher.getDisplayedChild() == 0)
                mViewSwitcher.setDisplayedChild(1);
        }

        @Override
        public void displayImage() {
            if (mViewSwitcher.getDisplayedChild() == 0)
                mViewSwitcher.setDisplayedChild(1);
        }

        @Override
        public void failed(String error) {
            // Also reached from refresh when the rename fails, with the path as the error text; it
            // resets the progress switcher to its first child.
            Toast.makeText(OutgoingAudioViewImpr.this.getContext(), "Failed to download", Toast.LENGTH_SHORT).show();
            mProgressSwitcher.setDisplayedChild(0);
        }

        @Override
        public void refresh(String path, boolean isSuccess) {

            // A report with isSuccess false changes nothing here.
            if (isSuccess) {
                File file = new File(originalPath);

                // The existing final file is deleted first because File.renameTo's behaviour with
                // an existing target is platform dependent.
                if (file.exists()) {
                    file.delete();
                }

                Log.d("LanriRio.class-->", "renaming downloaded temp file to original file");

                // On a failed rename the duration read and panel switch are skipped, and the row
                // shows the failure toast instead.
                if (!new File(tempPath).renameTo(file)) {
                    failed(path);
                    return;
                }

                try {

                    Long duration = getDuration(file);
                    Log.d("LanriRio.class-->", "setting duration:-> " + duration.intValue());
                    setDuration(duration.intValue());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                progressBar.setVisibility(GONE);
                mViewSwitcher.setDisplayedChild(1);
                // The tag carries the path so the click listener registered on progressBar can
                // find the file; with no listener the click does nothing.
                progressBar.setTag(path);
                progressBar.performClick();

            }
        }

        @Override
        public void refresh(String key, int total, int progress, boolean done) {
            // While a download runs, image_layout goes to its first child and the progress
            // switcher to its second. progress is used both as the bar value and as the percent
            // text, so it is expected on a 0–100 scale.
            if (!done) {
                if (mViewSwitcher.getDisplayedChild() == 1) {
                    mViewSwitcher.setDisplayedChild(0);
                }
                if (mProgressSwitcher.getDisplayedChild() == 0) {
                    mProgressSwitcher.setDisplayedChild(1);
                }
                progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(progress);
                progressBarView.setText(progress + "%");
            } else {

                // The done case only restores the panel and clicks with the key; unlike
                // refresh(path, true), it does no rename or duration read.
                progressBar.setVisibility(GONE);
                mViewSwitcher.setDisplayedChild(1);
                progressBar.setTag(key);
                progressBar.performClick();


            }
        }


    };


}
