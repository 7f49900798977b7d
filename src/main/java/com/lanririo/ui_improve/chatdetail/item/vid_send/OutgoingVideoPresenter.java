/*
 * Binds a chat message to an outgoing-video row. onCreateViewHolder builds a new OutgoingVideoView
 * for each holder. onBindViewHolder casts the item to ChatItemNew, logs it as JSON and passes its
 * user name, send time, thumb and delivery status to the view's setters. Unbinding only logs.
 */
package com.lanririo.ui_improve.chatdetail.item.vid_send;

import android.util.Log;
import android.view.ViewGroup;

import com.lanririo.model.ChatItemNew;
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
        // The adapter must hand this presenter only ChatItemNew items, or the cast throws
        // ClassCastException.
        ChatItemNew chatItem = (ChatItemNew) item;
        Log.d("File==>>", " " + new Gson().toJson(chatItem));

        // The cast holds because onCreateViewHolder is the only place these holders get their
        // view.
        OutgoingVideoView cardView = (OutgoingVideoView) viewHolder.view;
        String user = chatItem.getUserName();
        Double time = chatItem.sendTime;
        String avatar = chatItem.thumb;

        cardView.setUser(user);
        cardView.setTime(time);
        cardView.setAvatarImage(avatar);
        cardView.setStatus(chatItem.deliveryStatus);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.d(TAG,"called onUnbindViewHolder");
        // nothing for now, but it is callback for view get deletion .
    }


}
