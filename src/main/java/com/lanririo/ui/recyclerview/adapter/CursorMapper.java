package com.lanririo.ui.recyclerview.adapter;

import android.database.Cursor;

/**
 * User can subclass this class to supply an arbitrary object type from the Cursor object.
 */
public abstract class CursorMapper{

    private Cursor mCursor;

    /**
     * bindColumns will be called first for the returned cursor in convert(). Subclass can
     * override this to bind to a column ordinal in the Cursor object for fast access.
     */
    protected abstract void bindColumns(Cursor cursor);

    /**
     * bind Object with an advanced cursor object.
     */
    protected abstract Object bind(Cursor cursor);


    /**
     * Subclass should not override this method.
     */
    public Object convert(Cursor cursor) {
        // The columns are rebound only when a different cursor instance arrives, so ordinals are
        // cached per cursor.
        if (cursor != mCursor) {
            mCursor = cursor;
            bindColumns(mCursor);
        }
        return bind(mCursor);
    }

}
