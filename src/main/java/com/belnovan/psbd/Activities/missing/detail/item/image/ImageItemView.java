/*
 * Displays an image attachment thumbnail as a list row, with a progress spinner and delete and
 * close icons. Its public callback is meant for FileLoader: on success it rebuilds the thumbnail
 * path from the current attachment and loads that file into the image view with Picasso.
 * setAttachment has to be called before the callback fires, because refresh reads the attachment.
 */
package com.belnovan.psbd.Activities.missing.detail.item.image;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;
import com.belnovan.psbd.Model.Constant.DraftAttachment;
import com.belnovan.psbd.R;
import com.belnovan.psbd.recyclerview.FileHelper;

import java.io.File;

public class ImageItemView extends FrameLayout {

    public ProgressBar progress;
    public ImageView img;
    public ImageView delete;
    public ImageView iv_close;

    public ImageItemView(@NonNull Context context) {
        this(context, null);
    }

    public ImageItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private DraftAttachment attachment;
    public Context mContext;

    public ImageItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_listview_image, this);

        progress = (ProgressBar) view.findViewById(R.id.pleaseWaitProgress);
        img = (ImageView) view.findViewById(R.id.image);
        delete = (ImageView) view.findViewById(R.id.iv_delete);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        // Only a successful refresh(url, result) does anything; progress updates and failures are
        // ignored.
        callback = new FileLoader.VideoLoaderCallback() {

            @Override
            public void refresh(String url, boolean result) {
                if (result) {
                    Log.d("ListItemPresenter.class", url + " file downloaded successfully");

                    String filePath = FileHelper.getRootDir() + "/Downloads/Files/" + attachment.getAttachmentSourceId() + "/";
                    String filename = "thumb_" + attachment.getFileName().trim();
                    filePath += filename;
                    File imgFile = new File(filePath);
                    // If the file is absent the image view is left as it was; the dummy image is
                    // shown only while loading or on a load error.
                    if (imgFile.exists()) {
                        Picasso.with(mContext).load(imgFile).placeholder(R.drawable.dummy_image).error(R.drawable.dummy_image).into(img);
                    }
                }
            }

            @Override
            public void refresh(String url, int length, int count, boolean result) {
            }

            @Override
            public void failed(String url) {

            }
        };


    }

    /**
     * true sets the delete icon to GONE; false makes it visible.
     */
    public void hideshow(boolean ishiden) {
        if (ishiden) {
            delete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
        }
    }

    public void setAttachment(DraftAttachment attachment) {
        this.attachment = attachment;

    }

    public DraftAttachment getAttachment() {
        return attachment;
    }

    public FileLoader.VideoLoaderCallback callback;
}
