/*
 * Builds and fills chat list rows. onCreateViewHolder wraps a new ChatListItemView in a
 * Presenter.ViewHolder, and onBindViewHolder copies one GroupListItem's name, last message,
 * created date and read count onto that view.
 */
package com.lanririo.ui.chatlist.item;

import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.ViewGroup;

import com.lanririo.R;
import com.lanririo.model.groups.GroupListItem;
import com.lanririo.ui.recyclerview.abs.Presenter;

public class ChatListItemPresenter extends Presenter {
    private int color;
    private String TAG = "CardPresenter";

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "called onCreateViewHolder");

        ChatListItemView cardView = new ChatListItemView(parent.getContext());

        color = ContextCompat.getColor(parent.getContext(), R.color.grey);
        // The row view does not take focus in touch mode.
        cardView.setFocusableInTouchMode(false);

        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Any item that is not a GroupListItem fails here with ClassCastException.
        GroupListItem groupListItem = (GroupListItem) item;
        viewHolder.tag = "" + groupListItem;

        // The holder's view must be the ChatListItemView made in onCreateViewHolder, or this cast
        // fails too.
        ChatListItemView itemView = ((ChatListItemView) viewHolder.view);
        itemView.setName(groupListItem.getName());
        itemView.setLastMsg(groupListItem.getLastMessage());
        itemView.setTime(groupListItem.getCreatedDate());
        itemView.setMessageCount(groupListItem.getReadCount());
        itemView.setAvatarImage("");
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {}

}
