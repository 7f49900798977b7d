/*
 * Shows an employee's name, numbers, nationality, photo and license list, taken from
 * DetailRepository through DetailPresenter each time the screen resumes. onCreate applies the
 * saved language, binds the views, sizes the license list and wires buttons to the fine list, fine
 * issuing and licenses screens, creating the presenter last. The success callback fills the views
 * and caches names and ids that later intents read. The fine-issuing button does nothing, and the
 * licenses action sends nulls, until a detail has loaded.
 */
package com.belnovan.psbd.Activities.shift.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnovan.psbd.Activities.IssueFine;
import com.belnovan.psbd.Activities.ViewFineList;
import com.belnovan.psbd.Activities.inspection.submission.question.SingleClick;
import com.belnovan.psbd.Activities.licenses.LicensesView;
import com.belnovan.psbd.Activities.shift.locations.model.em_detail.ApplicantLicense;
import com.belnovan.psbd.Activities.shift.locations.model.em_detail.EmployeeDetail;
import com.belnovan.psbd.Activities.licenses.model_2.Nationality;
import com.belnovan.psbd.Adapters.LicenseAdapter;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.R;
import com.belnovan.psbd.session.SessionActivity;

import java.util.ArrayList;

public class DetailView extends SessionActivity implements DetailContract.View {

    /**
     * Log tag used by onCreate and the item click; onLoadEmployeeDetailSuccess logs under its own
     * literal instead.
     */
    String tag = "ShiftView.class";

    private View mViewFineIV, mFineGuardIV;
    ListView  mListView;
    LicenseAdapter mLicenseAdapter;

    private TextView mNationalityTv,
            mPhoneNoTv, mUnifiedNoTv,
            mSecurityNoTv, mProfileNameTv, mNoLicenceView;

    /**
     * Last detail delivered by the presenter; null until the first successful load, which keeps
     * the fine-guard click inert.
     */
    private EmployeeDetail mDetail;
    /**
     * Read once in onCreate from PsbdPrefs; it picks Arabic or English text for display, for the
     * adapter and for the fine intent.
     */
    private boolean        isArabic;
    private ImageView mProfileIcon;
    /**
     * These cached values exist only to be forwarded by onClickViewLicenses; they stay null before
     * a load, and the nationality pair also stays null when the detail has no nationality.
     */
    private String NationalityEn;
    private String FirstNameAr;
    private String NationalityAr;
    private String FirstNameEn;
    private String CompanyNameAr;
    private String CompanyNameEn;
    private String ApplicantId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(tag, "onCreate()");

        setContentView(R.layout.activity_shift_de);

        isArabic = new PsbdPrefs(this).getLanguage();
        // Applies the stored language through UtilHelper; the same flag later chooses between the
        // Ar and En fields.
        if (isArabic) {
            arabicTranslate();
        } else {
            englishTranslate();
        }

        mProfileIcon = findViewById(R.id.id_icon);
        mProfileNameTv = findViewById(R.id.id_name);
        mSecurityNoTv = findViewById(R.id.id_job_title_tv);
        mUnifiedNoTv = findViewById(R.id.id_unified_no);
        mPhoneNoTv = findViewById(R.id.id_phone_no);
        mNationalityTv = findViewById(R.id.id_nationality);

        mListView = findViewById(R.id.id_license_list);
        mNoLicenceView = findViewById(R.id.id_license_list_empty);

        ConstraintLayout licenseList = findViewById(R.id.id_license_listL);
        // The license box and the list both get a third of the value from
        // DimenUtils.getScreenHeight(), for example 1800 gives 600, so the list scrolls inside a
        // fixed area.
        int hei = DimenUtils.getScreenHeight() / 3;

        // Editing the layout params in place does not re-measure the view, so requestLayout is
        // needed for the new height to take effect.
        licenseList.getLayoutParams().height = hei;
        licenseList.requestLayout();

        mListView.getLayoutParams().height = hei;
        mListView.requestLayout();

        mListView.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves normal list handling, including item clicks, in place
                // after blocking the parent.
                return false;
            }
        });

        //#View Fine
        mViewFineIV = findViewById(R.id.id_view_fine_iv);
        //#Fine Guard
        mFineGuardIV = findViewById(R.id.id_fine_guard_iv);

        mViewFineIV.setOnClickListener(new SingleClick() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(DetailView.this, ViewFineList.class);
                // The extra holds an empty string, so only its key carries information.
                intent.putExtra("isFromShift", "");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        mFineGuardIV.setOnClickListener(new SingleClick() {
            @Override
            public void onSingleClick(View v) {
                // Does nothing until onLoadEmployeeDetailSuccess has stored a detail.
                if (mDetail != null) {
                    String s ;
                    if(isArabic) {
                        s = mDetail.getCompanyNameAr() ;
                    } else {
                        s = mDetail.getCompanyNameEn() ;
                    }
                    // If getApplicantId returns null, String.valueOf yields the text "null", which
                    // is what IssueFine then receives.
                    String behaviourId = String.valueOf(mDetail.getApplicantId());
                    String applicantNo = String.valueOf(mDetail.getApplicantNo());
                    Intent intent = new Intent(DetailView.this, IssueFine.class);
                    intent.putExtra("ApplicantOrCompanyId", behaviourId);
                    intent.putExtra("ApplicantOrCompanyIdFromShift", mDetail.getCompanyId());
                    intent.putExtra("FineReceivingUserType", false);
                    intent.putExtra("CompanyName", s);
                    intent.putExtra("ApplicantNo", applicantNo);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });

        // The adapter starts empty and receives licenses only when a load succeeds.
        mLicenseAdapter = new LicenseAdapter(isArabic, this);
        Log.d(tag, "list view-> " + mListView);
        Log.d(tag, "adapter-> " + mLicenseAdapter);
        mListView.setAdapter(mLicenseAdapter);

        // onClickLicense has an empty body, so a tap only logs the item and prints its license
        // number.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            ApplicantLicense item = mLicenseAdapter.getItem(position);
            Log.d(tag, "clicked item-> " + item);
            Long liscNo = item.getLicenseNumber();
            System.out.println(liscNo.toString()) ;
            onClickLicense(item);
        });

        // Built last in onCreate; onResume always runs after onCreate, so detailPresenter is set
        // before loadDetail uses it.
        detailPresenter = new DetailPresenter(DetailRepository.getInstance(), this);

        ImageView ivBack = findViewById(R.id.iv_back);

        ivBack.setOnClickListener(v -> onBackPressed());
    }

    private void arabicTranslate() {
        UtilHelper.language(this, EXTRA.ARABIC);
    }

    private void englishTranslate() {
        UtilHelper.language(this, EXTRA.ENGLISH);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from another screen re-renders from whatever
        // DetailRepository holds then.
        detailPresenter.loadDetail();
    }

    /**
     * Declared here but assigned in onCreate.
     */
    private DetailPresenter detailPresenter;

    @Override
    public void onLoadEmployeeDetailSuccess(EmployeeDetail detail) {
        Log.d("DetailView.class","onLoadEmployeeDetailSuccess");

        // Every field starts as a dash; the phone number always shows the empDetailNoData string
        // because no phone value is read.
        final String def = "-";
        mDetail = detail;
        String fullname = def;
        String securityNo = def;
        String unifiedNo = def;
        String dash = getString(R.string.empDetailNoData);
        String nationalty = def;

        ArrayList<ApplicantLicense> licenses = new ArrayList<>();

        // The local copy shadows the field but refers to the same object; if it is null the views
        // keep their dashes.
        EmployeeDetail mDetail = this.mDetail;
        String imageString="";
        if (mDetail != null) {
            fullname = (isArabic ? mDetail.getFullNameAr() : mDetail.getFullNameEn());
            securityNo = String.valueOf(mDetail.getApplicantNo());
            unifiedNo = String.valueOf(mDetail.getUnifiedNo());
            Nationality nat = mDetail.getNationality();
            if (nat != null) {
                nationalty = isArabic ? nat.getNameAr() : nat.getNameEn();
                NationalityEn = nat.getNameEn();
                NationalityAr = nat.getNameAr();
            }
            imageString=mDetail.getBase64ProfilePic();

            // A missing applicant id is cached as "0" for the licenses screen, whereas the fine
            // intent converts the id without this default.
            Long id = mDetail.getApplicantId();
            if (id == null) {
                id = 0L;
            }
            ApplicantId = id.toString();

            CompanyNameEn = mDetail.getCompanyNameEn();
            CompanyNameAr = mDetail.getCompanyNameAr();
            FirstNameEn = mDetail.getFullNameEn();
            FirstNameAr = mDetail.getFullNameAr();

        }

        // Views are set even when no detail arrived, which shows the dash defaults.
        mProfileNameTv.setText(fullname);
        mSecurityNoTv.setText(securityNo);
        mUnifiedNoTv.setText(unifiedNo);
        mPhoneNoTv.setText(dash);

        mNationalityTv.setText(nationalty);

        //Set Licenses ----------------------
        licenses = mDetail.getApplicantLicense();
        // A null license list becomes an empty one so the adapter never receives null; the read
        // above sits outside the null check and relies on DetailPresenter passing only a non-null
        // detail.
        if (licenses == null) {
            licenses = new ArrayList<>();
        }
        mLicenseAdapter.setData(licenses);

        // This method only ever makes the empty-state label visible; nothing here hides it.
        if (licenses.isEmpty()) {
            mNoLicenceView.setVisibility(View.VISIBLE);
        }
        // Tells the ListView to re-read the adapter after setData swapped in the list.
        mLicenseAdapter.notifyDataSetChanged();


        //Set profile pic
        if(imageString!=null&&!imageString.isEmpty()){
            // A null or empty string keeps the layout's default icon;
            // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image.
            byte[] decodedString = Base64.decode(imageString, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            mProfileIcon.setImageBitmap(decodedByte);
        }

    }

    /**
     * A failed load leaves the views as inflated, with no message shown.
     */
    @Override
    public void onLoadEmployeeDetailFailed() {
    }

    /**
     * Forwards the names, nationality, company names and applicant id cached by the last
     * successful load; before any load each extra is null.
     */
    public void onClickViewLicenses(View view) {


        Intent intent = new Intent(this, LicensesView.class);
        intent.putExtra("FirstNameEn", FirstNameEn);
        intent.putExtra("FirstNameAr", FirstNameAr);

        intent.putExtra("NationalityAr", NationalityAr);
        intent.putExtra("NationalityEn", NationalityEn);

        intent.putExtra("CompanyNameAr", CompanyNameAr);
        intent.putExtra("CompanyNameEn", CompanyNameEn);
        intent.putExtra("ApplicantId", ApplicantId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

    }

    /*
     * When a License item is clicked.
     */
    private void onClickLicense(ApplicantLicense item) {
    }
}
