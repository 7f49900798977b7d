/*
 * Renders one employee record as a card that is inflated from a layout, showing the name, the
 * applicant number, a photo decoded from Base64, a present or absent label and a license warning.
 * A presenter creates the view once and calls setAttachment on every bind, so each call must set
 * every widget again. The arabic flag is read only inside setAttachment, so setArabic has to be
 * called before binding for the Arabic name to appear.
 */
package com.belnovan.psbd.Activities.shift.locations.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnovan.psbd.Activities.report.item.image.FileLoader;
import com.belnovan.psbd.Activities.shift.locations.model.emp.Collection;
import com.belnovan.psbd.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EmployeeItemView extends FrameLayout {

    public Context mContext;
    private TextView mENameTv;
    private TextView mEIdTv;
    private ImageView mEPic;
    private TextView mStatusTv;

    private TextView mLicense;
    /**
     * Defaults to false, so the English name is shown unless setArabic(true) ran before the bind.
     */
    private boolean arabic;


    public EmployeeItemView(@NonNull Context context) {
        this(context, null);
    }

    public EmployeeItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmployeeItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Passing this as the root attaches the inflated children directly to this FrameLayout,
        // and the findViewById lookups below can only succeed after this call.
        LayoutInflater.from(context).inflate(R.layout.view_vp_item_employee, this);

        mENameTv = (TextView) findViewById(R.id.id_tv_e_name);
        mEIdTv = (TextView) findViewById(R.id.id_tv_e_id);
        mEPic = (ImageView) findViewById(R.id.id_iv_e_pic);
        mStatusTv   = (TextView) findViewById(R.id.id_tv_b);
        mLicense   = (TextView) findViewById(R.id.id_tv_b2);

    }

    private Collection attachment;

    /**
     * Precondition: attachment, its attendance status and that status code are non-null, because
     * those lookups sit outside the try block and would throw.
     */
    public void setAttachment(final Collection attachment) {
        this.attachment = attachment;

        String fullNameEn = attachment.getFullNameEn();
        String fullNameAr = attachment.getFullNameAr();
        String aNo = String.valueOf(attachment.getApplicantNo());


        mENameTv.setText(arabic ? fullNameAr: fullNameEn);
        mEIdTv.setText(aNo);

        try {
            String base64ProfilePic = attachment.getBase64ProfilePic();
            // An empty string skips decoding and shows the person placeholder, while a null string
            // throws here and reaches the catch, which also shows the placeholder.
            if(!base64ProfilePic.isEmpty()) {
                byte[] decodedString = Base64.decode(base64ProfilePic, Base64.DEFAULT);
                // BitmapFactory returns null for bytes it cannot decode, and setImageBitmap(null)
                // then leaves the image empty instead of showing the placeholder.
                Bitmap p = BitmapFactory.decodeByteArray(decodedString, 0,
                        decodedString.length);
                mEPic.setImageBitmap(p);
            } else
                mEPic.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.person));
        } catch (Exception e) {
            // Catches the IllegalArgumentException that Base64.decode throws for malformed input,
            // so a bad photo never breaks the bind.
            e.printStackTrace();
            mEPic.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.person));
        }
        // Only an exact match with this fixed code string shows absent, and any other code shows
        // present.
        if(attachment.getAttendenceStatus().getCode().contentEquals("0940002")){
            mStatusTv.setText(R.string.absent);


        }else {
            mStatusTv.setText(R.string.present);

        }

        // Both branches set the visibility because the view is reused across binds. GONE also
        // frees the layout space that the banner would take.
        if(attachment.getHasLicensesExpired()){
            mLicense.setVisibility(VISIBLE);


        }else {
            mLicense.setVisibility(GONE);

        }

    }

    /**
     * Builds the text by parsing, then formatting twice. For example, a time part of 14:05:00 ends
     * in " at 02:05 PM". A ParseException returns an empty string, and a null input throws because
     * only ParseException is caught.
     */
    private String getDateTime(String date) {
        String result = "";
        SimpleDateFormat from = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", arabic ? new Locale("ar") : Locale.getDefault());
        try {
            Date dateStr = from.parse(date);
            SimpleDateFormat f = new SimpleDateFormat("MMM dd, yyyy", arabic ? new Locale("ar") : Locale.getDefault());
            SimpleDateFormat f2 = new SimpleDateFormat("hh:mm a", arabic ? new Locale("ar") : Locale.getDefault());
            result = f.format(dateStr) + " at " + f2.format(dateStr);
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

    public Collection getAttachment() {
        return attachment;
    }

     /**
      * Only the next setAttachment uses this value, and text that is already shown is not
      * refreshed.
      */
     public void setArabic(boolean arabic) {
        this.arabic = arabic;
    }
}
