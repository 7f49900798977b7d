/*
 * Older ArrayAdapter for push messages that keeps its own reference to the list it was built with
 * and reads rows from that list. getView recycles rows through a tagged ViewHolder and shows each
 * message text with its raw UpdateStamp. It also mirrors the layout for the saved language. remove
 * edits that list and refreshes the view. A position-keyed selection set works through
 * toggleSelection, selectView and removeSelection.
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
import com.belnovan.psbd.Model.Constant.PushMessages;
import com.belnovan.psbd.R;

import java.util.List;

public class NotificationsAdapterOld extends ArrayAdapter<PushMessages> {

    private final Context context;
    /**
     * The same list object that is passed to the superclass; getView, remove and
     * getAllNotifications all read or change it directly.
     */
    private List<PushMessages> _lsPushMessages;
    private LayoutInflater inflater;
    private SparseBooleanArray mSelectedItemsIds;
    /**
     * Built from the application context; getLanguage is read on every getView call.
     */
    private PsbdPrefs _objPrefs;

    public NotificationsAdapterOld(Context context, int resourceID, List<PushMessages> objects) {
        super(context, resourceID, objects);

        mSelectedItemsIds = new SparseBooleanArray();
        this.context = context;
        _lsPushMessages = objects;

        inflater = LayoutInflater.from(context);

        Context ctx = ApplicationWrapper.getContext();
        _objPrefs = new PsbdPrefs(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Only a null convertView creates a holder; any reused view is assumed to carry the
        // ViewHolder tag set here.
        if (convertView == null) {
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
        holder.notificationText.setText((_lsPushMessages.get(position)).Message);
        // Shown exactly as received, with no date formatting.
        holder.notificationTime.setText((_lsPushMessages.get(position)).UpdateStamp);

        // make notification slide in in the correct direction.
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

    // Remove an item from the adapter.
    @Override
    public void remove(PushMessages object) {
        // Removes the first equal element from the list and redraws; stored selected positions are
        // not shifted to match.
        _lsPushMessages.remove(object);
        notifyDataSetChanged();
    }

    public List<PushMessages> getAllNotifications(){
        // Returns the held list itself, so the caller works on the same list the adapter reads.
        return _lsPushMessages;
    }

    //Selection process
    public void toggleSelection(int position) {
        // Absent keys read as false, so toggling an unselected position selects it.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void removeSelection() {
        // A fresh array is swapped in and the list redrawn, leaving any array fetched earlier
        // unchanged.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);

        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        // Counts only selected positions, because deselection deletes the key.
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }


    class ViewHolder {
        public TextView notificationText;
        public TextView notificationTime;
        public RelativeLayout _rl_EnvelopeLeft;
        public RelativeLayout _rl_EnvelopeRight;
    }

}
