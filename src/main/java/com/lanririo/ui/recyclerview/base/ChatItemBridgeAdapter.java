/*
 * Connects an ObjectAdapter to RecyclerView. Each row's Presenter comes from the adapter's
 * PresenterSelector, and the Presenter's own view holder is wrapped in the inner ViewHolder
 * together with the bound item. RecyclerView calls getItemViewType for a position before it calls
 * onCreateViewHolder for that type, and this order matters: getItemViewType records in
 * integerHashMap which position produced each type, and onCreateViewHolder uses that position to
 * pick a Presenter. setAdapter registers an observer, so changes reported by the ObjectAdapter are
 * passed on as RecyclerView notifications. Subclasses can hook into holder creation, binding,
 * recycling and attach/detach through the empty protected methods.
 */
package com.lanririo.ui.recyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.model.ChatItemNew;
import com.lanririo.ui.recyclerview.abs.ObjectAdapter;
import com.lanririo.ui.recyclerview.abs.Presenter;
import com.lanririo.ui.recyclerview.abs.PresenterSelector;

import java.util.ArrayList;
import java.util.HashMap;

public class ChatItemBridgeAdapter extends RecyclerView.Adapter {
    static final String TAG = "ItemBridgeAdapter";
    private ObjectAdapter mAdapter;
    private ArrayList<Presenter> mPresenters = new ArrayList<>();
    /**
     * Passes each ObjectAdapter change callback unchanged to the matching RecyclerView notify
     * call, so the positions and counts it receives must already match this adapter's positions.
     */
    private ObjectAdapter.DataObserver mDataObserver = new ObjectAdapter.DataObserver() {
        private String TAG = "DataObserver";

        public void onChanged() {
            Log.d(this.TAG, "called onChanged");
            ChatItemBridgeAdapter.this.notifyDataSetChanged();
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            Log.d(this.TAG, "called onItemRangeChanged");
            ChatItemBridgeAdapter.this.notifyItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            Log.d(this.TAG, "called onItemRangeInserted");
            ChatItemBridgeAdapter.this.notifyItemRangeInserted(positionStart, itemCount);
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            Log.d(this.TAG, "called onItemRangeRemoved");
            ChatItemBridgeAdapter.this.notifyItemRangeRemoved(positionStart, itemCount);
        }
    };

    /**
     * Maps each view type returned by getItemViewType to the last position that returned it. For
     * example, a ChatItemNew with msgID 42 at position 7 stores 42 -> 7. A later call returning
     * the same type overwrites the position.
     */
    private HashMap<Integer, Integer> integerHashMap = new HashMap<>();

    public ChatItemBridgeAdapter() {
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PresenterSelector presenterSelector = this.mAdapter.getPresenterSelector();
        // Unboxing throws NullPointerException if getItemViewType has not yet returned this type.
        // The stored position is used only to find an item whose Presenter fits this type.
        int actualType = integerHashMap.get(viewType);
        Object item = this.mAdapter.get(actualType);
        Presenter presenter = presenterSelector.getPresenter(item);
        Presenter.ViewHolder presenterVh = presenter.onCreateViewHolder(parent);
        View view = presenterVh.view;
        // The Presenter is kept in the holder, so binding, recycling and attach calls reuse it
        // without asking the selector again.
        ViewHolder viewHolder = new ViewHolder(presenter, view, presenterVh);
        this.onCreate(viewHolder);
        return viewHolder;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChatItemBridgeAdapter.ViewHolder ibvh = (ChatItemBridgeAdapter.ViewHolder) viewHolder;
        // The item is stored before the presenter binds, so getItem() already returns it inside
        // the presenter's bind and the onBind hook.
        ibvh.mItem = this.mAdapter.get(position);
        ibvh.mPresenter.onBindViewHolder(ibvh.mHolder, ibvh.mItem);
        this.onBind(ibvh, position);
    }

    public int getItemCount() {
        return null != this.mAdapter ? this.mAdapter.size() : 0;
    }

    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        ChatItemBridgeAdapter.ViewHolder ibvh = (ChatItemBridgeAdapter.ViewHolder) viewHolder;
        ibvh.mPresenter.onUnbindViewHolder(ibvh.mHolder);
        this.onUnbind(ibvh);
        // The item is cleared only after the presenter and the onUnbind hook have run, so both can
        // still read it through getItem().
        ibvh.mItem = null;
    }

    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ChatItemBridgeAdapter.ViewHolder ibvh = (ChatItemBridgeAdapter.ViewHolder) holder;
        // On attach the subclass hook runs before the presenter, and on detach after it, so the
        // hook calls enclose the presenter's calls.
        this.onAttachedToWindow(ibvh);
        ibvh.mPresenter.onViewAttachedToWindow(ibvh.mHolder);
    }

    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        ChatItemBridgeAdapter.ViewHolder ibvh = (ChatItemBridgeAdapter.ViewHolder) holder;
        ibvh.mPresenter.onViewDetachedFromWindow(ibvh.mHolder);
        this.onDetachedFromWindow(ibvh);
    }

    protected void onCreate(ChatItemBridgeAdapter.ViewHolder vh) {
    }

    protected void onBind(ChatItemBridgeAdapter.ViewHolder vh, int position) {
    }

    protected void onUnbind(ChatItemBridgeAdapter.ViewHolder vh) {
    }

    protected void onAttachedToWindow(ChatItemBridgeAdapter.ViewHolder vh) {
    }

    protected void onDetachedFromWindow(ChatItemBridgeAdapter.ViewHolder vh) {
    }

    public long getItemId(int position) {
        // RecyclerView uses ids only when stable ids are enabled, and setAdapter copies that
        // setting from the ObjectAdapter.
        return this.mAdapter.getId(position);
    }

    public int getItemViewType(int position) {

        Object itemObject = this.mAdapter.get(position);
        // Items that are not ChatItemNew use their position as the type, so each such position
        // gets its own type.
        int type = position;
        // chat items use their message id as view type; remember which position it came from
        if (itemObject instanceof ChatItemNew) {
            type = ((ChatItemNew) itemObject).msgID;
        }
        integerHashMap.put(type, position);

        if (itemObject instanceof ChatItemNew && ((ChatItemNew) itemObject).isAudio) {
            LogUtil.Debug("AudioItem:-> position :> " + position + " type :> " + position);
        }
        return type;
    }

    protected void onAddPresenter(Presenter presenter, int type) {
    }

    public void setAdapter(ObjectAdapter adapter) {
        // Passing the current adapter again returns early, so the observer is never registered
        // twice on it.
        if (adapter == this.mAdapter) {
            return;
        }
        if (this.mAdapter != null) {
            this.mAdapter.unregisterObserver(this.mDataObserver);
        }

        this.mAdapter = adapter;
        if (this.mAdapter == null) {
            this.notifyDataSetChanged();
        } else {
            this.mAdapter.registerObserver(this.mDataObserver);
            // RecyclerView's setHasStableIds throws IllegalStateException once the adapter has
            // observers, so this is called only when the value actually differs.
            if (this.hasStableIds() != this.mAdapter.hasStableIds()) {
                this.setHasStableIds(this.mAdapter.hasStableIds());
            }

            this.notifyDataSetChanged();
        }
    }

    public void clear() {
        // Unregisters the observer from the current adapter and reports an empty list, because
        // getItemCount returns 0 without an adapter.
        this.setAdapter((ObjectAdapter) null);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final Presenter mPresenter;
        public final Presenter.ViewHolder mHolder;
        public Object mItem;

        ViewHolder(Presenter presenter, View view, Presenter.ViewHolder holder) {
            super(view);
            this.mPresenter = presenter;
            this.mHolder = holder;
        }

        public final Presenter getPresenter() {
            return this.mPresenter;
        }

        public final Presenter.ViewHolder getViewHolder() {
            return this.mHolder;
        }

        public final Object getItem() {
            return this.mItem;
        }
    }
}
