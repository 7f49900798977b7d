/*
 * Renders one swipeable card per license in a ViewPager. The hosting screen passes in a list that
 * the adapter keeps by reference and that the screen later refills. The screen pushes the holder's
 * profile data (names, nationality, birth date, company, applicant number, base64 photo) through
 * setters. instantiateItem reads those shared fields on each bind, so every card shows the same
 * person and differs only in license category and expiry. Call the setters before
 * notifyDataSetChanged so rebuilt pages pick up the new values.
 */
package com.belnovan.psbd.Activities.licenses;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanririo.di.GlideApp;
import com.belnovan.psbd.Activities.licenses.model_2.ApplicantLicense;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CustomPagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * This is the same list instance the caller passed in. The caller mutates it and then calls
     * notifyDataSetChanged, so getCount follows its size.
     */
    ArrayList<com.belnovan.psbd.Activities.licenses.model_2.ApplicantLicense> mResources;
    public String base64ProfilePic;
    private final PsbdPrefs _objPrefs;
    /**
     * Read once at construction and used only to pick the date-formatting locale; instantiateItem
     * reads the language preference again to choose labels.
     */
    private final boolean arabicSelected;

    private String dob;
    private String nationality;
    private String nameEn;
    private String nameAr;
    private String company;
    public String applicantNumber;

    public CustomPagerAdapter(Context context, ArrayList<com.belnovan.psbd.Activities.licenses.model_2.ApplicantLicense> list) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mResources = list;
        _objPrefs = new PsbdPrefs(context);

        arabicSelected = _objPrefs.getLanguage();
    }

    @Override
    public int getCount() {
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check that relies on the inflated item layout's root being a
        // ConstraintLayout; any other root makes the cast throw ClassCastException.
        return view == ((ConstraintLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView;

        // attachToRoot is false because the view is added to the container explicitly further
        // down.
        itemView = mLayoutInflater.inflate(R.layout.view_list_item_license, container, false);

        com.belnovan.psbd.Activities.licenses.model_2.ApplicantLicense _ApplicantLicense = mResources.get(position);

        ImageView imageView = itemView.findViewById(R.id.iv_Profile);

        TextView tv_IDNo = itemView.findViewById(R.id.tv_IDNo);
        TextView tv_Name = itemView.findViewById(R.id.tv_Name);
        TextView tv_NameAr = itemView.findViewById(R.id.tv_NameAr);
        TextView tv_Nationality = itemView.findViewById(R.id.tv_Nationality);
        TextView tv_DOB = itemView.findViewById(R.id.tv_DOB);
        TextView tv_Expiry = itemView.findViewById(R.id.tv_Expiry);
        TextView tv_Company = itemView.findViewById(R.id.tv_Company);
        TextView ltype = itemView.findViewById(R.id.ltype);

        // Profile values are shared adapter state, not per-license data, and stay null until the
        // screen's setters run.
        tv_IDNo.setText(applicantNumber);
        tv_Nationality.setText(nationality);
        tv_DOB.setText(getDateTime(dob));
        tv_Expiry.setText(getDateTime(_ApplicantLicense.getExpiryDate()));
        tv_Company.setText(company);

        boolean language = _objPrefs.getLanguage();
        String licenseNameEn = _ApplicantLicense.getLicenseCategoryNameEn();
        String licenseNameAr = _ApplicantLicense.getLicenseCategoryNameAr();

        // Both branches set the same two names; only the category label switches, to Arabic when
        // the preference is true.
        if (language) {
            tv_Name.setText(nameEn);
            tv_NameAr.setText(nameAr);
            ltype.setText(licenseNameAr);
        } else {
            tv_NameAr.setText(nameAr);
            tv_Name.setText(nameEn);
            ltype.setText(licenseNameEn);
        }

        // A null photo falls back to a bundled drawable. A non-null string is decoded to bytes and
        // handed to Glide, and Base64.decode throws IllegalArgumentException on malformed input.
        if (getBase64ProfilePic() != null) {
            byte[] decodedString0 = Base64.decode(getBase64ProfilePic(), Base64.DEFAULT);
            GlideApp.with(mContext).load(decodedString0).fitCenter().into(imageView);
        } else {
            GlideApp.with(mContext).load(R.drawable.fine_card_tr).fitCenter().into(imageView);

        }
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view returned by instantiateItem for this page, so the container
        // does not keep stale pages.
        container.removeView((ConstraintLayout) object);
    }

    /**
     * Converts a server timestamp to day-month-year. Semicolons become spaces, then the text is
     * parsed as yyyy-MM-dd'T'HH:mm:ss and reformatted as dd-MM-yyyy. parse(String) stops after the
     * seconds field, so trailing text such as fractional seconds is ignored. A ParseException
     * yields the empty string.
     */
    private String getDateTime(String license) {
        String mTime = "";
        try {
            license = license.replace(";", " ");

            // In Arabic mode an English locale is forced for both parsing and output, so the
            // digits use English symbols; otherwise the device locale applies.
            SimpleDateFormat serverFormat =
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
                            arabicSelected ? new Locale("en") : Locale.getDefault());

            Date serverDate = serverFormat.parse(license);

            SimpleDateFormat displayFormat =
                    new SimpleDateFormat("dd-MM-yyyy",
                            arabicSelected ? new Locale("en") : Locale.getDefault());

            mTime = displayFormat.format(serverDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mTime;
    }

    public void setName(String nameEn, String nameAr) {
        this.nameEn = nameEn;
        this.nameAr = nameAr;
    }

    public void setNationality(String data) {
        nationality = data;
    }

    public void setDOB(String data) {
        dob = data;
    }

    public void setCompany(String data) {
        company = data;
    }

    public void setBase64ProfilePic(String base64){
        this.base64ProfilePic = base64;
    }

    public String getBase64ProfilePic(){
        return base64ProfilePic;
    }

    public void setApplicantNumber(String applicantNumber) {
        this.applicantNumber = applicantNumber;
    }
}
