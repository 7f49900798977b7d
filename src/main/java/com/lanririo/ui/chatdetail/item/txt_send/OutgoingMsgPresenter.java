/*
 * Builds and fills list rows for sent text messages. onCreateViewHolder makes one OutgoingMsgView
 * per row, and onBindViewHolder copies a ChatItem's text, send time, user name and thumbnail into
 * that view each time the row is bound or reused.
 */
package com.lanririo.ui.chatdetail.item.txt_send;

import android.util.Log;
import android.view.ViewGroup;

import com.lanririo.model.ChatItem;
import com.lanririo.ui.recyclerview.abs.Presenter;

public class OutgoingMsgPresenter extends Presenter {
    private String TAG = " IncomingAudioPresenter-->";

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG,"called onCreateViewHolder");

        OutgoingMsgView cardView = new OutgoingMsgView(parent.getContext());

        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        Log.d(TAG,"called onBindViewHolder");

        // The cast assumes the list hands only ChatItem objects to this presenter; any other item
        // type throws ClassCastException here.
        ChatItem chatItem = (ChatItem ) item;
        String msgText = chatItem.msgText;
        // This cast holds because onCreateViewHolder always wraps an OutgoingMsgView in the
        // ViewHolder.
        OutgoingMsgView cardView = (OutgoingMsgView ) viewHolder.view;

        cardView.setMessage(msgText);
        cardView.setAvatarImage(chatItem.thumb);
        cardView.setTime(chatItem.sendTime);
        cardView.seUser(chatItem.getUserName());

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
