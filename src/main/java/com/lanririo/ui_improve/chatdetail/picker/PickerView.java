/*
 * A LinearLayout that inflates menu_layout_picker into itself and turns taps on its two images,
 * picker1 and picker2, into onSelectPicker1 and onSelectPicker2 calls on the stored
 * PickerListener.
 */
package com.lanririo.ui_improve.chatdetail.picker;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanririo.R;

public class PickerView extends LinearLayout {

    PickerListener mListener;
    private ImageView picker1;
    private ImageView picker2;
    /**
     * inflate with attachToRoot true returns the root passed in, so mRootView is this view itself.
     */
    private LinearLayout mRootView;

    /**
     * Removes every child of this view, the two picker images included, and puts v in their place.
     */
    public void setContent(View v) {
        mRootView.removeAllViews();
        mRootView.addView(v);

    }

    public PickerView(Context context) {
        super(context);
        mRootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.menu_layout_picker, this, true);
        mRootView.setBackgroundColor(Color.TRANSPARENT);
        // No inflater calls onFinishInflate for a view built in code, so this constructor calls it
        // itself to bind the clicks.
        onFinishInflate();
    }

    public PickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mRootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.menu_layout_picker, this, true);
        mRootView.setBackgroundColor(Color.TRANSPARENT);
    }

    public PickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.menu_layout_picker, this, true);
        mRootView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Click handlers are bound only here, which runs when the view is inflated from XML or built
     * with the context-only constructor; a tap needs setListener to have been called.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.picker1 = (ImageView) mRootView.findViewById(R.id.picker1);
        this.picker1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is read at tap time, so setListener may be called after the handlers
                // are bound.
                mListener.onSelectPicker1();
            }
        });
        this.picker2 = (ImageView) mRootView.findViewById(R.id.picker2);
        this.picker2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSelectPicker2();
            }
        });

    }

    public void setListener(PickerListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks for a tap on the first or the second picker image.
     */
    public interface PickerListener {
        void onSelectPicker1();

        void onSelectPicker2();
    }
}
