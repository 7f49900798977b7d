/*
 * A frame layout that inflates one list row and keeps the DraftAttachment that ListItemPresenter
 * gives it, returning that attachment from getAttachment.
 */
package com.belnovan.psbd.Activities.missing.list.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.belnovan.psbd.Model.Constant.DraftAttachment;
import com.belnovan.psbd.R;

public class ListItemView extends FrameLayout {
    private DraftAttachment attachment;

    public Context mContext;

    public ListItemView(@NonNull Context context) {
        // Each shorter constructor forwards to the three-argument one with null attributes and a
        // zero default style, so the layout is inflated in only one place.
        this(context, null);
    }

    public ListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // The inflated row is attached as children of this frame.
        LayoutInflater.from(context).inflate(R.layout.row_missing_item_new_, this);
    }


    public void setAttachment(DraftAttachment attachment) {


        this.attachment = attachment;
    }


    public DraftAttachment getAttachment() {
        return attachment;
    }
}
