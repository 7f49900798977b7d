/*
 * Base activity for choosing an announcement location on a map. onCreate builds the toolbar, the
 * place search and the EsriMapNew fragment, then calls abstract hooks that subclasses fill in for
 * the drawer and the dialogs. The search result and the my-location button both write static state
 * in Constants and EsriMapNew and then restart the location display. A subclass can take over
 * creation by returning true from _onCreate.
 */
package com.belnovan.psbd.Activities.missing.location;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.belnovan.psbd.EsriMap.EsriMapNew;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Model.Constant.Constants;
import com.belnovan.psbd.R;

import net.simonvt.menudrawer.MenuDrawer;

public abstract class BaseLocation extends FragmentActivity implements View.OnClickListener {
        public MenuDrawer _mNav;
        public EsriMapNew _EsriMapNew;

        /**
         * This field is static, so it holds the BaseLocation instance that was created most
         * recently, set in onCreate.
         */
        public static Context _context;
        private ImageView _iv_currentLocation;
        private ImageView _ivBack;
        public TextView _tvLocationName, _toolbar_title;
        public Dialog _locationDialog;
        public Dialog _networkDialog;
        public PsbdPrefs _objPrefs;


        /**
         * Read from the launching intent's "missingTaskID" extra; it is null when the intent does
         * not carry that extra.
         */
        protected String missingTaskID;

        public PlaceAutocompleteFragment _autocompleteFragment;


        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                // When a subclass returns true, everything below is skipped: no layout, views,
                // search, map or hooks are set up, and the subclass must do that work itself.
                if (_onCreate(savedInstanceState)) return;

                _context = BaseLocation.this;
                // The layout must be set before any findViewById call below, and it must contain
                // place_autocomplete_fragment for initSearch.
                setContentView(R.layout.activity_home_new);
                missingTaskID = getIntent().getStringExtra("missingTaskID");

                _ivBack = (ImageView) findViewById(R.id.iv_back);
                ((ImageView) findViewById(R.id.iv_camerat)).setImageResource(R.drawable.megaphone);


                _ivBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                onBackPressed();
                        }
                });

                _toolbar_title = (TextView) findViewById(R.id.toolbar_title);

                _toolbar_title.setText(R.string.titleAnnouncementLocation);

                _tvLocationName = (TextView) findViewById(R.id.tvLocationName);

                _tvLocationName.setText(R.string.tvDetectingLocation);

                _objPrefs = new PsbdPrefs(BaseLocation.this);

                // sideDrawerInit runs before the map fragment is added. The later hooks run after
                // commit(), which only schedules the transaction.
                sideDrawerInit();
                initSearch();

                _EsriMapNew = new EsriMapNew();
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.maps_layout_show, _EsriMapNew)
                        .commit();

                initAddresListner();
                initNetworkDialog();
                initLocationDialog();
        }


        /**
         * Runs right after super.onCreate. The default returns false, so the normal setup
         * continues.
         */
        protected boolean _onCreate(Bundle savedInstanceState) {
                return false;
        }


        private void initSearch() {

                // Biases autocomplete results toward this rectangle, given by its south-west and
                // north-east corners, without restricting them to it.
                LatLngBounds BOUNDS_MOUNTAIN_VIEW = new LatLngBounds(
                        new LatLng(24.466667, 54.366667), new LatLng(25.266667, 55.333333));

                _autocompleteFragment = (PlaceAutocompleteFragment)
                        getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);

                AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                        .setTypeFilter(AutocompleteFilter.TYPE_FILTER_NONE)
                        .build();

                _autocompleteFragment.setFilter(typeFilter);
                _autocompleteFragment.setBoundsBias(BOUNDS_MOUNTAIN_VIEW);

                _autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
                        @Override
                        public void onPlaceSelected(Place place) {
                                // Enters search mode: the chosen place's coordinates go into the
                                // shared Constants fields, and change is raised before the
                                // location display restarts.
                                Constants.searchLocation = true;
                                EsriMapNew.change = true;
                                Constants.latitude = place.getLatLng().latitude;
                                Constants.longitude = place.getLatLng().longitude;

                                // A running display is stopped and restarted asynchronously;
                                // otherwise EsriMapNew.stopAndStart does the restart. Either way,
                                // onResume is then called directly.
                                if (EsriMapNew.mLocationDisplay != null && EsriMapNew.mLocationDisplay.isStarted()) {
                                        EsriMapNew.mLocationDisplay.stop();
                                        EsriMapNew.mLocationDisplay.startAsync();

                                        onResume();
                                } else {
                                        _EsriMapNew.stopAndStart();
                                        onResume();
                                }
                        }

                        @Override
                        public void onError(Status status) {
                                // Errors are only logged, and the flags and the map are left
                                // unchanged.
                                DiagnosticHelper.writeLine("An error occurred: " + status);
                        }
                });
                // Resets the shared statics at each creation, so a new screen starts outside
                // search mode with an empty search box.
                Constants.firstTimeLoc = true;
                Constants.searchLocation = false;
                EsriMapNew.change = true;
                _autocompleteFragment.setText("");
        }


        public void onSearchClick(View view) {
                // Opens place search by clicking the fragment's own input view, so this button
                // acts like tapping the search field.
                _autocompleteFragment.getView().findViewById(R.id.place_autocomplete_search_input).performClick();
        }


        public void onMyLocationClick(View view) {
                // Leaves search mode and clears the search box, then restarts the location display
                // the same way onPlaceSelected does; firstTimeLoc is not changed here.
                Constants.searchLocation = false;
                EsriMapNew.change = true;
                _autocompleteFragment.setText("");

                if (EsriMapNew.mLocationDisplay != null && EsriMapNew.mLocationDisplay.isStarted()) {
                        EsriMapNew.mLocationDisplay.stop();
                        EsriMapNew.mLocationDisplay.startAsync();

                        onResume();
                } else {
                        _EsriMapNew.stopAndStart();
                        onResume();
                }
        }


        /**
         * An optional hook, empty by default, called near the end of onCreate after the map
         * fragment transaction is committed.
         */
        protected void initAddresListner() {
        }


        /**
         * Manage Slider
         */
        protected abstract void sideDrawerInit();

        /**
         * Init NetworkDialog
         */
        protected abstract void initNetworkDialog();

        /**
         * Init LocationDialog
         */
        protected abstract void initLocationDialog();

        public abstract void onClickReport(View v);
}
