/*
 * Hands out one fixed Presenter for every item, whatever its value, and lists only that presenter,
 * so ItemBridgeAdapter sees a single view type.
 */
package com.belnovan.psbd.recyclerview.base;

import com.belnovan.psbd.recyclerview.abs.Presenter;
import com.belnovan.psbd.recyclerview.abs.PresenterSelector;

public final class SinglePresenterSelector extends PresenterSelector {
    private final Presenter mPresenter;

    public SinglePresenterSelector(Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Presenter getPresenter(Object item) {
        return mPresenter;
    }

    @Override
    public Presenter[] getPresenters() {
        return new Presenter[] {mPresenter};
    }
}
