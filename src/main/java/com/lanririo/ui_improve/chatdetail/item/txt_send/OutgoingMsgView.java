/*
 * Inflates the outgoing-text layout into a non-focusable frame with a message label, time label,
 * delivery-status label and circular avatar, all filled in through setters on each bind.
 * setAvatarImage prefers a drawable that DrawableCache already holds for the URL. Failing that, it
 * makes a Glide load with a user icon as placeholder and error image, and it uses the cached
 * incoming default only when the URL is null or empty. setUser and seUser accept a name but change
 * nothing.
 */
package com.lanririo.ui_improve.chatdetail.item.txt_send;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanririo.R;
import com.lanririo.di.GlideApp;
import com.lanririo.ui.recyclerview.StringUtils;
import com.lanririo.ui_improve.chatdetail.item.StatusText;
import com.lanririo.util.DrawableCache;
import com.github.siyamed.shapeimageview.CircularImageView;

public class OutgoingMsgView extends FrameLayout {
    private TextView mMsgTV;
    public CircularImageView mIVPic;
    private TextView TVtime;
    public TextView mStatusTV;

    private View mRoot;


    public OutgoingMsgView(Context context) {
        this(context, null);
    }

    public OutgoingMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardView);
    }

    public OutgoingMsgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(false);
        setFocusableInTouchMode(false);
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_outgoing, this);
        mMsgTV = mRoot.findViewById(R.id.TVtext);
        mIVPic = mRoot.findViewById(R.id.IMGpropic);
        TVtime = mRoot.findViewById(R.id.TVtime);
        mStatusTV = (TextView) mRoot.findViewById(R.id.tv_status);
        ButterKnife.bind(this, mRoot);
    }


    public void setMessage(String msg) {
        mMsgTV.setText(msg);
    }


    public void setAvatarImage(String url) {
        // The cache is checked with the raw URL before any null or empty test, so a cached
        // drawable always wins.
        Drawable pic = DrawableCache.getContactPic(url);
        if (pic == null) {
            if (url != null && !url.isEmpty()) {
                GlideApp.with(getContext())
                        .load(url)
                        .error(R.drawable.ic_chat_user)
                        .placeholder(R.drawable.ic_chat_user)
                        .fitCenter()
                        .into(mIVPic);
            } else {
                Drawable avatar = DrawableCache.mInAvatar;
                mIVPic.setImageDrawable(avatar);
            }

        } else {
            mIVPic.setImageDrawable(pic);
        }
    }

    public void setTime(Double time) {
        TVtime.setText("" + StringUtils.getDateToString(time));
    }

    public void setStatus(int type) {
        // The item's status code is mapped by StatusText.getTypeface to what the status label
        // shows.
        mStatusTV.setText(StatusText.getTypeface(type));
    }
    public void setUser(String userName) {

    }
    public void seUser(String userName) {

    }


}
