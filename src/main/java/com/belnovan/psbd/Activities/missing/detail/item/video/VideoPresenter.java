/*
 * Binds a video attachment to a VideoItemView by showing a MINI_KIND frame taken from the video
 * file. Non-draft attachments use their own file path. Draft attachments use a file named from the
 * source id, file name and type in the download folder. If that file is absent, a placeholder
 * drawable is shown instead.
 */
package com.belnovan.psbd.Activities.missing.detail.item.video;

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
        VideoItemView videoItemView = new VideoItemView(parent.getContext());
        return new ViewHolder(videoItemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The holder's view must be the VideoItemView created above.
        VideoItemView videoItemView = (VideoItemView) viewHolder.view;
        
        //set progress invisible 
        videoItemView.progress.setVisibility(View.GONE);

        // The item must be a DraftAttachment, or the cast fails.
        DraftAttachment attachment = (DraftAttachment) item;
        if (!attachment.isDraft()) {
            String videoPath = attachment.getFilePath();

            // ThumbnailUtils reads a frame on the calling thread and returns null if it cannot, in
            // which case setImageBitmap(null) clears the image.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(new File(videoPath).getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
            videoItemView.img.setImageBitmap(bitmap);
        } else {
            String origFileURL = RestKeys.BASE_URL + "Attachment/GetOriginal?attachmentId=" + attachment.getAttachmentId() + "&filename=" + attachment.getFileName();

            String dirPath = FileHelper.getRootDir() + "/Downloads/Files/" + attachment.getAttachmentSourceId() + "/";
            // The name is built the same way as in ImagePresenter (trimmed name, a dot, then the
            // format from the file type), but here there is no empty-name check.
            String actualFileName = attachment.getFileName().trim() + "." + FileHelper.getFileFormat(attachment.getFileType().trim());

            File file = new File(dirPath + actualFileName);
            if (file.exists()) {
                //load file
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
                videoItemView.img.setImageBitmap(bitmap);
            } else {
                // When the file is missing, only the placeholder is loaded through Picasso and no
                // download is started.
                Picasso.with(videoItemView.mContext).load(R.drawable.dummy_image).error(R.drawable.dummy_image).into(videoItemView.img);
            }
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // Nothing to do here for now.
    }
}
