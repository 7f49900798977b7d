/*
 * Shows notification rows with a message and a formatted time, laid out right-to-left or
 * left-to-right according to the saved language preference. getRealView recycles rows through a
 * tagged ViewHolder, reads each Collection item through getItem and formats its update stamp with
 * getDateTime. A separate position-keyed selection set tracks chosen rows and refreshes the list
 * on every change. toggleSelection, selectView and removeSelection change that set.
 */
package com.belnovan.psbd.Adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnovan.psbd.Helper.ApplicationWrapper;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Model.Constant.finelist.ListBaseAdapter;
import com.belnovan.psbd.Model.Constant.notif.Collection;
import com.belnovan.psbd.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NotificationsAdapter extends ListBaseAdapter<Collection> {
    private final Context context;
    private LayoutInflater inflater;
    private PsbdPrefs _objPrefs;
    /**
     * Read once in the constructor, so the date locale does not follow a later language change,
     * while the row direction in getRealView does.
     */
    private final boolean arabic;
    /**
     * Holds only selected positions, each mapped to true; deselected positions are deleted rather
     * than stored as false.
     */
    private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();


    public NotificationsAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        Context ctx = ApplicationWrapper.getContext();
        _objPrefs = new PsbdPrefs(ctx);
        arabic = _objPrefs.getLanguage();
    }

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.row_notification_item, null);
            // Locate the views of the row layout
            holder.notificationText = (TextView) convertView.findViewById(R.id.notificationText);
            holder.notificationTime = (TextView) convertView.findViewById(R.id.notificationTime);
            holder._rl_EnvelopeLeft = (RelativeLayout) convertView.findViewById(R.id.rl_EnvelopeLeft);
            holder._rl_EnvelopeRight = (RelativeLayout) convertView.findViewById(R.id.rl_EnvelopeRight);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Capture position and set to the TextViews
        holder.notificationText.setText(getItem(position).getMessage());

        String updateStamp = getItem(position).getUpdateStamp();
        String date = "";
        // Null or blank stamps skip parsing and show an empty time.
        if (updateStamp != null && !updateStamp.trim().isEmpty()) {
            date = getDateTime(updateStamp);
        }

        holder.notificationTime.setText(date);


        // Read fresh on each bind. True shows the right envelope and right-aligns both texts;
        // false does the mirror image.
        if (_objPrefs.getLanguage()) {
            holder._rl_EnvelopeLeft.setVisibility(View.GONE);
            holder._rl_EnvelopeRight.setVisibility(View.VISIBLE);
            holder.notificationText.setGravity(Gravity.RIGHT);
            holder.notificationTime.setGravity(Gravity.RIGHT);
        } else {
            holder._rl_EnvelopeLeft.setVisibility(View.VISIBLE);
            holder._rl_EnvelopeRight.setVisibility(View.GONE);
            holder.notificationText.setGravity(Gravity.LEFT);
            holder.notificationTime.setGravity(Gravity.LEFT);
        }
        return convertView;
    }


    private String getDateTime(String dateString) {
        String dateFinal = "";
        Date date;
        // Semicolons are turned into spaces before parsing against the T-separated pattern.
        dateString = dateString.replace(";", " ");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", arabic ? new Locale("ar") : Locale.getDefault());
        try {
            date = sdf.parse(dateString);
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy hh:mm a", arabic ? new Locale("ar") : Locale.getDefault());
            // The formatted text has three space-separated parts: date, time and AM/PM marker. For
            // example, the dd-MM-yyyy date, "02:07" and "PM" are joined back with single spaces.
            String[] dateArray = sdf2.format(date).split(" ");
            String dataPart = dateArray[0];
            String timePart = dateArray[1] + " " + dateArray[2];
            dateFinal = dataPart + " " + timePart;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateFinal;
    }


    //Selection process
    public void toggleSelection(int position) {
        // SparseBooleanArray.get returns false for an absent key, so toggling an unselected
        // position selects it.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void removeSelection() {
        // Replaces the array instead of clearing it, so an array obtained earlier from
        // getSelectedIds keeps its old entries.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void selectView(int position, boolean value) {
        if (value) {
            mSelectedItemsIds.put(position, value);
        } else {
            mSelectedItemsIds.delete(position);
        }

        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        // Equals the number of selected positions, since only true entries are stored.
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        // Returns the live array; callers see later changes until removeSelection swaps in a new
        // one.
        return mSelectedItemsIds;
    }


    class ViewHolder {
        public TextView notificationText;
        public TextView notificationTime;
        public RelativeLayout _rl_EnvelopeLeft;
        public RelativeLayout _rl_EnvelopeRight;
    }

}
