/*
 * Fragment that creates its presenter and attaches this fragment's view contract in onAttach. It
 * detaches the view in onDestroy, before the fragment's own teardown.
 */
package com.belnovan.psbd.fragment.base;

import android.content.Context;
import android.support.v4.app.Fragment;

abstract class BaseView<V extends BaseContract.View, P extends BaseContract.Presenter<V>>
        extends Fragment implements BaseContract.View, MvpInterface<V, P> {

    private P mPresenter;

    public P getMvpPresenter() {
        return mPresenter;
    }

    public V getMvpView() {
        return findMvpView();
    }

    @Override
    public void onAttach(Context context) {
        // The presenter is created before super.onAttach, so it exists before any subclass
        // onAttach code that runs after its own super call.
        mPresenter = createPresenter();
        super.onAttach(context);
        getMvpPresenter().attachView(getMvpView());
    }

    @Override
    public void onDestroy() {
        getMvpPresenter().detachView(getMvpView());
        super.onDestroy();
    }
}
