package com.lanririo.ui.chatlist.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanririo.R;

/**
 * Chat-list row built by inflating item_chats into this frame, which also serves as the layout's
 * root.
 */
public class ChatListItemView extends FrameLayout {

    private View root;
    TextView mName;
    private TextView mLastMessage;
    TextView mChatTime;
    TextView mUnReadCount;

    public ChatListItemView(Context context) {
        this(context, null);
    }

    public ChatListItemView(Context context, AttributeSet attrs) {
        // The style resource is passed in the defStyleAttr position.
        this(context, attrs, R.style.Widget_Leanback_ImageCardView);
    }

    public ChatListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusable(true);
        setFocusableInTouchMode(true);

        root = LayoutInflater.from(getContext()).inflate(R.layout.item_chats, this);

        mName = (TextView) root.findViewById(R.id.TVname);
        mLastMessage = (TextView) root.findViewById(R.id.TVPhoneNumber);
        mChatTime = (TextView) root.findViewById(R.id.TVtime);
        mUnReadCount = (TextView) root.findViewById(R.id.TVchatCount);

        // The views are already looked up by id above, so the bind is an extra step on the same
        // root.
        ButterKnife.bind(this, root);
    }

    public void setName(String name) {
        // A null name throws here; an empty name hides the field but still sets the text.
        if (name.isEmpty()) {
            mName.setVisibility(GONE);
        } else {
            mName.setVisibility(VISIBLE);
        }
        mName.setText(name);
    }

    public void setTime(String Time) {
        mChatTime.setText(Time);
    }

     public void setMessageCount(int Count) {
         // Zero hides the badge, while any other value, negative included, is shown as typed.
         if(Count==0) {
             mUnReadCount.setVisibility(GONE);
         } else {
             mUnReadCount.setVisibility(VISIBLE);
         }
         mUnReadCount.setText(String.valueOf(Count));
     }

    public void setLastMsg(String LastMsg) {
        mLastMessage.setText(LastMsg);
    }

    public void setAvatarImage(String ImgUrl) {
    }

}
