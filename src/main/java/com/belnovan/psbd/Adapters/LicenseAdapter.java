/*
 * Turns applicant licenses from the base list adapter into striped rows with license number,
 * category, type, issue date and expiry date. The constructor's language flag chooses Arabic or
 * English category and type names. The dates are formatted with an English locale by
 * getDateTimeInEnglish whatever the flag says. Binding runs inside a catch-all that logs the
 * error, so a failing item leaves its row partly filled instead of stopping the list.
 */
package com.belnovan.psbd.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanririo.data.chat.local.LogUtil;
import com.belnovan.psbd.Activities.shift.locations.model.em_detail.ApplicantLicense;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Model.Constant.finelist.ListBaseAdapter;
import com.belnovan.psbd.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LicenseAdapter extends ListBaseAdapter<ApplicantLicense> {
    public String TAG = "MissingAdapter.class -->";
    private boolean arabic;
    /**
     * Inflater of this instance's activity.
     */
    private LayoutInflater _inflater = null;
    public Activity _activity = null;

    /**
     * The language flag and activity stay fixed for the adapter's life; the inflater comes from
     * the activity's layout inflater service.
     */
    public LicenseAdapter(boolean arabic, Activity activity) {
        super(activity);
        this.arabic = arabic;
        this._activity = activity;
        _inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Only narrows the base class return type; the item is returned unchanged.
     */
    @Override
    public ApplicantLicense getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        DiagnosticHelper.writeMemberEntry();
        try {
            ViewHolder holder;
            // Inflation happens only for a missing view or a view with no tag; a tagged view is
            // assumed to hold this adapter's ViewHolder.
            if ((convertView == null) || (convertView.getTag() == null)) {
                convertView = _inflater.inflate(R.layout.row_licenses_item, null);
                TextView licenseNumberTv = (TextView) convertView.findViewById(R.id.id_license_no);
                // The inner container with id main is kept so its background can be striped along
                // with the row itself.
                View view = convertView.findViewById(R.id.main);
                TextView licenseCatTV = (TextView) convertView.findViewById(R.id.id_license_cat);
                TextView licenseTypeTv = (TextView) convertView.findViewById(R.id.id_license_type);
                TextView issuedDateTv = (TextView) convertView.findViewById(R.id.id_issue_date);
                TextView expiryDateTv = (TextView) convertView.findViewById(R.id.dateTV);
                holder = new ViewHolder(licenseNumberTv, licenseCatTV, licenseTypeTv,
                        issuedDateTv, expiryDateTv,view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Change background color of alternate row
            if (position % 2 == 0) {
                //row is even
                convertView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.gray));
                // Both the row and its inner container are painted on every bind because a
                // recycled row keeps the colour of its last position; positions 0, 2 and 4 come
                // out gray and 1, 3 and 5 white.
                holder.view.setBackgroundColor(parent.getContext().getResources().getColor(R.color.gray));
            } else
            {
                //row is odd
                convertView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.white));
                holder.view.setBackgroundColor(parent.getContext().getResources().getColor(R.color.white));
            }

            Long licenseNumber = getItem(position).getLicenseNumber();
            String licenseCategoryNameEn = getItem(position).getLicenseCategoryNameEn();
            String licenseCategoryNameAr = getItem(position).getLicenseCategoryNameAr();
            String licenseTypeNameEn = getItem(position).getLicenseTypeNameEn();
            String licenseTypeNameAr = getItem(position).getLicenseTypeNameAr();
            // String.valueOf on a null Long gives the text "null" rather than throwing.
            String licenseNo = String.valueOf(licenseNumber);
            // The flag picks Arabic or English names for category and type only; the dates below
            // do not use it.
            String licenseCat = arabic ? licenseCategoryNameAr : licenseCategoryNameEn;
            String licenseType = arabic ? licenseTypeNameAr : licenseTypeNameEn;
            // A null date gives an empty string.
            String issuedDate = getDateTimeInEnglish(getItem(position).getIssueDate());
            String expiryDate = getDateTimeInEnglish(getItem(position).getExpiryDate());

            holder.licenseNumberTv.setText(licenseNo);
            holder.licenseCatTV.setText(licenseCat);
            holder.licenseTypeTv.setText(licenseType);
            holder.issuedDateTv.setText(issuedDate);
            holder.expiryDateTv.setText(expiryDate);
        } catch (Exception e) {
            LogUtil.d2(TAG, "error " + e.getMessage());
        }
        return convertView;
    }

    /**
     * Formats in the flag's locale as MMM dd, yyyy, then " at ", then a 12-hour time, so 09:30:00
     * in an English locale ends in "09:30 AM"; a parse failure gives an empty string.
     */
    private String getDateTime(String date) {

        String formattedTimeDateStr = "";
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
     * Uses an English locale for both parsing and output, so month names stay English under the
     * Arabic setting, and only the date part is returned. Text after the seconds is ignored by
     * parse. A string that fails the yyyy-MM-dd'T'HH:mm:ss pattern returns empty, leaving a blank
     * date in the row.
     */
    private String getDateTimeInEnglish(String date) {

        String formattedTimeDateStr = "";
        if (date == null) {
            return formattedTimeDateStr;
        }
        SimpleDateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("en"));
        try {
            Date mDate = readFormat.parse(date);
            SimpleDateFormat writeFormat = new SimpleDateFormat("MMM dd, yyyy", new Locale("en"));
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", new Locale("en"));
            String formattedDate = writeFormat.format(mDate);
            timeFormat.format(mDate);
            formattedTimeDateStr = formattedDate;


        } catch (ParseException e) {

            e.printStackTrace();
        }
        return formattedTimeDateStr;
    }
    /**
     * Caches the row's five text views and its inner container so lookups by id happen only at
     * inflation.
     */
    public class ViewHolder {
        private TextView licenseNumberTv;
        private TextView licenseCatTV;
        private TextView licenseTypeTv;
        private TextView issuedDateTv;
        private TextView expiryDateTv;
        private View view;


        public ViewHolder(TextView licenseNumberTv, TextView licenseCatTV, TextView licenseTypeTv, TextView issuedDateTv, TextView expiryDateTv,View view) {
            this.licenseNumberTv = licenseNumberTv;
            this.licenseCatTV = licenseCatTV;
            this.licenseTypeTv = licenseTypeTv;
            this.issuedDateTv = issuedDateTv;
            this.expiryDateTv = expiryDateTv;
            this.view = view;
        }
    }
}
