/*
 * Shows payslips in a RecyclerView, one row per Payslip with its received date, amount and status.
 * The constructor takes the backing list, a selection callback and a language flag.
 * onBindViewHolder reformats the row's date through getDateTime and picks the Arabic or English
 * status name by that flag. A row tap reports the row's current adapter position to the callback.
 * setData appends to the same list object the adapter was built with, so the caller and the
 * adapter share it.
 */
package com.belnovan.psbd.Activities.payroll;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnovan.psbd.Activities.inspection.submission.question.SingleClick;
import com.belnovan.psbd.Activities.payroll.model.Payslip;
import com.belnovan.psbd.Activities.payroll.model.Status;
import com.belnovan.psbd.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

class PayslipListAdapter extends RecyclerView.Adapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_payslip, viewGroup, false);
        return new PayslipViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        PayslipViewHolder ph = ((PayslipViewHolder) holder);

        // The date may be null; getDateTime turns null into an empty string.
        String date = mList.get(position).getReceivedDate();
        ph.payslipDateTv.setText(getDateTime(date));
        ph.payslipAmountTv.setText(mList.get(position).getReceivedAmount());

        // A missing status leaves the status text empty rather than failing.
        Status status = mList.get(position).getStatus();
        if (isArabic) {
            ph.payslipStatusTv.setText(status != null ? status.getNameAr() : "");
        } else {
            ph.payslipStatusTv.setText(status != null ? status.getNameEn() : "");
        }


    }


    private class PayslipViewHolder extends RecyclerView.ViewHolder {

        public TextView payslipDateTv;
        public TextView payslipAmountTv;
        public TextView payslipStatusTv;

        public PayslipViewHolder(View rootView) {
            super(rootView);

            payslipDateTv = (TextView) rootView.findViewById(R.id.payslipDateTv);
            payslipAmountTv = (TextView) rootView.findViewById(R.id.payslipAmountTv);
            payslipStatusTv = (TextView) rootView.findViewById(R.id.payslipStatusTv);

            rootView.setOnClickListener(new SingleClick() {
                @Override
                public void onSingleClick(View v) {
                    // getAdapterPosition is read at tap time, so the position reflects the list as
                    // it is then, not as it was when the row was bound.
                    mListener.onSelect(getAdapterPosition());
                }
            });

        }

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    private OnClickListener mListener;
    private ArrayList<Payslip> mList;
    private boolean isArabic;

    /**
     * The list is kept by reference, not copied, so outside changes to it show up in getItemCount
     * and binding.
     */
    public PayslipListAdapter(ArrayList<Payslip> list, OnClickListener listener, boolean isArabic) {
        this.mList = list;
        this.mListener = listener;
        this.isArabic = isArabic;
    }

    /**
     * Appends to the existing list rather than replacing it.
     */
    public void setData(ArrayList<Payslip> list) {
        mList.addAll(list);
    }

    public interface OnClickListener {
        void onSelect(int position);
    }

    private String getDateTime(String s) {
        String time;

        if (s == null)
            return "";

        time = "";
        // Semicolons become spaces before parsing. DateFormat.parse ignores text after the
        // seconds, so "2019-03-05T10:20:30.5" still parses.
        s = s.replace(";", " ");
        // Both formats use an Arabic locale when the flag is set and the device default otherwise.
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", isArabic ? new Locale("ar") : Locale.getDefault());
        try {
            Date ds = in.parse(s);
            SimpleDateFormat out = new SimpleDateFormat("dd-MM-yyyy", isArabic ? new Locale("ar") : Locale.getDefault());
            // For example, "2019-03-05T10:20:30" formats as "05-03-2019". The output pattern has
            // no space, so the split keeps the whole string.
            time = out.format(ds).split(" ")[0];
        } catch (ParseException e) {
            // On a parse failure the method returns the empty string set above.
            e.printStackTrace();
        }

        return time;
    }

}
