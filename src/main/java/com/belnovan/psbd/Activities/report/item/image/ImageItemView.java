/*
 * A list item view for one image attachment: it inflates item_listview_image, exposes its image,
 * delete, close and progress views, and keeps the attachment it shows. Its download callback
 * ignores the URL and rebuilds the thumbnail path from the stored attachment. On success it loads
 * that file with Picasso, so setAttachment must be called before a result arrives.
 */
package com.belnovan.psbd.Activities.report.item.image;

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

    public ImageView img, delete;
    public ProgressBar progress;
    public Context mContext;
    public ImageView iv_close;
    /**
     * Not registered with a FileLoader here; whoever calls FileLoader.get must pass it.
     */
    public FileLoader.VideoLoaderCallback callback;
    private DraftAttachment attachment;

    public ImageItemView(@NonNull Context context) {
        this(context, null);
    }

    public ImageItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_listview_image, this);
        progress = view.findViewById(R.id.pleaseWaitProgress);
        img = view.findViewById(R.id.image);
        delete = view.findViewById(R.id.iv_delete);
        iv_close = view.findViewById(R.id.iv_close);
        callback = new FileLoader.VideoLoaderCallback() {
            @Override
            public void refresh(final String url, final boolean result) {

                // Only a true result loads anything; failures and progress are ignored below.
                if (result) {
                    Log.d("ListItemPresenter.class", url + " file downloaded successfully");
                    // For example, source id 7 and file name " a.jpg " give
                    // Downloads/Files/7/thumb_a.jpg under the root directory; the name is trimmed
                    // here.
                    String filePath = FileHelper.getRootDir() + "/Downloads/Files/" + attachment.getAttachmentSourceId() + "/";
                    String tmpFileName2 = "thumb_" + attachment.getFileName().trim();
                    String filePath2 = filePath + tmpFileName2;
                    File file = new File(filePath2);
                    // When the file is missing, the image view keeps whatever it showed before.
                    if (file.exists()) {
                        Picasso.with(mContext).load(file).placeholder(R.drawable.dummy_image).error(R.drawable.dummy_image).into(img);
                    }
                }
            }

            @Override
            public void failed(String str) {


            }

            @Override
            public void refresh(String url, int total, int downloaded, boolean result) {

            }
        };
    }

    /**
     * GONE also frees the icon's space in the layout, unlike INVISIBLE.
     */
    public void hideshow(boolean hide) {
        if (hide) {
            delete.setVisibility(GONE);
        } else {
            delete.setVisibility(VISIBLE);

        }
    }

    public void setAttachment(DraftAttachment attachment) {
        this.attachment = attachment;
    }

    public DraftAttachment getAttachment() {
        return attachment;
    }
}
