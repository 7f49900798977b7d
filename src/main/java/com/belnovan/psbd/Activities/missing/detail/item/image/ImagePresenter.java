/*
 * Shows an attachment's image inside a list item. The Presenter base calls create, bind and unbind
 * for each row. Non-draft attachments are decoded straight from their local file path. Draft
 * attachments are looked up in a download folder kept for each source, first as the full file and
 * then as a "thumb_" file, and either one is loaded with Picasso. When neither file exists,
 * binding writes a log line and the image view shows the placeholder image.
 */
package com.belnovan.psbd.Activities.missing.detail.item.image;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.belnovan.psbd.Helper.ImageUtilss;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Model.Constant.DraftAttachment;
import com.belnovan.psbd.R;
import com.belnovan.psbd.recyclerview.FileHelper;
import com.belnovan.psbd.recyclerview.abs.Presenter;

import java.io.File;

public class ImagePresenter extends Presenter {

    private FileLoader.VideoLoaderCallback callback;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        ImageItemView imageItemView = new ImageItemView(parent.getContext());
        return new ViewHolder(imageItemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The holder's view must be the ImageItemView made in onCreateViewHolder, or this cast
        // throws.
        ImageItemView imageItemView = (ImageItemView) viewHolder.view;
        
        //set progress invisible 
        imageItemView.progress.setVisibility(View.GONE);

        // The item must be a DraftAttachment, or this cast throws ClassCastException.
        DraftAttachment attachment = (DraftAttachment) item;
        imageItemView.setAttachment(attachment);
        // A recycled row drops the load and the picture of its earlier attachment.
        Picasso.with(imageItemView.mContext).cancelRequest(imageItemView.img);
        imageItemView.img.setImageResource(R.drawable.dummy_image);

        // A false isDraft() leads to the local file path; a true one leads to the download folder.
        if (!attachment.isDraft()) {
            String photoPath = attachment.getFilePath();
            // The bitmap is decoded on the calling thread, from the path stored on the attachment.
            Bitmap bitmap = ImageUtilss.getInstant().getCompressedBitmap(photoPath);
            imageItemView.img.setImageBitmap(bitmap);
        } else {
            String origFileURL = RestKeys.BASE_URL + "Attachment/GetOriginal?attachmentId=" + attachment.getAttachmentId() + "&filename=" + attachment.getFileName();
            String thumbFileURL = RestKeys.BASE_URL + "Attachment/GetThumbnail?attachmentId=" + attachment.getAttachmentId() + "&filename=" + attachment.getFileName();

            Log.d("ListItemPresenter.class", "original file url>>" + origFileURL);
            Log.d("ListItemPresenter.class", "thumbnail file url>>" + thumbFileURL);

            // The folder is keyed by the attachment source id: a source id of 42 gives root +
            // "/Downloads/Files/42/".
            String dirPath = FileHelper.getRootDir() + "/Downloads/Files/" + attachment.getAttachmentSourceId() + "/";
            String fileName = attachment.getFileName();
            // With an empty file name no full or thumbnail name can be built, so nothing is
            // loaded.
            if (!fileName.isEmpty()) {
                // The full name is the trimmed file name, a dot, and the extension that
                // FileHelper.getFileFormat derives from the trimmed file type.
                String actualFileName = fileName.trim() + "." + FileHelper.getFileFormat(attachment.getFileType().trim());
                // The thumbnail name keeps the trimmed file name with no extension added.
                String thumbFileName = dirPath + "thumb_" + attachment.getFileName().trim();

                File file = new File(dirPath + actualFileName);
                // The full downloaded file is used before the thumbnail; the thumbnail is checked
                // only when the full file is absent.
                if (file.exists()) {
                    //load file
                    Picasso.with(imageItemView.mContext)
                            .load(file)
                            .error(R.drawable.dummy_image)
                            .into(imageItemView.img);
                } else {
                    Log.d("ListItemPresenter.class", "thumb file>>" + thumbFileName);
                    File thumbfile1 = new File(thumbFileName);
                    Log.d("ListItemPresenter.class", "Looking for thumb file");
                    if (thumbfile1.exists()) {
                        Log.d("ListItemPresenter.class", "Loading thumb file");
                        Picasso.with(imageItemView.mContext)
                                .load(thumbfile1)
                                .placeholder(R.drawable.dummy_image)
                                .error(R.drawable.dummy_image)
                                .into(imageItemView.img);
                    } else {
                        // With no thumbnail on disk, this branch only logs and starts no download.
                        Log.d("ListItemPresenter.class", "Downloading thumb file");
                    }
                }
            }
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // Nothing to do here for now.
    }
}
