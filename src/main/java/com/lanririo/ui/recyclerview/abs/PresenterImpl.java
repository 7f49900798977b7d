/*
 * Gives a Presenter whose onCreateViewHolder returns null and whose bind and unbind do nothing.
 */
package com.lanririo.ui.recyclerview.abs;

import android.view.ViewGroup;

/**
 * No-op Presenter: creates no view holder and binds nothing.
 */
public class PresenterImpl extends Presenter {

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {

    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }
}
