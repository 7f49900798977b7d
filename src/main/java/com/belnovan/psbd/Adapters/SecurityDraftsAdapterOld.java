/*
 * Older BaseAdapter over a list of GetAllDrafts, showing each draft's title, incident location and
 * formatted create stamp. getCount and getItemId return 0 while the list is null, and getView
 * binds rows from the list. addNewData swaps in a copy of a new list.
 */
package com.belnovan.psbd.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Model.Constant.GetAllDrafts;
import com.belnovan.psbd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Older draft adapter backed by a list held by each instance.
 */
public class SecurityDraftsAdapterOld extends BaseAdapter {
    public Activity _activity;
    /**
     * Static, so each construction replaces the one inflater that all instances use.
     */
    private static LayoutInflater _inflater = null;
    /**
     * Per instance: addNewData replaces the list this instance reads.
     */
    private List<GetAllDrafts> _allDraftsList = null;

    public SecurityDraftsAdapterOld(Activity activity, List<GetAllDrafts> draftItemList) {

        DiagnosticHelper.writeMemberEntry();
        try {
            _activity = activity;
            _allDraftsList = draftItemList;
            _inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }

        DiagnosticHelper.writeMemberExit();
    }

    @Override
    public int getCount() {
        if (_allDraftsList == null) {
            // Zero rows until a list is supplied.
            return 0;
        }
        return _allDraftsList.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the position, boxed, rather than the draft at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        if (_allDraftsList == null) {
            return 0;
        }
        // Row ids come from each draft's IncidentId instead of the position.
        return _allDraftsList.get(position).IncidentId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiagnosticHelper.writeMemberEntry();
        ViewHolder vh = new ViewHolder();
        try {
            // A row is inflated only when none is passed in; its views are looked up again on
            // every call.
            if (convertView == null) {
                convertView = _inflater.inflate(R.layout.item_listview_reports, null);
            }

            vh._tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            vh._tvDateTime = (TextView) convertView.findViewById(R.id.tvDateTime);

            vh._tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            vh._ivCircleImage = (ImageView) convertView.findViewById(R.id.ivCircleImage);
            // With no location, the address is cleared.
            if (_allDraftsList.get(position).IncidentLocation != null) {
                // Concatenating with "" gives the string form of the non-null location.
                vh._tvAddress.setText("" + _allDraftsList.get(position).IncidentLocation);
            } else {
                vh._tvAddress.setText("");
            }
            // A null Title is shown as the text "null", because of the string concatenation.
            vh._tvTitle.setText("" + _allDraftsList.get(position).Title);

            // The formatted CreateStamp is displayed.
            UtilHelper.jsonDateToFormated2(_allDraftsList.get(position).CreateStamp);
            UtilHelper.toDate(_allDraftsList.get(position).CreateStamp);
            vh._tvDateTime.setText(UtilHelper.jsonDateToFormated2(_allDraftsList.get(position).CreateStamp));

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();

        return convertView;
    }

    public void addNewData(ArrayList<GetAllDrafts> allDrafts) {
        // Copies the given drafts into a new list, so later changes to the caller's list are not
        // seen. No notifyDataSetChanged is issued here, so the caller must refresh the list view
        // itself.
        _allDraftsList = new ArrayList<>();
        _allDraftsList.addAll(allDrafts);
    }

    public class ViewHolder {
        public TextView _tvTitle;
        private TextView _tvAddress;
        private TextView _tvDateTime;
        private ImageView _ivCircleImage;
    }
}
