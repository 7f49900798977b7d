/*
 * Lets the user enter or correct an address (street, plot number, area, city, emirate, building
 * number) and passes it back through the static EXTRA fields. onCreate builds the views and both
 * spinners, copies the intent extras into EXTRA, then fills the form. When opened from a report,
 * it fills from those extras, falling back to defaults or the reverse-geocode singleton; otherwise
 * it fills from whatever EXTRA now holds. onResume may then overwrite part of the form with a
 * stored favorite when EXTRA.POSITION_ID is nonzero. Saving checks the text fields in a fixed
 * order, writes them and both spinner selections into EXTRA, and closes the screen.
 */
package com.belnovan.psbd.Activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.johnkil.print.PrintDrawable;
import com.belnovan.psbd.Animation.EditTextAnimations;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Model.Constant.Constants;
import com.belnovan.psbd.Model.Constant.GetAllFavorites;
import com.belnovan.psbd.Model.Constant.ReverseGeoCodeSingleton;
import com.belnovan.psbd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick switch on the view id serves the save button, the back icon and the favorites
 * icon.
 */
public class SaveLocation extends AppCompatActivity implements View.OnClickListener{

    public PsbdPrefs _objPrefs;
    private ImageView _ivFavroute,_ivBack;
    private ScrollView _svReportData;
    private TextView _tv_street, _tvArea, _tvCity, _tvEmirate, _tvBuildingNumber, _tv_plotNumber;
    private EditText _etArea, _etCity, _etEmirate, _et_street, _et_BuildingNumber, _et_plotNumber;
    private Button _btn_save_location;
    private Spinner _sp_emirates, _sp_cities;
    /**
     * Set once in initViews from the language preference; it decides which hard-coded spinner
     * lists spinnerEmirates and spinnerCities build.
     */
    public boolean  isArabic = false;
    /**
     * True only when the intent carries IS_FROM_REPORT as true; it selects setTextFromGeoCode over
     * setPreviousData in initViews.
     */
    private boolean isFromReport=false;
    /**
     * Created in initViews, which runs in onCreate, so it exists before onResume uses it to load a
     * favorite.
     */
    private DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_location);
        initViews();
    }

    private void initViews() {
        _objPrefs = new PsbdPrefs(this);
        // The language must be read before spinnerEmirates and spinnerCities run below, because
        // both build their lists from isArabic.
        if(_objPrefs.getLanguage())
        {
            isArabic = true;
        }
        else
        {
            isArabic = false;

        }

        _sp_cities = (Spinner) findViewById(R.id.sp_city);
        // SRC_ATOP tints the spinner's background drawable, including its arrow, black.
        _sp_cities.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);

        _sp_emirates = (Spinner)findViewById(R.id.sp_emirate);
        _sp_emirates.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);


        spinnerEmirates();
        // Position 0 is the emirate placeholder, so the city list starts with only its placeholder
        // entry until an emirate is chosen.
        spinnerCities(0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        _ivFavroute = (ImageView) findViewById(R.id.ivFavroute);
        _ivFavroute.setOnClickListener(this);

        _ivBack = (ImageView) findViewById(R.id.ivBack);
        _ivBack.setOnClickListener(this);
        _ivBack.setImageDrawable(
                new PrintDrawable.Builder(this)
                        .iconTextRes(R.string.mdi_keyboard_backspace)
                        .iconColorRes(R.color.black)
                        .iconSizeRes(R.dimen.ab_icon_size)
                        .iconFont("fonts/materialdesignicons-webfont.ttf")
                        .build());
        _btn_save_location = (Button) findViewById(R.id.btn_save_location);

        _svReportData = (ScrollView) findViewById(R.id.svReportData);

        _tv_street = (TextView) findViewById(R.id.tv_street);
        _tvArea = (TextView) findViewById(R.id.tvArea);
        _tvCity = (TextView) findViewById(R.id.tvCity);
        _tvEmirate = (TextView) findViewById(R.id.tvEmirate);
        _tvBuildingNumber = (TextView) findViewById(R.id.tvBuildingNumber);
        _tv_plotNumber = (TextView) findViewById(R.id.tv_plotNumber);



        _etArea = (EditText) findViewById(R.id.etArea);
        _etCity = (EditText) findViewById(R.id.etCity);
        _etEmirate = (EditText) findViewById(R.id.etEmirate);
        _et_street = (EditText) findViewById(R.id.et_street);
        _et_BuildingNumber = (EditText) findViewById(R.id.et_BuildingNumber);
        _et_plotNumber = (EditText) findViewById(R.id.et_plotNumber);

        _btn_save_location.setOnClickListener(this);

        databaseHelper=new DatabaseHelper(this);

        // Every EXTRA.MANUALL_* value is overwritten from the intent here; a key that was not sent
        // (or sent as null) gives "", since the fill methods here and Report.onResume call equals on them.
        Intent i = getIntent();
        isFromReport = i.getBooleanExtra("IS_FROM_REPORT", false);

        EXTRA.MANUALL_EMIRATE = i.getExtras().getString(RestKeys.EXTRA_EMIRATE, "");
        EXTRA.MANUALL_CITY = i.getExtras().getString(RestKeys.EXTRA_CITY, "");
        EXTRA.MANUALL_STREET = i.getExtras().getString(RestKeys.EXTRA_STREET, "");
        EXTRA.MAUALL_AREA = i.getExtras().getString(RestKeys.EXTRA_AREA, "");
        EXTRA.MAUALL_BUILDING_NUM = i.getExtras().getString(RestKeys.EXTRA_BUL_NO, "");
        EXTRA.MANUALL_PLOT_NUM = i.getExtras().getString(RestKeys.EXTRA_PLOT_NO, "");

        // Both fill paths run after the EXTRA fields are set from the intent, since each reads
        // them and calls equals on them.
        if(isFromReport)
        {
            setTextFromGeoCode();
        }
        else
        {
            setPreviousData();
        }


        // Refill the city list whenever another emirate is picked
        _sp_emirates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("Selected spinner","value: "+position);
                // The position is the emirate index. Picking Dubai (index 3) in English gives
                // Select, Dubai, Dubai Internet City, set as a fresh adapter.
                spinnerCities(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_save_location:
                saveLocation();
                break;

            case R.id.ivBack :
                onBackPressed();
                break;

            // After FavoriteList, onResume runs again and reloads a favorite if EXTRA.POSITION_ID
            // is nonzero.
            case R.id.ivFavroute :
                Intent load = new Intent(SaveLocation.this, FavoriteList.class);
                startActivity(load);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide transition is applied as this screen closes, so back from the icon, from the
        // device key and from a successful save all animate the same way.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();
    }

    /**
     * Pairs each edit text with its label view and its label string, passing each triple to
     * EditTextAnimations.emailAnimate.
     */
    private void animations() {
        {
            final String r_mobile = getResources().getString(R.string.area);
            EditTextAnimations.emailAnimate(this, _etArea, _tvArea, r_mobile);
        }
        {
            final String r_city = getResources().getString(R.string.city);
            EditTextAnimations.emailAnimate(this, _etCity, _tvCity, r_city);
        }
        {
            final String r_street = getResources().getString(R.string.street);
            EditTextAnimations.emailAnimate(this, _et_street, _tv_street, r_street);
        }
        {
            final String r_emirate = getResources().getString(R.string.emirate);
            EditTextAnimations.emailAnimate(this, _etEmirate, _tvEmirate, r_emirate);
        }
        {
            final String r_plotNumber = getResources().getString(R.string.plotNumber);
            EditTextAnimations.emailAnimate(this, _et_plotNumber, _tv_plotNumber, r_plotNumber);
        }
        {
            final String r_buildingNumber = getResources().getString(R.string.buildingNumber);
            EditTextAnimations.emailAnimate(this, _et_BuildingNumber, _tvBuildingNumber, r_buildingNumber);
        }
    }
    /**
     * Validation reads the edit texts, not the spinners. Only a full pass writes EXTRA and closes
     * the screen. Any failed check shows one dialog and leaves EXTRA as it was.
     */
    private void saveLocation() {

        String city = _sp_cities.getSelectedItem().toString();
        String s_emirate = _sp_emirates.getSelectedItem().toString();

        // Checks run in the order street, plot number, area, city, emirate, and the first empty
        // one stops the save. Building number is never checked, so it may be saved empty.
        if (TextUtils.isEmpty(_et_street.getText().toString()))
        {
            GenericDialogHelper.showGenericDialog(SaveLocation.this, getResources().getString(R.string.enterStreet));
            return;
        }
        else if(TextUtils.isEmpty(_et_plotNumber.getText().toString()))
        {
            GenericDialogHelper.showGenericDialog(SaveLocation.this, getResources().getString(R.string.enterPlotNumber));
            return;
        }
        else if(TextUtils.isEmpty(_etArea.getText().toString()))
        {
            GenericDialogHelper.showGenericDialog(SaveLocation.this, getResources().getString(R.string.enterArea));
            return;
        }
        else if(TextUtils.isEmpty(_etCity.getText().toString()) || "Select".equals(_etCity.getText().toString())|| "اختيار".equals(_etCity.getText().toString()))
        {

            // Besides empty text, a city equal to either spinner placeholder string is rejected;
            // typing Select into the city field fails here. The emirate check below works the same
            // way.
            GenericDialogHelper.showGenericDialog(SaveLocation.this, getResources().getString(R.string.enterCity));
            return;
        }
        else if(TextUtils.isEmpty(_etEmirate.getText().toString()) || "Select".equals(_etEmirate.getText().toString())||"اختيار".equals(_etEmirate.getText().toString())) {
            GenericDialogHelper.showGenericDialog(SaveLocation.this, getResources().getString(R.string.enterEmirates));
            return;
        }
       else {
            if (!TextUtils.isEmpty(_etArea.getText().toString())
                    && !TextUtils.isEmpty(_etCity.getText().toString())
                    && !TextUtils.isEmpty(_etEmirate.getText().toString())) {
                // Each field is copied as typed into the shared EXTRA statics, which other screens
                // read after this one closes.
                EXTRA.MANUALL_CITY = _etCity.getText().toString();
                EXTRA.MANUALL_EMIRATE = _etEmirate.getText().toString();
                EXTRA.MAUALL_AREA = _etArea.getText().toString();
                EXTRA.MANUALL_STREET = _et_street.getText().toString();
                EXTRA.MANUALL_PLOT_NUM = _et_plotNumber.getText().toString();
                EXTRA.MAUALL_BUILDING_NUM = _et_BuildingNumber.getText().toString();
                // An ArrayAdapter returns an item's position as its id, so these store selected
                // indices. Abu Dhabi as emirate stores 1, and Al Ain as its city stores 2.
                EXTRA.SPINNER_VALUE_CITY = _sp_cities.getSelectedItemId();
                EXTRA.SPINNER_VALUE_EMIRATES = _sp_emirates.getSelectedItemId();

                // Closing happens only after every EXTRA value above is written, so the screen
                // underneath sees the complete address.
                onBackPressed();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate and on every return to this screen. A nonzero id therefore
        // overwrites what initViews filled, while zero leaves the form alone.
        if(EXTRA.POSITION_ID!= 0)
        {
            GetAllFavorites list = databaseHelper.getAllFavoritesById(EXTRA.POSITION_ID);
            setTextOnResume(list);
        }
    }

    /**
     * Only city, area, emirate and street are replaced; plot and building number keep their
     * current text. The favorite's coordinates go into EXTRA.MANUALL_LAT and MANUALL_LNG.
     */
    private void setTextOnResume(GetAllFavorites obj) {

        _etCity.setText(obj.FCity);
        _etArea.setText(obj.FArea);
        _etEmirate.setText(obj.FEmirate);
        _et_street.setText(obj.FStreet);
        EXTRA.MANUALL_LAT = obj.FLat;
        EXTRA.MANUALL_LNG = obj.FLng;

    }

    /**
     * Intent values are used only when city, street, emirate and area are all nonempty, and then
     * plot and building number are filled too. If any of those four is empty, all four come from
     * Constants defaults when defaultPress is set, else from the reverse-geocode singleton. Plot
     * and building number are then left untouched.
     */
    private void setTextFromGeoCode() {

         if(!EXTRA.MANUALL_CITY.equals("") && !EXTRA.MANUALL_STREET.equals("") && !EXTRA.MANUALL_EMIRATE.equals("") && !EXTRA.MAUALL_AREA.equals("")) {
            _et_street.setText(EXTRA.MANUALL_STREET);
            _etArea.setText(EXTRA.MAUALL_AREA);
            _etEmirate.setText(EXTRA.MANUALL_EMIRATE);
            _etCity.setText(EXTRA.MANUALL_CITY);
            _et_plotNumber.setText(EXTRA.MANUALL_PLOT_NUM);
            _et_BuildingNumber.setText(EXTRA.MAUALL_BUILDING_NUM);
        }
        else {
             if(Constants.defaultPress)
             {
                 _et_street.setText(Constants.defaultStreet);
                 _etArea.setText(Constants.defaultArea);
                 _etEmirate.setText(Constants.defaultEmirate);
                 _etCity.setText(Constants.defaultCity);
             }
             else {
                 _et_street.setText(ReverseGeoCodeSingleton.getInstance().Street);
                 _etArea.setText(ReverseGeoCodeSingleton.getInstance().Area);
                 _etEmirate.setText(ReverseGeoCodeSingleton.getInstance().Emirate);
                 _etCity.setText(ReverseGeoCodeSingleton.getInstance().City);
             }
        }
    }

    /**
     * Fields are blanked first so that only nonempty EXTRA values show. The city field is not in
     * the blanking list and is written only when EXTRA.MANUALL_CITY is nonempty.
     */
    private void setPreviousData() {
        DiagnosticHelper.writeMemberEntry();
        try {
            _et_street.setText("");
            _et_street.setText("");
            _etEmirate.setText("");
            _etArea.setText("");
            _et_plotNumber.setText("");
            _et_BuildingNumber.setText("");

            if (!EXTRA.MANUALL_CITY.equals("")) {
                _etCity.setText(EXTRA.MANUALL_CITY.toString());
            }
            if (!EXTRA.MANUALL_STREET.equals("")) {
                _et_street.setText(EXTRA.MANUALL_STREET.toString());
            }
            if (!EXTRA.MANUALL_EMIRATE.equals("")) {
                _etEmirate.setText(EXTRA.MANUALL_EMIRATE.toString());
            }
            if (!EXTRA.MAUALL_AREA.equals("")) {
                _etArea.setText(EXTRA.MAUALL_AREA.toString());
            }
            if (!EXTRA.MANUALL_PLOT_NUM.equals("")) {
                _et_plotNumber.setText(EXTRA.MANUALL_PLOT_NUM.toString());
            }
            if (!EXTRA.MAUALL_BUILDING_NUM.equals("")) {
                _et_BuildingNumber.setText(EXTRA.MAUALL_BUILDING_NUM.toString());
            }
        }
        catch (Exception ex)
        {
            // An exception is logged and swallowed, so the form may stay partly filled.
            DiagnosticHelper.writeException(ex);
        }
    }

    /**
     * Builds eight entries with the placeholder at index 0. Indices 1 to 7 match the positions
     * spinnerCities branches on, and the Arabic and English lists have equal length.
     */
    private void spinnerEmirates() {
        DiagnosticHelper.writeMemberEntry();
        try {
            List<String> emirates = new ArrayList<String>();
            if(isArabic)
            {
                // This first entry is one of the two placeholder strings that saveLocation rejects
                // as a city or emirate value.
                emirates.add("اختيار");
                emirates.add("ابو ظبي");
                emirates.add("عجمان");
                emirates.add("دبي");
                emirates.add("الفجيرة");
                emirates.add("راس الخيمة");
                emirates.add("الشارقة");
                emirates.add("ام القوين");
            }
            else
            {
                emirates.add("Select");
                emirates.add("Abu Dhabi");
                emirates.add("Ajman");
                emirates.add("Dubai");
                emirates.add("Fujairah");
                emirates.add("Ras Al Khaimah");
                emirates.add("Sharjah");
                emirates.add("Umm Al Quwain");
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_view, emirates);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            _sp_emirates.setAdapter(dataAdapter);
        }
        catch (Exception ex)
        {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }
    /**
     * Only positions 1 to 7 add cities. Any other value, including 0 from initViews, leaves just
     * the placeholder. For every position, the Arabic branch adds as many entries as the English
     * one.
     */
    private void spinnerCities(int position) {
        DiagnosticHelper.writeMemberEntry();
        try {


            List<String> cities = new ArrayList<String>();

            if(isArabic)
            {
                cities.add("اختيار");
                if(position == 1)
                {
                    cities.add("ابو ظبي");
                    cities.add("العين");
                }
                else if(position == 2)
                {
                    cities.add("عجمان");
                }
                else if(position == 3)
                {
                    cities.add("دبي");
                    cities.add("مدينة دبي للإنترنت");
                }
                else if(position == 4)
                {
                    cities.add("الفجيرة");
                }
                else if(position == 5)
                {
                    cities.add("راس الخيمة");
                }
                else if(position == 6)
                {
                    cities.add("دبا الحصن");
                    cities.add("خورفكان");
                    cities.add("الشارقة");
                }
                else if(position == 7)
                {
                    cities.add("ام القوين");
                }
            }
            else
            {
                cities.add("Select");
                if(position == 1)
                {
                    cities.add("Abu Dhabi");
                    cities.add("Al Ain");
                }
                else if(position == 2)
                {
                    cities.add("Ajman");
                }
                else if(position == 3)
                {
                    cities.add("Dubai");
                    cities.add("Dubai Internet City");
                }
                else if(position == 4)
                {
                    cities.add("Fujairah");
                }
                else if(position == 5)
                {
                    cities.add("Ras Al Khaimah");
                }
                else if(position == 6)
                {
                    cities.add("Dibba Al-Hisn");
                    cities.add("Khor Fakkan");
                    cities.add("Sharjah");
                }
                else if(position == 7)
                {
                    cities.add("Umm Al Quwain");
                }
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_view, cities);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // A new adapter replaces the old city list each time, so the list always matches the
            // last emirate position passed in.
            _sp_cities.setAdapter(dataAdapter);
        }
        catch (Exception ex)
        {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }
}
