/*
 * Binds a sent chat file to an OutgoingFileViewImpr. As in the plain outgoing presenter, it logs
 * the item as JSON and sets time and status. As in the incoming presenter, it derives temp and
 * final file paths and a full avatar URL. Unlike the incoming case, all sent files share one
 * ChatSends folder rather than a folder per fileid. When the item has no thumb, the avatar URL is
 * built from the cached value under Constants.AVATAR_KEY.
 */
package com.lanririo.ui_improve.chatdetail.item.file_send_imp;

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

import org.json.JSONException;
import org.json.JSONObject;

public class OutgoingFilePresenterImpr extends Presenter {

    private String TAG = " IncomingAudioPresenter-->";


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "called onCreateViewHolder");

        OutgoingFileViewImpr cardView = new OutgoingFileViewImpr(parent.getContext());
        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        Log.d(TAG, "called onBindViewHolder");

        ChatItemNew chatItem = (ChatItemNew) item;

        LogUtil.Debug("ChatFeature--> ", "ItemPresenter:->  file path "+chatItem.filePath_);

        // Gson serialisation is used for logging only; a JSONException is printed and binding goes
        // on.
        try {
            Gson gson = new Gson();
            JSONObject obj = new JSONObject(gson.toJson(chatItem));
            LogUtil.Debug("ChatFeature--> ", "ItemPresenter:->  "+obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String path = chatItem.msgText;
        OutgoingFileViewImpr cardView = (OutgoingFileViewImpr) viewHolder.view;

        String userName = chatItem.getUserName();

        Double sendTime = chatItem.sendTime;

        String avatarURL = chatItem.thumb;

        cardView.setUser(userName);
        cardView.setTime(sendTime);
        cardView.setStatus(chatItem.deliveryStatus);


        // All sent files share one folder and are kept apart only by replyId: "m7" gives "m7.tmp"
        // and "m7" plus the URL's suffix.
        String root = Environment.getExternalStorageDirectory().toString() + File.separator + "PSBD/ChatSends";

        String url = chatItem.filePath_;
        String messageId = chatItem.replyId;

        String filename = messageId + FileHelper.getFileFormatFromUrl(url);

        String temp_file = messageId + ".tmp";

        String temp_path = root + File.separator + temp_file;
        String new_path = root + File.separator + filename;

        // Same order as for incoming rows: the rename paths first, then the progress bar tag with
        // the final path.
        cardView.setFilePath(temp_path, new_path);
        cardView.setFilePath(new_path);


        String imgUrl = chatItem.thumb;
        // contains is called before isEmpty, so a null thumb throws here. A relative value such as
        // "pic.jpg" becomes Constants.IMAGE_URL + "pic.jpg". A value containing "http" is left as
        // it is, and an empty one stays empty for the fallback below.
        if (!imgUrl.contains("http")
                && !imgUrl.isEmpty()) {
            imgUrl = Constants.IMAGE_URL + imgUrl;
        }
        LogUtil.Debug("Avatar:-> url is " + imgUrl);

        // With no thumb, the cached avatar path for Constants.AVATAR_KEY is put after
        // Constants.IMAGE_URL, so the row normally gets a full URL rather than an empty one.
        if (imgUrl.isEmpty()) {
            String avatarImg = DrawableCache.getAvatarURL(Constants.AVATAR_KEY);
            imgUrl = Constants.IMAGE_URL + avatarImg;
            LogUtil.Debug("Avatar:-> url is " + imgUrl);
        }

        cardView.setAvatarImage(imgUrl);

    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.d(TAG, "called onUnbindViewHolder");

    }
}
