/*
 * Holds one attached view. attachView stores it, detachView clears it whatever argument it gets,
 * and getMvpView returns it or null.
 */
package com.belnovan.psbd.fragment.base;

public abstract class BasePresenter<V extends BaseContract.View> implements BaseContract.Presenter<V> {

    private V mView = null;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView(V view) {
        mView = null;

    }

    public V getMvpView() {
        return mView;
    }
}
