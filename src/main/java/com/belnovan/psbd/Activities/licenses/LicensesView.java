/*
 * Screen that shows licenses as paged cards, either for an applicant passed in through intent
 * extras or for the signed-in user. onCreate checks the session, picks the profile source, starts
 * a background handler thread, builds the no-license dialog and an empty pager, and then asks the
 * presenter to fetch. The presenter calls back setLoadingIndicator, setFines, setFinesEmpty or
 * setFinesFailure. These callbacks rely on the thread, dialog, list and adapter created earlier in
 * onCreate, so that setup order must be kept.
 */
package com.belnovan.psbd.Activities.licenses;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnovan.psbd.Activities.licenses.model_2.ApplicantLicense;
import com.belnovan.psbd.Activities.licenses.model_2.LicenseResponse;
import com.belnovan.psbd.Helper.ActivityUtils;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Model.Constant.PUser;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;
import com.lanririo.util.MyHandlerThread;
import com.belnovan.psbd.session.SessionActivity;

import java.util.ArrayList;
import java.util.List;

public class LicensesView extends SessionActivity implements LicensesMvp.View{

    private PUser mUser;
    private int pUserID;

    private Dialog _LicensesDialog;

    private LicensesPresenter licensesPresenter;
    private MyHandlerThread handlerThread;

    private String FirstNameEn;
    private String FirstNameAr;
    private String NationalityAr;
    private String NationalityEn;
    private String CompanyNameAr;
    private String CompanyNameEn;
    private String ApplicantId;

    private ViewPager mViewPager;
    private CustomPagerAdapter mCustomPagerAdapter;
    private ArrayList<com.belnovan.psbd.Activities.licenses.model_2.ApplicantLicense> membershipDetails;

    private ImageView _ivBack;

    private TextView txt_pagercount;
    int number = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the session check fails, nothing below runs: no layout, no presenter and no handler
        // thread.
        if (_onCreate(savedInstanceState)) {
            setContentView(R.layout.activity_licenses);

            mUser = PUserSinglton.getInstance(this)
                    .getCurrentUser();
            pUserID = mUser.PUserId;

            final Intent intent = getIntent();


            // Only the presence of the FirstNameEn extra decides the source. Once it is present,
            // every other field is read from extras as well and is null if that extra was not
            // supplied.
            if (intent.hasExtra("FirstNameEn")) {
                FirstNameEn = intent.getStringExtra("FirstNameEn");
                FirstNameAr = intent.getStringExtra("FirstNameAr");
                NationalityAr = intent.getStringExtra("NationalityAr");
                NationalityEn = intent.getStringExtra("NationalityEn");
                CompanyNameAr = intent.getStringExtra("CompanyNameAr");
                CompanyNameEn = intent.getStringExtra("CompanyNameEn");
                ApplicantId = intent.getStringExtra("ApplicantId");
            } else {
                // Without extras the screen shows the logged-in user's own data.
                FirstNameEn = mUser.FirstNameEn;
                FirstNameAr = mUser.FirstNameAr;
                NationalityAr = mUser.NationalityAr;
                NationalityEn = mUser.NationalityEn;
                CompanyNameAr = mUser.CompanyNameAr;
                CompanyNameEn = mUser.CompanyNameEn;
                ApplicantId = mUser.ApplicantId;
            }


            _ivBack = findViewById(R.id.iv_back);

            _ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            licensesPresenter = new LicensesPresenter(this);

            // Started before getFines because setLoadingIndicator posts to this thread's looper.
            handlerThread = new MyHandlerThread("handlerThread");
            handlerThread.start();

            // Must exist before getFines, since setFinesEmpty shows this dialog.
            initLicenseDialog();

            // Creates the list, adapter and counter that setFines later updates, so it must run
            // before the fetch.
            loadViewPager();

            licensesPresenter.getFines();
        }

    }

    /**
     * Returns false after triggering the session-expired flow, which tells onCreate to skip all
     * setup.
     */
    protected boolean _onCreate(Bundle savedInstanceState) {
        Preferences objPrefs = new Preferences(this);
        if (!objPrefs.isInSession()) {
            ActivityUtils.sessionExpired(this);
            return false;
        }


        return true;

    }

    @Override
    protected void onDestroy() {
        // handlerThread is only created when the session check in onCreate passed
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread.interrupt();
        }
        super.onDestroy();
    }

    /**
     * Starts with an empty list, so the pager has no pages until setFines fills the shared list.
     */
    private void loadViewPager() {
        //Load Data

        membershipDetails = new ArrayList<com.belnovan.psbd.Activities.licenses.model_2.ApplicantLicense>();
        mCustomPagerAdapter = new CustomPagerAdapter(LicensesView.this, membershipDetails);

        PsbdPrefs _objPrefs = new PsbdPrefs(LicensesView.this);

        boolean language = _objPrefs.getLanguage();
        mCustomPagerAdapter.setName(FirstNameEn, FirstNameAr);
        // true selects the Arabic variants. These intent or user values are replaced once the
        // response arrives.
        mCustomPagerAdapter.setNationality(language ? NationalityAr : NationalityEn);
        mCustomPagerAdapter.setCompany(language ? CompanyNameAr : CompanyNameEn);

        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mCustomPagerAdapter);

        txt_pagercount = (TextView) findViewById(R.id.pagercount);
        // The counter reads label ( index+1 ) of count. With number at 0 and the list empty it
        // reads ( 1 ) of 0, and it stays hidden until setFines shows it.
        txt_pagercount.setText(getString(R.string.label_licence_index) + " ( " + Integer.toString(number + 1) + " ) " + getString(R.string.of) + " " + Integer.toString(mViewPager.getAdapter().getCount()));

        txt_pagercount.setVisibility(View.GONE);

        mViewPager.setCurrentItem(number);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, so the second of three pages arrives as position 1 and
                // shows ( 2 ) of 3.
                txt_pagercount.setText(getString(R.string.label_licence_index) + " ( " + Integer.toString(position + 1) + " ) " + getString(R.string.of) + " " + Integer.toString(mViewPager.getAdapter().getCount()));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public String getToken() {
        DatabaseHelper dbHelper = new DatabaseHelper(LicensesView.this);
        // Read fresh from the database on every call; the presenter adds the Bearer prefix.
        return dbHelper.getToken();
    }

    @Override
    public String getUserId_2() {
        // Converts the numeric user ID to text, so 42 becomes "42".
        return pUserID + "";
    }

    @Override
    public String getApplicantID() {
        return ApplicantId;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Returns without doing anything when the thread has no looper to post to.
        final Looper looper = handlerThread.getLooper();
        if (looper == null) {
            return;
        }
        // Show and hide are both queued on the background thread's looper, so they run in the
        // order requested. The zero-delay hide still lands behind any show that was already
        // posted.
        if (active) {
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(LicensesView.this);
                }
            });
        } else {
            new Handler(looper).postDelayed(new Runnable() {
                @Override
                public void run() {
                    PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                }
            }, 0);
        }
    }

    @Override
    public void setFines(LicenseResponse reportList, List<com.belnovan.psbd.Activities.licenses.model_2.ApplicantLicense> reports) {
        // Clears and refills the list instance the adapter holds. notifyDataSetChanged at the end
        // lets the pager read the new size.
        membershipDetails.clear();
        membershipDetails.addAll(reports);

        PsbdPrefs _objPrefs = new PsbdPrefs(LicensesView.this);
        boolean language = _objPrefs.getLanguage();

        // A missing nationality object becomes an empty string rather than keeping the earlier
        // value.
        if (reportList.getNationality() != null) {
            mCustomPagerAdapter.setNationality(language ? reportList.getNationality().getNameAr() : reportList.getNationality().getNameEn());
        } else {
            mCustomPagerAdapter.setNationality("");
        }

        // Response values replace the names, company and nationality set in loadViewPager. Birth
        // date, applicant number and photo are set only here.
        mCustomPagerAdapter.setName(reportList.getFullNameEn(), reportList.getFullNameAr());
        mCustomPagerAdapter.setDOB(reportList.getBirthDate());
        mCustomPagerAdapter.setApplicantNumber(reportList.getApplicantNo());
        mCustomPagerAdapter.setBase64ProfilePic(reportList.getBase64ProfilePic());
        mCustomPagerAdapter.setCompany(language ? reportList.getCompanyNameAr() : reportList.getCompanyNameEn());

        // The index uses number, which is still 0, and the total comes from the refilled list, so
        // three licenses read ( 1 ) of 3.
        txt_pagercount.setText(getString(R.string.label_licence_index) + " ( " + Integer.toString(number + 1) + " ) " + getString(R.string.of) + " " + membershipDetails.size());
        txt_pagercount.setVisibility(View.VISIBLE);
        mCustomPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setFinesEmpty() {
        // Dismissing first and then showing re-presents the dialog even if it is already up;
        // either of its buttons closes the screen.
        if (_LicensesDialog.isShowing()) {
            _LicensesDialog.dismiss();
        }

        _LicensesDialog.show();
    }

    @Override
    public void setFinesFailure(int messageId) {
        // The shown body does not use messageId; the dialog always shows the fixed licenses title
        // and failure text.
        String searchReport = getResources().getString(R.string.list_of_licenses);
        String searchStatus = getResources().getString(R.string.incidentfailed);

        GenericDialogHelper.showGenericDialogExit(this, searchReport, searchStatus, false);
    }


    @Override
    public Context getViewContext() {
        return this;
    }

    public void refresh() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showError(int messageId) {

    }

    /**
     * Builds the reusable no-license dialog with only the OK button visible, and both buttons
     * dismiss it and finish the activity. An exception is logged through DiagnosticHelper, and
     * setup stops at the point where it was thrown.
     */
    public void initLicenseDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {

            _LicensesDialog = new Dialog(this);
            _LicensesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _LicensesDialog.setContentView(R.layout.network_dialogue);
            Button noButton = (Button) _LicensesDialog.findViewById(R.id.mobileSetting);

            // The no button is hidden but still receives text and a listener below.
            noButton.setVisibility(View.GONE);
            Button okButton = (Button) _LicensesDialog.findViewById(R.id.wifiSetting);
            okButton.setText(R.string.ok);
            noButton.setText(R.string.no);
            TextView textViewDialog = (TextView) _LicensesDialog.findViewById(R.id.text_viewer_dialogue);
            textViewDialog.setText(R.string.no_license);


            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _LicensesDialog.dismiss();
                    LicensesView.this.finish();
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _LicensesDialog.dismiss();
                    LicensesView.this.finish();
                }
            });

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }
}
