package com.belnovan.psbd.Activities.inspection.submission.question;

import android.view.View;
import android.view.ViewGroup;

/**
 * Creates the row view for one form item (section header or question) and binds the item to it.
 * Picked per item by a {@link PresenterSelector}.
 */
public abstract class Presenter {

    /**
     * Holds the row view a presenter created; tag is free for the presenter's own use.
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
