/*
 * Binds sent-file chat items to OutgoingFileView rows. On each bind it logs the whole item as JSON
 * through Gson, then passes the sender name, send time and thumb to the view.
 */
package com.lanririo.ui.chatdetail.item.file_send;

import android.util.Log;
import android.view.ViewGroup;

import com.lanririo.model.ChatItem;
import com.lanririo.ui.recyclerview.abs.Presenter;
import com.google.gson.Gson;

public class OutgoingFilePresenter extends Presenter {
    private String TAG = " IncomingAudioPresenter-->";


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "called onCreateViewHolder");
        OutgoingFileView incommingVideoView = new OutgoingFileView(parent.getContext());
        return new ViewHolder(incommingVideoView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        Log.d(TAG, "called onBindViewHolder");
        ChatItem chatItem = (ChatItem) item;
        // This serializes the entire ChatItem on every bind, for the debug log only.
        Log.d("File==>>", " " + new Gson().toJson(chatItem));
        String filePath = chatItem.msgText;
        OutgoingFileView outgoingFileView = (OutgoingFileView) viewHolder.view;

        String userName = chatItem.getUserName();
        String time = chatItem.sendTime;
        String iconImgPath = chatItem.thumb;

        outgoingFileView.setUser(userName);
        outgoingFileView.setTime(time);
        // The thumb value is passed as the avatar key, as the incoming presenters do.
        outgoingFileView.setAvatarImage(iconImgPath);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.d(TAG, "called onUnbindViewHolder");
    }
}
