/*
 * Binds a DraftAttachment to an ImageItemView. A non-draft attachment is shown from its local file
 * path as a compressed bitmap. A draft one is shown from the full downloaded file if present, else
 * from its thumb_ file, else from a placeholder. The URLs it builds are only logged, and no
 * download is started here.
 */
package com.belnovan.psbd.Activities.report.item.image;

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

        // Each holder gets a new ImageItemView; the view is reused across bindings afterwards.
        return new ViewHolder(new ImageItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        final ImageItemView view = (ImageItemView) viewHolder.view;
        // Reset on every bind, since a recycled view may have shown it for a previous item.
        view.progress.setVisibility(View.GONE);
        final DraftAttachment attachment = (DraftAttachment) item;
        // Stored first so the view's download callback builds its paths from this attachment.
        view.setAttachment(attachment);

        if (!attachment.isDraft()) {
            String filePath = attachment.getFilePath();
            // Decodes the local file through ImageUtilss, not through Picasso.
            Bitmap bitmap = ImageUtilss.getInstant().getCompressedBitmap(filePath);
            view.img.setImageBitmap(bitmap);
        } else {
            final String url = RestKeys.BASE_URL + "Attachment/GetOriginal?attachmentId=" + attachment.getAttachmentId() +
                    "&filename=" + attachment.getFileName();

            String thumnailUrl = RestKeys.BASE_URL + "Attachment/GetThumbnail?attachmentId=" + attachment.getAttachmentId() +
                    "&filename=" + attachment.getFileName();
            Log.d("ListItemPresenter.class", "original file url>>" + url);
            Log.d("ListItemPresenter.class", "thumbnail file url>>" + thumnailUrl);
            String filePath = FileHelper.getRootDir() + "/Downloads/Files/" + attachment.getAttachmentSourceId() + "/";
            // The name is trimmed and FileHelper.getFileFormat supplies the extension; for
            // example, name " b " and format jpg would give b.jpg.
            String fileFullPath = attachment.getFileName().trim() + "." + FileHelper.getFileFormat(attachment.getFileType().trim());
            String tmpFileName2 = "thumb_" + attachment.getFileName().trim();
            String filePath2 = filePath + tmpFileName2;

            File file = new File(filePath + fileFullPath);
            // The full file takes priority over the thumbnail; this load sets an error image but
            // no placeholder.
            if (file.exists()) {
                Picasso.with(view.mContext).load(file).error(R.drawable.dummy_image).into(view.img);
            } else {
                Log.d("ListItemPresenter.class", "thumb file>>" + filePath2);
                Log.d("ListItemPresenter.class", "Looking for thumb file");

                File file2 = new File(filePath2);
                if (file2.exists()) {
                    Log.d("ListItemPresenter.class", "Loading thumb file");
                    Picasso.with(view.mContext).load(file2).placeholder(R.drawable.dummy_image).error(R.drawable.dummy_image).into(view.img);
                } else {
                    // Nothing is queued here. The view falls back to the placeholder image.
                    Log.d("ListItemPresenter.class", "Downloading thumb file");
                    // A recycled view may still have a Picasso load pending from its previous
                    // item; cancelling it stops that image from replacing the placeholder.
                    Picasso.with(view.mContext).cancelRequest(view.img);
                    view.img.setImageResource(R.drawable.dummy_image);
                }
            }

        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }
}
