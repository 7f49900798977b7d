/*
 * Binds fine records from the base list adapter into rows that show an icon, a name or number, the
 * fine number, a status and an issue date. It also keeps a set of selected row positions for the
 * screen that hosts the list. The language flag is read once in the constructor and picks both the
 * status text and the date locale for every row this instance builds. getRealView hands each issue
 * date to getDateTime, and the selection methods all edit one position set and then ask the list
 * to redraw.
 */
package com.belnovan.psbd.Adapters;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Model.Constant.finelist.Collection;
import com.belnovan.psbd.Model.Constant.finelist.ListBaseAdapter;
import com.belnovan.psbd.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FinesListAdapter extends ListBaseAdapter<Collection> {

    private final Context context;
    private LayoutInflater inflater;
    private PsbdPrefs _objPrefs;
    /**
     * Read once from preferences, so a language change only shows up in a new adapter instance.
     */
    private final boolean arabicSelected;
    /**
     * Holds only selected positions; a deselected position is deleted rather than stored as false,
     * which keeps size() equal to the selected count.
     */
    private SparseBooleanArray mSelectedItemsIds;

    public FinesListAdapter(Context context) {
        super(context);
        this.context = context;
        mSelectedItemsIds = new SparseBooleanArray();
        inflater = LayoutInflater.from(context);
        _objPrefs = new PsbdPrefs(context);
        arabicSelected = _objPrefs.getLanguage();
    }

    @Override
    public View getRealView(int position, View view, ViewGroup parent){
        Log.e("RealView", "position: " + position);
        ViewHolder holder;

        // A recycled view is reused only when its tag is this adapter's ViewHolder; any other view
        // is dropped and a fresh row is inflated.
        if ((view != null) && (view.getTag() != null) && (view.getTag() instanceof ViewHolder)) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();

            view = inflater.inflate(R.layout.row_finelist_item_new, null);

            holder.notificationText = (TextView) view.findViewById(R.id.notificationText);
            holder.notificationTime = (TextView) view.findViewById(R.id.notificationTime);
            holder._rl_EnvelopeRight = (RelativeLayout) view.findViewById(R.id.rl_EnvelopeRight);
            holder.mLeftIcon = (ImageView) view.findViewById(R.id.left_icon);

            holder.fineNo = (TextView) view.findViewById(R.id.fineNo);
            holder.guardNo = (TextView) view.findViewById(R.id.applicantNo);
            holder.fineStatus = (TextView) view.findViewById(R.id.fineStatus);
            holder.fineDescription = (TextView) view.findViewById(R.id.fineDescription);

            view.setTag(holder);
        }
        // Stays empty when the date is missing, unparseable or throws while being read, so the
        // time field is cleared rather than keeping a recycled row's text, and the row is still
        // bound.
        String issueDate = "";

        Collection _objFine = getItem(position);
        try {
            String rawIssueDate = _objFine.getIssueDate();
            if (rawIssueDate != null && !rawIssueDate.trim().isEmpty()) {
                issueDate = getDateTime(rawIssueDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String fineNo = _objFine.getFineNo();
        String applicantNo = _objFine.getApplicantNo();
        Boolean isCompany = false;
        // A null or empty applicant number marks the fine as a company's: it gets the company icon
        // and the company name in the first text field.
        if (applicantNo == null || applicantNo.equals("")) {
            isCompany = true;
        }
        holder.mLeftIcon.setImageResource(isCompany ? R.drawable.company : R.drawable.person);
        // Cleared on every bind so a recycled row never shows text left from another item.
        holder.notificationText.setText("");
        holder.notificationTime.setText(issueDate);


        // Both branches put the fine number in the guardNo field and the chosen-language status in
        // fineStatus; they differ only in whether the first field shows the company name or the
        // applicant number.
        if (isCompany) {
            holder.fineNo.setText(_objFine.getCompanyName());
            holder.guardNo.setText(fineNo);
            holder.guardNo.setVisibility(View.VISIBLE);
            holder.fineStatus.setText(arabicSelected ? _objFine.getFineStatusAr() : _objFine.getFineStatus());
        } else  {
            holder.fineNo.setText(applicantNo);
            holder.guardNo.setText(fineNo);
            holder.guardNo.setVisibility(View.VISIBLE);
            holder.fineStatus.setText(arabicSelected ? _objFine.getFineStatusAr() : _objFine.getFineStatus());
        }


        return view;
    }


    private String getDateTime(String dateSTR) {

        String date = "";

        // Semicolons become spaces before parsing; the pattern reads year-month-day, a literal T,
        // then hours, minutes and seconds, and the output keeps only day, month and year,
        // reordered as dd-MM-yyyy. A string that fails to parse yields an empty result.
        String dateStr = dateSTR.replace(";", " ");

        SimpleDateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
                arabicSelected ? new Locale("ar") : Locale.getDefault());
        try {
            Date mDate = readFormat.parse(dateStr);
            SimpleDateFormat writeFormat = new SimpleDateFormat("dd-MM-yyyy",
                    arabicSelected ? new Locale("ar") : Locale.getDefault());
           String formattedDate = writeFormat.format(mDate);

            date = formattedDate;

        } catch (ParseException e) {

            e.printStackTrace();
        }
        return date;
    }


    private class ViewHolder {
        public TextView notificationText;
        public TextView notificationTime;
        public TextView fineNo;
        public TextView guardNo;
        public TextView fineStatus;
        public TextView fineDescription;
        public RelativeLayout _rl_EnvelopeRight;
        public ImageView mLeftIcon;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * An absent position reads as false, so the first toggle selects a row and the second removes
     * it.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    // Remove selection after unchecked
    public void removeSelection() {
        // Replaces the array instead of clearing it, so a reference taken earlier from
        // getSelectedIds keeps the old selection.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    // Item checked on selection
    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);

        notifyDataSetChanged();
    }

    // Get number of selected item
    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    // Get total selected item
    public SparseBooleanArray getSelectedIds() {
        // Returns the live array, so later selection changes show through it.
        return mSelectedItemsIds;
    }
}
