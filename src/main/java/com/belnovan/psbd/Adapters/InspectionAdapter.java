/*
 * Turns inspection items from the base list adapter into rows showing title, type, creator,
 * status, priority, task status and one formatted date. The inspection type code decides which
 * date is used and whether the date row is visible. getDateTime turns the timestamp string into a
 * readable date and time in the locale chosen by the constructor's language flag. Binding errors
 * are caught and logged, so one bad item does not stop the list from drawing.
 */
package com.belnovan.psbd.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanririo.data.chat.local.LogUtil;
import com.belnovan.psbd.Activities.inspection.list.model.InspectionItem;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Model.Constant.Constants;
import com.belnovan.psbd.Model.Constant.finelist.ListBaseAdapter;
import com.belnovan.psbd.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class InspectionAdapter extends ListBaseAdapter<InspectionItem> {
    public String TAG = "MissingAdapter.class -->";
    private boolean arabic;
    /**
     * Set by each instance from its own activity.
     */
    private LayoutInflater _inflater = null;
    public Activity _activity = null;

    /**
     * The language flag and activity stay fixed for the adapter's life; the inflater comes from
     * the activity's layout inflater service.
     */
    public InspectionAdapter(boolean arabic, Activity activity) {
        super(activity);
        this.arabic = arabic;
        this._activity = activity;
        _inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Only narrows the base class result to InspectionItem; the item is returned unchanged.
     */
    @Override
    public InspectionItem getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        DiagnosticHelper.writeMemberEntry();
        try {
            ViewHolder holder;
            // A view is reused only when it carries a tag, and that tag is then assumed to be this
            // adapter's ViewHolder.
            if ((convertView == null) || (convertView.getTag() == null)) {
                convertView = _inflater.inflate(R.layout.row_inspection_item, null);
                TextView typeNameTv = (TextView) convertView.findViewById(R.id.typeNameTv);
                TextView scheduledTv = (TextView) convertView.findViewById(R.id.schTv);
                TextView createdTv = (TextView) convertView.findViewById(R.id.createdByTv);
                TextView priorityTv = (TextView) convertView.findViewById(R.id.priorityTv);
                // The status text goes into the view with id id_issue_date, so go by these lookups
                // rather than by the id names.
                TextView inspectionStatusTv = (TextView) convertView.findViewById(R.id.id_issue_date);
                TextView tsTV = (TextView) convertView.findViewById(R.id.tsTv);
                TextView dateTVLabel = (TextView) convertView.findViewById(R.id.label_e_date);
                TextView dateTV = (TextView) convertView.findViewById(R.id.dateTV);
                holder = new ViewHolder(typeNameTv, scheduledTv, createdTv,
                        priorityTv, inspectionStatusTv, tsTV, dateTVLabel, dateTV);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String title = getItem(position).getTitle();
            String typeName = getItem(position).getInspectionTypeName();
            String typeCode = getItem(position).getInspectionTypeCode();
            // First and last names are joined by a space, so first name A and last name B give "A
            // B"; a null part appears as the text "null".
            String createdBy = getItem(position).getCreatedByFirstName() + " " + getItem(position).getCreatedByLastName();
            String inspectionStatus = getItem(position).getInspectionStatusName();
            String inspectionPriority = getItem(position).getInspectionPriorityName();
            String startDate = getItem(position).getStartDate();
            String endDate = getItem(position).getEstimatedDateTime();
            String taskStatus = getItem(position).getTaskStatusName();
            // Stays empty when the chosen date is null, empty or unparseable, which clears the
            // date view on a recycled row.
            String formattedTimeDateStr = "";
            // Unscheduled inspections show the date label and value and use the estimated date;
            // every other type hides both and formats the start date, which is still written into
            // the hidden view. If typeCode is null, contentEquals throws and the catch below
            // leaves the row partly bound.
            if (typeCode.contentEquals(Constants.INSPECTION_UN_SCHEDULED)) {//show exp
                holder.dateTVLabel.setVisibility(View.VISIBLE);
                holder.dateTV.setVisibility(View.VISIBLE);
                if (endDate != null && !endDate.isEmpty())
                    formattedTimeDateStr = getDateTime(endDate);
            } else {
                holder.dateTVLabel.setVisibility(View.GONE);
                holder.dateTV.setVisibility(View.GONE);
                if (startDate != null && !startDate.isEmpty())
                    formattedTimeDateStr = getDateTime(startDate);
            }

            holder.typeNameTv.setText(title);
            holder.scheduledTv.setText(typeName);
            holder.createdTv.setText(createdBy);
            holder.inspectionStatusTv.setText(inspectionStatus);
            holder.priorityTv.setText(inspectionPriority);
            holder.tsTV.setText(taskStatus);
            holder.dateTV.setText(formattedTimeDateStr);
        } catch (Exception e) {
            LogUtil.d2(TAG, "error " + e.getMessage());
        }
        return convertView;
    }

    private String getDateTime(String date) {

        String formattedTimeDateStr = "";
        // Parses yyyy-MM-dd'T'HH:mm:ss and writes the date as MMM dd, yyyy, then " at ", then a
        // 12-hour time, so a time of 14:05:00 in an English locale ends in "02:05 PM". Month names
        // and the AM/PM marker come from the Arabic locale when the flag is set, and a parse
        // failure gives an empty string.
        SimpleDateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", arabic ? new Locale("ar") : Locale.getDefault());
        try {
            Date mDate = readFormat.parse(date);
            SimpleDateFormat writeFormat = new SimpleDateFormat("MMM dd, yyyy", arabic ? new Locale("ar") : Locale.getDefault());
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", arabic ? new Locale("ar") : Locale.getDefault());
            String formattedDate = writeFormat.format(mDate);
            String formattedTime = timeFormat.format(mDate);

            formattedTimeDateStr = formattedDate + " at " + formattedTime;

        } catch (ParseException e) {

            e.printStackTrace();
        }
        return formattedTimeDateStr;
    }

    /**
     * Caches the eight text views of one row so findViewById runs only when a row is inflated; its
     * private fields are still readable by the enclosing adapter.
     */
    public class ViewHolder {
        private TextView typeNameTv;
        private TextView scheduledTv;
        private TextView createdTv;
        private TextView priorityTv;
        private TextView inspectionStatusTv;
        private TextView tsTV;
        private TextView dateTVLabel;
        private TextView dateTV;


        public ViewHolder(TextView typeNameTv, TextView scheduledTv, TextView createdTv, TextView priorityTv, TextView inspectionStatusTv, TextView tsTV, TextView dateTVLabel, TextView dateTV) {
            this.typeNameTv = typeNameTv;
            this.scheduledTv = scheduledTv;
            this.createdTv = createdTv;
            this.priorityTv = priorityTv;
            this.inspectionStatusTv = inspectionStatusTv;
            this.tsTV = tsTV;
            this.dateTVLabel = dateTVLabel;
            this.dateTV = dateTV;
        }
    }
}
