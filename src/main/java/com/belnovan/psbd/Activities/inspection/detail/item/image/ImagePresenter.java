/*
 * Binds attachment records to ImageItemView cells in a recycler list. Each bind hides the cell's
 * progress bar and hands the record to the view. It then picks the image source from the draft
 * flag. When the flag is false, it shows a compressed bitmap decoded from the record's own file
 * path. When it is true, it loads a downloaded copy from the per-source folder asynchronously with
 * Picasso.
 */
package com.belnovan.psbd.Activities.inspection.detail.item.image;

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
        ImageItemView cardView = new ImageItemView(parent.getContext());
        return new ViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, Object item) {
        ImageItemView v = (ImageItemView) viewHolder.view;
        v.progress.setVisibility(View.GONE);
        DraftAttachment attachment = (DraftAttachment)item;
        v.setAttachment(attachment);
        // A recycled cell drops the load and the picture of its earlier attachment.
        Picasso.with(v.mContext).cancelRequest(v.img);
        v.img.setImageResource(R.drawable.dummy_image);
        // A false draft flag means the record already points at a local file; ImageUtilss decodes
        // it inside this bind call rather than in the background.
        if(!attachment.isDraft()) {
            String filePath = attachment.getFilePath();

            Bitmap compressedBitmap = ImageUtilss.getInstant().getCompressedBitmap(filePath);


            v.img.setImageBitmap(compressedBitmap);
        }else {
            String originalUrl = RestKeys.BASE_URL + "Attachment/GetOriginal?attachmentId=" + attachment.getAttachmentId()+"&filename="+attachment.getFileName();
            String thumbnailUrl = RestKeys.BASE_URL + "Attachment/GetThumbnail?attachmentId=" + attachment.getAttachmentId()+"&filename="+attachment.getFileName();
            Log.d("ListItemPresenter.class", "original file url>>"+originalUrl);
            Log.d("ListItemPresenter.class","thumbnail file url>>"+thumbnailUrl);
            // Downloaded copies sit under FileHelper's root in
            // Downloads/Files/<attachmentSourceId>/, e.g. <root>/Downloads/Files/42/ for source
            // 42.
            String dir = FileHelper.getRootDir()+"/Downloads/Files/"+attachment.getAttachmentSourceId()+"/";
            String filename = attachment.getFileName();
            if(!filename.isEmpty()) {
                String fileNameExt = filename.trim() + "." + FileHelper.getFileFormat(attachment.getFileType().trim());
                // The thumbnail name carries no extension: name "photo" gives <dir>thumb_photo,
                // while the original is <dir>photo. followed by getFileFormat's result for the
                // trimmed file type.
                String thumbFileName = dir + "thumb_" +attachment.getFileName().trim();
                File originalFile = new File(dir + fileNameExt);
                // The full original is preferred over the thumbnail; if neither file exists,
                // the placeholder stays here.
                if (originalFile.exists()) {
                    Picasso.with(v.mContext).load(originalFile).error(R.drawable.dummy_image).into(v.img);
                }else {
                    Log.d("ListItemPresenter.class","thumb file>>"+thumbFileName);
                    Log.d("ListItemPresenter.class","Looking for thumb file");
                    File thumbFile = new File(thumbFileName);
                    if(thumbFile.exists()){
                        Log.d("ListItemPresenter.class","Loading thumb file");
                        Picasso.with(v.mContext).load(thumbFile).placeholder(R.drawable.dummy_image).error(R.drawable.dummy_image).into(v.img);
                    }else{
                        Log.d("ListItemPresenter.class","Downloading thumb file");
                    }
                }
            }
        }

    }

}
