// Stand-in for the multispinnerfilter library, which can't be had here: the shared part of its two
// spinners, written for this app.
package com.androidbuts.multispinnerfilter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A Spinner that, when tapped, opens a dialog listing the items with a search field; the chosen
 * names are shown in the spinner and the listener gets the list with its selected flags.
 */
abstract class SearchSpinnerBase extends Spinner {
    private final boolean multiple;
    protected List<KeyPairBoolData> items = new ArrayList<>();
    protected SpinnerListener listener;
    private AlertDialog dialog;

    SearchSpinnerBase(Context context, AttributeSet attrs, boolean multiple) {
        super(context, attrs);
        this.multiple = multiple;
        showSelection();
    }

    public void setItems(List<KeyPairBoolData> items, int position, SpinnerListener listener) {
        this.items = items;
        this.listener = listener;
        if (position >= 0 && position < items.size()) {
            if (!multiple) {
                for (KeyPairBoolData item : items) {
                    item.setSelected(false);
                }
            }
            items.get(position).setSelected(true);
        }
        showSelection();
    }

    @Override
    public boolean performClick() {
        if (items == null || items.isEmpty()) {
            return true;
        }
        final Context context = getContext();
        final List<KeyPairBoolData> shown = new ArrayList<>(items);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                multiple ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice,
                new ArrayList<String>());
        final ListView list = new ListView(context);
        list.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(adapter);
        fill(adapter, list, shown, "");

        EditText search = new EditText(context);
        search.setSingleLine(true);
        search.setHint(android.R.string.search_go);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fill(adapter, list, shown, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        list.setOnItemClickListener((parent, view, position, id) -> {
            KeyPairBoolData item = shown.get(position);
            if (multiple) {
                item.setSelected(list.isItemChecked(position));
            } else {
                for (KeyPairBoolData other : items) {
                    other.setSelected(false);
                }
                item.setSelected(true);
                chosen();
                dialog.dismiss();
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(search, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(content);
        if (multiple) {
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    chosen();
                }
            });
        }
        dialog = builder.create();
        dialog.show();
        return true;
    }

    private void fill(ArrayAdapter<String> adapter, ListView list, List<KeyPairBoolData> shown, String query) {
        shown.clear();
        String q = query.toLowerCase();
        for (KeyPairBoolData item : items) {
            String name = item.getName() == null ? "" : item.getName();
            if (name.toLowerCase().contains(q)) {
                shown.add(item);
            }
        }
        adapter.clear();
        for (KeyPairBoolData item : shown) {
            adapter.add(item.getName() == null ? "" : item.getName());
        }
        adapter.notifyDataSetChanged();
        for (int i = 0; i < shown.size(); i++) {
            list.setItemChecked(i, shown.get(i).isSelected());
        }
    }

    private void chosen() {
        showSelection();
        if (listener != null) {
            listener.onItemsSelected(items);
        }
    }

    /**
     * Shows the selected names, comma separated, or the hint when nothing is selected.
     */
    private void showSelection() {
        StringBuilder text = new StringBuilder();
        for (KeyPairBoolData item : items) {
            if (item.isSelected()) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(item.getName());
            }
        }
        String label = text.length() > 0 ? text.toString() : (getPrompt() != null ? getPrompt().toString() : "");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new String[]{label});
        setAdapter(adapter);
    }
}
