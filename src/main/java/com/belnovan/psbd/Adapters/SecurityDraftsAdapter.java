/*
 * Displays saved report drafts. Each row shows a title, a location name, a status name, and a date
 * and a time in two separate labels. getRealView binds the Collection item for each position
 * through getItem. getDateTime parses the item's report timestamp into a two-element array holding
 * the date text and the time text. Failures while binding are caught and logged, and the row is
 * still returned.
 */
package com.belnovan.psbd.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Model.Constant.GetAllDrafts;
import com.belnovan.psbd.Model.Constant.drafts.Collection;
import com.belnovan.psbd.Model.Constant.finelist.ListBaseAdapter;
import com.belnovan.psbd.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SecurityDraftsAdapter extends ListBaseAdapter<Collection> {
    public Activity _activity;
    /**
     * Inflater owned by this adapter instance.
     */
    private LayoutInflater _inflater = null;
    /**
     * Chooses between an Arabic and the default locale for getDateTime.
     */
    private boolean arabic;

    public SecurityDraftsAdapter(boolean lang, Activity activity) {
        super(activity);
        arabic = lang;
        _activity = activity;
        _inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public Collection getItem(int position) {

        return super.getItem(position);
    }

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        DiagnosticHelper.writeMemberEntry();
        // A fresh holder is filled on every call by looking up each view again with findViewById.
        ViewHolder vh = new ViewHolder();
        try {
            if (convertView == null || convertView.getTag() == null) {
                convertView = _inflater.inflate(R.layout.item_listview_reports, null);
            }

            vh._tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            vh._tvDateTime = (TextView) convertView.findViewById(R.id.tvDateTime);
            vh._tvTime = (TextView) convertView.findViewById(R.id.tvTime);

            vh._tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            vh._tvStatus = (TextView) convertView.findViewById(R.id.textView17);
            vh._ivCircleImage = (ImageView) convertView.findViewById(R.id.ivCircleImage);
            vh._tvTitle.setText(getItem(position).getTitle());
            // A null location name clears the label, so a reused row does not keep the previous
            // draft's address.
            if (getItem(position).getLocationName() != null) {
                vh._tvAddress.setText(getItem(position).getLocationName());
            } else {
                vh._tvAddress.setText("");
            }
            // Always the English status name, whatever the arabic flag.
            vh._tvStatus.setText(getItem(position).getStatus().getNameEn());

            String date = getItem(position).getReportDateTime();
            // getDateTime runs twice per row, once for each half of its result.
            vh._tvDateTime.setText(getDateTime(date)[0]);
            vh._tvTime.setText(getDateTime(date)[1]);

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();

        return convertView;
    }

    private String[] getDateTime(String dateString) {
        // Both halves stay "" when the date is missing or parsing fails.
        String[] dateFinal = {"", ""};
        Date date;
        if (dateString == null)
            return dateFinal;
        // Semicolons become spaces before parsing against the T-separated pattern.
        dateString = dateString.replace(";", " ");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", arabic ? new Locale("ar") : Locale.getDefault());
        try {
            date = sdf.parse(dateString);
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy hh:mm a", arabic ? new Locale("ar") : Locale.getDefault());
            // The formatted text splits into date, time and AM/PM marker. For example, a 14:07
            // timestamp yields "02:07 PM" as the second element and the dd-MM-yyyy date as the
            // first.
            String[] dateArray = sdf2.format(date).split(" ");
            String dataPart = dateArray[0];
            String timePart = dateArray[1] + " " + dateArray[2];

            dateFinal[0] = dataPart;
            dateFinal[1] = timePart;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateFinal;
    }

    public void addNewData(ArrayList<GetAllDrafts> allDrafts) {


    }

    public class ViewHolder {
        public TextView _tvTitle;
        private TextView _tvAddress;
        private TextView _tvTime;
        private TextView _tvDateTime;
        public TextView _tvStatus;

        private ImageView _ivCircleImage;
    }
}
