/*
 * Binds attachment records to VideoItemView cells by showing a single frame taken from the video.
 * Records whose draft flag is false are read from their stored path. Other records are looked up
 * in the per-source download folder. When no copy is there, the cell falls back to a bundled
 * placeholder image loaded with Picasso.
 */
package com.belnovan.psbd.Activities.inspection.detail.item.video;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Model.Constant.DraftAttachment;
import com.belnovan.psbd.R;
import com.belnovan.psbd.recyclerview.FileHelper;
import com.belnovan.psbd.recyclerview.abs.Presenter;

import java.io.File;

public class VideoPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        VideoItemView cardView = new VideoItemView(parent.getContext());
        return new ViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, Object item) {
        VideoItemView v = (VideoItemView)viewHolder.view;
        v.progress.setVisibility(View.GONE);
        DraftAttachment attachment = (DraftAttachment) item;
        if(!attachment.isDraft()) {
            String filePath = attachment.getFilePath();
            File videFile = new File(filePath);
            // MINI_KIND asks for a reduced-size frame; createVideoThumbnail returns null when the
            // file cannot be decoded, and setting a null bitmap leaves the image empty.
            Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(videFile.getAbsolutePath(),
                    MediaStore.Video.Thumbnails.MINI_KIND);
            v.img.setImageBitmap(videoThumbnail);

        }else {
            String originalUrl = RestKeys.BASE_URL + "Attachment/GetOriginal?attachmentId=" + attachment.getAttachmentId()+"&filename="+attachment.getFileName();

            // Despite the variable names, this path points at the full downloaded video: source
            // 42, name "clip" gives <root>/Downloads/Files/42/clip. followed by getFileFormat's
            // result for the trimmed type.
            String fileName = FileHelper.getRootDir()+"/Downloads/Files/"+attachment.getAttachmentSourceId()+"/"+attachment.getFileName().trim()+"."+ FileHelper.getFileFormat(attachment.getFileType().trim());
            File thumbFile = new File(fileName);
            if (thumbFile.exists()) {

                Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(thumbFile.getAbsolutePath(),
                        MediaStore.Video.Thumbnails.MINI_KIND);
                v.img.setImageBitmap(videoThumbnail);
            } else {
                    Picasso.with(v.mContext).load(R.drawable.dummy_image).error(R.drawable.dummy_image).into(v.img);

            }
        }

    }

}
