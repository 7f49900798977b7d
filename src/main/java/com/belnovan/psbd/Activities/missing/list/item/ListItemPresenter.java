/*
 * Creates and fills list rows for missing-item attachments: onCreateViewHolder wraps a new
 * ListItemView in a ViewHolder, and onBindViewHolder passes each item to that view.
 */
package com.belnovan.psbd.Activities.missing.list.item;

import android.view.ViewGroup;

import com.belnovan.psbd.Model.Constant.DraftAttachment;
import com.belnovan.psbd.recyclerview.abs.Presenter;

public class ListItemPresenter extends Presenter {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        ListItemView listItemView = new ListItemView(parent.getContext());
        return new ViewHolder(listItemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object object) {
        // Both casts assume the holder came from onCreateViewHolder and the item is a
        // DraftAttachment; anything else throws ClassCastException.
        ListItemView listItemView = (ListItemView) holder.view;

        DraftAttachment attachment = (DraftAttachment) object;

        listItemView.setAttachment(attachment);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }
}
