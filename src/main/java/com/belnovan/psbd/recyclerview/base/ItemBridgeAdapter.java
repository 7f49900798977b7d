/*
 * Bridges an ObjectAdapter to a RecyclerView. Each item gets a Presenter from the ObjectAdapter's
 * PresenterSelector, and that presenter's index in an internal list serves as the view type.
 * RecyclerView asks getItemViewType first, which registers new presenters; onCreateViewHolder then
 * looks the presenter up by that type and wraps its view holder. Bind, recycle, attach and detach
 * calls go to the same presenter, with protected hooks around each. A DataObserver turns the
 * current ObjectAdapter's change events into RecyclerView notifications.
 */
package com.belnovan.psbd.recyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.belnovan.psbd.recyclerview.abs.ObjectAdapter;
import com.belnovan.psbd.recyclerview.abs.Presenter;

import java.util.ArrayList;

@SuppressWarnings(value = {"WeakerAccess", "unused"})
public class ItemBridgeAdapter extends RecyclerView.Adapter {
    static final String TAG = "ItemBridgeAdapter";

    // Pairs the presenter that created a row with its presenter view holder, so later callbacks
    // reach that same presenter.
    public class ViewHolder extends RecyclerView.ViewHolder {
        // Items are only valid after completion of the full layout pass,
        // i.e. after onBind() has been called.
        public Object mItem;

        // Pair is presenter and its view holder
        final Presenter mPresenter;
        public final Presenter.ViewHolder mHolder;

        ViewHolder(Presenter presenter, View view, Presenter.ViewHolder holder) {
            super(view);
            mPresenter = presenter;
            mHolder = holder;
        }

        public final Presenter getPresenter() {
            return mPresenter;
        }

        public final Presenter.ViewHolder getViewHolder() {
            return mHolder;
        }

        public final Object getItem() {
            return mItem;
        }
    }

    private ObjectAdapter mAdapter;
    // The index in this list is the view type. Entries are only appended, even when setAdapter
    // swaps the ObjectAdapter, so a type number keeps meaning the same presenter.
    private ArrayList<Presenter> mPresenters = new ArrayList<Presenter>();

    // Forwards each change event to the RecyclerView notify call with the same positions and
    // counts; it is attached only to the adapter given to setAdapter.
    private ObjectAdapter.DataObserver mDataObserver = new ObjectAdapter.DataObserver() {
        private String TAG = "DataObserver";

        @Override
        public void onChanged() {
            Log.d(TAG, "called onChanged");
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            Log.d(TAG, "called onItemRangeChanged");
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            Log.d(TAG, "called onItemRangeInserted");
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            Log.d(TAG, "called onItemRangeRemoved");
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an index made by getItemViewType, which has already added this presenter.
        Presenter presenter = mPresenters.get(viewType);
        Presenter.ViewHolder presenterVh = presenter.onCreateViewHolder(parent);
        ViewHolder vh = new ViewHolder(presenter, presenterVh.view, presenterVh);
        onCreate(vh);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        // The item is stored before the presenter binds, so the onBind hook and getItem see this
        // position's item.
        vh.mItem = mAdapter.get(position);
        vh.mPresenter.onBindViewHolder(vh.mHolder, vh.mItem);
        onBind(vh);
    }

    @Override
    public int getItemCount() {
        return mAdapter != null ? mAdapter.size() : 0;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ViewHolder vh = (ViewHolder) holder;
        // Unbind and the onUnbind hook run while mItem still holds the old item; it is cleared
        // only afterwards.
        vh.mPresenter.onUnbindViewHolder(vh.mHolder);
        onUnbind((ViewHolder) holder);
        vh.mItem = null;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ViewHolder vh = (ViewHolder) holder;
        // Attach runs the hook before the presenter, and detach runs the presenter before the
        // hook, so the two calls nest in mirror order.
        onAttachedToWindow(vh);
        vh.mPresenter.onViewAttachedToWindow(vh.mHolder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        ViewHolder vh = (ViewHolder) holder;
        vh.mPresenter.onViewDetachedFromWindow(vh.mHolder);
        onDetachedFromWindow(vh);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getId(position);
    }

    @Override
    public int getItemViewType(int position) {
        Presenter presenter = mAdapter.getPresenterSelector().getPresenter(mAdapter.get(position));
        // indexOf compares with equals, so one presenter shared by many items yields one type. For
        // example, items selecting A, B, A get types 0, 1, 0.
        int type = mPresenters.indexOf(presenter);
        if (type < 0) {
            mPresenters.add(presenter);
            type = mPresenters.indexOf(presenter);
            Log.v(TAG, "getItemViewType added presenter " + presenter + " type " + type);
            onAddPresenter(presenter, type);
        }
        return type;
    }

    protected void onCreate(ViewHolder viewHolder) {
    }

    protected void onUnbind(ViewHolder viewHolder) {
    }

    protected void onBind(ViewHolder viewHolder) {
    }

    protected void onAttachedToWindow(ViewHolder viewHolder) {
    }

    protected void onDetachedFromWindow(ViewHolder viewHolder) {
    }

    protected void onAddPresenter(Presenter presenter, int type) {
    }

    public void setAdapter(ObjectAdapter adapter) {
        // Passing the current adapter again returns early, so the observer is never registered
        // twice on it.
        if (adapter == mAdapter) {
            return;
        }
        if (mAdapter != null) {
            // Detaching from the previous adapter stops its later changes from reaching this
            // RecyclerView.
            mAdapter.unregisterObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter == null) {
            notifyDataSetChanged();
            return;
        }

        mAdapter.registerObserver(mDataObserver);
        // Stable ids follow the new ObjectAdapter; the flag is changed only when the two differ.
        if (hasStableIds() != mAdapter.hasStableIds()) {
            setHasStableIds(mAdapter.hasStableIds());
        }
        notifyDataSetChanged();
    }

    public void clear() {
        setAdapter(null);
    }
}
