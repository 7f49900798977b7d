// Stand-in for the otaliastudios Autocomplete library, which can't be had here: only the members
// this app calls. Shows the suggestions of a query in a RecyclerView; subclasses fill the adapter
// in onQuery and report a chosen item with dispatchClick.
package com.otaliastudios.autocomplete;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class RecyclerViewPresenter<T> {

    /** Size of the popup in pixels (or a ViewGroup.LayoutParams constant). */
    public static class PopupDimensions {
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    interface ClickListener<T> {
        void onClick(T item);
    }

    private final Context context;
    private RecyclerView recyclerView;
    private ClickListener<T> clickListener;

    public RecyclerViewPresenter(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    protected PopupDimensions getPopupDimensions() {
        return new PopupDimensions();
    }

    protected abstract RecyclerView.Adapter instantiateAdapter();

    protected abstract void onQuery(@Nullable CharSequence query);

    protected final void dispatchClick(T item) {
        if (clickListener != null) {
            clickListener.onClick(item);
        }
    }

    void setClickListener(ClickListener<T> listener) {
        this.clickListener = listener;
    }

    RecyclerView getView() {
        if (recyclerView == null) {
            recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(instantiateAdapter());
        }
        return recyclerView;
    }
}
