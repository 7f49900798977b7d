package com.belnovan.psbd.fragment.base;

/**
 * contract responsible for creating and finding the presenter - the super view must implement this
 * class
 */
interface MvpInterface<V extends BaseContract.View, P extends BaseContract.Presenter<V>> {
    /**
     * Called on each attach, so it should return a fresh presenter.
     */
    P createPresenter();

    V findMvpView();

    P getMvpPresenter();

    V getMvpView();

}
