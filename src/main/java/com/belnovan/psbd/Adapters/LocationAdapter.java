/*
 * Adapts a list of strings for a spinner. Position 0 is drawn as a header row and every later
 * position as a plain text row. The constructor keeps the caller's list and inflates one header
 * view ahead of time. getView and getDropDownView both route to getSView, so the closed spinner
 * and its dropdown use the same rows. Rows after the first are recycled through a ViewHolder
 * stored as the view's tag.
 */
package com.belnovan.psbd.Adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.R;

import java.util.List;

public class LocationAdapter extends ArrayAdapter<String> {
    /**
     * Header inflated once in the constructor; getSView reuses it while it is not attached to a
     * parent.
     */
    private final LinearLayout mHeaderView;
    public Activity _activity;
    /**
     * Holds the list passed to this instance; getCount reads it.
     */
    private List<String> LocationList = null;
    /**
     * Static, so each new instance replaces the inflater that every instance uses.
     */
    private static LayoutInflater _inflater = null;

    public LocationAdapter(Activity activity, List<String> counsellorList) {
        // No list is handed to the superclass; the count and items come from LocationList through
        // the overrides below.
        super(activity, R.layout.spinner_view);

        mHeaderView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.spinner_view_ll, null);
        _activity = activity;
        LocationList = counsellorList;
        _inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        DiagnosticHelper.writeMemberExit();
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null, since size() is called on it
        // directly.
        return LocationList.size();
    }

    @Nullable
    @Override
    public String getItem(int position) {
        return LocationList.get(position);
    }


    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return getSView(position, convertView);
    }

    @Override
    @NonNull
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getSView(position, convertView);
    }

    private View getSView(int position, View convertView) {
        ViewHolder vh;
        // Position 0 returns the shared header view, or a fresh header when that one is already
        // attached, whatever convertView was passed in.
        if (position == 0) {
            // The first entry is shown as a non-selectable header
            LinearLayout header = mHeaderView.getParent() == null ? mHeaderView
                    : (LinearLayout) _inflater.inflate(R.layout.spinner_view_ll, null);
            TextView v = header.findViewById(R.id.tvSpinner);
            v.setText(LocationList.get(position));
            // Registering click listeners, even empty ones, makes the text and the header
            // clickable. They then consume taps instead of passing them on to the list, which is
            // how the header is kept from being picked.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return header;
        } else {
            try {
                // The header is never tagged, so if it comes back as convertView the null-tag test
                // sends it to a fresh inflation instead of casting it to ViewHolder.
                if (convertView == null || convertView.getTag() == null) {
                    convertView = _inflater.inflate(R.layout.spinner_view_ll, null);
                    vh = new ViewHolder();
                    vh.name = (TextView) convertView.findViewById(R.id.tvSpinner);
                    convertView.setTag(vh);
                } else {
                    vh = (ViewHolder) convertView.getTag();
                }

                vh.name.setText(LocationList.get(position));
            } catch (Exception e) {
                // A failure is logged, and whatever convertView holds at that point is still
                // returned.
                DiagnosticHelper.writeException(e);
            }
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public class ViewHolder {
        private TextView name;
    }
}
