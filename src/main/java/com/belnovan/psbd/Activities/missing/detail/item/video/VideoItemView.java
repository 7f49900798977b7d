/*
 * A list-item view for video attachments. It inflates item_listview_video into itself and exposes
 * its progress bar, preview image, delete icon and close icon as public fields. VideoPresenter
 * fills these fields directly.
 */
package com.belnovan.psbd.Activities.missing.detail.item.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belnovan.psbd.R;

public class VideoItemView extends FrameLayout {

    public ImageView img;
    public ProgressBar progress;
    public Context mContext;

    public ImageView delete;
    public ImageView iv_close;

    /**
     * Both shorter constructors chain into the three-argument one, so every field is set however
     * the view is built.
     */
    public VideoItemView(@NonNull Context context) {
        this(context, null);
    }

    public VideoItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating with this view as the root attaches the layout as children, which is why the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.item_listview_video, this);

        progress = (ProgressBar) this.findViewById(R.id.pleaseWaitProgress);
        img = (ImageView) this.findViewById(R.id.image);
        delete = (ImageView) this.findViewById(R.id.iv_delete);
        iv_close = (ImageView) this.findViewById(R.id.iv_close);
    }

    /**
     * The flag says whether to hide the delete icon: true sets it GONE, false makes it VISIBLE.
     */
    public void hideshow(boolean visibility) {
        if (visibility) {
            delete.setVisibility(GONE);
        } else {
            delete.setVisibility(VISIBLE);
        }
    }
}
