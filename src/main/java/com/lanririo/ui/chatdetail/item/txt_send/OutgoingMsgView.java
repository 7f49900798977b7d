/*
 * Row view for a sent text message. Inflating item_chat_outgoing into this FrameLayout supplies
 * the message text, time and avatar views, which the presenter then fills through the setters
 * after construction.
 */
package com.lanririo.ui.chatdetail.item.txt_send;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanririo.R;
import com.github.siyamed.shapeimageview.CircularImageView;

public class OutgoingMsgView extends FrameLayout {
    private View mRoot;
    private TextView mMsgTV;

    public CircularImageView mIVPic;
    private TextView TVtime;

    public OutgoingMsgView(Context context) {
        // Rows created in code enter here, and the chain ends in the three-argument constructor,
        // so all setup lives there.
        this(context, null);
    }

    public OutgoingMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardView);
    }

    public OutgoingMsgView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Turns off focus for the row itself in both key and touch modes.
        setFocusable(false);
        setFocusableInTouchMode(false);

        // Inflating with this as the root attaches the layout to this view and returns it, so
        // mRoot is the row itself and the lookups below search its children.
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_outgoing, this);

        mMsgTV = (TextView) mRoot.findViewById(R.id.TVtext);
        mIVPic = (CircularImageView) mRoot.findViewById(R.id.IMGpropic);
        TVtime = (TextView) mRoot.findViewById(R.id.TVtime);

        ButterKnife.bind(this, mRoot);
    }

    public void seUser(String user) {
    }

    public void setAvatarImage(String thumb) {

    }


    public void setUser(String user) {
    }


    public void setMessage(String msg) {
        // The TextView is only found in the constructor, so this works on any constructed
        // instance; a null msg shows as empty text.
        mMsgTV.setText(msg);
    }

    public void setTime(String Time) {
        TVtime.setText(Time);
    }
}
