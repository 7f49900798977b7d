/*
 * An outgoing-video row that shows download progress and then the downloaded video. The
 * constructor inflates the layout, finds the views and builds a FileLoader.VideoLoaderCallback in
 * the public callback field for the downloading code to call. mViewSwitcher shows child 0 while
 * downloading and child 1 once the file is ready. mProgressSwitcher shows child 1 during progress
 * and falls back to child 0 on failure. setFilePath(temp, original) must run before a completed
 * download is reported, because the rename builds File objects from those two paths, and a null
 * path throws NullPointerException.
 */
package com.lanririo.ui_improve.chatdetail.item.vid_send_imp;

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
import com.lanririo.ui_improve.chatdetail.item.StatusText;
import com.lanririo.util.DrawableCache;
import com.lanririo.util.FileLoader;
import com.github.siyamed.shapeimageview.CircularImageView;

import java.io.File;

public class OutgoingVideoViewImpr extends FrameLayout {
    public TextView mTVTime;
    public ImageView mAttachment;
    public TextView mStatusTV;
    public ImageView mIVStatus;
    public CircularImageView mIVPic;

    public ProgressBar progressBar;
    public TextView progressBarView;
    ViewSwitcher mViewSwitcher, mProgressSwitcher;

    public FileLoader.VideoLoaderCallback callback;

    private String tempPath, originalPath;

    private View mRoot;

    public OutgoingVideoViewImpr(Context context) {
        this(context, null);
    }

    public OutgoingVideoViewImpr(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardView);
    }

    public OutgoingVideoViewImpr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The row itself never takes focus, in either normal or touch mode.
        setFocusable(false);
        setFocusableInTouchMode(false);

        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_file_vidio_outgoing_improv, this);
        ButterKnife.bind(this, mRoot);

        mTVTime = (TextView) mRoot.findViewById(R.id.TVtime);
        mIVStatus = (ImageView) mRoot.findViewById(R.id.IMGtickStatus);
        // The tick icon starts hidden and is never made visible here.
        mIVStatus.setVisibility(View.INVISIBLE);
        mIVPic = (CircularImageView) mRoot.findViewById(R.id.IMGpropic);
        mAttachment = (ImageView) mRoot.findViewById(R.id.IVAttachment);
        mStatusTV = (TextView) mRoot.findViewById(R.id.tv_status);

        mProgressSwitcher = (ViewSwitcher) mRoot.findViewById(R.id.ivDownload);
        progressBar = (ProgressBar) mRoot.findViewById(R.id.update_progress);
        mViewSwitcher = (android.widget.ViewSwitcher) mRoot.findViewById(R.id.image_layout);
        progressBarView = (TextView) mRoot.findViewById(R.id.update_progress_text);

        // All switcher and progress updates happen on the views captured above.
        callback = new FileLoader.VideoLoaderCallback() {
            @Override
            public void refresh(String path, boolean result) {
                // On completion, any existing file at the final path is deleted first so the temp
                // file can take its name.
                if (result) { // This is called after download is complete i.e. we successfully downloaded file .
                    File originalFile = new File(originalPath);
                    if (originalFile.exists()) {
                        originalFile.delete();
                    }
                    Log.d("LanriRio.class-->", "renaming downloaded temp file to original file");
                    // A failed rename leaves the temp file in place and is reported as a failed
                    // download.
                    if (!new File(tempPath).renameTo(originalFile)) {
                        failed("Failed to move downloaded file");
                        return;
                    }
                    // Switches to the ready display only if the download display is showing.
                    if (mViewSwitcher.getDisplayedChild() == 0) {
                        mViewSwitcher.setDisplayedChild(1);
                    }
                    // Fires the progress bar's click listener, which can read the [attachment
                    // view, path] tag set by setFilePath(String).
                    progressBar.performClick();
                }
            }

            @Override
            public void refresh(String filePath, int count, int total, boolean result) {
                // Here total is treated as a percentage, so a total of 40 sets the bar to 40 and
                // the label to "40%".
                if (!result) { // This is called while downloading file
                    if (mViewSwitcher.getDisplayedChild() == 1) {
                        mViewSwitcher.setDisplayedChild(0);
                    }
                    if (mProgressSwitcher.getDisplayedChild() == 0) {
                        mProgressSwitcher.setDisplayedChild(1);
                    }
                    progressBar.setProgress(total);
                    progressBarView.setText(total + "%");
                } else {
                    // A finished report through this overload shows the ready display and clicks
                    // without renaming the temp file.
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

            @Override
            public void failed(String message) {
                // Resetting the progress switcher to child 0 leaves mViewSwitcher unchanged.
                Toast.makeText(getContext(), "Failed to download", Toast.LENGTH_SHORT).show();
                mProgressSwitcher.setDisplayedChild(0);
            }
        };

    }

    public void setFilePath(String tempPath, String origin) {
        this.tempPath = tempPath;
        this.originalPath = origin;
    }


    public void setFilePath(String filePath) {
        // The tag is an Object array holding the attachment view at index 0 and the file path at
        // index 1.
        progressBar.setTag(new Object[]{mAttachment, filePath});
    }

    public void setTime(Double time) {
        mTVTime.setText("" + StringUtils.getDateToString(time));
    }

    public void setAvatarImage(String thumb) {
        // A cached drawable for this URL is used first. Otherwise a null or empty thumb gets the
        // default avatar, and any other value is loaded with Glide, showing ic_chat_user as both
        // placeholder and error image.
        Drawable d = DrawableCache.getContactPic(thumb);

        if (d != null) {
            mIVPic.setImageDrawable(d);
        } else {
            if (thumb == null || thumb.isEmpty()) { // Use default avatar
                d = DrawableCache.mInAvatar;
                mIVPic.setImageDrawable(d);
            } else { // Load image from url
                GlideApp.with(getContext()).load(thumb).error(R.drawable.ic_chat_user).placeholder(R.drawable.ic_chat_user).fitCenter().into(mIVPic);
            }
        }
    }

    public void setStatus(int status) {
        mStatusTV.setText(StatusText.getTypeface(status));
    }

    public void setUser(String user) {
    }
}
