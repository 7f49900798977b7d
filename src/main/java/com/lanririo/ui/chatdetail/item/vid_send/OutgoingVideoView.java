/*
 * Row view for a sent video. It inflates item_chat_file_vidio_outgoing and exposes the time,
 * status tick, avatar and attachment views as public fields, so callers can reach them directly.
 */
package com.lanririo.ui.chatdetail.item.vid_send;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanririo.R;
import com.github.siyamed.shapeimageview.CircularImageView;

public class OutgoingVideoView extends FrameLayout {
    private View mRoot;

    public TextView mTVTime;
    public ImageView mIVStatus;
    public CircularImageView mIVPic;
    public ImageView mAttachment;

    public OutgoingVideoView(Context context) {
        // Rows created in code enter here, and every constructor funnels into the three-argument
        // one.
        this(context, null);
    }

    public OutgoingVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardView);
    }

    public OutgoingVideoView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusable(false);
        setFocusableInTouchMode(false);

        // Inflating into this attaches the layout as the row's child and returns the row, so mRoot
        // is the row itself.
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_file_vidio_outgoing, this);
        ButterKnife.bind(this,mRoot);

        mTVTime = (TextView) mRoot.findViewById(R.id.TVtime);
        mIVStatus = (ImageView) mRoot.findViewById(R.id.IMGtickStatus);
        // The status tick starts INVISIBLE, which still reserves its layout space, so nothing
        // shifts if other code later makes it visible.
        mIVStatus.setVisibility(View.INVISIBLE);
        mIVPic = (CircularImageView) mRoot.findViewById(R.id.IMGpropic);
        mAttachment = (ImageView) mRoot.findViewById(R.id.IVAttachment);

    }

    public void setUser(String user) {
    }


    public void setTime(String Time) {
    }

    public void setAvatarImage(String thumb) {
    }
}
