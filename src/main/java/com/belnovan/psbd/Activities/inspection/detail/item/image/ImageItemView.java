/*
 * A list row view for an image attachment that inflates item_listview_image and holds a
 * FileLoader.VideoLoaderCallback. On a successful completion, that callback loads the downloaded
 * thumbnail from disk into the image with Picasso. It rebuilds the path from the attachment given
 * to setAttachment, using the folder and thumb_ name that FileLoader.safeGet writes, so
 * setAttachment must run before the callback fires. Progress and failure callbacks do nothing.
 */
package com.belnovan.psbd.Activities.inspection.detail.item.image;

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
    private DraftAttachment attachment ;



    public Context mContext;
    public ProgressBar progress;
    public ImageView img, delete;
    public ImageView iv_close;
    public FileLoader.VideoLoaderCallback callback;

    public ImageItemView(@NonNull final Context context) {
        this(context, null);
    }

    public ImageItemView(@NonNull final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageItemView(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        final View view = LayoutInflater.from(context).inflate(R.layout.item_listview_image, this);

        progress = (ProgressBar) view.findViewById(R.id.pleaseWaitProgress);
        img = (ImageView) view.findViewById(R.id.image);
        delete = (ImageView) view.findViewById(R.id.iv_delete);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);


        // Public so the code binding this row can pass it to FileLoader.get.
        callback = new FileLoader.VideoLoaderCallback() {
            @Override
            public void refresh(final String url, int count, int max, boolean state) {

            }

            @Override
            public void failed(final String url) {

            }

            @Override
            public void refresh(final String localPath, boolean status) {


                // The path is rebuilt from the attachment because a completed download passes the
                // URL here, not the file; localPath is used only for logging.
                if (status) {

                    Log.d("ListItemPresenter.class", localPath + " file downloaded successfully");



                    // here we are loading the downloaded thumbnail

                    String filePath = FileHelper.getRootDir() + "/Downloads/Files/"
                            + attachment.getAttachmentSourceId() + "/";

                    // The file name is trimmed here before it is joined to the path.
                    String imageName = "thumb_"+attachment.getFileName().trim();

                    filePath = filePath + imageName;

                    File file = new File(filePath);


                    // When no file is found nothing is loaded and the image keeps whatever it
                    // showed; Picasso shows dummy_image while loading and on error.
                    if (file.exists()) {



                        Picasso.with(mContext).load(file).placeholder(R.drawable.dummy_image)
                                .error(R.drawable.dummy_image)
                                .into(img);
                    }


                }

            }
        };

    }

    /**
     * true sets the delete icon to GONE and false shows it.
     */
    public void hideshow(boolean isHide) {
        if (isHide)
            delete.setVisibility(View.GONE);
        else
            delete.setVisibility(View.VISIBLE);

    }

    /**
     * Must be set before FileLoader calls back, since the callback reads the attachment's source
     * id and file name.
     */
    public void setAttachment(DraftAttachment attachment) {
        this.attachment = attachment;
    }

    public DraftAttachment getAttachment() {
        return attachment;
    }
}
