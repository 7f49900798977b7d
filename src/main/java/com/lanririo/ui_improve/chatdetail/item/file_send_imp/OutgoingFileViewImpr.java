/*
 * A row for a sent file with avatar, delivery status, time and two attachment images. It carries
 * the same download callback as the incoming row. mViewSwitcher child 1 is the finished state, and
 * mProgressSwitcher child 1 is shown while progress is reported. The presenter must set both file
 * paths before a completed two-argument refresh, which renames tempPath to originalPath. Avatar
 * loading here sets a placeholder and an error image.
 */
package com.lanririo.ui_improve.chatdetail.item.file_send_imp;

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

public class OutgoingFileViewImpr extends FrameLayout {

    private View mRoot;

    public TextView mStatusTV;
    public TextView mTVtime;
    public CircularImageView mIVPic;
    public ImageView mAttachment;
    /**
     * Looked up from IVAttachment2, but only mAttachment goes into the progress bar tag.
     */
    public ImageView mAttachment2;

    ViewSwitcher mViewSwitcher;
    ViewSwitcher mProgressSwitcher;
    public ProgressBar progressBar;
    public TextView progressBarView;

    /**
     * Public so the loader running the transfer can call back into this row.
     */
    public FileLoader.VideoLoaderCallback callback;
    private String tempPath;
    private String originalPath;
    
    public OutgoingFileViewImpr(Context context) {
        this(context, null);
    }

    public OutgoingFileViewImpr(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardView);
    }

    public OutgoingFileViewImpr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusable(false);
        setFocusableInTouchMode(false);

        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_file_outgoing_impr, this);
        ButterKnife.bind(this, mRoot);

        mIVPic = (CircularImageView) mRoot.findViewById(R.id.IMGpropic);
        mAttachment = (ImageView) mRoot.findViewById(R.id.IVAttachment);
        mAttachment2 = (ImageView) mRoot.findViewById(R.id.IVAttachment2);

        mStatusTV = (TextView) mRoot.findViewById(R.id.tv_status);
        mTVtime = (TextView) mRoot.findViewById(R.id.TVtime);

        mViewSwitcher = (ViewSwitcher) mRoot.findViewById(R.id.image_layout);
        mProgressSwitcher = (ViewSwitcher) mRoot.findViewById(R.id.ivDownload);

        progressBar = (ProgressBar) mRoot.findViewById(R.id.update_progress);

        progressBarView = (TextView) mRoot.findViewById(R.id.update_progress_text);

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
                    // Clicking the progress bar fires its listener, which can read the attachment
                    // view and final path from the tag.
                    progressBar.performClick();
                }
            }

            @Override
            public void failed(String url) {
                Toast.makeText(getContext(), "Failed to download", Toast.LENGTH_SHORT).show();
                // Resets only the progress switcher and shows a short toast.
                mProgressSwitcher.setDisplayedChild(0);
            }

            @Override
            public void refresh(String url, int total, int current, boolean isCompleted) {


                if (!isCompleted) {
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
                // Switches to the finished child, but only if it is not already shown.
                if (mViewSwitcher.getDisplayedChild() == 0) {
                    mViewSwitcher.setDisplayedChild(1);
                }
            }
        };
    }
    

    /**
     * Needed before a completed two-argument refresh; a null path there makes new File throw a
     * NullPointerException.
     */
    public void setFilePath(String temp_path, String new_path)  {
        this.tempPath = temp_path;
        this.originalPath = new_path;

    }

    public void setFilePath(String filepath)  {
        // Tag layout: the attachment ImageView first, then the final path String.
        progressBar.setTag(new Object[] {mAttachment, filepath});
    }

    public void setTime(Double s) {
        mTVtime.setText(StringUtils.getDateToString(s)+"");
    }

    /**
     * A cached contact drawable is used first. If there is none, Glide loads a non-empty URL and
     * shows ic_chat_user while loading and on error. A null or empty URL shows
     * DrawableCache.mInAvatar.
     */
    public void setAvatarImage(String url) {

        Drawable drawable = DrawableCache.getContactPic(url);
        if (drawable == null) {

            if (url != null && !url.isEmpty()) {

                GlideApp.with(getContext())
                        .load(url)
                        .error(R.drawable.ic_chat_user)
                        .placeholder(R.drawable.ic_chat_user)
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

    public void setStatus(int status) {
        // The delivery status code becomes the status text through StatusText.getTypeface.
        mStatusTV.setText(StatusText.getTypeface(status));
    }

    // User name is not shown for sent files
    public void setUser(String s) {
    }
}
