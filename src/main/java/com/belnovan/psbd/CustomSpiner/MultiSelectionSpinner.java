package com.belnovan.psbd.CustomSpiner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.support.v7.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A Spinner whose entries (android:entries) can be checked several at a time: a tap opens a
 * multi-choice dialog, and OK shows the checked entries comma separated and tells the listener
 * their indices and texts.
 */
public class MultiSelectionSpinner extends AppCompatSpinner {

    public interface OnMultipleItemsSelectedListener {
        void selectedIndices(List<Integer> indices);

        void selectedStrings(List<String> strings);
    }

    private final List<String> mItems = new ArrayList<>();
    private boolean[] mSelection = new boolean[0];
    private OnMultipleItemsSelectedListener listener;

    public MultiSelectionSpinner(Context context) {
        this(context, null);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        SpinnerAdapter entries = getAdapter();
        if (entries != null) {
            for (int i = 0; i < entries.getCount(); i++) {
                mItems.add(String.valueOf(entries.getItem(i)));
            }
        }
        mSelection = new boolean[mItems.size()];
        showSelection();
    }

    public void setListener(OnMultipleItemsSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        if (mItems.isEmpty()) {
            return true;
        }
        final boolean[] checked = mSelection.clone();
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(mItems.toArray(new String[0]), checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSelection = checked;
                        showSelection();
                        if (listener != null) {
                            List<Integer> indices = new ArrayList<>();
                            List<String> strings = new ArrayList<>();
                            for (int i = 0; i < mSelection.length; i++) {
                                if (mSelection[i]) {
                                    indices.add(i);
                                    strings.add(mItems.get(i));
                                }
                            }
                            listener.selectedIndices(indices);
                            listener.selectedStrings(strings);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }

    private void showSelection() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < mSelection.length; i++) {
            if (mSelection[i]) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(mItems.get(i));
            }
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new String[]{text.toString()}));
    }
}
