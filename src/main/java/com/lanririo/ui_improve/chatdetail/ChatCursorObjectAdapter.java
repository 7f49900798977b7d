/*
 * Exposes the rows of a message cursor as list items, converting each row with a CursorMapper and
 * keeping up to 100 converted objects in an LRU cache keyed by position. When the state is typing
 * or suggestions, one footer item is appended, whose value comes from row 0 of a separate reply
 * cursor through its own mapper. Replacing or refreshing either cursor clears the cache and
 * notifies observers, but setState alone does not.
 */
package com.lanririo.ui_improve.chatdetail;

import android.database.Cursor;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.LruCache;

import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.ui.recyclerview.abs.ObjectAdapter;
import com.lanririo.ui.recyclerview.abs.Presenter;
import com.lanririo.ui.recyclerview.abs.PresenterSelector;
import com.lanririo.ui.recyclerview.adapter.CursorMapper;

public class ChatCursorObjectAdapter extends ObjectAdapter {

    public static final int STATE_NOT_TYPING = 0;
    public static final int STATE_TYPING = 1;
    public static final int STATE_SUGGESTIONS = 2;
    public static final int STATE_NO_SUGGESTIONS = 3;
    private static final int CACHE_SIZE = 100;

    private CursorMapper mReplyMapper;
    private Cursor mReplyCursor;

    private CursorMapper mMapper;
    private Cursor mCursor;
    /**
     * Entries are keyed by row position, so they are valid only for the current cursor and are
     * emptied with trimToSize(0) whenever the cursor changes.
     */
    private final LruCache<Integer, Object> mItemCache = new LruCache<Integer, Object>(CACHE_SIZE);

    private int state = STATE_NOT_TYPING;

    public ChatCursorObjectAdapter(Presenter presenter) {
        super(presenter);
    }

    public ChatCursorObjectAdapter(PresenterSelector presenterSelector) {
        super(presenterSelector);
    }

    /**
     * @param mapper The CursorMapper to use with the Cursor.
     */
    public final void setMapper(CursorMapper mapper) {
        // Only a different mapper instance triggers onMapperChanged; the base hook does nothing,
        // so items cached under the old mapper stay until the next cursor change.
        boolean changed = (mMapper != mapper);
        mMapper = mapper;
        if (changed) {
            onMapperChanged();
        }
    }

    public final void setReplyMapper(CursorMapper replyMapper) {
        mReplyMapper = replyMapper;
    }

    protected void onMapperChanged() {

    }

    public void changeReplyCursor(Cursor cursor) {
        mReplyCursor = cursor;
        onReplyCursorChanged();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void changeCursor(Cursor cursor) {
        // Passing the current cursor again is a no-op, which keeps it from being closed while in
        // use; any other previous cursor is closed here, so the adapter owns the cursor it is
        // given.
        if (cursor == mCursor) {
            return;
        }
        if (mCursor != null) {
            mCursor.close();
        }
        mCursor = cursor;
        mItemCache.trimToSize(0);
        onCursorChanged();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void refreshCursor(){
        if (mCursor == null) {
            return;
        }
        mItemCache.trimToSize(0);
        onCursorChanged();
    }

    protected void onCursorChanged() {
        if (hasFooterView()) {

            LogUtil.d("====== has footer view ");
        }
        LogUtil.d("onCursorChanged");
        notifyChanged();
    }

    protected void onReplyCursorChanged() {
        mItemCache.trimToSize(0);
        notifyChanged();
    }

    @Override
    public Object get(int position) {
        // The footer check comes first: with 10 cursor rows and state typing, size is 11 and
        // get(10) returns the reply cursor's first row mapped by mReplyMapper, which is never
        // cached; this needs a non-empty reply cursor and a reply mapper.
        if (position == size() - 1 && hasFooterView()) {
            mReplyCursor.moveToPosition(0);
            return mReplyMapper.convert(mReplyCursor);
        }

        if (mCursor == null) {
            return null;
        }
        // The cursor is moved before the cache lookup, so even a cache hit leaves the cursor at
        // this position.
        if (!mCursor.moveToPosition(position)) {
            throw new ArrayIndexOutOfBoundsException();
        }
        Object item = mItemCache.get(position);
        if (item != null) {
            return item;
        }
        item = mMapper.convert(mCursor);
        mItemCache.put(position, item);

        return item;
    }

    @Override
    public int size() {
        switch (getState()) {
            case STATE_TYPING:
                return geSizePlus1();

            case STATE_SUGGESTIONS:
                return geSizePlus1();

            default:
                return getSize();
        }
    }

    public int getSize() {
        if (mCursor == null) {
            return 0;
        }
        return mCursor.getCount();
    }

    public int geSizePlus1() {
        if (hasFooterView()) {
            return getSize() + 1;
        }
        return getSize();
    }

    protected boolean hasFooterView() {
        return (state == STATE_TYPING || state == STATE_SUGGESTIONS);
    }

    protected int getState() {
        return state;
    }

    public void setState(int state) {

        if (this.state == STATE_SUGGESTIONS && state == STATE_NO_SUGGESTIONS) {
            LogUtil.d("====== removed footer view ");
        }
        // No change notification is sent here, so a switch that adds or removes the footer shows
        // only after a later refreshCursor or cursor change.
        this.state = state;
    }
}
