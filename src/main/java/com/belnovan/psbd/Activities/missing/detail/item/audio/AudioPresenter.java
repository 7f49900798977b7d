/*
 * Creates an AudioItemView for each row and, on bind, hides that row's progress spinner; each
 * bound item is cast to DraftAttachment.
 */
package com.belnovan.psbd.Activities.missing.detail.item.audio;

import android.view.View;
import android.view.ViewGroup;

import com.belnovan.psbd.Model.Constant.DraftAttachment;
import com.belnovan.psbd.recyclerview.abs.Presenter;

public class AudioPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(new AudioItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        AudioItemView view = (AudioItemView) holder.view;
        // The spinner is hidden on every bind, whatever the item's state.
        view.progress.setVisibility(View.GONE);
        DraftAttachment draftAttachment = (DraftAttachment) item;
        draftAttachment.isDraft();
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {

    }
}
