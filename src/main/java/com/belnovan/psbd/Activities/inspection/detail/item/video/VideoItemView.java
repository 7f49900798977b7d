/*
 * Inflates the video list item layout into this frame and exposes its progress bar, preview image
 * and two icon views as public fields for a presenter to fill. The shorter constructors chain into
 * the three-argument one, so inflation and lookup run once whichever constructor is used.
 */
package com.belnovan.psbd.Activities.inspection.detail.item.video;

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

    public ImageView img;
    public ImageView delete;
    public ImageView iv_close;
    public ProgressBar progress;
    public Context mContext;

    public VideoItemView(@NonNull Context context) {
        this(context, null);
    }

    public VideoItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Passing this as the root attaches the layout to the frame, so the returned view is the
        // frame itself and the lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_listview_video, this);


        progress = (ProgressBar) view.findViewById(R.id.pleaseWaitProgress);
        img=  (ImageView) view.findViewById(R.id.image);

        delete= (ImageView) view.findViewById(R.id.iv_delete);

        iv_close= (ImageView) view.findViewById(R.id.iv_close);


    }


    /**
     * true hides the delete icon with GONE, freeing its space in the layout; false shows it again.
     */
    public void hideshow(boolean enble){

        if (enble){
            delete.setVisibility(GONE);
        }else{
            delete.setVisibility(VISIBLE);
        }
    }




}
