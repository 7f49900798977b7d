package com.lanririo.ui.recyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lanririo.ui.recyclerview.abs.ObjectAdapter;
import com.lanririo.ui.recyclerview.abs.Presenter;

import java.util.ArrayList;

/**
 * Bridges an ObjectAdapter to RecyclerView for items of any type. The view type of a row is the
 * index of the Presenter its item selects, so rows are created by the right presenter.
 */
public class ItemBridgeAdapter extends RecyclerView.Adapter {
    static final String TAG = "ItemBridgeAdapter";

    private ObjectAdapter mAdapter;
    private ArrayList<Presenter> mPresenters = new ArrayList<Presenter>();

    private ObjectAdapter.DataObserver mDataObserver = new ObjectAdapter.DataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    };

    public ItemBridgeAdapter() {
    }

    public ItemBridgeAdapter(ObjectAdapter adapter) {
        setAdapter(adapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Presenter presenter = mPresenters.get(viewType);
        Presenter.ViewHolder presenterVh = presenter.onCreateViewHolder(parent);
        ViewHolder vh = new ViewHolder(presenter, presenterVh.view, presenterVh);
        onCreate(vh);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        vh.mItem = mAdapter.get(position);
        vh.mPresenter.onBindViewHolder(vh.mHolder, vh.mItem);
        onBind(vh, position);
    }

    @Override
    public int getItemCount() {
        return mAdapter != null ? mAdapter.size() : 0;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ViewHolder vh = (ViewHolder) holder;
        vh.mPresenter.onUnbindViewHolder(vh.mHolder);
        onUnbind(vh);
        vh.mItem = null;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ViewHolder vh = (ViewHolder) holder;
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
        int type = mPresenters.indexOf(presenter);
        if (type < 0) {
            mPresenters.add(presenter);
            type = mPresenters.size() - 1;
            Log.v(TAG, "getItemViewType added presenter " + presenter + " type " + type);
            onAddPresenter(presenter, type);
        }
        return type;
    }

    protected void onCreate(ViewHolder viewHolder) {
    }

    protected void onBind(ViewHolder viewHolder, int position) {
    }

    protected void onUnbind(ViewHolder viewHolder) {
    }

    protected void onAttachedToWindow(ViewHolder viewHolder) {
    }

    protected void onDetachedFromWindow(ViewHolder viewHolder) {
    }

    protected void onAddPresenter(Presenter presenter, int type) {
    }

    public void setAdapter(ObjectAdapter adapter) {
        if (adapter == mAdapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter == null) {
            notifyDataSetChanged();
            return;
        }
        mAdapter.registerObserver(mDataObserver);
        if (hasStableIds() != mAdapter.hasStableIds()) {
            setHasStableIds(mAdapter.hasStableIds());
        }
        notifyDataSetChanged();
    }

    public void clear() {
        setAdapter(null);
    }

    /**
     * Pairs the presenter that created the row with that presenter's own view holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final Presenter mPresenter;
        public final Presenter.ViewHolder mHolder;
        public Object mItem;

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
}
