/*
 * Selector that returns the single Presenter passed to its constructor for every item, including
 * null, and reports it as a one-element array.
 */
package com.lanririo.ui.recyclerview.base;

import com.lanririo.ui.recyclerview.abs.Presenter;
import com.lanririo.ui.recyclerview.abs.PresenterSelector;

public final class SinglePresenterSelector extends PresenterSelector {
    private final Presenter mPresenter;

    public SinglePresenterSelector(Presenter presenter) {
        this.mPresenter = presenter;
    }

    public Presenter getPresenter(Object item) {
        return this.mPresenter;
    }

    public Presenter[] getPresenters() {
        return new Presenter[]{this.mPresenter};
    }
}
