/*
 * Binds incoming text chat items to IncomingMsgView rows. onCreateViewHolder makes one view per
 * holder, and each onBindViewHolder overwrites the message, sender, time and avatar, so a recycled
 * row shows only the current item.
 */
package com.lanririo.ui.chatdetail.item.txt_receive;

import android.util.Log;
import android.view.ViewGroup;

import com.lanririo.model.ChatItem;
import com.lanririo.ui.recyclerview.abs.Presenter;

public class IncomingMsgPresenter extends Presenter {
    private String TAG = " IncomingAudioPresenter-->";


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "called onCreateViewHolder");
        IncomingMsgView incommingVideoView = new IncomingMsgView(parent.getContext());
        return new ViewHolder(incommingVideoView);    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        Log.d(TAG, "called onBindViewHolder");
        ChatItem chatItem = (ChatItem) item;

        // The item's msgText is the text shown as the message body.
        String mssTxt = chatItem.msgText;
        String userName = chatItem.getUserName();
        String time = chatItem.sendTime;
        String iconImgPath = chatItem.thumb;
        IncomingMsgView incomingMsgView = (IncomingMsgView) viewHolder.view;
        incomingMsgView.setMessage(mssTxt);
        incomingMsgView.setUser(userName);
        incomingMsgView.setTime(time);
        // The thumb value is the avatar lookup key. The view falls back to the default avatar when
        // the key finds nothing.
        incomingMsgView.setAvatarImage(iconImgPath);


    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.d(TAG, "called onUnbindViewHolder");
    }
}
