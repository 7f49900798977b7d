/*
 * Binds a sent chat file to an OutgoingFileView. It logs the item's file path and a JSON dump of
 * the whole item, then sets the send time and delivery status. It also passes the user name and
 * avatar thumb, which this view accepts but does not show.
 */
package com.lanririo.ui_improve.chatdetail.item.file_send;

import android.util.Log;
import android.view.ViewGroup;

import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.model.ChatItemNew;
import com.lanririo.ui.recyclerview.abs.Presenter;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class OutgoingFilePresenter extends Presenter {

    private String TAG = " IncomingAudioPresenter-->";


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "called onCreateViewHolder");

        OutgoingFileView cardView = new OutgoingFileView(parent.getContext());
        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        Log.d(TAG, "called onBindViewHolder");

        ChatItemNew chatItem = (ChatItemNew) item;

        LogUtil.Debug("ChatFeature--> ", "ItemPresenter:->  file path "+chatItem.filePath_);

        // The item is serialised with Gson and parsed into a JSONObject only for logging. A
        // JSONException is printed and the bind carries on.
        try {
            Gson gson = new Gson();
            JSONObject obj = new JSONObject(gson.toJson(chatItem));
            LogUtil.Debug("ChatFeature--> ", "ItemPresenter:->  "+obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String path = chatItem.msgText;
        OutgoingFileView cardView = (OutgoingFileView) viewHolder.view;

        String userName = chatItem.getUserName();

        Double sendTime = chatItem.sendTime;

        String avatarURL = chatItem.thumb;

        cardView.setUser(userName);
        cardView.setTime(sendTime);
        cardView.setAvatarImage(avatarURL);
        // The integer deliveryStatus is turned into display text inside the view by StatusText.
        cardView.setStatus(chatItem.deliveryStatus);

    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.d(TAG, "called onUnbindViewHolder");

    }
}
