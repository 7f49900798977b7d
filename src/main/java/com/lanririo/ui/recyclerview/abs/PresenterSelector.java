package com.lanririo.ui.recyclerview.abs;

/**
 * Maps items to the Presenter that should display them.
 */
public abstract class PresenterSelector {

    /**
     * Returns the Presenter for the given item.
     */
    public abstract Presenter getPresenter(Object item);

    /**
     * Returns an array of all possible presenters; null by default.
     */
    public Presenter[] getPresenters() {
        // Callers must allow null when no presenter list is given.
        return null;
    }
}
