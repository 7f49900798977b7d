/*
 * A chat row for a received file. It inflates its layout, looks up its child views, and owns a
 * FileLoader.VideoLoaderCallback that turns download events into changes on two ViewSwitchers. In
 * mViewSwitcher, child 1 is shown once the file is done, and child 0 before. In mProgressSwitcher,
 * child 1 is shown while progress is reported, and child 0 when idle or after a failure. Both
 * setFilePath overloads must be called before a completed download is reported, because the
 * callback renames the file at tempPath to originalPath. Name, time and avatar are set on their
 * own.
 */
package com.lanririo.ui_improve.chatdetail.item.file_receive;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.lanririo.R;
import com.lanririo.di.GlideApp;
import com.lanririo.ui.recyclerview.StringUtils;
import com.lanririo.util.DrawableCache;
import com.lanririo.util.FileLoader;
import com.github.siyamed.shapeimageview.CircularImageView;

import java.io.File;

public class IncomingFileView extends FrameLayout {

    private View mRoot;

    private TextView mUserName;
    public CircularImageView mIVPic;
    public ImageView mAttachment;
    private TextView TVtime;

    /**
     * Package-private so the presenter in this package can reset both switchers on every bind.
     */
    ViewSwitcher mViewSwitcher;
    ViewSwitcher mProgressSwitcher;
    public ProgressBar progressBar;
    public TextView progressBarView;
    /**
     * Public so the object running the download can report into this row. Every method works on
     * this view's own fields.
     */
    public FileLoader.VideoLoaderCallback callback;

    /**
     * Written only by setFilePath(String, String) and read only by the callback's completion
     * rename.
     */
    private String tempPath;
    private String originalPath;
    
    public IncomingFileView(Context context) {
        this(context, null);
    }

    public IncomingFileView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardView);
    }

/*
    |------------------------------------------------------|
    |    |---------------------------------|   ->profile   |
    |    | user name                       |               |
    |    | great!                          |               |
    |    | yea u r doing great. keep it... |               |
    |    | [attachment]                    |               |
    |    | 10:15                           |               |
    |    |_________________________________|               |
    |------------------------------------------------------|
 */
    public IncomingFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusable(false);
        setFocusableInTouchMode(false);

        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_file_incoming, this);
        // After the ButterKnife bind, every child used here is still looked up explicitly with
        // findViewById.
        ButterKnife.bind(this, mRoot);
        mAttachment = (ImageView) mRoot.findViewById(R.id.IVAttachment);

        mViewSwitcher = (ViewSwitcher) mRoot.findViewById(R.id.image_layout);
        mProgressSwitcher = (ViewSwitcher) mRoot.findViewById(R.id.ivDownload);
        progressBar = (ProgressBar) mRoot.findViewById(R.id.update_progress);
        progressBarView = (TextView) mRoot.findViewById(R.id.update_progress_text);
        TVtime = (TextView) mRoot.findViewById(R.id.TVtime);
        mUserName = (TextView) mRoot.findViewById(R.id.TVusername);
        mIVPic = (CircularImageView) mRoot.findViewById(R.id.IMGpropic);

        callback = new FileLoader.VideoLoaderCallback() {
            @Override
            public void refresh(String url, boolean isCompleted) {
                if (isCompleted) {
                    //rename temp file to permanent file name
                    File oldFile = new File(originalPath);
                    if (oldFile.exists()) {
                        oldFile.delete();
                    }
                    Log.d("LanriRio.class-->", "renaming downloaded temp file to original file");
                    File temp = new File(tempPath);
                    if (!temp.renameTo(oldFile)) {
                        failed(url);
                        return;
                    }
                    mViewSwitcher.setDisplayedChild(1);
                    // performClick runs the progress bar's click listener, if any; its tag, set by
                    // setFilePath(String), holds the attachment view and the final path.
                    progressBar.performClick();
                }
            }

            @Override
            public void failed(String url) {
                Toast.makeText(getContext(), "Failed to download", Toast.LENGTH_SHORT).show();
                // Only the progress switcher is reset, so mViewSwitcher stays as it was.
                mProgressSwitcher.setDisplayedChild(0);
            }

            @Override
            public void refresh(String url, int total, int current, boolean isCompleted) {


                if (!isCompleted) {
                    // The checks mean repeated progress ticks change each switcher only once.
                    if (mViewSwitcher.getDisplayedChild() == 1) {
                        mViewSwitcher.setDisplayedChild(0);
                    }

                    if (mProgressSwitcher.getDisplayedChild() == 0) {
                        mProgressSwitcher.setDisplayedChild(1);
                    }

                    progressBar.setProgress(current);
                    progressBarView.setText(current + "%");

                } else {
                    mViewSwitcher.setDisplayedChild(1);
                    progressBar.performClick();
                }

            }

            @Override
            public void displayImage(String path) {

            }

            @Override
            public void displayImage() {
                if (mViewSwitcher.getDisplayedChild() == 0) {
                    mViewSwitcher.setDisplayedChild(1);
                }
            }
        };
    }


    /**
     * Must run before a completed two-argument refresh; otherwise new File(null) there throws a
     * NullPointerException.
     */
    public void setFilePath(String temp_path, String new_path)  {
        this.tempPath = temp_path;
        this.originalPath = new_path;

    }

    public void setFilePath(String filepath)  {
        // The tag is an Object array: the attachment ImageView first, then the final path String.
        // Anything reading it must cast in that order.
        progressBar.setTag(new Object[] {mAttachment, filepath});
    }

    public void setUser(String s) {
        mUserName.setText(s);
    }
    public void setTime(Double s) {
        TVtime.setText(StringUtils.getDateToString(s)+"");
    }

    /**
     * A cached contact drawable wins first. If there is none, a non-empty URL is loaded through
     * Glide into the round image. A null or empty URL falls back to DrawableCache.mInAvatar.
     */
    public void setAvatarImage(String url) {

        Drawable drawable = DrawableCache.getContactPic(url);
        if (drawable == null) {

            if (url != null && !url.isEmpty()) {

                GlideApp.with(getContext())
                        .load(url)
                        .fitCenter()
                        .into(mIVPic);
            } else {
                drawable = DrawableCache.mInAvatar;
                mIVPic.setImageDrawable(drawable);
            }

        } else {
            mIVPic.setImageDrawable(drawable);
        }
    }
}
