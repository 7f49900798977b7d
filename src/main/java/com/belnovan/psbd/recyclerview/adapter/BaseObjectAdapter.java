package com.belnovan.psbd.recyclerview.adapter;

import com.belnovan.psbd.recyclerview.abs.ObjectAdapter;
import com.belnovan.psbd.recyclerview.abs.Presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Used for storing a set of objects in an {@link ObjectAdapter}.
 *
 */
public class BaseObjectAdapter<E> extends ObjectAdapter {
    private List<E> mList = new ArrayList<>();

    /**
     * @param presenter The presenter used to create views for this ObjectAdapter.
     */
    public BaseObjectAdapter(Presenter presenter) {
        super(presenter);
    }

    public List<E> getList() {
        return mList;
    }

    /**
     * Removes all objects and add the new list of objects.
     * @param items The new list of objects.
     */
    public void set(List<E> items){
        // Keeps the given list itself, not a copy, so later add and remove calls also change the
        // caller's list. Items must not be null.
        this.mList = items;
        // Every change is reported as a full change, never as a range insert or remove.
        notifyChanged();
    }

    public void add(E item){
        mList.add(item);
        notifyChanged();
    }

    public void remove(E item){
        // Drops only the first element equal to item. An absent item changes nothing but still
        // triggers a notify.
        mList.remove(item);
        notifyChanged();
    }

    @Override
    public int size() {
        return mList.size();
    }

    @Override
    public E get(int dataPosition) {
        return mList.get(dataPosition);
    }
}
