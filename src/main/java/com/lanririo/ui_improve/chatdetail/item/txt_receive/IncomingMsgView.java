/*
 * Inflates the incoming-text layout into a non-focusable frame and exposes setters that the
 * presenter calls on each bind to fill in the message, user name, formatted time and circular
 * avatar. The avatar comes from DrawableCache when the cache holds a drawable for the URL, and
 * otherwise from the cached incoming default or a Glide load.
 */
package com.lanririo.ui_improve.chatdetail.item.txt_receive;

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
import com.lanririo.util.DrawableCache;
import com.github.siyamed.shapeimageview.CircularImageView;

public class IncomingMsgView extends FrameLayout {
    private TextView mMsgTV;
    private TextView mUserName;
    private TextView TVtime;
    public CircularImageView mIVPic;

    private View mRoot;


    public IncomingMsgView(Context context) {
        this(context, null);
    }

    public IncomingMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardView);
    }

    public IncomingMsgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Focus is switched off for the row in both focus modes, so the frame itself never takes
        // focus.
        setFocusable(false);
        setFocusableInTouchMode(false);
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_incomming, this);
        mMsgTV = mRoot.findViewById(R.id.TVtext);
        TVtime = mRoot.findViewById(R.id.TVtime);
        mUserName = mRoot.findViewById(R.id.TVusername);

        mIVPic = mRoot.findViewById(R.id.IMGpropic);
        ButterKnife.bind(this, mRoot);
    }


    public void setMessage(String msg) {
        mMsgTV.setText(msg);
    }

    public void setUser(String userName) {
        mUserName.setText(userName);
    }

    public void setTime(Double time) {
        // Concatenating with an empty string turns whatever getDateToString returns into text for
        // the label.
        TVtime.setText("" + StringUtils.getDateToString(time));
    }

    public void setAvatarImage(String url) {


        Drawable pic = DrawableCache.getContactPic(url);
        if (pic == null) {
            // Only an empty URL gets the cached default avatar; a null or non-empty URL goes to
            // Glide, which loads it asynchronously into the image view with no placeholder or
            // error drawable set.
            if (url != null && url.isEmpty()) {
                Drawable avatar = DrawableCache.mInAvatar;
                mIVPic.setImageDrawable(avatar);
            } else {
                GlideApp.with(getContext())
                        .load(url)
                        .fitCenter()
                        .into(mIVPic);
            }


        } else {
            mIVPic.setImageDrawable(pic);
        }

    }


}
