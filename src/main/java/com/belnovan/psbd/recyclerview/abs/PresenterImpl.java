/*
 * A do-nothing Presenter: onCreateViewHolder returns null, and bind and unbind leave the view
 * holder untouched.
 */
package com.belnovan.psbd.recyclerview.abs;

import android.view.ViewGroup;

public class PresenterImpl extends Presenter {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
