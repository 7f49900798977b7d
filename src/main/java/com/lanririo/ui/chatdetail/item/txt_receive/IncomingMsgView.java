/*
 * A chat row for a received text message, inflated from item_chat_incomming. The constructor looks
 * up the message, time, username and avatar views once. The setters then overwrite each one on
 * every bind from IncomingMsgPresenter. For the avatar, a cached contact picture is used when
 * DrawableCache has one, and the shared default incoming avatar otherwise.
 */
package com.lanririo.ui.chatdetail.item.txt_receive;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanririo.R;
import com.lanririo.util.DrawableCache;
import com.github.siyamed.shapeimageview.CircularImageView;

public class IncomingMsgView extends FrameLayout {

    private TextView mMsgTV;
    private View mRoot;
    private TextView TVtime;
    private TextView mUserName;
    public CircularImageView mIVPic;

    public IncomingMsgView(Context context) {
        this(context, null);
    }

    public IncomingMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardView);
    }


    public IncomingMsgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(false);
        setFocusableInTouchMode(false);

        // With attachToRoot, inflate adds the layout to this view and returns this view, so the
        // lookups below search the row's own children.
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_incomming, this);
        mMsgTV = (TextView) mRoot.findViewById(R.id.TVtext);
        TVtime = (TextView) mRoot.findViewById(R.id.TVtime);
        mUserName = (TextView) mRoot.findViewById(R.id.TVusername);
        mIVPic = (CircularImageView) mRoot.findViewById(R.id.IMGpropic);

        // Binding runs after the manual lookups above, on the same root.
        ButterKnife.bind(this, mRoot);
    }

    /**
     * The message text is replaced on every bind, so a recycled row keeps no earlier text.
     */
    public void setMessage(String msg) {
        mMsgTV.setText(msg);
    }

    public void setUser(String userName) {
        mUserName.setText(userName);
    }

    public void setTime(String text) {
        TVtime.setText(text);
    }

    /**
     * picPath is passed straight to DrawableCache.getContactPic as its key. The result, or the
     * default when the result is null, is set on the avatar view.
     */
    public void setAvatarImage(String picPath) {

        Drawable obj = DrawableCache.getContactPic(picPath);
        if (obj == null) {
            // With no cached picture, the default avatar is set, so a recycled row never shows
            // another sender's avatar.
            Drawable mInAvatar = DrawableCache.mInAvatar;
            mIVPic.setImageDrawable(mInAvatar);
        } else {
            mIVPic.setImageDrawable(obj);
        }
    }

}
