/*
 * A chat row for an incoming audio file: it shows the sender, time, avatar, download progress, the
 * clip length and a playback seek bar. Its FileLoader callback moves the row through its download
 * states: a progress bar while bytes arrive, then a rename of the temp file to the original path,
 * then a read of the clip length and the player view. The AudioListner methods then show playback.
 * setDuration stores the total and prints it as m:ss, and updateDuration turns the position into a
 * 0–100 seek bar value.
 */
package com.lanririo.ui_improve.chatdetail.item.aud_receive;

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
import com.lanririo.util.DrawableCache;
import com.lanririo.util.FileLoader;
import com.github.siyamed.shapeimageview.CircularImageView;

import java.io.File;

public class IncomingAudioView extends FrameLayout implements AudioListner {

    private View mRoot;
    private TextView TVtime;
    private TextView mUserName;
    public CircularImageView mIVPic;

    private String tempPath;
    private String originalPath;


    /**
     * Child 0 is shown while downloading, and child 1 once the audio is ready to play.
     */
    ViewSwitcher mViewSwitcher;
    /**
     * Child 1 shows the progress bar during a download; child 0 is put back when the download
     * fails.
     */
    ViewSwitcher mProgressSwitcher;

    public ProgressBar progressBar;
    public TextView progressBarView;

    public ImageView img;
    private TextView songTimer;
    /**
     * In this class timeSwapBuff stays 0, so updatedtime always equals the last duration passed to
     * setDuration.
     */
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedtime = 0L;

    int secs = 0;
    int mins = 0;
    int milliseconds = 0;
    /**
     * This starts at 1, so calling updateDuration before setDuration gives 0% instead of dividing
     * by zero.
     */
    private int totalDuration=1;


    public SeekBar seekBarView;

    public IncomingAudioView(Context context) {
        this(context, null);
    }

    public IncomingAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardView);
    }

    /**
     * The download listener for this row; its methods only change this view's widgets and the two
     * file paths.
     */
    public com.lanririo.util.FileLoader.VideoLoaderCallback callback;

    /**
     * Constructor for programmatically creating IncomingAudioView
     *
     * @param context   Context for IncomingAudioView View
     * @param attrs     AttributeSet
     * @param defStyle  Style for items in IncomingAudioView View.
     */
    public IncomingAudioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setFocusable(false);
        setFocusableInTouchMode(false);
        // The layout is inflated with this FrameLayout as its parent, so it becomes this view's
        // child and the lookups below search it.
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_file_audio_incoming, this);
        ButterKnife.bind(this, mRoot);

        mViewSwitcher = (ViewSwitcher) mRoot.findViewById(R.id.image_layout);
        mProgressSwitcher = (ViewSwitcher) mRoot.findViewById(R.id.ivDownload);
        progressBar = (ProgressBar) mRoot.findViewById(R.id.update_progress);
        progressBar.setVisibility(View.GONE);

        progressBarView = (TextView) mRoot.findViewById(R.id.update_progress_text);

        TVtime = (TextView) mRoot.findViewById(R.id.TVtime);

        mUserName = (TextView) mRoot.findViewById(R.id.TVusername);
        mIVPic = (CircularImageView) mRoot.findViewById(R.id.IMGpropic);

        callback = new FileLoader.VideoLoaderCallback() {


            @Override
            public void refresh(String tag, boolean refresh) {
                // The temp file replaces any older copy of the original; a failed rename is
                // reported as a failed download.
                if (refresh) {

                    File file = new File(originalPath);
                    if (file.exists())
                        file.delete();

                    Log.d("LanriRio.class-->", "renaming downloaded temp file to original file");

                    File file1 = new File(tempPath);
                    // renameTo returns false rather than throwing, so a failed move goes through
                    // failed(): a toast shows and the download icon is put back.
                    if (!file1.renameTo(file)) {
                        failed(tag);
                        return;
                    }
                    // A missing or unreadable duration throws from getDuration. The exception is
                    // only printed, so the old timer text and seek bar stay.
                    Long duration;
                    try {
                        duration = getDuration(file);
                        int durationInInt = duration.intValue();
                        Log.d("LanriRio.class-->", "setting duration:-> " + durationInInt);
                        setDuration(durationInInt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // This hides the bar, shows child 1 and calls performClick with the tag set.
                    // That passes control to whatever click listener is attached to the progress
                    // bar, which can read the tag through getTag.
                    progressBar.setVisibility(View.GONE);
                    mViewSwitcher.setDisplayedChild(1);
                    progressBar.setTag(tag);
                    progressBar.performClick();
                }
            }

            @Override
            public void failed(String tag) {
                Toast.makeText(getContext(), "Failed to download", Toast.LENGTH_SHORT).show();
                mProgressSwitcher.setDisplayedChild(0);
            }

            @Override
            public void refresh(String tag, int total, int progress, boolean realResponse) {
                // A realResponse of false means a progress tick. The row switches back to the
                // download state if needed and shows the percent; for example, progress 42 shows
                // "42%".
                if (!realResponse) {
                    if (mViewSwitcher.getDisplayedChild() == 1)
                        mViewSwitcher.setDisplayedChild(0);
                    if (mProgressSwitcher.getDisplayedChild() == 0)
                        mProgressSwitcher.setDisplayedChild(1);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                    progressBarView.setText(progress + "%");

                } else {
                    // A final response skips the rename done in the boolean refresh and goes
                    // straight to the ready state.
                    progressBar.setVisibility(View.GONE);
                    mViewSwitcher.setDisplayedChild(1);
                    progressBar.setTag(tag);
                    progressBar.performClick();
                }


            }

            // This is used when the file already exists at path. It reads the file's length and
            // shows the ready child without touching the progress views.
            @Override
            public void displayImage(String path) {
                Long duration;
                try {
                    File file = new File(path);
                    duration = getDuration(file);
                    int durationInInt = duration.intValue();
                    Log.d("LanriRio.class-->", "setting duration:-> " + durationInInt);
                    setDuration(durationInInt);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mViewSwitcher.getDisplayedChild() == 0)
                    mViewSwitcher.setDisplayedChild(1);
            }

            @Override
            public void displayImage() {
                if (mViewSwitcher.getDisplayedChild() == 0)
                    mViewSwitcher.setDisplayedChild(1);
            }
        };

        seekBarView = (SeekBar) mRoot.findViewById(R.id.seekbarView);
        seekBarView.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.seekbar),
                PorterDuff.Mode.MULTIPLY));

        img = (ImageView) mRoot.findViewById(R.id.iv_play);
        songTimer = (TextView) mRoot.findViewById(R.id.counter);

    }

    /**
     * extractMetadata can return null, and parseLong then throws NumberFormatException, which the
     * callers catch. The retriever is released in finally whether or not parsing succeeds.
     */
    private static Long getDuration(File file)
    {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Long.parseLong(duration);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The AudioListner timer hooks do nothing in this view; the playback position arrives only
     * through updateDuration.
     */
    @Override
    public void resetTimer() {

    }

    @Override
    public void startstopTimer() {

    }

    @Override
    public void stopTimer() {

    }

    @Override
    public void setDuration(int duration) {


        // For example, a duration of 125400 ms gives updatedtime 125400, secs 125, then mins 2 and
        // secs 5, shown as "2:05".
        timeInMilliseconds = duration;
        totalDuration = duration;
        updatedtime = timeSwapBuff + timeInMilliseconds;
        secs = (int) (updatedtime / 1000);
        mins = secs / 60;
        secs = secs % 60;

        milliseconds = (int) (updatedtime % 1000);
        songTimer.setText(mins +":"+ String.format("%02d", secs));
        songTimer.setTextColor(getResources().getColor(R.color.psbd_theme_color));


        // This value is clamped to at least one second, but it is only logged.
        int secondsD = (int) duration / 1000;
        if(secondsD<1)
            secondsD=1;
        Log.d("AudioItemView.class", "total duration is " + secondsD);


        // The bar always runs from 0 to 100, because updateDuration feeds it a percentage, not
        // milliseconds.
        seekBarView.setProgress(0);
        seekBarView.setMax(100);


    }

    @Override
    public void updateDuration(int duration) {

        // For example, a position of 62700 ms out of 125400 ms becomes 62 of 125 seconds, so the
        // bar moves to 49.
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


    @Override
    public void updateVisualizer(byte[] bytes) {

    }


    public int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = (double) 0;

        // Truncates both values to whole seconds, so 1500/125400 ms gives 1/125 s, which is 0%. A
        // total under 1000 ms is worked out in milliseconds instead, and the initial 1 ms total
        // gives 0%.
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);
        if (totalSeconds < 1) {
            // For example, a total of 800 ms with a position of 400 ms gives 400*100/800 = 50. The
            // min caps the result at 100 once the position passes the end.
            return totalDuration > 1 ? (int) Math.min(100, currentDuration * 100 / totalDuration) : 0;
        }

        // calculating percentage
        percentage = (((double) currentSeconds) / totalSeconds) * 100;

        // return percentage
        return percentage.intValue();
    }



    /**
     * Both paths are read only by the download callback's rename, so call this before completion
     * is reported.
     */
    public void setFilePath(String tempPath, String originalPath) {
        this.tempPath = tempPath;
        this.originalPath = originalPath;
    }


    public void setUser(String userName) {
        mUserName.setText(userName);
    }
    public void setTime(Double time) {
        TVtime.setText(""+StringUtils.getDateToString(time));
    }

    /**
     * A cached contact drawable is used first. If there is none, a null or empty url shows the
     * default incoming avatar, and any other url is loaded by Glide into the circular image.
     */
    public void setAvatarImage(String url) {

        Drawable mIncomingAvatarCache = DrawableCache.getContactPic(url);

        if (mIncomingAvatarCache == null) {

            if(url == null||url.isEmpty())
            {
                mIncomingAvatarCache = DrawableCache.mInAvatar;
                mIVPic.setImageDrawable(mIncomingAvatarCache);
                return;
            }
            GlideApp.with(getContext()).load(url).fitCenter().into(mIVPic);

        }
        else {
            mIVPic.setImageDrawable(mIncomingAvatarCache);
        }


    }


}
