package com.belnovan.psbd.EsriMap;

/**
 * Presenter kept by EsriMapNew around its current MapFragment.
 */
public class MapPresenter {

    private final MapFragment mView;

    public MapPresenter(MapFragment view) {
        mView = view;
    }
}
