/*
 * A custom frame layout that inflates one video list item and exposes its child views, so a
 * presenter can fill in the thumbnail directly and toggle the delete icon. The fields are set
 * once, in the constructor, right after inflation.
 */
package com.belnovan.psbd.Activities.report.item.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belnovan.psbd.R;

public class VideoItemView extends FrameLayout {

    /**
     * The context given at construction; the presenter uses it when loading an image with Picasso.
     */
    public Context mContext;
    public ProgressBar progress;
    public ImageView img;
    public ImageView iv_close, delete;

    public VideoItemView(@NonNull Context context) {
        this(context, null);
    }

    public VideoItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here. Inflating with this as the root attaches the layout
     * directly to the frame, so the child lookups below search the new content.
     */
    public VideoItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_listview_video, this);
        progress = (ProgressBar) view.findViewById(R.id.pleaseWaitProgress);
        img = (ImageView) view.findViewById(R.id.image);
        delete = (ImageView) view.findViewById(R.id.iv_delete);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
    }

    /**
     * A draft item hides the delete icon with GONE, so it takes no space; any other item shows it.
     */
    public void hideshow(boolean isdraft) {
        if (isdraft)
            delete.setVisibility(GONE);
        else
            delete.setVisibility(VISIBLE);
    }
}
