/*
 * A row for a sent file. It inflates item_chat_file_outgoing and keeps the attachment image,
 * delivery status and time views. Only setTime and setStatus change what is shown. setUser and
 * setAvatarImage take the same calls as the incoming row but do nothing.
 */
package com.lanririo.ui_improve.chatdetail.item.file_send;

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

public class OutgoingFileView extends FrameLayout {

    private View mRoot;

    public TextView mStatusTV;
    public TextView mTVtime;


    public ImageView mAttachment;

    
    public OutgoingFileView(Context context) {
        this(context, null);
    }

    public OutgoingFileView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardView);
    }

    public OutgoingFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusable(false);
        setFocusableInTouchMode(false);

        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_file_outgoing, this);
        // The attachment, status and time views are then fetched explicitly with findViewById.
        ButterKnife.bind(this, mRoot);
        mAttachment = (ImageView) mRoot.findViewById(R.id.IVAttachment);

        mStatusTV = (TextView) mRoot.findViewById(R.id.tv_status);
        mTVtime = (TextView) mRoot.findViewById(R.id.TVtime);
    }


    public void setTime(Double s) {
        // The send time, a Double, is turned into a display string by StringUtils.getDateToString.
        mTVtime.setText(StringUtils.getDateToString(s)+"");
    }

    // Avatar is not shown for sent files
    public void setAvatarImage(String url) {
    }

    public void setStatus(int status) {
        // StatusText.getTypeface maps the delivery status code to what the status view shows.
        mStatusTV.setText(StatusText.getTypeface(status));
    }

    // User name is not shown for sent files
    public void setUser(String s) {
    }
}
