package com.belnovan.psbd.recyclerview.abs;

import android.view.View;
import android.view.ViewGroup;

/**
 * Creates views for the items of an ObjectAdapter and binds the items to them. ItemBridgeAdapter
 * calls it for every row of a RecyclerView.
 */
public abstract class Presenter {

    /**
     * Holds the row view a presenter created.
     */
    public static class ViewHolder {
        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ViewHolder viewHolder, Object item);

    public abstract void onUnbindViewHolder(ViewHolder viewHolder);

    /**
     * Called when the row view has been attached to the window. Does nothing by default.
     */
    public void onViewAttachedToWindow(ViewHolder holder) {
    }

    /**
     * Called when the row view has been detached from the window. Does nothing by default.
     */
    public void onViewDetachedFromWindow(ViewHolder holder) {
    }
}
