/*
 * Builds a location-picking home screen. It checks the session, inflates the layout, wires the
 * back button and title, sets up the drawer and place search, places an EsriMapNew fragment, and
 * then lets subclasses build their listeners and dialogs. A chosen place or the my-location button
 * writes flags and coordinates into static fields of Constants and EsriMapNew, then restarts
 * either the running location display or the map. Those statics, plus the static _context, are
 * shared with other classes rather than held per instance.
 */
package com.belnovan.psbd.Activities.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanririo.data.chat.local.LogUtil;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.belnovan.psbd.EsriMap.EsriMapNew;
import com.belnovan.psbd.Helper.ActivityUtils;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Model.Constant.Constants;
import com.belnovan.psbd.Model.Constant.ReverseGeoCodeSingleton;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;

import net.simonvt.menudrawer.MenuDrawer;

public abstract class BaseHome extends FragmentActivity {

    /************************
     * View
     ************************/
    private ImageView _ivBack;
    public PlaceAutocompleteFragment _autocompleteFragment;
    public MenuDrawer _mNav;
    public PsbdPrefs _objPrefs;
    public EsriMapNew _esriMap;
    public Dialog _networkDialog, _locationDialog;
    /**
     * Static, and set in onCreate to the most recently created instance.
     */
    public static Context _context;
    public TextView _tvLocationName, _toolbar_title;

    protected abstract String getTypeOfReportBeingSubmitted();

    public abstract void onClickReport(View view);

    protected abstract void sideDrawerInit();

    protected abstract void initNetworkDialog();

    protected abstract void initLocationDialog();

    protected abstract void initLogoutDialog();

    protected void initAddresListner() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An override that returns true, or a session check that sent the user to Login and
        // finished this screen, skips all of the setup below.
        if (_onCreate(savedInstanceState) || isFinishing()) {
            return;
            // return if uper methods redirects to another screen
        }


        _context = this;
        setContentView(R.layout.activity_home_new);

        _ivBack = (ImageView) findViewById(R.id.iv_back);
        _ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        _toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        _toolbar_title.setText(R.string.selectLocation);
        _tvLocationName = (TextView) findViewById(R.id.tvLocationName);
        _objPrefs = new PsbdPrefs(this);
        // Runs after setContentView because the drawer and search setup look up views and
        // fragments in that layout.
        sideDrawerInit();
        initSearch();

        _esriMap = new EsriMapNew();


        // Replaces whatever occupies maps_layout_show; the commit is asynchronous, so _esriMap may
        // not be attached yet when the hooks below run.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.maps_layout_show, _esriMap)
                .commit();

        // Subclass hooks run last, once the views, prefs and map exist; initAddresListner does
        // nothing unless overridden.
        initAddresListner();
        initNetworkDialog();
        initLocationDialog();
        initLogoutDialog();
    }

    private void initSearch() {
        // Fixed rectangle with the southwest corner first; it only biases autocomplete results and
        // does not exclude places outside it.
        LatLngBounds mBounds = new LatLngBounds(
                new LatLng(24.466667, 54.366667),
                new LatLng(25.266667, 55.333333));

        _autocompleteFragment = (PlaceAutocompleteFragment)
                getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);

        AutocompleteFilter filter = new AutocompleteFilter.Builder()
                .setTypeFilter(AutocompleteFilter.TYPE_FILTER_NONE)
                .build();
        _autocompleteFragment.setFilter(filter);
        _autocompleteFragment.setBoundsBias(mBounds);

        _autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                Constants.searchLocation = true;
                EsriMapNew.change = true;
                Constants.latitude = place.getLatLng().latitude;
                Constants.longitude = place.getLatLng().longitude;

                // If the location display is running, it is stopped, restarted asynchronously and
                // onResume is called; otherwise the map is restarted and a reverse geocode is
                // started for the chosen coordinates.
                if (EsriMapNew.mLocationDisplay != null && EsriMapNew.mLocationDisplay.isStarted()) {
                    EsriMapNew.mLocationDisplay.stop();
                    EsriMapNew.mLocationDisplay.startAsync();
                    onResume();
                } else {
                    _esriMap.stopAndStart();

                    LogUtil.Debug("Location", " from Home1 | ");
                    // Coordinates and the output spatial reference are set before
                    // startReverseGeoCodeTimer is called.
                    ReverseGeoCodeSingleton.getInstance().setLatLng((Constants.latitude), (Constants.longitude));
                    ReverseGeoCodeSingleton.getInstance().setOutputSpatialReference(_esriMap.getSpatialReference());
                    ReverseGeoCodeSingleton.getInstance().startReverseGeoCodeTimer();
                }

            }

            @Override
            public void onError(Status status) {
                DiagnosticHelper.writeLine("An error occurred: " + status);
            }
        });

        // Reset on every build so that values left by an earlier search or screen do not carry
        // over.
        Constants.firstTimeLoc = true;
        Constants.searchLocation = false;
        EsriMapNew.change = true;

        _autocompleteFragment.setText("");
    }


    /**
     * Tells onCreate whether to stop early. When no session is active it calls
     * ActivityUtils.sessionExpired, which finishes the screen, so onCreate skips setup through
     * isFinishing. It returns false either way: Home builds its own screen only on true.
     */
    protected boolean _onCreate(Bundle savedInstanceState) {
        Preferences objAcasaPref = new Preferences(this);
        if (!objAcasaPref.isInSession()) {
            ActivityUtils.sessionExpired(this);
            return false;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (_context == this) {
            _context = null;
        }
        super.onDestroy();
    }

    //#################### Click Methods ####################
    public void onSearchClick(View view) {
        // Opens the place search by clicking the input view inside the autocomplete fragment, so
        // initSearch must already have found that fragment.
        _autocompleteFragment.getView().findViewById(
                R.id.place_autocomplete_search_input).performClick();
    }

    public void onMyLocationClick(View view) {
        // Clears the search flag and the search text, then restarts the location display or the
        // map, and calls onResume in both cases.
        Constants.searchLocation = false;
        EsriMapNew.change = true;
        _autocompleteFragment.setText("");

        if (EsriMapNew.mLocationDisplay != null && EsriMapNew.mLocationDisplay.isStarted()) {
            EsriMapNew.mLocationDisplay.stop();
            EsriMapNew.mLocationDisplay.startAsync();
            onResume();
        } else {
            _esriMap.stopAndStart();
            onResume();
        }
    }
}
