/*
 * A FrameLayout row that inflates the outgoing-video layout into itself and keeps references to
 * its time, status, avatar and attachment views for the presenter to fill on each bind. Of the
 * four setters, only setTime and setStatus change what is shown. The time goes through
 * StringUtils.getDateToString and the status through StatusText.getTypeface.
 */
package com.lanririo.ui_improve.chatdetail.item.vid_send;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanririo.R;
import com.lanririo.ui.recyclerview.StringUtils;
import com.lanririo.ui_improve.chatdetail.item.StatusText;
import com.github.siyamed.shapeimageview.CircularImageView;

public class OutgoingVideoView extends FrameLayout {
    public TextView mTVTime;
    public ImageView mAttachment;
    public TextView mStatusTV;
    public ImageView mIVStatus;
    public CircularImageView mIVPic;

    private View mRoot;

    public OutgoingVideoView(Context context) {
        this(context, null);
    }

    public OutgoingVideoView(Context context, AttributeSet attrs) {
        // No default style attribute is used.
        this(context, attrs, 0);
    }

    public OutgoingVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The row itself takes no focus, in either normal or touch mode.
        setFocusable(false);
        setFocusableInTouchMode(false);

        // Passing this as the root attaches the inflated children directly under this FrameLayout,
        // and inflate then returns this view, so mRoot is the row itself.
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_file_vidio_outgoing, this);
        ButterKnife.bind(this, mRoot);

        mTVTime = (TextView) mRoot.findViewById(R.id.TVtime);
        mIVStatus = (ImageView) mRoot.findViewById(R.id.IMGtickStatus);
        // The tick icon starts hidden, and no method here shows it again.
        mIVStatus.setVisibility(View.INVISIBLE);
        mIVPic = (CircularImageView) mRoot.findViewById(R.id.IMGpropic);
        mAttachment = (ImageView) mRoot.findViewById(R.id.IVAttachment);
        mStatusTV = (TextView) mRoot.findViewById(R.id.tv_status);
    }

    public void setTime(Double time) {
        // Concatenating with the empty string turns the formatted date into the text to show.
        mTVTime.setText("" + StringUtils.getDateToString(time));
    }

    public void setAvatarImage(String thumb) {
    }

    public void setStatus(int status) {
        // The numeric delivery status is mapped to its display text.
        mStatusTV.setText(StatusText.getTypeface(status));
    }

    public void setUser(String user) {
    }
}
