/*
 * Runs a shift-lookup screen in the sequence map location, then shifts, then employees, then
 * employee detail. Locations are fetched once on the first resume and shown on an embedded map.
 * Each tap stores the chosen location, shift or employee in a field and asks ShiftPresenter for
 * the next level. The presenter reads those selections back through the View getters
 * (getLocationID, getShiftID, getEmployee), along with the token, user id and position, and
 * answers through the onLoad callbacks or the on...Failed callbacks. Back presses unwind the
 * employee list, then the shift footer, before leaving.
 */
package com.belnovan.psbd.Activities.shift.locations;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belnovan.psbd.Activities.inspection.submission.question.SingleClick;
import com.belnovan.psbd.Activities.shift.detail.DetailRepository;
import com.belnovan.psbd.Activities.shift.detail.DetailView;
import com.belnovan.psbd.Activities.shift.locations.adapter.EmployeeItemView;
import com.belnovan.psbd.Activities.shift.locations.adapter.EmployeePresenter;
import com.belnovan.psbd.Activities.shift.locations.adapter.ImageItemView;
import com.belnovan.psbd.Activities.shift.locations.adapter.ImagePresenter;
import com.belnovan.psbd.Activities.shift.locations.model.Company;
import com.belnovan.psbd.Activities.shift.locations.model.LocationItem;
import com.belnovan.psbd.Activities.shift.locations.model.Shift;
import com.belnovan.psbd.Activities.shift.locations.model.ShiftDetail;
import com.belnovan.psbd.Activities.shift.locations.model.em_detail.EmployeeDetail;
import com.belnovan.psbd.Activities.shift.locations.model.emp.Collection;
import com.belnovan.psbd.Activities.shift.locations.model.emp.Employee;
import com.belnovan.psbd.EsriMap.EsriMapNew;
import com.belnovan.psbd.Helper.ActivityUtils;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Model.Constant.Constants;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;
import com.belnovan.psbd.Timer.Timer;
import com.belnovan.psbd.background.ReverseGeocodeTimerSingleton;
import com.belnovan.psbd.network.helper.RetrofitHelper;
import com.belnovan.psbd.recyclerview.adapter.BaseObjectAdapter;
import com.belnovan.psbd.recyclerview.base.ItemBridgeAdapter;
import com.belnovan.psbd.session.SessionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the passive side of ShiftContract: it keeps the current selections and renders results,
 * while every network call goes through shiftPresenter.
 */
public class ShiftView extends SessionActivity implements ShiftContract.View  {
    /**
     * Holds the Shift items for the horizontal shift row, drawn by ImagePresenter; onLoadDetail
     * replaces its contents with each new detail.
     */
    protected BaseObjectAdapter<Shift> mImagesAdapter = new BaseObjectAdapter(new ImagePresenter());
    /**
     * Holds the employee Collection items for the employee row; onLoadEmployee replaces its
     * contents.
     */
    protected BaseObjectAdapter<Collection> mEmployeeAdapter = new BaseObjectAdapter(new EmployeePresenter());
    private  LinearLayout mConatiner;
    private    EsriMapNew _esriMap;
    /**
     * Map location last tapped; getLocationID reads it, so getDetail needs a tap to have set it
     * first.
     */
    private LocationItem item;
    private FrameLayout mFooter;
    /**
     * Child 0 is shown when a location's shifts arrive and child 1 when a shift's employees
     * arrive; onBackPressed steps between them.
     */
    private ViewSwitcher mVS;
    private TextView mENameTv;
    private TextView mEIdTv;
    private RecyclerView mShiftRv;
    private RecyclerView mEmployeeRv;
    private ShiftBridgeAdapter mShiftBridgeAdapter;
    private EmployeeBridgeAdapter mEmployeeBridgeAdapter;
    private TextView mShiftIDTv;
    private TextView mShiftTimeTv;
    private TextView mShiftDateTv;
    /**
     * Lets onResume fetch locations only on the first resume, not on every return to this screen.
     */
    private boolean fetchData = true;
    /**
     * Shift last tapped in the shift row, read back by getShiftID when the presenter loads
     * employees.
     */
    private Shift shift;
    /**
     * Employee last tapped in the employee row, returned by getEmployee for the detail request.
     */
    private Collection employee;
    private ShiftPresenter shiftPresenter;
    private String TAG = "ShiftView.class" ;
    private int pUserId;
    private Timer timer1,timer2;
    private ImageView shiftDetailIcon,ivBack;
    private TextView shiftNameTv;
    /**
     * One dialog per failure kind is kept, so a repeat failure can dismiss the old one before
     * showing its replacement.
     */
    private Dialog retryLocationFetchDialog_,retryDetailFetchDialog_,retryEmployeeFetchDialog_,retryEDetailFetchDialog;
    /**
     * requestFromAPI lets one locations-retry dialog start at most one fetchLocations; isArabic is
     * passed to every employee row view.
     */
    private boolean requestFromAPI,isArabic;
    private PsbdPrefs  _objPrefs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // When the session check fails, _onCreate has already started the expiry flow and none of
        // the views, fields or presenter are set up.
        super.onCreate(savedInstanceState);
        if(_onCreate(savedInstanceState)) {
            _objPrefs = new PsbdPrefs(this);
            // The language is applied before setContentView, so the layout is inflated after the
            // switch.
            isArabic = _objPrefs.getLanguage();
            if (isArabic)
                arabicTranslate();
            else
                englishTranslate();
            setContentView(R.layout.activity_shift_locations);

            // The user id is read once here; getUserID only converts it to a string.
            pUserId = PUserSinglton.getInstance(this).getCurrentUser().PUserId;
            createMapView2();
            mConatiner = (LinearLayout) findViewById(R.id.sloctions);
            shiftPresenter = new ShiftPresenter(this,new RetrofitHelper(this));
            mFooter = (FrameLayout) findViewById(R.id.footer);
            mVS = (ViewSwitcher) findViewById(R.id.rlCurrentLocation);
            // The footer and switcher stay hidden until a location's detail arrives in
            // onLoadDetail.
            showFooter(View.GONE);
            initShiftRecyclerView();
            initEmployeeRecyclerView();
            shiftNameTv = (TextView) findViewById(R.id.shiftNameTv);
            shiftDetailIcon = (ImageView) findViewById(R.id.imageView12);
            ivBack= (ImageView) findViewById(R.id.ivBack);
            // Both back icons go through onBackPressed, so they unwind the same steps as the
            // system back key.
            ivBack.setOnClickListener(new SingleClick() {
                @Override
                public void onSingleClick(View v) {
                    onBackPressed();
                }
            });
            ImageView back =  (ImageView)findViewById(R.id.iv_back);
            back.setOnClickListener(new SingleClick() {
                @Override
                public void onSingleClick(View v) {
                    onBackPressed();
                }
            });
        }

    }

    /**
     * Returns false after calling ActivityUtils.sessionExpired when Preferences reports no active
     * session, which tells onCreate to skip all setup.
     */
    protected boolean _onCreate(Bundle savedInstanceState) {
        if (!new Preferences(this).isInSession()) {
            ActivityUtils.sessionExpired(ShiftView.this);
            return false;
        }
        return true;
    }

    private void arabicTranslate() {
        UtilHelper.language(this,EXTRA.ARABIC);
    }
    private void englishTranslate() {
        UtilHelper.language(this,EXTRA.ENGLISH);
    }

    /**
     * Sets up a one-row horizontal grid whose bridge adapter wraps mImagesAdapter. If the view is
     * missing from the layout, nothing is attached and mShiftBridgeAdapter stays null.
     */
    private void initShiftRecyclerView(){
        mShiftRv = findViewById(R.id.vpShiftDetail);
        if (mShiftRv != null) {
            mShiftRv.setLayoutManager(new GridLayoutManager(mShiftRv.getContext(), 1, GridLayoutManager.HORIZONTAL, false));
            mShiftBridgeAdapter = new ShiftBridgeAdapter();
            mShiftBridgeAdapter.setAdapter(mImagesAdapter);
            mShiftRv.setAdapter(mShiftBridgeAdapter);
        }
    }

    /**
     * Same setup as the shift row, but wrapping mEmployeeAdapter; rows are bound by
     * EmployeeBridgeAdapter.
     */
    private void initEmployeeRecyclerView(){
        mEmployeeRv = findViewById(R.id.vpEmployees);
        if (mEmployeeRv != null) {
            mEmployeeRv.setLayoutManager(new GridLayoutManager(mEmployeeRv.getContext(), 1, GridLayoutManager.HORIZONTAL, false));
            mEmployeeBridgeAdapter = new EmployeeBridgeAdapter();
            mEmployeeBridgeAdapter.setAdapter(mEmployeeAdapter);
            mEmployeeRv.setAdapter(mEmployeeBridgeAdapter);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fetchData) {
            // The flag is cleared before the call, so later resumes (returning from DetailView,
            // for example) never refetch. After that, the locations retry dialog is the only path
            // back to fetchLocations.
            fetchData = false;
            shiftPresenter.fetchLocations();
        }
    }

    private void loadView(final LocationItem item){
        //put some view here
        TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.temp_locations, null, false);
        tv.setText("qwertyuiop");
        tv.setOnClickListener(new SingleClick() {
            @Override
            public void onSingleClick(View v) {
                shiftPresenter.getDetail();
            }
        });
        mConatiner.addView(tv);
    }

    /**
     * The switcher and the footer always share one visibility, so they show and hide together.
     */
    private void showFooter(int visibility) {
        mVS.setVisibility(visibility);
        mFooter.setVisibility(visibility);
    }

    /**
     * Puts a SHIFT-type EsriMapNew fragment into maps_layout_show, replacing any fragment already
     * there; onLoadNewData later feeds it locations.
     */
    private void createMapView2() {
        _esriMap = new EsriMapNew();
        _esriMap.setType(EsriMapNew.SHIFT);
        getFragmentManager().beginTransaction().replace(R.id.maps_layout_show, _esriMap).commit();
    }


        /**
         * Restarts location display: if the shared display is already running it is stopped and
         * started again, otherwise the fragment restarts it. Either way onResume is then called
         * directly, which fetches locations only if fetchData is still true.
         */
        public void onMyLocationClick(View view)
        {

            // Clears the shared search flag and sets EsriMapNew.change before restarting, so the
            // map code sees a fresh my-location request.
            Constants.searchLocation = false;
            EsriMapNew.change = true;

            if (EsriMapNew.mLocationDisplay != null && EsriMapNew.mLocationDisplay.isStarted())
            {
                EsriMapNew.mLocationDisplay.stop();
                EsriMapNew.mLocationDisplay.startAsync();

                onResume();
            }
            else
            {
                _esriMap.stopAndStart();
                onResume();
            }
        }



    private void showPublicMap() {
        timer1 = new Timer(10000, new Runnable() {
            @Override
            public void run() {
                DiagnosticHelper.writeMemberEntry();
                try {
                    PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialogMapDelay(getActivity());
                } catch (Exception e) {
                    DiagnosticHelper.writeException(e);
                } finally {
                    DiagnosticHelper.writeMemberExit();
                }
            }
        });
        timer1.start();
        timer2 = new Timer(15000, new Runnable() {
            @Override
            public void run() {
                DiagnosticHelper.writeMemberEntry();
                try {
                    Constants.mapDelayed = true;
                    getActivity().finish();
                    getActivity().startActivity(new Intent(getActivity(),ShiftView.class));
                } catch (Exception e) {
                    DiagnosticHelper.writeException(e);
                } finally {
                    DiagnosticHelper.writeMemberExit();
                }
            }
        });
        timer2.start();
    }

    @Override
    public void onLoadNewData(ArrayList<LocationItem> locations) {
        // The listener is set before the locations are loaded, so a tap on any of them stores the
        // item and then calls getDetail, which reads that item through getLocationID.
        _esriMap.setListener(item1 -> {
            this.item = item1;
            shiftPresenter.getDetail();
        });
        _esriMap.loadLocations(locations);
        for (LocationItem m : locations){
        }
    }

    /**
     * Shows the footer and forces the switcher back to child 0, so a newly tapped location shows
     * its shifts and not the employee list left from an earlier shift.
     */
    @Override
    public void onLoadDetail(ShiftDetail detail) {
        showFooter(View.VISIBLE);
        if (mVS.getDisplayedChild() == 1) {
            mVS.showPrevious();
        }
        Company  company= detail.getCompany();
        // Only the English company name is shown here, whatever isArabic holds.
        shiftNameTv.setText(company.getCompanyNameEn());
        try {
            String imageId = detail.getCompany().getLogo();
            // An empty logo string is skipped, and any exception during decoding is caught and
            // printed, so the icon keeps its previous image. If the bytes are not an image,
            // BitmapFactory returns null and the icon is cleared.
            if (!imageId.isEmpty()) {
                byte[] decodedString = Base64.decode(imageId, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                shiftDetailIcon.setImageBitmap(decodedByte);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<Shift> shifts =  detail.getShifts();
        // Replaces the whole shift row with this detail's shifts.
        mImagesAdapter.set(shifts);

    }

    @Override
    public void onLoadEmployee(Employee model) {
        // Moves to child 1 only when child 0 is showing, so a second employee load doesn't step
        // past the list.
        if (mVS.getDisplayedChild() == 0) {
            mVS.showNext();
        }
        List<Collection> collection = model.getCollection();
        mEmployeeAdapter.set(collection);
    }

    @Override
    public void onLoadEmployeeDetail(EmployeeDetail model) {
        // The detail goes to DetailView through the DetailRepository singleton, not through the
        // Intent, so it has to be stored before the activity starts.
        DetailRepository.getInstance().setEmployeeDetail(model);
        startActivity(new Intent(this,DetailView.class));
    }

    @Override
    public void setLoadingIndicator(boolean loading) {
        // The please-wait dialog is a shared singleton, so show and hide calls from different
        // requests act on the same dialog.
        if (loading) {
            PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(this);
        } else {
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
        }
    }

    @Override
    public void onLocationsFailed(int message) {
        String title = getResources().getString(R.string.alertTitleShift);
        String button = "Retry";
        // Armed here and cleared by the first Retry click, so extra clicks on the same dialog
        // can't start more fetches.
        requestFromAPI = true;
        // A dialog still showing from an earlier failure is dismissed before the field is
        // overwritten, so at most one locations dialog is shown.
        if(retryLocationFetchDialog_ != null)
            if(retryLocationFetchDialog_.isShowing())
                retryLocationFetchDialog_.dismiss();
        retryLocationFetchDialog_ = new Dialog(this);
        retryLocationFetchDialog_.setCancelable(false);
        retryLocationFetchDialog_.requestWindowFeature(Window.FEATURE_NO_TITLE);

        retryLocationFetchDialog_.setContentView(R.layout.custom_retry_dialog);
        TextView titleText = (TextView) retryLocationFetchDialog_.findViewById(R.id.titleTextView);
        titleText.setText(title);
        TextView viewerTextView = (TextView) retryLocationFetchDialog_.findViewById(R.id.text_viewer_dialogue);
        viewerTextView.setText(message);

        Button cancelBTN = (Button) retryLocationFetchDialog_.findViewById(R.id.dialogCancel);
        cancelBTN.setVisibility(View.VISIBLE);
        // Cancel both dismisses the dialog and runs onBackPressed, because without locations the
        // screen has nothing to show.
        cancelBTN.setOnClickListener(view -> {
            if(retryLocationFetchDialog_ != null)
            if (retryLocationFetchDialog_.isShowing()){
                retryLocationFetchDialog_.dismiss();
                onBackPressed();
            }

        });
        Button updateButton = (Button) retryLocationFetchDialog_.findViewById(R.id.dialogButtonViewer);
        updateButton.setText(button);
        updateButton.setOnClickListener(new View.OnClickListener() {

            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {

                    // Retry calls fetchLocations only while requestFromAPI is still set, but the
                    // dialog is dismissed either way.
                    if (requestFromAPI) {
                        requestFromAPI = false;
                        shiftPresenter.fetchLocations();
                    }
                retryLocationFetchDialog_.dismiss();
            }
        });

        // The animation style is written into the window's own attributes object before show, so
        // it applies to this dialog.
        Window window = retryLocationFetchDialog_.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.windowAnimations = R.style.DialogAnimation;
        }
        retryLocationFetchDialog_.show();
    }

    @Override
    public void onLocationDetailFailed(int message) {
        String title = getResources().getString(R.string.alertTitleShift);
        String button = "Retry";
        if(retryDetailFetchDialog_ != null)
            if(retryDetailFetchDialog_.isShowing())
                retryDetailFetchDialog_.dismiss();
        retryDetailFetchDialog_ = new Dialog(this);
        retryDetailFetchDialog_.setCancelable(false);
        retryDetailFetchDialog_.requestWindowFeature(Window.FEATURE_NO_TITLE);

        retryDetailFetchDialog_.setContentView(R.layout.custom_retry_dialog);
        TextView titleText = (TextView) retryDetailFetchDialog_.findViewById(R.id.titleTextView);
        titleText.setText(title);
        TextView viewerTextView = (TextView) retryDetailFetchDialog_.findViewById(R.id.text_viewer_dialogue);
        viewerTextView.setText(message);

        Button cancelBTN = (Button) retryDetailFetchDialog_.findViewById(R.id.dialogCancel);
        cancelBTN.setVisibility(View.VISIBLE);
        cancelBTN.setOnClickListener(view -> {
            if(retryDetailFetchDialog_ != null)
                if (retryDetailFetchDialog_.isShowing())
                    retryDetailFetchDialog_.dismiss();

        });
        Button updateButton = (Button) retryDetailFetchDialog_.findViewById(R.id.dialogButtonViewer);
        updateButton.setText(button);
        updateButton.setOnClickListener(new View.OnClickListener() {

            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // Retrying uses the location still stored in item, so it repeats the same detail
                // request.
                shiftPresenter.getDetail();
                retryDetailFetchDialog_.dismiss();
            }
        });

        Window window = retryDetailFetchDialog_.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.windowAnimations = R.style.DialogAnimation;
        }
        retryDetailFetchDialog_.show();
    }

    @Override
    public void onEmployeeFailed(int message) {
        String title = getResources().getString(R.string.alertTitleShift);
        String button = "Retry";
        if(retryEmployeeFetchDialog_ != null)
            if(retryEmployeeFetchDialog_.isShowing())
                retryEmployeeFetchDialog_.dismiss();
        retryEmployeeFetchDialog_ = new Dialog(this);
        retryEmployeeFetchDialog_.setCancelable(false);
        retryEmployeeFetchDialog_.requestWindowFeature(Window.FEATURE_NO_TITLE);

        retryEmployeeFetchDialog_.setContentView(R.layout.custom_retry_dialog);
        TextView titleText = (TextView) retryEmployeeFetchDialog_.findViewById(R.id.titleTextView);
        titleText.setText(title);
        TextView viewerTextView = (TextView) retryEmployeeFetchDialog_.findViewById(R.id.text_viewer_dialogue);
        viewerTextView.setText(message);

        Button cancelBTN = (Button) retryEmployeeFetchDialog_.findViewById(R.id.dialogCancel);
        cancelBTN.setVisibility(View.VISIBLE);
        cancelBTN.setOnClickListener(view -> {
            if(retryEmployeeFetchDialog_ != null)
                if (retryEmployeeFetchDialog_.isShowing())
                    retryEmployeeFetchDialog_.dismiss();

        });
        Button updateButton = (Button) retryEmployeeFetchDialog_.findViewById(R.id.dialogButtonViewer);
        updateButton.setText(button);
        updateButton.setOnClickListener(new View.OnClickListener() {

            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                shiftPresenter.getEmployee();
                retryEmployeeFetchDialog_.dismiss();
            }
        });

        Window window = retryEmployeeFetchDialog_.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.windowAnimations = R.style.DialogAnimation;
        }
        retryEmployeeFetchDialog_.show();
    }

    @Override
    public void onEDetailFailed(int message) {
        String title = getResources().getString(R.string.alertTitleShift);
        String button = "Retry";
        if(retryEDetailFetchDialog != null)
            if(retryEDetailFetchDialog.isShowing())
                retryEDetailFetchDialog.dismiss();
        retryEDetailFetchDialog = new Dialog(this);
        retryEDetailFetchDialog.setCancelable(false);
        retryEDetailFetchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        retryEDetailFetchDialog.setContentView(R.layout.custom_retry_dialog);
        TextView titleText = (TextView) retryEDetailFetchDialog.findViewById(R.id.titleTextView);
        titleText.setText(title);
        TextView viewerTextView = (TextView) retryEDetailFetchDialog.findViewById(R.id.text_viewer_dialogue);
        viewerTextView.setText(message);

        Button cancelBTN = (Button) retryEDetailFetchDialog.findViewById(R.id.dialogCancel);
        cancelBTN.setVisibility(View.VISIBLE);
        cancelBTN.setOnClickListener(view -> {
            if(retryEDetailFetchDialog != null)
                if (retryEDetailFetchDialog.isShowing())
                    retryEDetailFetchDialog.dismiss();

        });
        Button updateButton = (Button) retryEDetailFetchDialog.findViewById(R.id.dialogButtonViewer);
        updateButton.setText(button);
        updateButton.setOnClickListener(view -> {
                shiftPresenter.getEmployeeDetail();
                retryEDetailFetchDialog.dismiss();
            }
        );

        Window window = retryEDetailFetchDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.windowAnimations = R.style.DialogAnimation;
        }
        retryEDetailFetchDialog.show();
    }


    /**
     * Returns null until an employee row has been tapped.
     */
    @Override
    public Collection getEmployee() {
        return employee;
    }

    /**
     * Needs shift to have been set by a tap in the shift row. The id is turned into text by string
     * concatenation, so an id of 42 gives "42".
     */
    @Override
    public String getShiftID() {
        return "" + shift.getId();
    }

    @Override
    public String getToken() {
        // Prefixes the stored token with "Bearer " for use as an authorization value; a stored
        // token "abc" gives "Bearer abc".
        DatabaseHelper _dbs = new DatabaseHelper(this);
        return "" + "Bearer " + _dbs.getToken();
    }

    @Override
    public Location getLocation() {
        // Prefers the coordinates held by ReverseGeocodeTimerSingleton. Only when it has none are
        // the preference strings parsed back into doubles.
        boolean locationFromReverser = ReverseGeocodeTimerSingleton.getInstance().hasLocation();
        Location location = null;
        try {
            if (!locationFromReverser) {
                location = new Location("Location");
                location.setLatitude(Double.parseDouble(getLatitude()));
                location.setLongitude(Double.parseDouble(getLongitude()));
            } else {
                location = new Location("Location");
                double latitude = ReverseGeocodeTimerSingleton.getInstance().Lat;
                double Lang = ReverseGeocodeTimerSingleton.getInstance().Lng;
                location.setLatitude(latitude);
                location.setLongitude(Lang);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return location;
    }

    @Override
    public void showLocationError() {
        // A fixed English message is shown, whatever language is selected.
        GenericDialogHelper.showGenericDialog(this,"Please try again. We are trying to get your location details.");
    }

    @Override
    public String getUserID() {
        return String.valueOf(pUserId);
    }

    @Override
    public String getLatitude() {
        // Turns the stored preference value into a string; getLocation parses it back with
        // Double.parseDouble.
        return ""+_objPrefs.getLatitude();
    }

    @Override
    public String getLongitude() {
        return ""+_objPrefs.getLongitude();
    }

    @Override
    public String getLocationID() {
        // Needs item to have been set by a map tap; the id is turned into text the same way as in
        // getShiftID.
        return "" + item.getId();
    }

    @Override
    public void onBackPressed() {
        // Unwinds one step per press: employee list back to shift list, then shift list to hidden
        // footer, and only then the default back behaviour that leaves the screen.
        if (mVS.getDisplayedChild() == 1) {
            mVS.showPrevious();
        } else if (mVS.getVisibility() == View.VISIBLE) {
            if (mVS.getDisplayedChild() == 0) {
                // Hiding the footer leaves the switcher on child 0, so the next location detail
                // opens on the shift list.
                showFooter(View.GONE);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Binds employee rows: each newly created row view gets the language flag once, and each bind
     * attaches a click that selects that employee.
     */
    private class EmployeeBridgeAdapter extends ItemBridgeAdapter {

        @Override
        protected void onCreate(ViewHolder vh) {
            EmployeeItemView iv = (EmployeeItemView) vh.getViewHolder().view;
            // Set at creation, not at bind, because the language flag doesn't change while the
            // activity lives.
            iv.setArabic(isArabic);
        }

        @Override
        protected void onBind(final ViewHolder viewHolder) {
            final EmployeeItemView iv = (EmployeeItemView) viewHolder.getViewHolder().view;
            // The item is captured at bind time. The click re-checks the holder's current item
            // type before storing the captured employee and requesting its detail.
            final Collection employee = (Collection) viewHolder.getItem();
            iv.setOnClickListener(new SingleClick() {
                @Override
                public void onSingleClick(View v) {
                    if (viewHolder.getItem() instanceof Collection) {
                        ShiftView.this.employee = employee;
                        shiftPresenter.getEmployeeDetail();
                    }

                }
            });

        }
    }

    /**
     * Binds shift rows. A click stores the captured Shift as the current shift and asks the
     * presenter for that shift's employees, which then switches the view to child 1.
     */
    private class ShiftBridgeAdapter extends ItemBridgeAdapter {

        @Override
        protected void onBind(final ViewHolder viewHolder) {
            final ImageItemView iv = (ImageItemView) viewHolder.getViewHolder().view;
            final Shift shift = (Shift) viewHolder.getItem();
            iv.setOnClickListener(new SingleClick() {
                @Override
                public void onSingleClick(View v) {
                    if (viewHolder.getItem() instanceof Shift) {
                        ShiftView.this.shift = shift;
                        shiftPresenter.getEmployee();
                    }

                }
            });

        }
    }

    /**
     * Returns this activity, so code inside anonymous classes can reach the activity where a plain
     * this would mean the inner object.
     */
    private ShiftView getActivity(){
        return this;
    }

}
