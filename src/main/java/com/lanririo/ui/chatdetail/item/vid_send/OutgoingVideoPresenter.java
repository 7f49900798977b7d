/*
 * Creates OutgoingVideoView rows for sent videos and binds a ChatItem's user name, send time and
 * thumbnail to them. It passes no file path or attachment data to the view.
 */
package com.lanririo.ui.chatdetail.item.vid_send;

import android.util.Log;
import android.view.ViewGroup;

import com.lanririo.model.ChatItem;
import com.lanririo.ui.recyclerview.abs.Presenter;
import com.google.gson.Gson;

public class OutgoingVideoPresenter extends Presenter {
    private String TAG = " IncomingAudioPresenter-->";
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG,"called onCreateViewHolder");

        OutgoingVideoView cardView = new OutgoingVideoView(parent.getContext());

        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        Log.d(TAG,"called onBindViewHolder");

        ChatItem chatItem = (ChatItem ) item;

        // Serializes the whole ChatItem with Gson on every bind just for the debug log. This
        // reflects over all of its fields each time a row is bound.
        Log.d("File==>>", " " + new Gson().toJson(chatItem));
        OutgoingVideoView cardView = (OutgoingVideoView) viewHolder.view;

        String user = chatItem.getUserName();
        String time = chatItem.sendTime;
        String thumb = chatItem.thumb;
        cardView.setUser(user);
        cardView.setTime(time);
        cardView.setAvatarImage(thumb);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.d(TAG,"called onUnbindViewHolder");
    }
}
