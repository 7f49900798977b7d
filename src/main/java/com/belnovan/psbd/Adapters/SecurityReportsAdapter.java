package com.belnovan.psbd.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Model.Constant.finelist.ListBaseAdapter;
import com.belnovan.psbd.Model.Constant.reports.Collection;
import com.belnovan.psbd.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Submitted report adapter showing title, location, status name in the chosen language and a split
 * date and time; the footer paging comes from ListBaseAdapter.
 */
public class SecurityReportsAdapter extends ListBaseAdapter<Collection> {
    public Activity _activity;
    private final LayoutInflater _inflater;
    private final boolean arabic;

    public SecurityReportsAdapter(boolean lang, Activity activity) {
        super(activity);
        arabic = lang;
        _activity = activity;
        _inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        DiagnosticHelper.writeMemberEntry();
        try {
            if (convertView == null || convertView.findViewById(R.id.tvTitle) == null) {
                convertView = _inflater.inflate(R.layout.item_listview_reports, parent, false);
            }
            TextView tvTitle = convertView.findViewById(R.id.tvTitle);
            TextView tvAddress = convertView.findViewById(R.id.tvAddress);
            TextView tvDateTime = convertView.findViewById(R.id.tvDateTime);
            TextView tvTime = convertView.findViewById(R.id.tvTime);
            TextView tvStatus = convertView.findViewById(R.id.textView17);

            Collection report = getItem(position);
            tvTitle.setText(report.getTitle());
            tvAddress.setText(report.getLocationName() != null ? report.getLocationName() : "");
            if (report.getStatus() != null) {
                tvStatus.setText(arabic ? report.getStatus().getNameAr() : report.getStatus().getNameEn());
            } else {
                tvStatus.setText("");
            }
            String[] dateTime = getDateTime(report.getReportDateTime());
            tvDateTime.setText(dateTime[0]);
            tvTime.setText(dateTime[1]);
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
        return convertView;
    }

    /**
     * "2019-03-05T14:07:00" gives {"05-03-2019", "02:07 PM"}; both stay "" when it does not parse.
     */
    private String[] getDateTime(String dateString) {
        String[] dateFinal = {"", ""};
        if (dateString == null) {
            return dateFinal;
        }
        Locale locale = arabic ? new Locale("ar") : Locale.getDefault();
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(dateString.replace(";", " "));
            dateFinal[0] = new SimpleDateFormat("dd-MM-yyyy", locale).format(date);
            dateFinal[1] = new SimpleDateFormat("hh:mm a", locale).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateFinal;
    }
}
