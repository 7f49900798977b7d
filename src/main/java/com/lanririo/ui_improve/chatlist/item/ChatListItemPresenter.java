/*
 * Creates and fills rows of the chat list. onCreateViewHolder builds a ChatListItemView and reads
 * the grey color from resources. onBindViewHolder casts each item to ChatListItem and copies its
 * phone, last message, time, message count and avatar URL onto that view. Unbinding does nothing.
 */
package com.lanririo.ui_improve.chatlist.item;

import com.lanririo.util.Constants;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.ViewGroup;

import com.lanririo.R;
import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.model.ChatListItem;
import com.lanririo.ui.recyclerview.abs.Presenter;

public class ChatListItemPresenter extends Presenter  {

    private String TAG = "CardPresenter";
    private int color_2;

    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "called onCreateViewHolder");
        ChatListItemView cardView = new ChatListItemView(parent.getContext());
        color_2 = ContextCompat.getColor(parent.getContext(), R.color.grey);
        cardView.setFocusableInTouchMode(false);
        return new ViewHolder(cardView);
    }

    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ChatListItem contact = (ChatListItem) item;
        // The tag is the item's string form, built by string concatenation.
        viewHolder.tag = "" + contact;
        ChatListItemView cardView = (ChatListItemView) viewHolder.view;
        cardView.setName(contact.mPhone);
        cardView.setLastMsg(contact.mSG);
        cardView.setTime(contact.msgTime);
        cardView.setMessageCount(contact.msgCount);
        // The avatar URL is the configured base plus the item's path, so a null path becomes the
        // text "null" at the end of the URL.
        String tmpurl = Constants.IMAGE_URL + contact.avatarURL;
        LogUtil.Debug("Avatar:-> url is " + tmpurl);
        cardView.setAvatarImage(tmpurl);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }

}
