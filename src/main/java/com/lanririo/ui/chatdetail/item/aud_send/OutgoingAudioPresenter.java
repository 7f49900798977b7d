/*
 * Builds and binds the rows for sent audio messages. Each holder gets a new OutgoingAudioView, and
 * on bind the sender name, send time and thumb go to the view. No file paths or download state are
 * set here.
 */
package com.lanririo.ui.chatdetail.item.aud_send;

import android.util.Log;
import android.view.ViewGroup;

import com.lanririo.model.ChatItem;
import com.lanririo.ui.recyclerview.abs.Presenter;
import com.google.gson.Gson;

public class OutgoingAudioPresenter extends Presenter {
    private String TAG = " IncomingAudioPresenter-->";

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "called onCreateViewHolder");

        OutgoingAudioView cardView = new OutgoingAudioView(parent.getContext());
        return new ViewHolder(cardView); }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

        Log.d(TAG, "called onBindViewHolder");
        ChatItem chatModel = (ChatItem) item;
        // The whole item is serialised to JSON only for a debug log, on every bind.
        Gson gson = new Gson();
        Log.d("File==>>", " "+gson.toJson(chatModel));
        OutgoingAudioView chatView = (OutgoingAudioView) viewHolder.view;

        String userName = chatModel.getUserName();
        String sendTime = chatModel.sendTime;
        String imageUrl = chatModel.thumb;



        // In OutgoingAudioView these three setters have empty bodies, so the values do not change
        // what the row shows.
        chatView.setUser(userName);
        chatView.setTime(sendTime);
        chatView.setAvatarImage(imageUrl); }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.d(TAG, "called onUnbindViewHolder"); }
    }
