/*
 * Builds and binds the rows for received audio messages. Each holder gets a new IncomingAudioView.
 * On bind, the download's temporary and final file paths are worked out from the item and handed
 * to the view along with the sender name, time and avatar. Unbinding only logs.
 */
package com.lanririo.ui.chatdetail.item.aud_receive;

import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;

import com.lanririo.model.ChatItem;
import com.lanririo.ui.recyclerview.abs.Presenter;
import com.lanririo.util.FileHelper;

import java.io.File;

public class IncomingAudioPresenter extends Presenter {
    private String TAG = " IncomingAudioPresenter-->";
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "called onCreateViewHolder");
        // create a new view
        IncomingAudioView cardView = new IncomingAudioView(parent.getContext());
        return new ViewHolder(cardView); }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        Log.d(TAG, "called onBindViewHolder");
        IncomingAudioView chatView = (IncomingAudioView) viewHolder.view;
        ChatItem chatModel = (ChatItem) item;

        // The folder is the external storage root, then PSBD/ChatDownloads, then the item's
        // fileid, so each file id gets its own folder. If fileid is 42 and FileHelper yields
        // voice.m4a, the final file is .../ChatDownloads/42/voice.m4a.
        String originalPath = Environment.getExternalStorageDirectory().toString() + File.separator
                + "PSBD/ChatDownloads" + File.separator + chatModel.fileid;
        String filePath = originalPath + File.separator + FileHelper.getFileName(chatModel.filePath);
        // The first argument becomes the view's temporary path, for example .../42/voice.tmp, and
        // the second becomes the final path. Both sit in the same folder, so the view renames
        // within one directory when a download completes.
        chatView.setFilePath(originalPath + File.separator
                + FileHelper.getFileNameWithOutExtension(chatModel.filePath) + ".tmp", filePath);
        String userName = chatModel.getUserName();
        String sendTime = chatModel.sendTime;
        String imageUrl = chatModel.thumb;

        chatView.setUser(userName);
        chatView.setTime(sendTime);
        chatView.setAvatarImage(imageUrl); }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.d(TAG, "called onUnbindViewHolder"); }
    }
