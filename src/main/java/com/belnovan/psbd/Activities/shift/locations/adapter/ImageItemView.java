/*
 * Renders one Shift as a card with its id, a date range and a time range. Each bound value is a
 * timestamp in the form yyyy-MM-dd'T'HH:mm:ss. getDate keeps only the date part of it and getTime
 * keeps only the clock part. The fixed English locale makes the output the same on any device
 * language.
 */
package com.belnovan.psbd.Activities.shift.locations.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnovan.psbd.Activities.report.item.image.FileLoader;
import com.belnovan.psbd.Activities.shift.locations.model.Shift;
import com.belnovan.psbd.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageItemView extends FrameLayout {

    public Context mContext;
    private TextView mShiftIDTv;
    private TextView mShiftDateTv;
    private TextView mShiftTimeTv;

    public ImageItemView(@NonNull Context context) {
        this(context, null);
    }

    public ImageItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // The layout's children attach directly to this view, so the findViewById calls after it
        // can resolve them.
        LayoutInflater.from(context).inflate(R.layout.view_vp_item_shift, this);

        mShiftIDTv = (TextView) findViewById(R.id.id_tv_shiftid);
        mShiftDateTv = (TextView) findViewById(R.id.id_tv_shift_date);
        mShiftTimeTv = (TextView) findViewById(R.id.id_tv_shift_time);

    }

    private Shift attachment;

    /**
     * Precondition: all four timestamps are non-null, because SimpleDateFormat.parse throws
     * NullPointerException, which is not caught. A timestamp that fails to parse becomes an empty
     * string, so a range can read " - ".
     */
    public void setAttachment(final Shift attachment) {
        this.attachment = attachment;

        // String.valueOf renders a null boxed id as the text "null" instead of throwing.
        String Id = String.valueOf(attachment.getId());
        String dateFrom = getDate(attachment.getShiftDateFrom());
        String dateTo = getDate(attachment.getShiftDateTo());
        String timeFrom = getTime(attachment.getShiftStartTime());
        String timeTo = getTime(attachment.getShiftEndTime());
        String date = dateFrom +" - " + dateTo;
        String time = timeFrom +" - " +timeTo;
        String datetime = timeFrom +" - " +timeTo;



        mShiftIDTv.setText(Id);
        mShiftDateTv.setText(date);
        mShiftTimeTv.setText(datetime);


    }

    public Shift getAttachment() {
        return attachment;
    }

    /**
     * Drops the time of day. For example, any value ending in T14:05:00 keeps only its yyyy-MM-dd
     * prefix.
     */
    private String getDate(String date) {
        String result = "";
        // Parsing with an English locale means device language settings cannot change how the
        // input is read.
        SimpleDateFormat from = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("en"));
        try {
            Date dateStr = from.parse(date);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
            result = f.format(dateStr) ;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Keeps only the clock part in 12-hour form. For example, a value ending in T14:05:00 becomes
     * "02:05 PM", and T00:30:00 becomes "12:30 AM".
     */
    private String getTime(String date) {
        String result = "";
        SimpleDateFormat from = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("en"));
        try {
            Date dateStr = from.parse(date);
            SimpleDateFormat f2 = new SimpleDateFormat("hh:mm a", new Locale("en"));
            result = f2.format(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }



    public ProgressBar progress;

    public ImageView img;
    public ImageView delete;
    public ImageView iv_close;

    public FileLoader.VideoLoaderCallback callback;

}
