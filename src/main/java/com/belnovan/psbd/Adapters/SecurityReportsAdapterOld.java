package com.belnovan.psbd.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnovan.psbd.Model.Constant.GetAllDrafts;
import com.belnovan.psbd.R;

import java.util.List;

/**
 * Older submitted-report adapter over the locally stored list: title, location and the raw create
 * stamp; the row id is the report's IncidentId.
 */
public class SecurityReportsAdapterOld extends BaseAdapter {
    private final LayoutInflater _inflater;
    private final List<GetAllDrafts> _reports;

    public SecurityReportsAdapterOld(Activity activity, List<GetAllDrafts> reports) {
        _reports = reports;
        _inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return _reports == null ? 0 : _reports.size();
    }

    @Override
    public GetAllDrafts getItem(int position) {
        return _reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return _reports == null ? 0 : _reports.get(position).IncidentId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = _inflater.inflate(R.layout.item_listview_reports, parent, false);
        }
        GetAllDrafts report = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(report.Title != null ? report.Title : "");
        ((TextView) convertView.findViewById(R.id.tvAddress)).setText(report.IncidentLocation != null ? "" + report.IncidentLocation : "");
        ((TextView) convertView.findViewById(R.id.tvDateTime)).setText(report.CreateStamp);
        return convertView;
    }
}
