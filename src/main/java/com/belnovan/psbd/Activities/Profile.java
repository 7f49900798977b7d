/*
 * Shows a profile screen for one of three kinds chosen by the integer "ProfileType" intent extra:
 * the signed-in user, a guard read from a JSON detail stored in preferences, or a company
 * described entirely by intent extras. onCreate checks the session, reads the profile type and the
 * viewOnly flag, binds the views, and only then fills them, because the fill methods and the view
 * setup branch on those fields. Each fill path picks Arabic or English text from
 * PsbdPrefs.getLanguage, and a photo that decodes from base64 is saved through setPDetail and
 * opens a PicFragment when tapped. The ids and names these paths collect are later packed into
 * extras when the fine or license button is clicked. A background looper thread runs the
 * please-wait dialog calls made through setLoadingIndicator.
 */
package com.belnovan.psbd.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belnovan.psbd.Activities.licenses.LicensesView;
import com.belnovan.psbd.Activities.profile.DocItem;
import com.belnovan.psbd.Activities.profile.DocPagerAdapter;
import com.belnovan.psbd.Activities.profile.ParentFragment;
import com.belnovan.psbd.Activities.profile.PicFragment;
import com.belnovan.psbd.Activities.profile_g.ProfileMvp;
import com.belnovan.psbd.Activities.profile_g.ProfilePresenter;
import com.belnovan.psbd.Activities.reports.PaginationViewPager;
import com.belnovan.psbd.Helper.ActivityUtils;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Model.Constant.Enum.ProfileType;
import com.belnovan.psbd.Model.Constant.PUser;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.Model.Constant.applicant.ApplicantDescriptn;
import com.belnovan.psbd.Model.Constant.applicant.ApplicantDetail;
import com.belnovan.psbd.Model.Constant.applicant.ApplicantGuard;
import com.belnovan.psbd.Model.Constant.applicant.Company;
import com.belnovan.psbd.Model.Constant.applicant.Nationality;
import com.belnovan.psbd.Model.Constant.profileGuard.ApplicantGuardInfo;
import com.belnovan.psbd.Model.Constant.profileGuard.Collection;
import com.belnovan.psbd.Model.Constant.userProfile.ApplicantDescription;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;
import com.lanririo.util.MyHandlerThread;
import com.belnovan.psbd.session.SessionActivity;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for ProfilePresenter and as the one click listener for the back image, the
 * submit-fine button and the view-license button, with onClick dispatching on view id.
 */
public class Profile extends SessionActivity implements ProfileMvp.View, View.OnClickListener {

    private ProfileMvp.Presenter presenter;
    /**
     * Guard applicant number, starting as an empty string so the fine intent carries "" rather
     * than null when no guard data was loaded; the guard fill methods and getApplicantNo both
     * overwrite it.
     */
    private String applicantNumber="";
    /**
     * Raw intent value that is mapped through ProfileType.intToProfileType at every comparison; it
     * is 0 when the extra is absent.
     */
    private int profileType;
    private TextView _tv_titleText3;
    private TextView _tv_title3;
    private TextView _securityEstablishmentTitle;
    private ImageView _ivProfilePic;
    private boolean _isArabic = false;
    private TextView _tvNameTitle;
    private Button _btn_submit_fine;
    private TextView _navTitle;
    private TextView _shiftLocationName, _shiftLocation_Label;
    private LinearLayout _submitFineLL;
    private ImageView _ivBack;
    private TextView _arabicName;
    private TextView _englishName;

    private LinearLayout _guardNumberLL;
    private LinearLayout _nationalityLL;
    private View _nameSeparatorView;
    private View _guardNumberSeparatorView;
    private View _nationalitySeparatorView;

    /**
     * Guard and company values cached by setGuardFineModuleValues(ApplicantDetail) only to forward
     * to LicensesView; for the user and company paths they stay null.
     */
    private String FirstNameEn,CompanyNameAr,CompanyNameEn,NationalityEn, ApplicantId,FirstNameAr, NationalityAr;

    public PsbdPrefs _objPrefs;
    private DocPagerAdapter pagerAdapter;
    /**
     * Company name in the display language, sent to IssueFine; it stays empty unless the company
     * path or the guard-detail path sets it.
     */
    private String companyName = "";
    /**
     * Sent to IssueFine as ApplicantOrCompanyId; the company path takes it from the intent, the
     * guard paths from the applicant id, and getApplicantId reloads it from the intent on each
     * call.
     */
    private String applicantOrCompanyId;
    /**
     * Started at the end of onCreate and quit in onDestroy; it backs indicatorHandler.
     */
    private MyHandlerThread handlerThread;
    /** Posts to handlerThread; after onDestroy quits the looper, posts are dropped. */
    private Handler indicatorHandler;
    private TextView _tv_nametitle_value;
    private TextView _tv_guardNumber_label;
    private TextView _tv_guardNumber_value;
    private TextView _tv_nationality_label;
    private PaginationViewPager mainViewPager;
    private Button btn_view_license;
    private ParentFragment currentShowingFragment;
    /**
     * Set from the intent before initScreenViews runs, because initShiftLocationView reads it to
     * hide the fine button and the wizard.
     */
    private boolean viewOnly;
    private ImageView _iv_profile_wizard;

    private RelativeLayout layoutDoc;

    public Profile() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // _onCreate returns false after handing an expired session to ActivityUtils, and then no
        // layout, presenter or fields are set up at all.
        if (_onCreate(savedInstanceState)) {
            setContentView(R.layout.activity_profile);
            _objPrefs = new PsbdPrefs(this);
            presenter = new ProfilePresenter(this, this);
            // profileType must be read here, before initScreenViews and the branch below, since
            // both depend on it.
            checkIsFineModuleUI();

            if (getIntent().hasExtra("viewOnly")) {
                viewOnly = getIntent().getBooleanExtra("viewOnly",false);
            }

            initScreenViews();

            // The signed-in user reads from the PUser singleton, a guard reads ApplicantDetail
            // JSON from prefs, and any other value is treated as a company whose data comes from
            // the intent.
            if (ProfileType.intToProfileType(profileType) == ProfileType.PROFILE_LOGGEDIN_USER) {
                setValues();
            } else if (ProfileType.intToProfileType(profileType) == ProfileType.PROFILE_GUARD) {
                _ivProfilePic.setImageResource(R.drawable.person);
                btn_view_license.setVisibility(View.VISIBLE);
                //Set the applicant guard info
                String detailObject = _objPrefs.getDetail();

                // A null or empty stored detail ends the screen; the handler thread below is still
                // created, and onDestroy quits it.
                if (detailObject != null && !detailObject.isEmpty()) {
                    ApplicantDetail detail=new Gson().fromJson(detailObject,ApplicantDetail.class);
                    setGuardFineModuleValues(detail);
                } else {
                    finish();
                }

            } else {
                _ivProfilePic.setImageResource(R.drawable.company);
                setCompanyFineModuleValues();
            }

            // indicatorHandler only exists from this point on, so setLoadingIndicator must not be
            // called earlier during onCreate.
            handlerThread = new MyHandlerThread("handlerThread");
            handlerThread.start();
            indicatorHandler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * Session gate: returns true when Preferences reports an active session, otherwise calls
     * ActivityUtils.sessionExpired and returns false so that onCreate skips all setup.
     */
    protected boolean _onCreate(Bundle savedInstanceState) {
        Preferences _preferences = new Preferences(this);
        if (!_preferences.isInSession()) {
            ActivityUtils.sessionExpired(this);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Any exception thrown while binding is logged through DiagnosticHelper and swallowed, so
     * views after the failing step stay null.
     */
    private void initScreenViews() {
        DiagnosticHelper.writeMemberEntry();
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // Turns off the toolbar's home, up and title so that only the custom back image and
            // the layout's own labels show.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            _tvNameTitle = findViewById(R.id.tv_title);
            btn_view_license= findViewById(R.id.btn_view_license);
            // Starts hidden; onCreate makes it visible only on the guard path.
            btn_view_license.setVisibility(View.GONE);
            btn_view_license.setOnClickListener(this);

            _tv_title3 = findViewById(R.id.tv_title2);
            _tv_titleText3 = findViewById(R.id.tv_location_value);
            _securityEstablishmentTitle = findViewById(R.id.securityEstablishmentTitle);
            _englishName = findViewById(R.id.englishName);
            layoutDoc = findViewById(R.id.id_doc);
            _arabicName = findViewById(R.id.arabicName);
            _tv_guardNumber_label = findViewById(R.id.tv_guardNumber_label);
            _tv_guardNumber_value = findViewById(R.id.tv_guardNumber_value);
            _tv_nationality_label = findViewById(R.id.tv_nationality_label);
            _tv_nametitle_value = findViewById(R.id.tv_nametitle_value);
            _ivProfilePic = findViewById(R.id.ivProfilePic);
            _iv_profile_wizard = findViewById(R.id.iv_profile_wizard);
            _ivBack = findViewById(R.id.ivBack);
            // The back image shares onClick, which sends ivBack to onBackPressed.
            _ivBack.setOnClickListener(this);
            _ivBack.setImageResource(R.drawable.ic_action_back);

            initShiftLocationView();
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Binds the location, fine-button and separator views, then hides the fine container for the
     * signed-in user and sets the navigation title to the company string for company profiles; a
     * guard keeps the layout's title.
     */
    private void initShiftLocationView() {
        _shiftLocation_Label = findViewById(R.id.tv_location_label);
        _shiftLocationName = findViewById(R.id.tv_location_value);
        _submitFineLL = findViewById(R.id.llBtnContainer);
        _btn_submit_fine = findViewById(R.id.btn_submit_fine);
        _btn_submit_fine.setOnClickListener(this);

        // In view-only mode the submit button and the wizard view are hidden, so no fine can be
        // started from this screen.
        if(viewOnly) {
            if(_btn_submit_fine != null)
                _btn_submit_fine.setVisibility(View.GONE);
            View wizard = findViewById(R.id.wizard);
            if(wizard != null)
                wizard.setVisibility(View.GONE);
        }

        _guardNumberLL = findViewById(R.id.guardNumberLL);
        _nationalityLL = findViewById(R.id.nationalityLL);

        _nameSeparatorView = findViewById(R.id.nameSeparator);
        _guardNumberSeparatorView = findViewById(R.id.guardNumberSeparator);
        _nationalitySeparatorView = findViewById(R.id.nationalitySeparator);

        if (ProfileType.intToProfileType(profileType) == ProfileType.PROFILE_LOGGEDIN_USER) {
            _submitFineLL.setVisibility(View.GONE);
        } else{
            if (ProfileType.intToProfileType(profileType) == ProfileType.PROFILE_GUARD) {
                // Guard profile keeps the default title
            } else {
                _navTitle = findViewById(R.id.navigationTitle);
                _navTitle.setText(getResources().getString(R.string.companyProfile));
            }
        }
    }

    /**
     * Opens LicensesView with no extras, unlike the btn_view_license click which passes the cached
     * guard data, using the same slide animation as the other transitions.
     */
    public void onClickViewLicenses(View v) {
        startActivity(new Intent(this, LicensesView.class));
        overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
    }

    private void checkIsFineModuleUI() {
        profileType = getIntent().getIntExtra("ProfileType", 0);
    }

    /**
     * Fills the header for the signed-in user: the username goes in the number field, the photo is
     * decoded from ProfileBase64 when it is non-empty, and first and last name are joined in the
     * chosen language.
     */
    private void setValues() {
        PUserSinglton userSingltonInstance = PUserSinglton.getInstance(Profile.this);
        PUser mUser = userSingltonInstance.getCurrentUser();
        String jobNumber = mUser.Username;
        String nationalityEn = mUser.NationalityEn;
        String nationalityAr = mUser.NationalityAr;
        _tv_guardNumber_value.setText(jobNumber);

        if (mUser.ProfileBase64 != null && !mUser.ProfileBase64.isEmpty()) {
            String base64Image = mUser.ProfileBase64;
            byte[] bytes = Base64.decode(base64Image, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, and
            // setImageBitmap(null) then leaves the view empty.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            _ivProfilePic.setImageBitmap(bitmap);
            _objPrefs.setPDetail(mUser.ProfileBase64);
            _ivProfilePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    PicFragment picFragment=new PicFragment();
                    picFragment.show(getSupportFragmentManager(),"");
                }
            });
        }


            // true from getLanguage selects Arabic names with right alignment, false selects
            // English with left alignment; the joined name fills both _tv_nametitle_value and
            // _englishName, so first "A" and last "B" show "A B" in both.
            if (_objPrefs.getLanguage()) {
                String firstNameAr = mUser.FirstNameAr;
                String lastNameAr = mUser.LastNameAr;
                _tv_nametitle_value.setText(firstNameAr + " " + lastNameAr);
                _tv_guardNumber_value.setGravity(Gravity.RIGHT);
                _englishName.setText(firstNameAr + " " + lastNameAr);
                _shiftLocationName.setGravity(Gravity.RIGHT);
            } else {
                String firstNameEn = mUser.FirstNameEn;
                String lastNameEn = mUser.LastNameEn;
                _tv_guardNumber_value.setGravity(Gravity.LEFT);
                _tv_nametitle_value.setText(firstNameEn + " " + lastNameEn);
                _englishName.setText(firstNameEn + " " + lastNameEn);
                _shiftLocationName.setGravity(Gravity.LEFT);
            }
    }

    /**
     * Company path: relabels the header rows as company name, phone and email, hides the document
     * area, shows the company icon, and takes every value from intent extras.
     */
    private void setCompanyFineModuleValues() {
        Intent intent = getIntent();
        layoutDoc.setVisibility(View.GONE);
        applicantOrCompanyId = intent.getStringExtra("ApplicantOrCompanyId");

        _tvNameTitle.setText(getResources().getString(R.string.CompanyName));
        _tv_title3.setText(getResources().getString(R.string.phoneNo));
        _securityEstablishmentTitle.setText(getResources().getString(R.string.email));
        _iv_profile_wizard.setImageResource(R.drawable.company);

        if (intent != null) {

            String profilePic = intent.getStringExtra("ProfilePic");
            String CompanyNameEn = intent.getStringExtra("CompanyNameEn");
            String CompanyNameAr = intent.getStringExtra("CompanyNameAr");
            if (profilePic != null && !profilePic.isEmpty()) {
                String base64Image = profilePic;
                byte[] bytes = Base64.decode(base64Image, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                _ivProfilePic.setImageBitmap(bitmap);
                _objPrefs.setPDetail(profilePic);
                _ivProfilePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PicFragment picFragment=new PicFragment();
                        picFragment.show(getSupportFragmentManager(),"");
                    }
                });
            }

            // Arabic uses CompanyNameAr for both the display and the companyName later sent to
            // IssueFine; English uses CompanyNameEn for both.
            if (_objPrefs.getLanguage()) {
                _tv_guardNumber_value.setGravity(Gravity.RIGHT);
                if(_englishName != null)
                    _englishName.setText(CompanyNameAr);
                _shiftLocationName.setGravity(Gravity.RIGHT);

                _tv_nametitle_value.setText(CompanyNameAr);
                companyName = CompanyNameAr;
            } else {
                _tv_guardNumber_value.setGravity(Gravity.LEFT);
                _tv_nametitle_value.setText(CompanyNameEn);
                companyName = CompanyNameEn;
                if(_englishName != null)
                    _englishName.setText(CompanyNameEn);
                _shiftLocationName.setGravity(Gravity.LEFT);
            }

            String phoneNo = intent.getStringExtra("PhoneNo");
            String EstablishmentNo = intent.getStringExtra("EstablishmentNo");

            // The phone number goes into the location value view and, below, the email into the
            // guard number view, matching the titles that were relabelled above.
            _tv_titleText3.setText(phoneNo);

            String email = intent.getStringExtra("Email");
            _tv_guardNumber_value.setText(email);
        }
    }


  /**
   * Fills the header from a profileGuard Collection; unlike the ApplicantDetail overload it saves
   * no picture, adds no tap handler, sets no name title and leaves companyName untouched.
   */
  @Override
  public void setGuardFineModuleValues(Collection collection) {

        this._securityEstablishmentTitle.setText(getResources().getString(R.string.guard_number));
        _iv_profile_wizard.setImageResource(R.drawable.person);
        ApplicantDescription applicantDescription = collection.getApplicantDescription();
        if (applicantDescription != null) {
            String base64 = applicantDescription.getBase64ProfilePic();
            if (base64  != null && !base64 .isEmpty()) {
                byte[] bytes = Base64.decode(base64 , Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                _ivProfilePic.setImageBitmap(bitmap);
            }
        }

        ApplicantGuardInfo applicantGuardInfo = collection.getApplicantGuardInfo();
        Log.d("PSBD.class -->>", "guard details "+applicantGuardInfo);
        if (applicantGuardInfo != null) {
            applicantNumber = applicantGuardInfo.getApplicantNo();
            // The nationality and the applicant id must both be present here, because they are
            // dereferenced with no null guard.
            String nationalityEn = applicantGuardInfo.getNationality().getNameEn();
            String nationalityAr = applicantGuardInfo.getNationality().getNameAr();

            String firstNameEn = applicantGuardInfo.getFullNameEn();
            String firstNameAr = applicantGuardInfo.getFullNameAr();
            applicantOrCompanyId = applicantGuardInfo.getApplicantId().toString();
            _tv_guardNumber_value.setText(applicantNumber);

            //Set the header values

            ApplicantDescription Description = collection.getApplicantDescription();
            if (_objPrefs.getLanguage()) {

                   _tv_nametitle_value.setText(firstNameAr);
                   _tv_titleText3.setText(nationalityAr);
                   _tv_guardNumber_value.setGravity(Gravity.RIGHT);
                   if(_englishName != null)
                       _englishName.setText(firstNameAr);
            } else {

                   _tv_guardNumber_value.setGravity(Gravity.LEFT);
                    _tv_nametitle_value.setText(firstNameEn);
                    _tv_titleText3.setText(nationalityEn);
                    if(_englishName != null)
                        _englishName.setText(firstNameEn);
            }

            _tv_title3.setText(getResources().getString(R.string.gurad_nationality));
        }
    }



    /**
     * Guard path that onCreate uses with the ApplicantDetail parsed from prefs: shows the photo,
     * number, name and nationality in the chosen language and caches the names, nationality,
     * company and id for the fine and license buttons.
     */
    public void setGuardFineModuleValues(ApplicantDetail detail) {
        _securityEstablishmentTitle.setText(getResources().getString(R.string.guard_number));
        _tvNameTitle.setText(getResources().getString(R.string.security_employee_name));

        _iv_profile_wizard.setImageResource(R.drawable.person);
        ApplicantDescriptn applicantDescription = detail.getApplicantDescription();
        if (applicantDescription != null) {
            String base64 = applicantDescription.getBase64ProfilePic();
            if (base64 != null && !base64.isEmpty()) {
                // The base64 string is saved through setPDetail before decoding, as in the other
                // fill paths, and a tap on the photo opens a PicFragment.
                _objPrefs.setPDetail(base64);
                byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                _ivProfilePic.setImageBitmap(bitmap);
                _ivProfilePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PicFragment picFragment=new PicFragment();
                        picFragment.show(getSupportFragmentManager(),"");
                    }
                });
            }
        }

        ApplicantGuard applicantGuardInfo = detail.getApplicantGuardInfo();
        if (applicantGuardInfo != null) {
            applicantNumber = applicantGuardInfo.getApplicantNo();
            ApplicantId=applicantGuardInfo.getApplicantId().toString();
            Nationality nationality = applicantGuardInfo.getNationality();
            // Empty defaults keep the nationality text blank if the nationality object is null;
            // the catch then skips the assignments, so the NationalityEn and NationalityAr fields
            // stay null.
            String nationalityEn="";
            String nationalityAr="";
            try {
                nationalityEn = nationality.getNameEn();
                nationalityAr = nationality.getNameAr();

                NationalityEn=nationalityEn;
                NationalityAr=nationalityAr;

            } catch (Exception e) {
                e.printStackTrace();
            }
            String firstNameEn = applicantGuardInfo.getFullNameEn();
            String firstNameAr = applicantGuardInfo.getFullNameAr();

            this.FirstNameEn=firstNameEn;
            this.FirstNameAr=firstNameAr;
            try {
                // applicantOrCompanyId ends up holding the same id string as ApplicantId and is
                // the value sent on to IssueFine.
                applicantOrCompanyId = applicantGuardInfo.getApplicantId().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            _tv_guardNumber_value.setText(applicantNumber);

            //Set the header values
             boolean _isArabic1 = _objPrefs.getLanguage();

            if(_isArabic1){
                _tv_nametitle_value.setText(firstNameAr);
                _tv_titleText3.setText(nationalityAr);
                _tv_guardNumber_value.setGravity(Gravity.RIGHT);
                if(_englishName != null)
                    _englishName.setText(firstNameAr);
            } else {

                _tv_guardNumber_value.setGravity(Gravity.LEFT);
                _tv_nametitle_value.setText(firstNameEn);
                _tv_titleText3.setText(nationalityEn);
                if(_englishName != null)
                    _englishName.setText(firstNameEn);
            }

            _tv_title3.setText(getResources().getString(R.string.gurad_nationality));

            Company company = applicantGuardInfo.getCompany();
            Log.d("PSBD.class -->>", "company details "+company);

            // companyName follows the display language while both language variants are kept for
            // LicensesView; a null company leaves companyName empty and the company fields null.
            if (company != null) {
                if(_isArabic1)
                    companyName = company.getCompanyNameAr();
                else
                    companyName = company.getCompanyNameEn();
                this.CompanyNameEn=company.getCompanyNameEn();
                this.CompanyNameAr=company.getCompanyNameAr();

            }
        }
    }

    /**
     * Four placeholder DocItems with empty names, all unselected; because the list is static, a
     * selection toggled by the pager persists across Profile instances within the process.
     */
    public static ArrayList<DocItem> mImageList=new ArrayList<>();

    static {
        mImageList.add(new DocItem("",false));
        mImageList.add(new DocItem("",false));
        mImageList.add(new DocItem("",false));
        mImageList.add(new DocItem("",false));
    }

    private CirclePageIndicator indicator;
    /**
     * Last document tapped in DocPagerAdapterImpl.
     */
    private DocItem mSelectedDoc;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btn_submit_fine:
                // Shows the wait dialog, then after a fixed 1000 ms delay on the main thread opens
                // IssueFine with the id, company name and applicant number gathered by the fill
                // methods.
                setLoadingIndicator(true);
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Profile.this, IssueFine.class);
                        intent.putExtra("ApplicantOrCompanyId", applicantOrCompanyId);

                        // The flag ends up false for the signed-in user and for a guard, and true
                        // only for any other profile type, that is a company.
                        boolean fineReceivingUserType = true;
                        if (ProfileType.intToProfileType(profileType) == ProfileType.PROFILE_LOGGEDIN_USER) {
                            fineReceivingUserType = false;
                        } else if (ProfileType.intToProfileType(profileType) == ProfileType.PROFILE_GUARD) {
                            fineReceivingUserType = false;
                        }

                        intent.putExtra("FineReceivingUserType", fineReceivingUserType);
                        intent.putExtra("CompanyName", companyName);
                        intent.putExtra("ApplicantNo", applicantNumber);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
                    }
                }, 1000);

                break;
            case R.id.btn_view_license:
                // Only a guard forwards its cached names, nationality, company and id; for other
                // types the click does nothing, and the button is only made visible for guards
                // anyway.
                if (ProfileType.intToProfileType(profileType) == ProfileType.PROFILE_GUARD) {
                    Intent i = new Intent(Profile.this, LicensesView.class);
                    i.putExtra("FirstNameEn" , FirstNameEn);
                    i.putExtra("FirstNameAr" , FirstNameAr);
                    i.putExtra("NationalityAr" , NationalityAr);
                    i.putExtra("NationalityEn" , NationalityEn);
                    i.putExtra("CompanyNameAr" , CompanyNameAr);
                    i.putExtra("CompanyNameEn" , CompanyNameEn);
                    i.putExtra("ApplicantId" , ApplicantId);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
                }

                break;
        }
    }

    /**
     * Presenter error callbacks are left empty, so login errors and failure codes change nothing
     * on this screen.
     */
    @Override
    public void showLoginError(String errorMessage) {

    }

    @Override
    public void showLoginFailure(int code) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The null checks cover a create that stopped at an expired session, where no thread was
        // ever made.
        if (handlerThread != null && handlerThread.getLooper() != null) {
            handlerThread.getLooper().quit();
        }
        super.onDestroy();
    }

    @Override
    public String getApplicantId() {
        // Re-reads the intent extra on every call, replacing any id a guard fill method stored in
        // the field.
        applicantOrCompanyId = getIntent().getStringExtra("ApplicantOrCompanyId");
        return applicantOrCompanyId;
    }

    @Override
    public String getApplicantNo() {
        // Re-reads the intent extra on every call, replacing the number a guard fill method stored
        // in the field.
        applicantNumber = getIntent().getStringExtra("ApplicantNo");
        return applicantNumber;
    }

    @Override
    public String getToken() {
        // A new DatabaseHelper is created and queried on every call; the token is not cached here.
        return new DatabaseHelper(Profile.this).getToken();
    }

    @Override
    public void setLoadingIndicator(boolean isActive) {
        // Show and hide are both posted to the background looper, so they run there in the order
        // they were posted; postDelayed with 0 queues just as post would.
        if (isActive) {
            indicatorHandler.post(new Runnable() {
                @Override
                public void run() {
                    PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(Profile.this);
                }
            });
        } else {
            indicatorHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                }
            },0);
        }
    }

    @Override
    public Context getViewContext() {
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home reuses onBackPressed, and super.onOptionsItemSelected runs afterwards for every
        // item, home included.
        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pager adapter whose image tap toggles the tapped entry in the static mImageList, records it
     * as mSelectedDoc and refreshes the outer pagerAdapter.
     */
    class DocPagerAdapterImpl extends DocPagerAdapter
    {
        public DocPagerAdapterImpl(Context context, FragmentManager fm, List<DocItem> items) {
            super (context,fm,items);
        }

        @Override
        protected void onImageClick(Integer pos) {
            // pos indexes mImageList directly, so it must be 0 to 3 for the four placeholders;
            // tapping position 2 twice selects the third item and then deselects it.
            mImageList.get(pos).setSelected(!mImageList.get(pos).isSelected());
            mSelectedDoc = mImageList.get(pos);
            // Acts on the outer pagerAdapter field rather than on this adapter, giving it the
            // whole list, then clearing it and notifying it of the change.
            pagerAdapter.setItems(mImageList);
            pagerAdapter.clear();
            pagerAdapter.notifyDataSetChanged();
        }
    }
}
