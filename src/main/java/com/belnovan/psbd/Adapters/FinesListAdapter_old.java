/*
 * Binds fine detail records from a caller-supplied list into rows whose envelope side, text
 * alignment and text language follow the language preference, and tracks selected positions in a
 * sparse array. The list handed to ArrayAdapter is also kept in a field, and getView, remove and
 * getAllNotifications all work on that field. getView asks the preferences on every bind instead
 * of caching the flag. The selection methods only edit the position set and trigger a redraw.
 */
package com.belnovan.psbd.Adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnovan.psbd.Helper.ApplicationWrapper;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Model.Constant.FineDetailInfo;
import com.belnovan.psbd.R;

import java.util.List;

public class FinesListAdapter_old extends ArrayAdapter<FineDetailInfo> {

    private final Context context;
    private LayoutInflater inflater;
    /**
     * The list the caller passed in, kept so rows are read by position and remove can edit it
     * directly.
     */
    private List<FineDetailInfo> _lsPushMessages;
    private PsbdPrefs _objPrefs;

    private SparseBooleanArray mSelectedItemsIds;

    public FinesListAdapter_old(Context context, int rowResourceId, List<FineDetailInfo> objects) {
        super(context, rowResourceId, objects);
        mSelectedItemsIds = new SparseBooleanArray();
        this.context = context;
        _lsPushMessages = objects;
        this.inflater = LayoutInflater.from(context);

        // Preferences are built from the application-wide context rather than the context handed
        // to this adapter.
        Context appContext = ApplicationWrapper.getContext();
        _objPrefs = new PsbdPrefs(appContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        // Only a null convertView triggers inflation; a non-null one is assumed to carry the
        // ViewHolder set below.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = inflater.inflate(R.layout.row_finelist_item, null);

            viewHolder.notificationText = (TextView) convertView.findViewById(R.id.notificationText);
            viewHolder.notificationTime = (TextView) convertView.findViewById(R.id.notificationTime);
            viewHolder._rl_EnvelopeLeft = (RelativeLayout) convertView.findViewById(R.id.rl_EnvelopeLeft);
            viewHolder._rl_EnvelopeRight = (RelativeLayout) convertView.findViewById(R.id.rl_EnvelopeRight);
            viewHolder.fineNo = (TextView) convertView.findViewById(R.id.fineNo);
            viewHolder.guardNo = (TextView) convertView.findViewById(R.id.applicantNo);
            viewHolder.fineStatus = (TextView) convertView.findViewById(R.id.fineStatus);
            viewHolder.fineDescription = (TextView) convertView.findViewById(R.id.fineDescription);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The remark and issue date are shown exactly as stored, with no reformatting.
        viewHolder.notificationText.setText(_lsPushMessages.get(position).Remark);
        viewHolder.notificationTime.setText(_lsPushMessages.get(position).FineIssuedDate);
        viewHolder.fineNo.setText(_lsPushMessages.get(position).FineIssuedNo);

        // True here means the row has no applicant number.
        Boolean isApplicant = false;
        String applicantNo = _lsPushMessages.get(position).GuardApplicantNo;
        // A null or empty GuardApplicantNo marks the row as a company, and the
        // company name fills guardNo.
        if (applicantNo == null || applicantNo.equals(""))
            isApplicant = true;
        else
            viewHolder.guardNo.setText(applicantNo);

        // A true preference shows the right-hand envelope, right-aligns every text field and picks
        // Arabic status, fine name and company name; the else branch mirrors this with left
        // alignment and English text. Every field is set in both branches because a recycled row
        // may still carry the other language's layout.
        if (_objPrefs.getLanguage()) {
            viewHolder._rl_EnvelopeLeft.setVisibility(View.GONE);
            viewHolder._rl_EnvelopeRight.setVisibility(View.VISIBLE);

            viewHolder.notificationText.setGravity(Gravity.RIGHT);
            viewHolder.notificationTime.setGravity(Gravity.RIGHT);
            viewHolder.fineNo.setGravity(Gravity.RIGHT);
            viewHolder.guardNo.setGravity(Gravity.RIGHT);
            viewHolder.fineStatus.setGravity(Gravity.RIGHT);
            viewHolder.fineDescription.setGravity(Gravity.RIGHT);

            viewHolder.fineStatus.setText(_lsPushMessages.get(position).FineStatusAr);
            // Fine name and code are joined by one space, so a name "Late renewal" with code "7"
            // shows "Late renewal 7"; a null part appears as the text "null".
            viewHolder.fineDescription.setText(_lsPushMessages.get(position).FineNameAr + " " + _lsPushMessages.get(position).FineCode);

            // Applicant rows already got their number before the branch, so only company rows are
            // filled here.
            if (isApplicant)
                viewHolder.guardNo.setText(_lsPushMessages.get(position).GuardCompanyNameAr);
        }
        else {
            viewHolder._rl_EnvelopeLeft.setVisibility(View.VISIBLE);
            viewHolder._rl_EnvelopeRight.setVisibility(View.GONE);

            viewHolder.notificationText.setGravity(Gravity.LEFT);
            viewHolder.notificationTime.setGravity(Gravity.LEFT);
            viewHolder.fineNo.setGravity(Gravity.LEFT);
            viewHolder.guardNo.setGravity(Gravity.LEFT);
            viewHolder.fineStatus.setGravity(Gravity.LEFT);
            viewHolder.fineDescription.setGravity(Gravity.LEFT);

            viewHolder.fineStatus.setText(_lsPushMessages.get(position).FineStatusEn);
            viewHolder.fineDescription.setText(_lsPushMessages.get(position).FineNameEn + " " + _lsPushMessages.get(position).FineCode);

            if (isApplicant)
                viewHolder.guardNo.setText(_lsPushMessages.get(position).GuardCompanyNameEn);
        }

        return convertView;
    }

    @Override
    public void remove(FineDetailInfo object) {
        // Removes from the list kept in this adapter rather than going through the superclass,
        // then redraws.
        this._lsPushMessages.remove(object);
        notifyDataSetChanged();

    }

    public List<FineDetailInfo> getAllNotifications() {
        // Returns the live list, so edits made through it reach the rows after the next
        // notifyDataSetChanged.
        return _lsPushMessages;
    }

    private class ViewHolder {
        public TextView notificationText;
        public TextView notificationTime;
        public TextView fineNo;
        public TextView guardNo;
        public TextView fineStatus;
        public TextView fineDescription;
        public RelativeLayout _rl_EnvelopeLeft;
        public RelativeLayout _rl_EnvelopeRight;
    }

    public void toggleSelection(int position) {
        // SparseBooleanArray.get returns false for an unstored position, so toggling an unselected
        // row selects it.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    // Remove selection after unchecked
    public void removeSelection() {
        // A new array is created, so arrays returned earlier by getSelectedIds keep their old
        // contents.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }


    // Item checked on selection
    public void selectView(int position, boolean value) {
        // Only true values are stored; deselecting deletes the key, so getSelectedCount counts
        // selected rows only.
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
        return mSelectedItemsIds;
    }
}
