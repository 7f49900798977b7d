/*
 * Binds a received video item to an IncomingVideoView, working out where the file lives on
 * external storage before filling in user, time and avatar. The download folder is a fixed
 * ChatDownloads directory on external storage plus the item's fileid. Inside it, the file is named
 * by replyId plus the extension taken from the item's file URL, and a replyId.tmp partner is used
 * while downloading. Both paths are passed to the view so that its download callback can rename
 * the temp file on completion.
 */
package com.lanririo.ui_improve.chatdetail.item.vid_receive;

import com.lanririo.util.Constants;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;

import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.model.ChatItemNew;
import com.lanririo.ui.recyclerview.abs.Presenter;
import com.lanririo.util.FileHelper;

import java.io.File;

public class IncomingVideoPresenter extends Presenter {
    private String TAG = " IncomingAudioPresenter-->";

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "called onCreateViewHolder");
        IncomingVideoView audioView = new IncomingVideoView(parent.getContext());
        return new ViewHolder(audioView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

        Log.d(TAG, "called onBindViewHolder");

        IncomingVideoView view = (IncomingVideoView) viewHolder.view;
        ChatItemNew chatItemNew = (ChatItemNew) item;
        String baseFolder = Environment.getExternalStorageDirectory().toString() + File.separator + "PSBD/ChatDownloads";

        String downloadPath = baseFolder + File.separator + chatItemNew.fileid;

        //original file url
        String fileUrl = chatItemNew.filePath_;
        String replyId = chatItemNew.replyId;
        // Example: replyId r1 gives a final name of r1 followed by whatever getFileFormatFromUrl
        // returns for the URL, and a temp name of r1.tmp.
        String fileName = replyId + FileHelper.getFileFormatFromUrl(fileUrl);
        String tempName = replyId + ".tmp";

        //destination and original path after download
        String originalPath = downloadPath + File.separator + fileName;
        String tempPath = downloadPath + File.separator + tempName;

        String path = originalPath;

        // The one-argument setFilePath stores the final path, paired with the attachment image, as
        // the progress bar's tag; the two-argument one keeps both paths for the download callback.
        view.setFilePath(path);
        view.setFilePath(tempPath,originalPath);



        String user = chatItemNew.getUserName();
        Double time = chatItemNew.sendTime;
        String url = chatItemNew.thumb;

        view.setUser(user);
        view.setTime(time);




        String avatar = chatItemNew.thumb;

        // A non-empty relative thumb is prefixed with the messaging host; a null thumb throws here.
        if (!avatar.isEmpty() && !avatar.contains("http")) {
            avatar =Constants.IMAGE_URL + avatar;
        }
        LogUtil.Debug("Avatar:-> url is "+ avatar);
        view.setAvatarImage(avatar);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

        Log.d(TAG, "called onUnbindViewHolder");
    }
}
