/*
 * Shows a received video row with a thumbnail area, download progress, user name, time and avatar,
 * and owns the FileLoader.VideoLoaderCallback that reports download progress back into the row.
 * The presenter must call setFilePath with the temp and final paths before a download finishes,
 * because the callback renames the temp file to the final path when done. mViewSwitcher shows
 * child 0 during a download and child 1 for the media. mProgressSwitcher shows child 1 while
 * progressing and child 0 after a failure.
 */
package com.lanririo.ui_improve.chatdetail.item.vid_receive;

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

public class IncomingVideoView extends FrameLayout {


    public ImageView mAttachment;
    ViewSwitcher mViewSwitcher;
    ViewSwitcher mProgressSwitcher;

    public ProgressBar progressBar;
    public TextView progressBarView;
    private View mRoot;
    private TextView mUserName;
    private TextView TVtime;
    public CircularImageView mIVPic;

    /**
     * Set by setFilePath(String, String) to the finished file's path and the path written during
     * download.
     */
    private String originalPath;
    private String tempPath;
    /**
     * Public so a downloader can be handed this row's callback; it reads the path fields at call
     * time, so it reports into whatever paths the row was last bound to.
     */
    public FileLoader.VideoLoaderCallback callback;

    public IncomingVideoView(Context context) {
        this(context, null);
    }

    public IncomingVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IncomingVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(false);
        setFocusableInTouchMode(false);
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_file_video_incoming, this);


        ButterKnife.bind(this, mRoot);
        mAttachment = mRoot.findViewById(R.id.IVAttachment);
        mViewSwitcher = mRoot.findViewById(R.id.image_layout);
        mProgressSwitcher = mRoot.findViewById(R.id.ivDownload);
        progressBar = mRoot.findViewById(R.id.update_progress);
        progressBarView = mRoot.findViewById(R.id.update_progress_text);
        TVtime = mRoot.findViewById(R.id.TVtime);
        mUserName = mRoot.findViewById(R.id.TVusername);
        mIVPic = mRoot.findViewById(R.id.IMGpropic);
        callback = new FileLoader.VideoLoaderCallback() {
            @Override
            public void refresh(String srcPath, boolean done) {

                // On completion any existing file at originalPath is deleted before the temp file
                // is renamed to it, because File.renameTo may fail when the target exists. A
                // failed rename is reported as a failed download.
                if (done) {
                    //download finished: delete original file and rename temp to original
                    File fileOriginal = new File(originalPath);
                    if (fileOriginal.exists()) {
                        fileOriginal.delete();
                    }
                    String tag = "LanriRio.class-->";
                    Log.d(tag, "renaming downloaded temp file to original file");
                    File fileTemp = new File(tempPath);
                    // A false return leaves the temp file in place and hands off to failed, which
                    // shows a toast and resets the progress switcher.
                    if (!fileTemp.renameTo(fileOriginal)) {
                        failed(srcPath);
                        return;
                    }

                    //display image
                    if (mViewSwitcher.getDisplayedChild() == 0) {
                        mViewSwitcher.setDisplayedChild(1);
                    }
                    // A simulated click on the progress bar, whose tag holds the attachment view
                    // and final path from setFilePath(String).
                    progressBar.performClick();
                }
            }

            @Override
            public void refresh(String srcPath, int maxSize, int curSize, boolean done) {

                // Progress updates hide the media child, show the progress child, and put curSize
                // both in the bar and in a percent label, so curSize is read as a percentage; for
                // example, curSize 42 sets progress to 42 and shows 42%.
                if (!done) {

                    if (mViewSwitcher.getDisplayedChild() == 1)
                        mViewSwitcher.setDisplayedChild(0);
                    if (mProgressSwitcher.getDisplayedChild() == 0)
                        mProgressSwitcher.setDisplayedChild(1);

                    progressBar.setProgress(curSize);
                    progressBarView.setText(curSize + "%");
                } else {
                    // Unlike the two-argument refresh, this done branch neither renames the temp
                    // file nor checks for a rename result.
                    mViewSwitcher.setDisplayedChild(1);
                    progressBar.performClick();
                }

            }

            @Override
            public void displayImage() {
                if (mViewSwitcher.getDisplayedChild() == 0)
                    mViewSwitcher.setDisplayedChild(1);

            }

            @Override
            public void displayImage(String url) {

            }

            @Override
            public void failed(String bitmapUrl) {
                Toast.makeText(getContext(),"Failed to download",Toast.LENGTH_SHORT).show();
                // Returning to child 0 hides the progress display that refresh switched on.
                mProgressSwitcher.setDisplayedChild(0);
            }


        };

    }


    public void setFilePath(String tPath, String oPath) {
        originalPath = oPath;
        tempPath = tPath;
    }

    public void setFilePath(String path) {

        // The tag is an Object array of the attachment ImageView followed by the final file path,
        // so readers must cast and index it in that order.
        progressBar.setTag(new Object[]{mAttachment, path});
    }


    public void setUser(String userName) {
        mUserName.setText(userName);
    }

    public void setTime(Double time) {
        TVtime.setText("" + StringUtils.getDateToString(time));
    }



    public void setAvatarImageCommented(String url) {


        Drawable pic = DrawableCache.getContactPic(url);
        if (pic == null) {
            if (url != null && url.isEmpty()) {
                Drawable avatar = DrawableCache.mInAvatar;
                mIVPic.setImageDrawable(avatar);
            }
        }else {
            mIVPic.setImageDrawable(pic);
        }
    }

    public void setAvatarImage(String url) {


        Drawable pic = DrawableCache.getContactPic(url);
        if (pic == null) {
            // Null and empty URLs both get the cached incoming default, unlike IncomingMsgView,
            // where only an empty URL does.
            if (url == null || url.isEmpty() ) {
                Drawable avatar = DrawableCache.mInAvatar;
                mIVPic.setImageDrawable(avatar);
            }else {
                GlideApp.with(getContext())
                        .load(url)
                        .fitCenter()
                        .into(mIVPic);
            }
        }else {
            mIVPic.setImageDrawable(pic);
        }
    }


}
