/*
 * Binds a sent text chat item to an OutgoingMsgView, pushing the message, time, delivery status
 * and avatar into the view on each bind. The avatar is resolved in steps: a relative thumb is
 * first prefixed with Constants.IMAGE_URL, and if the thumb was empty, a URL is built from the
 * avatar stored in DrawableCache under Constants.AVATAR_KEY. The final URL is set last, so it
 * replaces the raw thumb that was set earlier in the bind.
 */
package com.lanririo.ui_improve.chatdetail.item.txt_send;

import android.util.Log;
import android.view.ViewGroup;

import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.model.ChatItemNew;
import com.lanririo.ui.recyclerview.abs.Presenter;
import com.lanririo.util.Constants;
import com.lanririo.util.DrawableCache;

public class OutgoingMsgPresenter extends Presenter {
    private String TAG = " IncomingAudioPresenter-->";

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "called onCreateViewHolder");
        OutgoingMsgView msgView = new OutgoingMsgView(parent.getContext());
        return new ViewHolder(msgView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

        Log.d(TAG, "called onBindViewHolder");
        ChatItemNew chatItemNew = (ChatItemNew) item;
        String msg = chatItemNew.msgText;

        OutgoingMsgView msgView = (OutgoingMsgView) viewHolder.view;
        msgView.setMessage(msg);
        msgView.setAvatarImage(chatItemNew.thumb);
        msgView.setTime(chatItemNew.sendTime);
        msgView.seUser(chatItemNew.getUserName());

        String user = chatItemNew.getUserName();
        Double time = chatItemNew.sendTime;
        String url1 = chatItemNew.thumb;
        msgView.setUser(user);
        msgView.setTime(time);
        msgView.setStatus(chatItemNew.deliveryStatus);


        String avatar = chatItemNew.thumb;

        if (!avatar.contains("http") && !avatar.isEmpty()) {
            avatar = Constants.IMAGE_URL + avatar;
        }
        LogUtil.Debug("Avatar:-> url is " + avatar);
        // Example: an empty thumb skips the prefix above and lands here, where it becomes
        // Constants.IMAGE_URL followed by the cached avatar path.
        if (avatar.isEmpty()) {
            avatar = Constants.IMAGE_URL + DrawableCache.getAvatarURL(Constants.AVATAR_KEY);
            LogUtil.Debug("Avatar:-> url is " + avatar);
        }
        msgView.setAvatarImage(avatar);

    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

        Log.d(TAG, "called onUnbindViewHolder");
    }
}
