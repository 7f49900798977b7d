/*
 * Binds a chat message to an OutgoingVideoViewImpr and also works out where the video is stored on
 * the device and which avatar URL to load. The local file name is the replyId plus the extension
 * taken from filePath_, inside PSBD/ChatSends on external storage. A sibling replyId + ".tmp" path
 * holds the file while it downloads. For example, replyId "r1" with an extension of ".mp4" gives
 * ".../PSBD/ChatSends/r1.mp4" and ".../PSBD/ChatSends/r1.tmp".
 */
package com.lanririo.ui_improve.chatdetail.item.vid_send_imp;

import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;

import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.model.ChatItemNew;
import com.lanririo.ui.recyclerview.abs.Presenter;
import com.lanririo.util.Constants;
import com.lanririo.util.DrawableCache;
import com.lanririo.util.FileHelper;
import com.google.gson.Gson;

import java.io.File;

public class OutgoingVideoPresenterImpr extends Presenter {

    private String TAG = " IncomingAudioPresenter-->";

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "called onCreateViewHolder");
        OutgoingVideoViewImpr cardView = new OutgoingVideoViewImpr(parent.getContext());
        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        Log.d(TAG, "called onBindViewHolder");
        ChatItemNew chatItem = (ChatItemNew) item;
        Log.d("File==>>", " " + new Gson().toJson(chatItem));

        OutgoingVideoViewImpr cardView = (OutgoingVideoViewImpr) viewHolder.view;
        String user = chatItem.getUserName();
        Double time = chatItem.sendTime;

        cardView.setUser(user);
        cardView.setTime(time);
        cardView.setStatus(chatItem.deliveryStatus);

        String parentDirectory =
                Environment.getExternalStorageDirectory().toString() + File.separator + "PSBD/ChatSends";

        String extension = chatItem.filePath_;
        String replyId = chatItem.replyId;
        String fileName = replyId + FileHelper.getFileFormatFromUrl(extension);
        String tempRepliId = replyId + ".tmp";
        String orignalPath = parentDirectory + File.separator + fileName;
        String tempPath = parentDirectory + File.separator + tempRepliId;
        // The one-argument call tags the progress bar with the final path. The two-argument call
        // stores the temp and final paths that the download callback uses for its rename.
        cardView.setFilePath(orignalPath);
        cardView.setFilePath(tempPath, orignalPath);

        String avatarURL = chatItem.thumb;
        // A relative thumb such as "a.png" becomes Constants.IMAGE_URL + "a.png". A value already
        // containing "http" is used as is.
        if (!avatarURL.contains("http") && !avatarURL.isEmpty()) {
            avatarURL = Constants.IMAGE_URL + avatarURL;
        }

        LogUtil.Debug("Avatar:-> url is " + avatarURL);
        // An empty thumb falls back to the cached avatar under Constants.AVATAR_KEY, which also
        // gets the IMAGE_URL prefix, so the view receives a non-empty URL.
        if (avatarURL.isEmpty()) {
            avatarURL = Constants.IMAGE_URL + DrawableCache.getAvatarURL(Constants.AVATAR_KEY);
            LogUtil.Debug("Avatar:-> url is " + avatarURL);
        }
        cardView.setAvatarImage(avatarURL);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.d(TAG, "called onUnbindViewHolder");
        // nothing for now, but it is callback for view get deletion .
    }


}
