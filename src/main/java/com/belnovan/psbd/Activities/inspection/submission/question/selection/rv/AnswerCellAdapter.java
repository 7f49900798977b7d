/*
 * Feeds answer descriptors to a spinner. clearList replaces the held list, and getCount and
 * getItem read from it. The closed view and each dropdown row are each built as a new
 * AnswerCellView filled from its descriptor. Position 0 is treated as a placeholder: picking it is
 * refused and its dropdown row is shown disabled.
 */
package com.belnovan.psbd.Activities.inspection.submission.question.selection.rv;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.R;

import java.util.ArrayList;
import java.util.List;

public class AnswerCellAdapter extends ArrayAdapter<AnswerCellDescriptor> {

    /**
     * This list is the adapter's own copy. getCount and getItem read only from it, so items must
     * come in through clearList and not through ArrayAdapter's add methods.
     */
    private final List<AnswerCellDescriptor> allCells = new ArrayList<>();
    private boolean arabic;
    public Context _activity;

    public AnswerCellAdapter(boolean arabic, Context context) {
        super(context, R.layout.spinner_view);
        this.arabic = arabic;
        _activity= context;
        DiagnosticHelper.writeMemberExit();
    }


    /**
     * No notifyDataSetChanged is called here, so callers must attach the adapter afterwards or
     * notify it themselves.
     */
    public void clearList(List<AnswerCellDescriptor> cells) {
        allCells.clear();
        allCells.addAll(cells);
    }

    @Override
    public int getCount() {
        return allCells.size();
    }

    @Nullable
    @Override
    public AnswerCellDescriptor getItem(int position) {
        return allCells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        return getSView(position, arg2);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getDropView(position, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {

        // Returning false for position 0 keeps the placeholder from being picked in the dropdown.
        return (position != 0);
    }

    private View getSView(int position, ViewGroup parent) {
        // Every call inflates a new row, because convertView is never reused.
        AnswerCellView baseView = new AnswerCellView(parent.getContext());
        AnswerCellViewHolder viewHolder = new AnswerCellViewHolder(baseView);
        baseView.setTag(viewHolder);
        AnswerCellDescriptor date = getItem(position);
        viewHolder.view.init(date);
        return baseView;
    }

    private View getDropView(int position, ViewGroup parent) {
        AnswerCellView baseView = new AnswerCellView(parent.getContext());
        AnswerCellViewHolder viewHolder = new AnswerCellViewHolder(baseView);
        if (position == 0) {
            baseView.setFocusableInTouchMode(true);
            baseView.setEnabled(false);
        }
        baseView.setTag(viewHolder);
        AnswerCellDescriptor date = getItem(position);
        viewHolder.view.init(date);
        return baseView;
    }
}
