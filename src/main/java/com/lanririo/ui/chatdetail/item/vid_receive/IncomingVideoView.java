/*
 * Row view for a received video. It inflates the incoming-video layout, holds two ViewSwitchers
 * (image_layout and the download/progress switcher ivDownload), and exposes callback, a
 * FileLoader.VideoLoaderCallback that a loader drives. Both setFilePath overloads must be called
 * before a download finishes. The success path renames tempPath to originalPath and then clicks
 * progressBar, handing control to whatever click listener is set on it, which can read the
 * attachment view and final path from its tag.
 */
package com.lanririo.ui.chatdetail.item.vid_receive;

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

public class IncomingVideoView extends FrameLayout {
    private View mRoot;

    public CircularImageView mIVPic;
    private TextView mUserName;
    private TextView TVtime;
    public ImageView mAttachment;
    ViewSwitcher mViewSwitcher;
    ViewSwitcher mProgressSwitcher;

    public ProgressBar progressBar;
    public TextView progressBarView;

    /**
     * Set only by the two-argument setFilePath and null until then; the success callback's new
     * File(originalPath) would throw NullPointerException on a null path.
     */
    private String tempPath;
    private String originalPath;

    public void setFilePath(String src, String destination){
        tempPath = src;
        originalPath = destination;
    }

    public void setFilePath(String destination){
        // Packs the attachment view and final path into one Object array tag, so a click handler
        // on progressBar can reach both without holding a reference to this row.
        progressBar.setTag(new Object[]{mAttachment,destination});
    }

    public IncomingVideoView(Context context) {
        this(context, null);
    }

    public IncomingVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardView);
    }

    public IncomingVideoView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusable(false);
        setFocusableInTouchMode(false);

        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_file_video_incoming, this);
        ButterKnife.bind(this,mRoot);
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
            public void refresh(String filePath, boolean isSuccefully) {
                if(isSuccefully) {

                    // Any file already at the final path is deleted first, because File.renameTo
                    // may fail when the target exists.
                    File tmpFile = new File(originalPath);
                    if(tmpFile.exists()){
                        tmpFile.delete();
                    }

                    Log.d("LanriRio.class-->", "renaming downloaded temp file to original file");
                    //let's give this file original name
                    if(!new File(tempPath).renameTo(tmpFile)){
                        failed(filePath);
                        return;
                    }

                    // Checking the current child first skips a redundant switch when child 1 is
                    // already showing.
                    if (mViewSwitcher.getDisplayedChild() == 0)
                        mViewSwitcher.setDisplayedChild(1);

                    // Simulating a click passes the finished file on to the listener set on
                    // progressBar, which can read the tag written by setFilePath(String).
                    progressBar.performClick();

                }
            }

            @Override
            public void failed(String messageID) {
                Toast.makeText(getContext(),"Failed to download",Toast.LENGTH_SHORT).show();
                // Child 0 is the state that progress updates switch away from, so this returns the
                // row to its pre-download display.
                mProgressSwitcher.setDisplayedChild(0);
            }

            @Override
            public void refresh(String messageID, int fileLength, int downloadProgress, boolean isSuccefully) {
                // Here false means the download is still running. For example, downloadProgress 40
                // sets the bar to 40 and the label to "40%"; fileLength is not read.
                if(!isSuccefully) {
                    if (mViewSwitcher.getDisplayedChild() == 1)
                        mViewSwitcher.setDisplayedChild(0);

                    if (mProgressSwitcher.getDisplayedChild() == 0)
                        mProgressSwitcher.setDisplayedChild(1);

                    progressBar.setProgress(downloadProgress);
                    progressBarView.setText(downloadProgress+"%");
                }else{
                    // This completion branch skips the rename done by the path-based refresh: it
                    // goes straight to child 1 and clicks progressBar.
                    mViewSwitcher.setDisplayedChild(1);
                    progressBar.performClick();
                }
            }

            @Override
            public void displayImage(String filePath) {
            }

            @Override
            public void displayImage() {

                // Only flips mViewSwitcher to child 1; nothing is loaded into mAttachment here.
                if (mViewSwitcher.getDisplayedChild() == 0)
                    mViewSwitcher.setDisplayedChild(1);
            }
        };
    }


    public void setUser(String user) {
        // Incoming rows show the sender's name in TVusername.
        mUserName.setText(user);
    }


    public void setTime(String Time) {
        TVtime.setText(Time);
    }

    /**
     * Created once per view in the constructor. Because views are recycled, it always acts on the
     * tempPath and originalPath of the item bound most recently.
     */
    public FileLoader.VideoLoaderCallback callback;
    public void setAvatarImage(String thumb) {

        // Cached contact picture wins; the default avatar is used whenever none is cached.
        Drawable vD = DrawableCache.getContactPic(thumb);
        if(vD == null) {

            if(thumb == null || thumb.isEmpty()){
                Drawable mInAvatar = DrawableCache.mInAvatar;
                mIVPic.setImageDrawable(mInAvatar);
            }else{
                mIVPic.setImageDrawable(DrawableCache.mInAvatar);
            }

        }else{
            mIVPic.setImageDrawable(vD);
        }
    }

}
