/*
 * Turns chat items into outgoing audio rows: onCreateViewHolder wraps a new OutgoingAudioView in a
 * ViewHolder, and onBindViewHolder copies the ChatItemNew's user name, send time, thumb URL and
 * delivery status onto that view.
 */
package com.lanririo.ui_improve.chatdetail.item.aud_send;

import android.util.Log;
import android.view.ViewGroup;

import com.lanririo.model.ChatItemNew;
import com.lanririo.ui.recyclerview.abs.Presenter;
import com.google.gson.Gson;

public class OutgoingAudioPresenter extends Presenter {

    private String TAG = " IncomingAudioPresenter-->";

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        Log.d(TAG, "called onCreateViewHolder");


        OutgoingAudioView cardView = new OutgoingAudioView(parent.getContext());

        return new ViewHolder(cardView);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        Log.d(TAG, "called onBindViewHolder");
        // The cast throws ClassCastException if the adapter passes anything other than a
        // ChatItemNew.
        ChatItemNew m = (ChatItemNew) item;
        // Serializes the whole item with Gson on every bind, purely for logging.
        Log.d("File==>>", " " + new Gson().toJson(m));
        OutgoingAudioView cardView = (OutgoingAudioView) viewHolder.view;

        String name = m.getUserName();
        Double time = m.sendTime;
        String url = m.thumb;

        cardView.setUser(name);
        cardView.setTime(time);
        cardView.setAvatarImage(url);
        cardView.setStatus(m.deliveryStatus);

    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.d(TAG, "called onUnbindViewHolder");

    }


}
