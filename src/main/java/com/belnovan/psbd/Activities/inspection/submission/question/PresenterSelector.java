package com.belnovan.psbd.Activities.inspection.submission.question;

/**
 * Selects a {@link Presenter} for a given object.
 */
public abstract class PresenterSelector {
    /**
     * Returns the {@link Presenter} to apply for the given object.
     *
     * @param item An object for which a Presenter must be selected.
     */
    public abstract Presenter getPresenter(Object item);

    /**
     * Returns the known presenters.
     *
     * @return array of known presenters, or null.
     */
    public Presenter[] getPresenters() {
        // Subclasses that know their presenters override this.
        return null;
    }
}
