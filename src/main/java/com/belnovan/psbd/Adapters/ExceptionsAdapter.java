/*
 * Builds list rows for exception items from ListBaseAdapter. Each row shows the exception type
 * name in the language chosen at construction, the remark, the creator and a formatted creation
 * date. getRealView reads each field from the item and passes the raw timestamp through
 * getDateTime. It then fills a ViewHolder and logs the values. Any exception is written to
 * DiagnosticHelper, and the row is returned as far as it was filled.
 */
package com.belnovan.psbd.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanririo.data.chat.local.LogUtil;
import com.belnovan.psbd.Activities.except.list.model.ExceptionItem;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Model.Constant.finelist.ListBaseAdapter;
import com.belnovan.psbd.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ExceptionsAdapter extends ListBaseAdapter<ExceptionItem> {
    public Activity _activity;
    /**
     * Static, so every instance shares it and each new constructor call replaces it.
     */
    private static LayoutInflater _inflater;
    public String TAG = "MissingAdapter.class -->";
    /**
     * Fixed at construction; it chooses both the type-name field and the locale used to parse and
     * format dates.
     */
    private boolean arabic;

    public ExceptionsAdapter(boolean language, Activity activity) {
        super(activity);
        arabic = language;
        _activity = activity;
        _inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ExceptionItem getItem(int i) {
        return super.getItem(i);
    }

    public class ViewHolder {
        private TextView typeNameTv;
        private TextView remarkTv;
        private TextView dateTV;
        private TextView createdTv;

        public ViewHolder(TextView exName, TextView changeName, TextView date, TextView createby) {
            this.typeNameTv = exName;
            this.remarkTv = changeName;
            this.dateTV = date;
            this.createdTv = createby;
        }
    }

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        DiagnosticHelper.writeMemberEntry();
        ViewHolder viewHolder = null;
        try {
            // A recycled view without a tag gets a newly inflated row; any tagged view is treated
            // as holding this adapter's ViewHolder.
            if (convertView == null || convertView.getTag() == null) {
                convertView = _inflater.inflate(R.layout.row_exception_item, null);
                TextView typeNameTv = (TextView) convertView.findViewById(R.id.typeNameTv);
                TextView remarkTv = (TextView) convertView.findViewById(R.id.schTv);
                TextView createdTv = (TextView) convertView.findViewById(R.id.createdByTv);
                TextView dateTV = (TextView) convertView.findViewById(R.id.dateTV);

                // The constructor takes the date view before the creator view, so these arguments
                // are in a different order from the lookups above.
                viewHolder = new ViewHolder(typeNameTv, remarkTv, dateTV, createdTv);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            String nameEn = getItem(position).getExceptionTypeNameEn();
            String nameAr = getItem(position).getExceptionTypeNameAr();
            String remark = getItem(position).getRemark();
            String createdBy = getItem(position).getCreatedBy();
            String date = getItem(position).getCreateStamp();
            String mDateTime = getDateTime(date);

            viewHolder.typeNameTv.setText(arabic ? nameAr : nameEn);
            viewHolder.remarkTv.setText(remark);
            viewHolder.createdTv.setText(createdBy);
            viewHolder.dateTV.setText(mDateTime);


            // Logs every field of a row each time it is bound, including the raw, unformatted
            // date.
            LogUtil.Debug(TAG, "\n----------------\n position :-> " + position + "\n name en :-> " + nameEn + "\n name ar :-> " + nameAr + "\n remark :-> " + remark + "\n created :-> " + createdBy + "\n date :-> " + date +"\n----------------\n" );
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        return convertView;
    }

    /**
     * Parses timestamps of the form yyyy-MM-dd'T'HH:mm:ss and returns e.g. "Mar 05, 2020 at 02:30
     * PM"; unparseable or null input yields an empty string.
     */
    private String getDateTime(String date) {
        String text = "";
        if (date == null) {
            return text;
        }
        date.replace(";", " ");
        date.replace(";", " ");

        // In Arabic mode the ar locale is used for parsing and output, so month names and the
        // AM/PM marker come out in Arabic; otherwise the device default locale is used. Parsing
        // stops after the seconds, so trailing text such as fractional seconds is ignored.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", arabic ? new Locale("ar") : Locale.getDefault());

        try {
            Date myDate = format.parse(date);
            SimpleDateFormat date_format = new SimpleDateFormat("MMM dd, yyyy", arabic ? new Locale("ar") : Locale.getDefault());
            SimpleDateFormat time_format = new SimpleDateFormat("hh:mm a", arabic ? new Locale("ar") : Locale.getDefault());
            // The literal " at " stays English in both languages; only the date and time parts are
            // localized.
            text = date_format.format(myDate) + " at " + time_format.format(myDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return text;
    }

}
