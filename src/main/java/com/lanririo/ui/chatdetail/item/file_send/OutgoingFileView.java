/*
 * A chat row for a sent file. It inflates item_chat_file_outgoing into itself and keeps only the
 * attachment image view. setUser, setTime and setAvatarImage take OutgoingFilePresenter's values
 * and change nothing in the row.
 */
package com.lanririo.ui.chatdetail.item.file_send;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanririo.R;

public class OutgoingFileView extends FrameLayout {

    private View mRoot;

    public ImageView mAttachment;


    public OutgoingFileView(Context context) {
        this(context, null);
    }

    public OutgoingFileView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardView);
    }


    public OutgoingFileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(false);
        setFocusableInTouchMode(false);

        // With attachToRoot, inflate adds the layout to this view and returns this view, so mRoot
        // is the row itself.
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_file_outgoing, this);
        ButterKnife.bind(this, mRoot);
        mAttachment = (ImageView) mRoot.findViewById(R.id.IVAttachment);


    }


    public void setUser(String userName) {

    }

    public void setTime(String text) {

    }

    public void setAvatarImage(String picPath) {

    }
}
