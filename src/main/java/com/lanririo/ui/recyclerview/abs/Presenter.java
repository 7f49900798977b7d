package com.lanririo.ui.recyclerview.abs;

import android.view.View;
import android.view.ViewGroup;

/**
 * Creates the view of a list row and binds an item to it. A Presenter holds no per-row state:
 * everything a row needs is kept in its ViewHolder.
 */
public abstract class Presenter {

    /**
     * Holds the row view a Presenter created, and a free tag for the presenter's own use.
     */
    public static class ViewHolder {
        public final View view;
        public Object tag;

        public ViewHolder(View view) {
            this.view = view;
        }
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ViewHolder viewHolder, Object item);

    public abstract void onUnbindViewHolder(ViewHolder viewHolder);

    /**
     * Called when the row's view is attached to the window; does nothing by default.
     */
    public void onViewAttachedToWindow(ViewHolder holder) {
    }

    /**
     * Called when the row's view is detached from the window; does nothing by default.
     */
    public void onViewDetachedFromWindow(ViewHolder holder) {
    }
}
