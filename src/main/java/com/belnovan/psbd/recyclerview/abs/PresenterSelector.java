/*
 * Picks a Presenter per item; getPresenters returns null unless a subclass overrides it.
 */
package com.belnovan.psbd.recyclerview.abs;

public abstract class PresenterSelector {
    public abstract Presenter getPresenter(Object item);

    public Presenter[] getPresenters() {
        return null;
    }
}
