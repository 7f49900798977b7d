/*
 * Spinner adapter over a list of strings. Position 0 is always drawn with one header view made in
 * the constructor, and every other position uses a recycled row whose text is set through a
 * ViewHolder. getView and getDropDownView both go through getSView, so the closed spinner and its
 * drop-down look alike. clearList replaces the contents in place and asks the spinner to redraw.
 */
package com.belnovan.psbd.Adapters;

import android.app.Activity;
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

public class CityAdapter extends ArrayAdapter<String> {
    public Activity _activity;
    private final LinearLayout mHeaderView;
    /**
     * Each CityAdapter instance holds its own list; the inflater is static and shared by all
     * instances.
     */
    private List<String> LocationList;
    private static LayoutInflater _inflater;

    /**
     * The argument must be a different list from the one held, because clear runs before addAll;
     * the list given to the constructor is modified in place.
     */
    public void clearList(List<String> locationLists){
        LocationList.clear();
        LocationList.addAll(locationLists);
        notifyDataSetChanged();
    }

    public CityAdapter(Activity activity, List<String> locationLists) {
        // No list is passed to super, so getCount and getItem are overridden below to read
        // LocationList directly.
        super(activity, R.layout.spinner_view);
        mHeaderView = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.spinner_view_ll, null);
        _activity = activity;
        LocationList = locationLists;
        _inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        DiagnosticHelper.writeMemberExit();
    }

    @Override
    public int getCount() {
        return LocationList.size();
    }

    @Override
    @Nullable
    public String getItem(int position) {
        return LocationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getSView(position,convertView);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getSView(position,convertView);
    }

    private View getSView(int position,View convertView){
        // The first entry is shown as a non-selectable header
        if (position == 0) {
            TextView headerText = (TextView) mHeaderView.findViewById(R.id.tvSpinner);
            headerText.setText(LocationList.get(position));
            headerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            mHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            return mHeaderView;
        }

        try {
            ViewHolder holder;
            // The header view is never tagged, so when it comes back as convertView it is not
            // reused for a normal row and a new row is inflated.
            if (convertView == null || convertView.getTag() == null) {
                convertView = _inflater.inflate(R.layout.spinner_view_ll, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.tvSpinner);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(LocationList.get(position));

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        return convertView;
    }

    public class ViewHolder {
        private TextView name;
    }

}
