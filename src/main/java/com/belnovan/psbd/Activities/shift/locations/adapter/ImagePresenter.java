/*
 * Adapts Shift items to ImageItemView for the Presenter-based list, creating one view per holder
 * and filling it on each bind.
 */
package com.belnovan.psbd.Activities.shift.locations.adapter;

import android.view.ViewGroup;

import com.belnovan.psbd.Activities.shift.locations.model.Shift;
import com.belnovan.psbd.recyclerview.abs.Presenter;

public class ImagePresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(new ImageItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ImageItemView view = (ImageItemView) viewHolder.view;
        // Items given to this presenter must be Shift instances, or the cast throws.
        Shift attachment = (Shift) item;
        view.setAttachment(attachment);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }
}
