package com.lanririo.ui.recyclerview.abs;

import com.lanririo.ui.recyclerview.base.SinglePresenterSelector;

import java.util.ArrayList;

/**
 * A list of items with the PresenterSelector that shows them. Subclasses give the items and call
 * the notify methods when they change, which are passed on to every registered DataObserver.
 */
public abstract class ObjectAdapter {

    public static final int NO_ID = -1;

    /**
     * Told of changes to the items of an ObjectAdapter.
     */
    public static abstract class DataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    }

    private final ArrayList<DataObserver> mObservers = new ArrayList<DataObserver>();
    private PresenterSelector mPresenterSelector;
    private boolean mHasStableIds;

    public ObjectAdapter(PresenterSelector presenterSelector) {
        setPresenterSelector(presenterSelector);
    }

    public ObjectAdapter(Presenter presenter) {
        setPresenterSelector(new SinglePresenterSelector(presenter));
    }

    public ObjectAdapter() {
    }

    public final void setPresenterSelector(PresenterSelector presenterSelector) {
        if (presenterSelector == null) {
            throw new IllegalArgumentException("Presenter selector must not be null");
        }
        mPresenterSelector = presenterSelector;
    }

    public final PresenterSelector getPresenterSelector() {
        return mPresenterSelector;
    }

    public final Presenter getPresenter(Object item) {
        if (mPresenterSelector == null) {
            throw new IllegalStateException("Presenter selector must not be null");
        }
        return mPresenterSelector.getPresenter(item);
    }

    public final void registerObserver(DataObserver observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized (mObservers) {
            if (mObservers.contains(observer)) {
                throw new IllegalStateException("Observer " + observer + " is already registered.");
            }
            mObservers.add(observer);
        }
    }

    public final void unregisterObserver(DataObserver observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized (mObservers) {
            mObservers.remove(observer);
        }
    }

    public final void unregisterAllObservers() {
        synchronized (mObservers) {
            mObservers.clear();
        }
    }

    private ArrayList<DataObserver> observers() {
        synchronized (mObservers) {
            return new ArrayList<DataObserver>(mObservers);
        }
    }

    protected final void notifyChanged() {
        for (DataObserver observer : observers()) {
            observer.onChanged();
        }
    }

    protected final void notifyItemRangeChanged(int positionStart, int itemCount) {
        for (DataObserver observer : observers()) {
            observer.onItemRangeChanged(positionStart, itemCount);
        }
    }

    protected final void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (DataObserver observer : observers()) {
            observer.onItemRangeInserted(positionStart, itemCount);
        }
    }

    protected final void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for (DataObserver observer : observers()) {
            observer.onItemRangeRemoved(positionStart, itemCount);
        }
    }

    /**
     * Sets whether getId gives each item an id that does not change.
     */
    public final void setHasStableIds(boolean hasStableIds) {
        mHasStableIds = hasStableIds;
    }

    public final boolean hasStableIds() {
        return mHasStableIds;
    }

    public abstract int size();

    public abstract Object get(int position);

    /**
     * The id of the item at the position; by default NO_ID.
     */
    public long getId(int position) {
        return NO_ID;
    }
}
