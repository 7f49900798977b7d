/*
 * Lets the user save a location as a favorite or edit a saved one, stored through DatabaseHelper.
 * On start it fills the address fields from ReverseGeoCodeSingleton and then reads the launching
 * intent. With IS_UPDATE true it loads the record for the ID extra into the form. Otherwise it
 * keeps the geocoded values and locks city and emirate. The save button checks the required fields
 * and, depending on the shared _isUpdate flag, either inserts a new row with the singleton's
 * coordinates or updates the row for id with its stored coordinates, then closes the screen.
 */
package com.belnovan.psbd.Activities;

import android.animation.ValueAnimator;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.johnkil.print.PrintDrawable;
import com.belnovan.psbd.Animation.EditTextAnimations;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Model.Constant.GetAllFavorites;
import com.belnovan.psbd.Model.Constant.ReverseGeoCodeSingleton;
import com.belnovan.psbd.R;

public class AddFavorite extends AppCompatActivity implements View.OnClickListener {

    private EditText _et_BuildingNumber,_et_street, _et_plotNumber, _etCity, _etArea, _et_LocationName,_etEmirate;
    private Button _btn_save_location;
    private ImageView _ivBack;
    private TextView _tv_street,_tvEmirate,_tvBuildingNumber, _tv_plotNumber, _tvLocationName, _tvCity, _tvArea ;
    private ScrollView _svReportData;
    /**
     * Selects the save path in addFavorite; set from the IS_UPDATE extra and set again when
     * onlyViewAndSet finds a record.
     */
    private boolean _isUpdate = false;
    /**
     * Row id of the favorite being edited, taken from the ID extra; stays 0 in add mode and is the
     * key used to read stored coordinates and to write the update.
     */
    private int id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_favorite);
        initViews();
    }

    private void initViews() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        _ivBack = findViewById(R.id.ivBack);
        _ivBack.setOnClickListener(this);
        _ivBack.setImageDrawable(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.mdi_keyboard_backspace)
                .iconColorRes(R.color.black)
                .iconSizeRes(R.dimen.ab_icon_size)
                .iconFont("fonts/materialdesignicons-webfont.ttf").build());

        _btn_save_location = findViewById(R.id.btn_add_favorite);

        _svReportData = findViewById(R.id.svReportData_ad);
        _tv_street = findViewById(R.id.tv_street_ad);
        _tvArea = findViewById(R.id.tvArea_ad);
        _tvCity = findViewById(R.id.tvCity_ad);
        _tvEmirate = findViewById(R.id.tvEmirate_ad);

        _tvBuildingNumber = findViewById(R.id.tvBuildingNumber_ad);
        _tv_plotNumber = findViewById(R.id.tv_plotNumber_ad);
        _tvLocationName = findViewById(R.id.tvLocationName);

        _etArea = findViewById(R.id.etArea_ad);
        _etCity = findViewById(R.id.etCity_ad);
        _etEmirate = findViewById(R.id.etEmirate_ad);
        _et_street = findViewById(R.id.et_street_ad);
        _et_BuildingNumber = findViewById(R.id.et_BuildingNumber_ad);
        _et_plotNumber = findViewById(R.id.et_plotNumber_ad);
        _et_LocationName = findViewById(R.id.et_LocationName);

        _btn_save_location.setOnClickListener(this);

        // Prefills from the last reverse geocode so the form shows an address before the add or
        // edit branch below runs; in edit mode onlyViewAndSet overwrites these values.
        _etArea.setText(ReverseGeoCodeSingleton.getInstance().Area);
        _et_street.setText(ReverseGeoCodeSingleton.getInstance().Street);
        _etCity.setText(ReverseGeoCodeSingleton.getInstance().City);
        _etEmirate.setText(ReverseGeoCodeSingleton.getInstance().Emirate);

        // Slide the form in by animating its right margin
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _svReportData.getLayoutParams();
        // Runs from whatever margin the layout gives to 70 pixels over 2000 ms; with a starting
        // margin of 0, each frame writes a value between 0 and 70. Reassigning the params and
        // requesting layout is what makes each new margin take effect.
        ValueAnimator animator = ValueAnimator.ofInt(params.rightMargin, 70);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                params.rightMargin = (Integer) valueAnimator.getAnimatedValue();
                _svReportData.setLayoutParams(params);
                _svReportData.requestLayout();
            }
        });
        animator.setDuration(2000);
        animator.start();

        animations();

        Intent intent = getIntent();

        // Defaults to false, so an intent without this extra opens the form in add mode.
        _isUpdate = intent.getBooleanExtra("IS_UPDATE", false);


        // In edit mode the ID extra selects the record to load; if the extra is missing, the
        // lookup uses 0.
        if (intent != null && _isUpdate) {
            id = intent.getIntExtra("ID", 0);
            onlyViewAndSet(id);

        } else {
            setText();

        }

    }

    /**
     * Pairs each EditText with its TextView label through EditTextAnimations.emailAnimate, using
     * the localized label text; building and plot numbers get no label animation.
     */
    private void animations() {
        String locationName = getResources().getString(R.string.locationName);
        EditTextAnimations.emailAnimate(AddFavorite.this, _et_LocationName, _tvLocationName, locationName);

        String area = getResources().getString(R.string.area);
        EditTextAnimations.emailAnimate(AddFavorite.this, _etArea, _tvArea, area);

        String city = getResources().getString(R.string.city);
        EditTextAnimations.emailAnimate(AddFavorite.this, _etCity, _tvCity, city);

        String street = getResources().getString(R.string.street);
        EditTextAnimations.emailAnimate(AddFavorite.this, _et_street, _tv_street, street);

        String emirate = getResources().getString(R.string.emirate);
        EditTextAnimations.emailAnimate(AddFavorite.this, _etEmirate, _tvEmirate, emirate);

    }

    @Override
    public void onClick(View v) {
        // The back icon and the save button both use this listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;


            case R.id.btn_add_favorite:
                addFavorite();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then applies the slide transition and finishes the
        // activity.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();
    }

    /**
     * Checks location name, area, city and emirate in that order and shows a dialog only for the
     * first empty one; building number, plot number and street may be blank. Once all four are
     * filled, exactly one of the two branches below runs, chosen by _isUpdate.
     */
    private void addFavorite() {
        if (TextUtils.isEmpty(_et_LocationName.getText().toString())) {
            GenericDialogHelper.showGenericDialog(AddFavorite.this, this.getResources().getString(R.string.enterLocation));
        } else if (TextUtils.isEmpty(_etArea.getText().toString())) {
            GenericDialogHelper.showGenericDialog(AddFavorite.this, this.getResources().getString(R.string.enterArea));
        } else if (TextUtils.isEmpty(_etCity.getText().toString())) {
            GenericDialogHelper.showGenericDialog(AddFavorite.this, this.getResources().getString(R.string.enterCity));
        } else if (TextUtils.isEmpty(_etEmirate.getText().toString())) {
            GenericDialogHelper.showGenericDialog(AddFavorite.this, this.getResources().getString(R.string.enterEmirates));
        } else {

            if (!TextUtils.isEmpty(_etArea.getText().toString())
                    && !TextUtils.isEmpty(_etCity.getText().toString())
                    && !TextUtils.isEmpty(_etEmirate.getText().toString()) && !_isUpdate) {

                DatabaseHelper db = new DatabaseHelper(AddFavorite.this);
                // Without an ID extra this is 0, so the name check receives "0".
                int id = getIntent().getIntExtra("ID", 0);

                // A true result blocks the insert and shows the sameLocation dialog, leaving the
                // form open.
                if (!db.isSameNameAvailable(_et_LocationName.getText().toString(), String.valueOf(id))) {

                    // Coordinates come from the current reverse-geocode result, turned into
                    // strings; building number, plot number and street are saved even if empty.
                    db.insertAddFavorite(_et_LocationName.getText().toString(),
                            _et_BuildingNumber.getText().toString(),
                            _et_plotNumber.getText().toString(),
                            _etArea.getText().toString(),
                            _et_street.getText().toString(),
                            _etCity.getText().toString(),
                            _etEmirate.getText().toString(),
                            String.valueOf(ReverseGeoCodeSingleton.getInstance().Lat),
                            String.valueOf(ReverseGeoCodeSingleton.getInstance().Lng));

                    // Leaves the form with the same slide animation that onBackPressed uses.
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                    finish();
                } else {
                    GenericDialogHelper.showGenericDialog(AddFavorite.this, this.getResources().getString(R.string.sameLocation));

                }

            }

            // The update path writes every field and keeps the saved favorite's coordinates.
            if (!TextUtils.isEmpty(_etArea.getText().toString())
                    && !TextUtils.isEmpty(_etCity.getText().toString())
                    && !TextUtils.isEmpty(_etEmirate.getText().toString()) && _isUpdate) {

                DatabaseHelper db = new DatabaseHelper(AddFavorite.this);

                // Column keys come from RestKeys; the values are the same seven text fields the
                // insert path writes.
                ContentValues contentValues = new ContentValues();

                contentValues.put(RestKeys.FIELD_LOC_NAME, _et_LocationName.getText().toString());
                contentValues.put(RestKeys.FIELD_BUILDING_NO, _et_BuildingNumber.getText().toString());
                contentValues.put(RestKeys.FIELD_PLAT_NO, _et_plotNumber.getText().toString());
                contentValues.put(RestKeys.FIELD_DD_INCIDENT_AREA, _etArea.getText().toString());
                contentValues.put(RestKeys.FIELD_DD_INCIDENT_CITY, _etCity.getText().toString());
                contentValues.put(RestKeys.FIELD_DD_INCIDENT_STREET, _et_street.getText().toString());
                contentValues.put(RestKeys.FIELD_DD_INCIDENT_EMIRATE, _etEmirate.getText().toString());
                // Reads the row keyed by the field id, not the local id declared further down.
                GetAllFavorites saved = db.getAllFavoritesById(AddFavorite.this.id);
                contentValues.put(RestKeys.FIELD_LATITUDE, saved.FLat);
                contentValues.put(RestKeys.FIELD_LONGITUDE, saved.FLng);


                // This local shadows the field: the name check uses the intent extra, while the
                // update itself uses AddFavorite.this.id.
                int id = getIntent().getIntExtra("ID",0);

                if (!db.isSameNameAvailable(_et_LocationName.getText().toString(), String.valueOf(id))) {
                    // The row is written and the form closed only when the name check passes;
                    // otherwise the dialog shows and the user can correct the name.
                    db.updateFavLocation(AddFavorite.this.id, contentValues);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    finish();
                } else {
                    GenericDialogHelper.showGenericDialog(AddFavorite.this, this.getResources().getString(R.string.sameLocation));
                }

            }
        }
    }

    /**
     * Fills all seven fields from the stored favorite, relabels the button for updating and forces
     * _isUpdate on. If no record comes back, the form keeps the geocoded prefill from initViews.
     */
    private void onlyViewAndSet(int id) {


        DatabaseHelper db = new DatabaseHelper(AddFavorite.this);
        GetAllFavorites farList = new GetAllFavorites();
        farList = db.getAllFavoritesById(id);
        if (farList !=null){

            this._et_LocationName.setText(farList.LocationName);
            this._et_plotNumber.setText(farList.FPlotNumber);
            this._et_BuildingNumber.setText(farList.FBuildingNumber);
            this._etCity.setText(farList.FCity);
            this._etArea.setText(farList.FArea);
            this._etEmirate.setText(farList.FEmirate);
            this._et_street.setText(farList.FStreet);
            this._btn_save_location.setText(getResources().getString(R.string.updateFavorite));
            this._isUpdate = true;

        }





    }

    /**
     * Add-mode setup that reapplies the geocoded address and the add label only when Area is
     * non-null. It then disables city and emirate whether or not that happened, so those two keep
     * the geocoded values while the other fields stay editable.
     */
    private void setText(){

        if(ReverseGeoCodeSingleton.getInstance().Area != null){
            this._etCity.setText(ReverseGeoCodeSingleton.getInstance().City);
            this._etArea.setText(ReverseGeoCodeSingleton.getInstance().Area);
            this._etEmirate.setText(ReverseGeoCodeSingleton.getInstance().Emirate);
            this._et_street.setText(ReverseGeoCodeSingleton.getInstance().Street);
            this._btn_save_location.setText(getResources().getString(R.string.addFavorite));
        }

        // Edit mode never calls setText, so there city and emirate remain editable.
        this._etCity.setEnabled(false);
        this._etEmirate.setEnabled(false);




    }
}
