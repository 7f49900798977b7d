/*
 * Adapts Collection items to EmployeeItemView for the project's Presenter-based list, creating one
 * view per holder and rebinding it for each item.
 */
package com.belnovan.psbd.Activities.shift.locations.adapter;

import android.view.ViewGroup;

import com.belnovan.psbd.Activities.shift.locations.model.emp.Collection;
import com.belnovan.psbd.recyclerview.abs.Presenter;

public class EmployeePresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        return new ViewHolder(new EmployeeItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        EmployeeItemView view = (EmployeeItemView) viewHolder.view;
        // Each item handed to this presenter must be a Collection, or this cast throws
        // ClassCastException.
        Collection attachment = (Collection) item;
        view.setAttachment(attachment);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }
}
