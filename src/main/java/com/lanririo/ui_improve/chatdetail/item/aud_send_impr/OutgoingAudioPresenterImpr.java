/*
 * Binds chat items to OutgoingAudioViewImpr rows. Besides the name, time and status, it derives
 * two file paths in the outbox folder for the view's download callback and resolves the avatar
 * URL. Relative thumbs get the image server prefix, and an empty thumb falls back to the cached
 * avatar.
 */
package com.lanririo.ui_improve.chatdetail.item.aud_send_impr;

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

public class OutgoingAudioPresenterImpr extends Presenter {

    private String TAG = " IncomingAudioPresenter-->";

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        Log.d(TAG, "called onCreateViewHolder");

        OutgoingAudioViewImpr cardView = new OutgoingAudioViewImpr(parent.getContext());

        ViewHolder v = new ViewHolder(cardView);

        // Logs the starting progress of both seek bars right after the view is built.
        String progress ="\nprogress :-> "+ cardView.seekBarView.getProgress();
        String progress2 ="\nprogress :-> "+ cardView.seekBarView2.getProgress();

        LogUtil.Debug("AudioItem:-> progress :> "+
                "\n---------------"+progress+progress2+"\n---------------\n");

        return v;

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        Log.d(TAG, "called onBindViewHolder");
        ChatItemNew m = (ChatItemNew) item;
        Log.d("File==>>", " " + new Gson().toJson(m));
        OutgoingAudioViewImpr cardView = (OutgoingAudioViewImpr) viewHolder.view;

        String name = m.getUserName();
        Double time = m.sendTime;
        String url = m.thumb;

        cardView.setUser(name);
        cardView.setTime(time);
        cardView.setStatus(m.deliveryStatus);

        // The outbox folder sits under the external storage root; the final and temporary paths
        // are built inside it.
        String OUTBOXFOLDER = Environment.getExternalStorageDirectory().toString() + File.separator + "PSBD/ChatSends";

        String path = m.filePath_;
        String replyId = m.replyId;
        // The final name is replyId plus the format FileHelper derives from filePath_, and the
        // temporary name is replyId plus ".tmp". The view renames one to the other after a
        // download.
        String fileName = replyId + FileHelper.getFileFormatFromUrl(path);
        String tempFileName = replyId + ".tmp";

        String originalPath = OUTBOXFOLDER + File.separator + fileName;
        String tempPath = OUTBOXFOLDER + File.separator + tempFileName;

        // Both paths must be set before the download callback reports success, because refresh
        // renames tempPath to originalPath.
        cardView.setFilePath(tempPath, originalPath);


        String avatar = m.thumb;

        //set avatar
        if (!avatar.contains("http") && !avatar.isEmpty()) {
            avatar = Constants.IMAGE_URL + avatar;
        }

        LogUtil.Debug("Avatar:-> url is " + avatar);

        // An empty thumb falls back to the avatar that DrawableCache holds under AVATAR_KEY, also
        // prefixed with the image URL.
        if (avatar.isEmpty()) {
            avatar = Constants.IMAGE_URL + DrawableCache.getAvatarURL(Constants.AVATAR_KEY);
            LogUtil.Debug("Avatar:-> url is " + avatar);

        }

        cardView.setAvatarImage(avatar);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.d(TAG, "called onUnbindViewHolder");

    }


}
