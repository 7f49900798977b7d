/*
 * Shows a guard's profile screen: picture, name, security and unified numbers, nationality and a
 * list of licenses. The data comes from the employee detail held by DetailRepository, and only
 * when the "ProfileType" extra maps to PROFILE_GUARD. onCreate runs in a fixed order: session
 * check, layout, language flag, presenter, view binding, then filling the views. Filling must come
 * after binding because it writes into the views and the adapter that initScreenViews creates. The
 * ids, names and company names cached while filling are later sent as extras to LicensesView and
 * IssueFine.
 */
package com.belnovan.psbd.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnovan.psbd.Activities.inspection.submission.question.SingleClick;
import com.belnovan.psbd.Activities.licenses.LicensesView;
import com.belnovan.psbd.Activities.profile.DocItem;
import com.belnovan.psbd.Activities.profile.PicFragment;
import com.belnovan.psbd.Activities.profile_g.ProfileMvp;
import com.belnovan.psbd.Activities.profile_g.ProfilePresenter;
import com.belnovan.psbd.Activities.shift.detail.DetailRepository;
import com.belnovan.psbd.Activities.shift.detail.DimenUtils;
import com.belnovan.psbd.Activities.shift.locations.model.em_detail.ApplicantLicense;
import com.belnovan.psbd.Activities.shift.locations.model.em_detail.EmployeeDetail;
import com.belnovan.psbd.Activities.licenses.model_2.Nationality;
import com.belnovan.psbd.Adapters.LicenseAdapter;
import com.belnovan.psbd.Helper.ActivityUtils;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Model.Constant.Enum.ProfileType;
import com.belnovan.psbd.Model.Constant.profileGuard.Collection;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;
import com.lanririo.util.MyHandlerThread;
import com.belnovan.psbd.session.SessionActivity;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class Profile2 extends SessionActivity implements ProfileMvp.View {

    /**
     * Static, so one list is shared by every instance of this screen; the static block seeds it
     * with four DocItem entries when the class loads.
     */
    public static ArrayList<DocItem> mImageList;
    private boolean isArabic;
    /**
     * Holds the int from the "ProfileType" extra, which is 0 when the extra is absent, and is
     * turned into an enum by ProfileType.intToProfileType.
     */
    private int profileType;
    /**
     * Set from the employee detail's applicant id, but getApplicantId overwrites it with the
     * intent extra; the current value is what IssueFine receives.
     */
    String applicantOrCompanyId;
    /**
     * Starts as "" so IssueFine gets a non-null "ApplicantNo" extra even when no employee detail
     * was applied.
     */
    String applicantNumber = "";
    // presenter
    private ProfileMvp.Presenter presenter;
    // UI
    private MyHandlerThread handlerThread;
    /** Posts to handlerThread; after onDestroy quits the looper, posts are dropped. */
    private Handler indicatorHandler;
    private ImageView mProfileIconIv;
    private TextView mProfileNameTv;
    private TextView mSecurityNoTv;
    private TextView mUnifiedNoTv;
    private TextView mPhoneNoTv;
    private TextView mNationalityTv;
    private TextView mNoLicenceView;
    private Button viewLicensesButton;
    private ListView mListView;
    private View mViewFineIV;
    private View mFineGuardIV;
    private LicenseAdapter mLicenseAdapter;
    private CirclePageIndicator indicator;
    private boolean viewOnly;
    private String FirstNameEn;
    private String FirstNameAr;
    private String NationalityAr;
    private String NationalityEn;
    private String CompanyNameAr;
    String CompanyNameEn;
    private String ApplicantId;
    private DocItem mSelectedDoc;
    String tag = "Profile2.class";

    /**
     * Taken from the employee detail and replaced by an empty list when null, so the adapter and
     * the size checks always get a list.
     */
    private ArrayList<ApplicantLicense> licenses;
    public PsbdPrefs mPrefs;

    static {
        mImageList = new ArrayList<>();
        mImageList.add(new DocItem("", false));
        mImageList.add(new DocItem("", false));
        mImageList.add(new DocItem("", false));
        mImageList.add(new DocItem("", false));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the session has ended, returning here skips setContentView and all view lookups, so
        // no view field is touched on an expired session.
        if (!_onCreate(savedInstanceState)) {
            return;
        }
        setContentView(R.layout.activity_profile_2);
        mPrefs=new PsbdPrefs(this);
        isArabic = mPrefs.getLanguage();

        presenter = new ProfilePresenter(this, this);
        // Must run before the check below, because profileType stays 0 until the extra is read.
        checkIsFineModuleUI();
        viewOnly = true;
        // Must precede setGuardFineModuleValues, which writes into the views and mLicenseAdapter
        // bound here.
        initScreenViews();
        if (ProfileType.intToProfileType(profileType) == ProfileType.PROFILE_GUARD) {
            mProfileIconIv.setImageResource(R.drawable.person);
            // in case of Inspector Activity
            EmployeeDetail employeeDetail = DetailRepository.getInstance().getEmployeeDetail();
            // finish() does not leave onCreate, so the handler thread below is still created and
            // is quit again in onDestroy.
            if (employeeDetail != null) {
                setGuardFineModuleValues(employeeDetail);
            } else {
                finish();
            }
        }

        // Background looper that backs indicatorHandler, which is used by setLoadingIndicator to
        // post show and hide calls for the wait dialog.
        handlerThread = new MyHandlerThread("handlerThread");
        handlerThread.start();
        indicatorHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Returns true only when Preferences reports an active session; otherwise it hands off to
     * ActivityUtils.sessionExpired and returns false, so the caller stops setting up.
     */
    protected boolean _onCreate(Bundle savedInstanceState) {
        Preferences prefs = new Preferences(this);
        if (!prefs.isInSession()) {
            ActivityUtils.sessionExpired(this);
            return false;
        }
        return true;
    }

    /**
     * Any exception is caught and passed to DiagnosticHelper, so a failure part way through leaves
     * every later view field null while the screen stays open.
     */
    private void initScreenViews() {
        DiagnosticHelper.writeMemberEntry();
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);


            mProfileIconIv = findViewById(R.id.id_icon);
            viewLicensesButton = findViewById(R.id.btn_view_license);
            viewLicensesButton.setVisibility(View.INVISIBLE);
            mProfileNameTv = findViewById(R.id.id_name);
            mSecurityNoTv = findViewById(R.id.id_job_title_tv);
            mUnifiedNoTv = findViewById(R.id.id_unified_no);
            mPhoneNoTv = findViewById(R.id.id_phone_no);
            mNationalityTv = findViewById(R.id.id_nationality);
            mListView = findViewById(R.id.id_license_list);
            mNoLicenceView = findViewById(R.id.id_license_list_empty);

            // set listview height
            ConstraintLayout mLicenseListL = findViewById(R.id.id_license_listL);
            // Both the license container and the list get a third of the screen height, e.g. a
            // 1920 px screen gives 640 px each.
            int thirdHeight = DimenUtils.getScreenHeight() / 3;
            ViewGroup.LayoutParams params1 = mLicenseListL.getLayoutParams();
            params1.height = thirdHeight;
            mLicenseListL.requestLayout();

            ViewGroup.LayoutParams params = mListView.getLayoutParams();
            params.height = thirdHeight;
            mListView.requestLayout();
            // Asks the parent not to intercept the gesture so the fixed-height list scrolls by
            // itself; returning false lets the ListView still handle the event.
            mListView.setOnTouchListener((v, event) -> {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            });

            mViewFineIV = findViewById(R.id.id_view_fine_iv);
            mFineGuardIV = findViewById(R.id.id_fine_guard_iv);
            mViewFineIV.setOnClickListener(new SingleClick() {
                @Override
                public void onSingleClick(View v) {
                    // Opens the fine list with an empty "isFromShift" extra.
                    Intent intent = new Intent(Profile2.this, ViewFineList.class);
                    intent.putExtra("isFromShift", "");
                    startActivity(intent);
                    Profile2.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });

            mFineGuardIV.setOnClickListener(new SingleClick() {
                @Override
                public void onSingleClick(View v) {
                    // Shows the wait dialog first, then launches IssueFine from the main looper
                    // after a 1000 ms delay.
                    Profile2.this.setLoadingIndicator(true);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        Intent intent = new Intent(Profile2.this, IssueFine.class);
                        intent.putExtra("ApplicantOrCompanyId", applicantOrCompanyId);
                        // The company id is read from DetailRepository when the delayed runnable
                        // runs, so the repository must still hold the employee detail at that
                        // moment.
                        intent.putExtra("ApplicantOrCompanyIdFromShift", DetailRepository.getInstance().getEmployeeDetail().getCompanyId());
                        intent.putExtra("FineReceivingUserType", false);
                        intent.putExtra("CompanyName", CompanyNameEn);
                        intent.putExtra("ApplicantNo", applicantNumber);
                        startActivity(intent);
                        Profile2.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }, 1000);

                }
            });

            mLicenseAdapter = new LicenseAdapter(isArabic, this);
            Log.d(tag, "list view-> " + mListView);
            Log.d(tag, "adapter-> " + mLicenseAdapter);
            mListView.setAdapter(mLicenseAdapter);
            // Looks the tapped license up by position in the adapter, logs and prints its number,
            // then passes it to onClickLicense.
            mListView.setOnItemClickListener((parent, view, position, id) -> {
                ApplicantLicense item = mLicenseAdapter.getItem(position);
                Log.d(tag, "clicked item-> " + item);
                Long longNum = item.getLicenseNumber();
                String strNum = longNum.toString();
                System.out.println(strNum);
                onClickLicense(item);
            });


            ImageView backIv = findViewById(R.id.ivBack);
            backIv.setOnClickListener(v -> onBackPressed());
            backIv.setImageResource(R.drawable.ic_action_back);

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }


    /**
     * Takes a View, matching an onClick handler. The extras are null unless
     * setGuardFineModuleValues has run. The button is only made visible when there is at least one
     * license.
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

    private void checkIsFineModuleUI() {
        profileType = getIntent().getIntExtra("ProfileType", 0);
    }

    /**
     * Every label starts as "-" and is replaced only when the detail is non-null. The phone label
     * is always set to the empDetailNoData string, because the detail's phone is never read. The
     * language flag chooses the Arabic or English names.
     */
    public void setGuardFineModuleValues(EmployeeDetail employeeDetail) {
        String profilePic;
        String name = "-";
        String secNo = "-";
        String unifiedNo = "-";
        String phoneNo = "-";
        String nationality = "-";
        phoneNo = getString(R.string.empDetailNoData);

        if (employeeDetail != null) {


            profilePic = employeeDetail.getBase64ProfilePic();

            // A null or empty picture skips decoding, so the person drawable set in onCreate
            // stays. Otherwise the Base64 text is saved through setPDetail, decoded to a bitmap,
            // and tapping it opens PicFragment.
            if (profilePic != null && !profilePic.isEmpty()) {
                mPrefs.setPDetail(profilePic);
                byte[] decodedString = Base64.decode(profilePic, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                mProfileIconIv.setImageBitmap(decodedByte);
                mProfileIconIv.setOnClickListener(v -> {
                    PicFragment newFragment = new PicFragment();

                    newFragment.show(getSupportFragmentManager(), "");
                });
            }

            applicantNumber = employeeDetail.getApplicantNo().toString();
            ApplicantId = employeeDetail.getApplicantId().toString();
            applicantOrCompanyId = employeeDetail.getApplicantId().toString();


            FirstNameEn = employeeDetail.getFullNameEn();
            FirstNameAr = employeeDetail.getFullNameAr();
            // With isArabic true the Arabic full name is shown, otherwise the English one; the
            // same choice is made for nationality below.
            name = (isArabic) ? FirstNameAr : FirstNameEn;
            secNo = String.valueOf(employeeDetail.getApplicantNo());
            unifiedNo = String.valueOf(employeeDetail.getUnifiedNo());
            Nationality natObj = employeeDetail.getNationality();
            // When nationality is absent the label keeps "-" and both cached nationality names
            // stay as they were.
            if (natObj != null) {
                NationalityEn = natObj.getNameEn();
                NationalityAr = natObj.getNameAr();
                nationality = (isArabic) ? NationalityAr : NationalityEn;

            }
            // Company name

            CompanyNameEn = employeeDetail.getCompanyNameEn();
            CompanyNameAr = employeeDetail.getCompanyNameAr();

            //Extract Licenses
            licenses = employeeDetail.getApplicantLicense();
        }
        if (licenses == null)
            licenses = new ArrayList<>();

        // These views are only ever switched to VISIBLE here, never back. The button starts
        // INVISIBLE from initScreenViews.
        if (licenses.size() > 0)
            viewLicensesButton.setVisibility(View.VISIBLE);

        // notifyDataSetChanged makes the ListView redraw with the new list.
        mLicenseAdapter.setData(licenses);
        mLicenseAdapter.notifyDataSetChanged();

        if (licenses.isEmpty())
            mNoLicenceView.setVisibility(View.VISIBLE);

        mProfileNameTv.setText(name);
        mSecurityNoTv.setText(secNo);
        mUnifiedNoTv.setText(unifiedNo);
        mPhoneNoTv.setText(phoneNo);
        mNationalityTv.setText(nationality);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The home button is routed through onBackPressed, so it closes the screen the same
            // way the back key does.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The null check covers an early return from onCreate on an expired session, before the
        // thread was created.
        if (handlerThread != null) {
            handlerThread.getLooper().quit();
        }
        super.onDestroy();
    }


    @Override
    public void showLoginFailure(int failureCode) {
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Show and hide are both posted to the same looper, so they run in the order they were
        // posted and a hide never overtakes an earlier show.
        if (active) {
            indicatorHandler.post(new Runnable() {
                @Override
                public void run() {
                    PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(Profile2.this);
                }
            });
        } else {
            indicatorHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                }
            }, 0);
        }
    }

    @Override
    public Context getViewContext() {
        return null;
    }

    /**
     * The ProfileMvp.View overload that takes a Collection does nothing here; the screen is filled
     * through the EmployeeDetail overload called from onCreate.
     */
    @Override
    public void setGuardFineModuleValues(Collection collection) {
    }


    @Override
    public void showLoginError(String msg) {
    }

    @Override
    public String getApplicantId() {
        // Replaces the id taken from the employee detail with the "ApplicantOrCompanyId" intent
        // extra, which is null when absent; later IssueFine launches then send this value.
        applicantOrCompanyId = getIntent().getStringExtra("ApplicantOrCompanyId");
        return applicantOrCompanyId;
    }

    @Override
    public String getApplicantNo() {
        // Replaces the applicant number, including its "" default, with the "ApplicantNo" extra,
        // which may be null.
        applicantNumber = getIntent().getStringExtra("ApplicantNo");
        return applicantNumber;
    }

    @Override
    public String getToken() {
        // A new DatabaseHelper is created on each call to read the stored token.
        return new DatabaseHelper(this).getToken();
    }

    private void onClickLicense(ApplicantLicense license) {

    }
}
