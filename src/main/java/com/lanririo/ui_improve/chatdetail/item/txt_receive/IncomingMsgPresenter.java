/*
 * Binds a received text chat item to an IncomingMsgView. onCreateViewHolder builds one view per
 * holder. onBindViewHolder copies the item's text, user name, send time and avatar into that view,
 * and turns a relative avatar path into a full URL first.
 */
package com.lanririo.ui_improve.chatdetail.item.txt_receive;

import com.lanririo.util.Constants;
import android.util.Log;
import android.view.ViewGroup;

import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.model.ChatItemNew;
import com.lanririo.ui.recyclerview.abs.Presenter;

public class IncomingMsgPresenter extends Presenter {
    private String TAG = " IncomingAudioPresenter-->";

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "called onCreateViewHolder");
        IncomingMsgView msgView = new IncomingMsgView(parent.getContext());
        return new ViewHolder(msgView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

        Log.d(TAG, "called onBindViewHolder");
        ChatItemNew chatItemNew = (ChatItemNew) item;
        String msg = chatItemNew.msgText;
        String user = chatItemNew.getUserName();
        Double time = chatItemNew.sendTime;
        String url = chatItemNew.thumb;


        IncomingMsgView msgView = (IncomingMsgView) viewHolder.view;

        msgView.setMessage(msg);
        msgView.setUser(user);
        msgView.setTime(time);
        String avatar = chatItemNew.thumb;
        // A non-empty thumb without "http" is treated as relative and prefixed with
        // Constants.IMAGE_URL; an empty one stays empty so the view falls back to its default
        // avatar.
        if (!avatar.isEmpty() && !avatar.contains("http")) {
            avatar = Constants.IMAGE_URL + avatar;
        }
            LogUtil.Debug("Avatar:-> url is " + avatar);
        msgView.setAvatarImage(avatar);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

        Log.d(TAG, "called onUnbindViewHolder");
    }
}
