package com.belnovan.psbd.Activities.inspection.submission.question.selection.rv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belnovan.psbd.R;

/**
 * One spinner row. Changes to clickable, selected or enabled state refresh the drawable state so
 * the background follows them.
 */
public class AnswerCellView extends FrameLayout {

    public  View rootTv;
    public TextView mOptionTv;

    public AnswerCellView(Context context) {
        this(context, null);
    }

    public AnswerCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        rootTv = LayoutInflater.from(getContext()).inflate(R.layout.view_spinner_item_tv, this);
        mOptionTv = (TextView) rootTv.findViewById(R.id.id_listitem_tv_selection);

    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves five extra slots in the state array for subclasses or custom states. It adds no
        // states itself.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 5);
        return drawableState;
    }

    /**
     * The selected flag comes from the descriptor. The row is never clickable itself, so a tap
     * reaches the spinner (to open it) or the dropdown list (to pick the row); the adapter's
     * isEnabled refuses the placeholder. The descriptor is tagged on the row so listeners can read
     * it back.
     */
    public void init(AnswerCellDescriptor dateDescriptior) {
        setClickable(false);

        setSelected(dateDescriptior.isSelected());



        rootTv.setTag(dateDescriptior);
        mOptionTv.setText(dateDescriptior.getLabel());
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        refreshDrawableState();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        refreshDrawableState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        refreshDrawableState();
    }
}
