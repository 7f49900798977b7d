/*
 * Binds a draft attachment to a VideoItemView inside the list framework's Presenter contract. The
 * framework asks this class to create a holder wrapping a new VideoItemView, and then to bind each
 * item to it. Binding always hides the progress bar. It then picks a thumbnail source from the
 * attachment's draft flag: either the attachment's own file path, or a file expected in the local
 * download folder, with a placeholder image when that file is absent.
 */
package com.belnovan.psbd.Activities.report.item.video;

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
        return new ViewHolder(new VideoItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        final VideoItemView vView = (VideoItemView) holder.view;
        vView.progress.setVisibility(View.GONE);
        DraftAttachment video = (DraftAttachment) item;

        // A non-draft attachment has a local file path. Its thumbnail is read straight from that
        // file. createVideoThumbnail returns null when it cannot decode the video, and
        // setImageBitmap(null) then leaves the image empty.
        if (!video.isDraft() ) {
            String fileName = video.getFilePath();
            File vidFile = new File(fileName);
            String videoFilePath = vidFile.getAbsolutePath();
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoFilePath, MediaStore.Video.Thumbnails.MINI_KIND);
            vView.img.setImageBitmap(thumb);
        } else {
            String fileName = video.getFileName();
            String url = RestKeys.BASE_URL + "Attachment/GetOriginal?attachmentId=" + video.getAttachmentId() + "&filename=" + fileName;
            // The expected download location is
            // rootDir/Downloads/Files/<attachmentSourceId>/<name>.<format>. For example, with
            // source id 7, name " clip " and a type for which getFileFormat gives mp4, the file is
            // rootDir/Downloads/Files/7/clip.mp4. Both trim calls assume that the name and the
            // type are not null.
            String _pathName = FileHelper.getRootDir() + "/Downloads/Files/" + video.getAttachmentSourceId() + "/";
            String _fileName = video.getFileName().trim() + "." + FileHelper.getFileFormat(video.getFileType().trim());

            final File file = new File(_pathName + _fileName);
            // If no downloaded copy exists, the dummy image is loaded through Picasso. That
            // drawable is used both as the normal image and as the error fallback.
            if (file.exists()) {
                String videoFilePath = file.getAbsolutePath();
                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoFilePath, MediaStore.Video.Thumbnails.MINI_KIND);
                vView.img.setImageBitmap(thumb);
            }else
                Picasso.with(vView.mContext).load(R.drawable.dummy_image).error(R.drawable.dummy_image).into(vView.img);
        }
    }

    /**
     * Binding holds no listeners or loads that need releasing, so unbinding does nothing.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }
}
