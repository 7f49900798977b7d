/*
 * Backs an ObjectAdapter with an in-memory list. size and get read the list directly, and set, add
 * and remove each call notifyChanged after changing it.
 */
package com.lanririo.ui.recyclerview.adapter;

import com.lanririo.ui.recyclerview.abs.ObjectAdapter;
import com.lanririo.ui.recyclerview.abs.Presenter;
import com.lanririo.ui.recyclerview.abs.PresenterSelector;

import java.util.ArrayList;
import java.util.List;

public class BaseObjectAdapter<E> extends ObjectAdapter {

    private List<E> mList = new ArrayList<E>();

    public BaseObjectAdapter(Presenter presenter) {
        super(presenter);
    }

    public BaseObjectAdapter(PresenterSelector presenterSelector) {
        super(presenterSelector);
    }

    public List<E> getList() {
        // Returns the live list, so changes made through it skip notifyChanged.
        return mList;
    }

    public void set(List<E> list) {
        // Keeps the caller's list itself rather than a copy; a null list makes size throw
        // NullPointerException.
        mList = list;
        notifyChanged();
    }

    /**
     * Adds an item to the end of the list.
     */
    public void add(E item) {
        mList.add(item);
        notifyChanged();
    }

    public void remove(E item) {
        // Removes only the first equal element, and still notifies when nothing matched.
        mList.remove(item);
        notifyChanged();
    }


    @Override
    public int size() {
        return mList.size();
    }

    @Override
    public E get(int index) {
        return mList.get(index);
    }
}
