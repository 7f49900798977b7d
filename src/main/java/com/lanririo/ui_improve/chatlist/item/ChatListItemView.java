package com.lanririo.ui_improve.chatlist.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanririo.R;
import com.lanririo.di.GlideApp;
import com.lanririo.ui.recyclerview.StringUtils;
import com.lanririo.util.DrawableCache;

/**
 * One chat-list row holding name, last message, time, unread count and avatar.
 */
public class ChatListItemView extends FrameLayout {

    TextView mName;
    private TextView mLastMessage;
    TextView mUnReadCount;
    TextView mChatTime;

    private View root;
    private final ImageView mAvatarPic;


    public ChatListItemView(Context context) {
        this(context, null);
    }

    public ChatListItemView(Context context, AttributeSet attrs) {
        // A style resource is passed where a default style attribute is expected.
        this(context, attrs, R.style.Widget_Leanback_ImageCardView);
    }

    public ChatListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Focusable in touch mode here; the presenter turns touch-mode focus off after
        // construction.
        setFocusable(true);
        setFocusableInTouchMode(true);

        root = LayoutInflater.from(getContext()).inflate(R.layout.item_chats, this);
        mName = root.findViewById(R.id.TVname);
        mLastMessage = root.findViewById(R.id.TVPhoneNumber);
        mAvatarPic = root.findViewById(R.id.IMGpropic);
        mChatTime = root.findViewById(R.id.TVtime);
        mUnReadCount = root.findViewById(R.id.TVchatCount);
        // Runs after the manual findViewById lookups. Any @BindView fields would overwrite them
        // with the same views.
        ButterKnife.bind(this, root);

    }

    public void setName(String name) {
        // Throws NullPointerException on a null name. An empty name collapses the view rather than
        // leaving blank space.
        if (name.isEmpty()) {
            mName.setVisibility(View.GONE);
        } else {
            mName.setVisibility(View.VISIBLE);
        }
        mName.setText(name);
    }

    /**
     * Boxed Double, so a null time goes to the formatter unchanged.
     */
    public void setTime(Double date) {
        mChatTime.setText(StringUtils.getDateToStringOld(date));
    }

    public void setMessageCount(int count) {
        // Zero unread hides the badge, but the text is still set, so showing it again needs no
        // rebind. Negative counts are shown as they are.
        if (count == 0) {
            mUnReadCount.setVisibility(GONE);
        } else {
            mUnReadCount.setVisibility(VISIBLE);
        }
        mUnReadCount.setText(String.valueOf(count));
    }

    public void setLastMsg(String msg) {
        mLastMessage.setText(msg);
    }

    /**
     * Order of checks: a cached drawable wins, then null or empty url gives the default incoming
     * avatar, then Glide loads remotely.
     */
    public void setAvatarImage(String url) {
        Drawable pic = DrawableCache.getContactPic(url);
        if (pic == null) {
            if (url == null || url.isEmpty()) {
                Drawable mInAvatar = DrawableCache.mInAvatar;
                mAvatarPic.setImageDrawable(mInAvatar);
            } else {
                // Glide shows the same incoming-user icon while loading and on error, so a failed
                // load looks like no avatar.
                GlideApp.with(getContext())
                        .load(url)
                        .error(R.drawable.ic_chat_user_in)
                        .placeholder(R.drawable.ic_chat_user_in)
                        .fitCenter()
                        .into(mAvatarPic);
            }
        } else {
            mAvatarPic.setImageDrawable(pic);
        }
    }
}
