package com.belnovan.psbd.recyclerview.abs;

import com.belnovan.psbd.recyclerview.base.SinglePresenterSelector;

import java.util.ArrayList;

/**
 * A list of items with the PresenterSelector that builds their views. Observers (ItemBridgeAdapter)
 * are told of every change.
 */
public abstract class ObjectAdapter {

    /**
     * Receives the changes of an ObjectAdapter.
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

    private final ArrayList<DataObserver> mObservers = new ArrayList<>();
    private final PresenterSelector mPresenterSelector;

    public ObjectAdapter(Presenter presenter) {
        mPresenterSelector = new SinglePresenterSelector(presenter);
    }

    public final PresenterSelector getPresenterSelector() {
        return mPresenterSelector;
    }

    public abstract int size();

    public abstract Object get(int position);

    /**
     * The id of the item at the position; with no stable ids it is the position itself.
     */
    public long getId(int position) {
        return position;
    }

    /**
     * Items have no stable ids unless a subclass says so.
     */
    public boolean hasStableIds() {
        return false;
    }

    public final void registerObserver(DataObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public final void unregisterObserver(DataObserver observer) {
        mObservers.remove(observer);
    }

    protected final void notifyChanged() {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onChanged();
        }
    }
}
