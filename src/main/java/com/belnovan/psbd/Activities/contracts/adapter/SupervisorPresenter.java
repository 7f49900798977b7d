/*
 * Connects supervisor items to list rows. Each created holder wraps a fresh SupervisorView, and
 * binding casts the item to BaseSupervisorModel and passes it to that view's setModel, so an item
 * of any other type throws ClassCastException.
 */
package com.belnovan.psbd.Activities.contracts.adapter;

import android.view.ViewGroup;

import com.belnovan.psbd.Activities.contracts.model.BaseSupervisorModel;
import com.belnovan.psbd.recyclerview.abs.Presenter;

public class SupervisorPresenter extends Presenter {


    @Override public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(new SupervisorView(parent.getContext()));
    }

    @Override public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        SupervisorView itemView = (SupervisorView) viewHolder.view;
        itemView.setModel((BaseSupervisorModel) item);
    }

    @Override public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
