/*
 * Creates one AudioItemView for each row and, on bind, hides that row's progress spinner. The
 * bound item is cast to DraftAttachment, so any other type throws ClassCastException. Unbinding
 * does nothing.
 */
package com.belnovan.psbd.Activities.inspection.detail.item.audio;

import android.view.View;
import android.view.ViewGroup;

import com.belnovan.psbd.Model.Constant.DraftAttachment;
import com.belnovan.psbd.recyclerview.abs.Presenter;

public class AudioPresenter extends Presenter {


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent) {

        return new ViewHolder(new AudioItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

        ((AudioItemView) viewHolder.view).progress.setVisibility(View.GONE);


        DraftAttachment draftImageAttachment = (DraftAttachment) item;
        draftImageAttachment.isDraft();


    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }


}
