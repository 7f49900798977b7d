/*
 * A chat row for a received file, inflated from item_chat_file_incoming. mViewSwitcher child 0 is
 * the not-yet-downloaded state and child 1 is the downloaded state. mProgressSwitcher child 0 is
 * the download control and child 1 shows the progress bar and percent text. The public callback
 * gets download reports and moves the row between these states. When the file is ready, it clicks
 * progressBar, whose tag comes from setFilePath(String). setFilePath(String, String) must be
 * called before the callback's conversion report, because the rename uses the paths it stores.
 */
package com.lanririo.ui.chatdetail.item.file_receive;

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
import com.lanririo.util.DrawableCache;
import com.lanririo.util.FileLoader;
import com.github.siyamed.shapeimageview.CircularImageView;

import java.io.File;

public class IncomingFileView extends FrameLayout {

    private View mRoot;

    public ImageView mAttachment;
    ViewSwitcher mViewSwitcher;
    ViewSwitcher mProgressSwitcher;
    public ProgressBar progressBar;
    public TextView progressBarView;
    private String originalPath;
    private String tempPath;

    private TextView TVtime;
    private TextView mUserName;
    public CircularImageView mIVPic;
    public FileLoader.VideoLoaderCallback callback;

    public IncomingFileView(Context context) {
        this(context, null);
    }

    public IncomingFileView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardView);
    }


    public IncomingFileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(false);
        setFocusableInTouchMode(false);

        // With attachToRoot, inflate adds the layout to this view and returns this view, so mRoot
        // is the row itself and all lookups below search its children.
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_file_incoming, this);
        ButterKnife.bind(this, mRoot);
        mAttachment = (ImageView) mRoot.findViewById(R.id.IVAttachment);
        mViewSwitcher = (ViewSwitcher) mRoot.findViewById(R.id.image_layout);
        mProgressSwitcher = (ViewSwitcher) mRoot.findViewById(R.id.ivDownload);
        progressBar = (ProgressBar) mRoot.findViewById(R.id.update_progress);
        progressBarView = (TextView) mRoot.findViewById(R.id.update_progress_text);
        TVtime = (TextView) mRoot.findViewById(R.id.TVtime);
        mUserName = (TextView) mRoot.findViewById(R.id.TVusername);
        mIVPic = (CircularImageView) mRoot.findViewById(R.id.IMGpropic);

        // One callback per view. It reads and writes this row's switchers and paths, so the paths
        // must be those of the item currently bound.
        callback = new FileLoader.VideoLoaderCallback() {
            @Override
            public void refresh(final String path, final boolean isConverted) {
                // Only a converted result moves the temp file. A call with isConverted false
                // changes nothing.
                if (isConverted) {
                    File newFile = new File(originalPath);
                    // Any earlier final file is removed first, because File.renameTo's behavior
                    // when the target already exists depends on the platform.
                    if (newFile.exists())
                        newFile.delete();
                    Log.d("LanriRio.class-->", "renaming downloaded temp file to original file");
                    File tempFile = new File(tempPath);
                    // If the rename fails, failed() shows a toast and puts the download control
                    // back, and the return keeps the row out of the downloaded state.
                    if (!tempFile.renameTo(newFile)) {
                        failed(path);
                        return;
                    }
                    mViewSwitcher.setDisplayedChild(1);
                    // This acts like a tap on the progress bar, so its click handler runs with the
                    // tag set by setFilePath(String).
                    progressBar.performClick();
                }
            }

            @Override
            public void refresh(String path, int mediaLength, int percentageWritten, boolean isDownloadCompleted) {
                // While the download runs, the row is forced to the not-downloaded state with the
                // progress child shown. For example, percentageWritten 37 sets the bar to 37 and
                // the text to "37%". Each switcher is set only if it is on the other child.
                if (!isDownloadCompleted) {
                    if (mViewSwitcher.getDisplayedChild() == 1) {
                        mViewSwitcher.setDisplayedChild(0);
                    }
                    if (mProgressSwitcher.getDisplayedChild() == 0) {
                        mProgressSwitcher.setDisplayedChild(1);
                    }
                    progressBar.setProgress(percentageWritten);
                    progressBarView.setText(percentageWritten + "%");
                } else {
                    // A completed download goes to the downloaded state and fires the same click
                    // as a successful conversion, without any rename.
                    mViewSwitcher.setDisplayedChild(1);
                    progressBar.performClick();
                }
            }

            @Override
            public void failed(String resourceFilePath) {
                Toast.makeText(getContext(), "Failed to download", Toast.LENGTH_SHORT).show();
                // Only the progress switcher is reset, so the download control shows again and
                // mViewSwitcher stays as it was.
                mProgressSwitcher.setDisplayedChild(0);
            }

            @Override
            public void displayImage() {
                // Switches to the downloaded state if the row still shows the download state.
                if (mViewSwitcher.getDisplayedChild() == 0) {
                    mViewSwitcher.setDisplayedChild(1);
                }
            }

            @Override
            public void displayImage(String imagePath) {

            }


        };
    }

    /**
     * Stores the temp path and final path for this row's callback. They are overwritten on every
     * bind.
     */
    public void setFilePath(String tempPath, String originalPath) {
        this.tempPath = tempPath;
        this.originalPath = originalPath;
    }


    public void setFilePath(String path) {
        // The tag is an Object[] with the attachment ImageView at index 0 and the final file path
        // at index 1.
        progressBar.setTag(new Object[]{mAttachment, path});
    }

    public void setUser(String userName) {
        mUserName.setText(userName);
    }

    public void setTime(String text) {
        TVtime.setText(text);
    }

    public void setAvatarImage(String picPath) {
        Drawable obj = DrawableCache.getContactPic(picPath);
        if (obj == null) {
            // With no cached picture, the default avatar is used, so a recycled row never keeps
            // another row's image.
            Drawable mInAvatar = DrawableCache.mInAvatar;
            mIVPic.setImageDrawable(mInAvatar);
        } else {
            mIVPic.setImageDrawable(obj);
        }
    }
}
