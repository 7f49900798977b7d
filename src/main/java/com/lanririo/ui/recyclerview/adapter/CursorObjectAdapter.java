/*
 * Exposes the rows of a database Cursor as items. get moves the cursor to a position, converts the
 * row through the CursorMapper, and caches the result by position in an LruCache. The cache is
 * emptied whenever the cursor is swapped or refreshed, because cached positions belong to the old
 * rows. While the state is STATE_TYPING, size adds one trailing position, and get returns null for
 * it.
 */
package com.lanririo.ui.recyclerview.adapter;

import android.database.Cursor;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.LruCache;

import com.lanririo.ui.recyclerview.abs.ObjectAdapter;
import com.lanririo.ui.recyclerview.abs.Presenter;
import com.lanririo.ui.recyclerview.abs.PresenterSelector;

public class CursorObjectAdapter extends ObjectAdapter {

    private Cursor mCursor;
    private CursorMapper mMapper;
    private static final int CACHE_SIZE = 100;
    private int state = STATE_NOT_TYPING;
    public static final int STATE_NOT_TYPING = 0;
    public static final int STATE_TYPING = 1;
    /**
     * Holds at most 100 mapped rows, counted by entry.
     */
    private final LruCache<Integer, Object> mItemCache = new LruCache<Integer, Object>(CACHE_SIZE);

    public CursorObjectAdapter(Presenter presenter) {
        super(presenter);
    }

    public CursorObjectAdapter(PresenterSelector presenterSelector) {
        super(presenterSelector);
    }

    /**
     * Sets the {@link CursorMapper} that will be used to bind a Cursor to an Object.
     */
    public final void setMapper(CursorMapper mapper) {
        boolean changed = mMapper != mapper;
        mMapper = mapper;
        if (changed) {
            onMapperChanged();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void changeCursor(Cursor cursor) {
        if (cursor == mCursor) {
            return;
        }
        if (mCursor != null) {
            // The adapter closes the cursor it replaces, so callers must not keep using the old
            // one.
            mCursor.close();
        }
        mCursor = cursor;
        // trimToSize(0) evicts every cached item.
        mItemCache.trimToSize(0);
        onCursorChanged();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void refreshCursor() {
        if(mCursor == null) {
            return;
        }
        mItemCache.trimToSize(0);
        onCursorChanged();
    }

    /**
     * Called when the cursor changes. Default implementation is to notify that the content changed.
     */
    protected void onCursorChanged() {
        notifyChanged();
    }

    /**
     * Subclass overrides this method to reflect changes in the CursorMapper object.
     */
    protected void onMapperChanged() {
    }

    @Override
    public Object get(int position) {
        // The footer check runs before any cursor access: while typing with 5 rows, size is 6 and
        // get(5) returns null.
        if (position == size() - 1 && hasFooterView()) {
            return null;
        }
        if (mCursor == null) {
            return null;
        }
        // The cursor is moved before the cache lookup, so it points at the requested row even on a
        // cache hit; an out-of-range position throws.
        if (!mCursor.moveToPosition(position)) {
            throw new ArrayIndexOutOfBoundsException();
        }
        Object item = mItemCache.get(position);
        if (item != null) {
            return item;
        }
        // A mapper must be set before the first uncached get, or this throws NullPointerException.
        item = mMapper.convert(mCursor);
        mItemCache.put(position, item);
        return item;
    }

    @Override
    public int size() {

        if( getState() != STATE_TYPING ){
            return getSize();
        }
        else {
           return geSizePlus1();
        }
    }

    public int getSize(){
        return (mCursor == null) ? 0 : mCursor.getCount();
    }

    /**
     * In STATE_TYPING hasFooterView is true, so this returns the row count plus one.
     */
    public int geSizePlus1(){
        if(hasFooterView()){
            return getSize() + 1;
        }
        return getSize();
    }

    protected boolean hasFooterView(){
        return state == STATE_TYPING;
    }

    protected int getState(){
        return state;
    }

    /**
     * Does not call notifyChanged itself.
     */
    public void setState(int state){
        this.state = state;
    }

}
