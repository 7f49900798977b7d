/*
 * Callback that receives the clicked view for a record click.
 */
package com.lanririo.ui_improve.chatdetail.audio2;

import android.view.View;

public interface OnRecordClickListener {
    void onClick(View v);
}
