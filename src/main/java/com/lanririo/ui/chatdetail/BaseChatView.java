/*
 * Base activity for a paged chat message list: subclasses supply callGetAllSubmittedFines and the
 * scroll listener, and report each load's outcome through the executeOnLoad methods. onViewCreated
 * resets paging to page 1 and starts a load. A successful load drops messages already present in
 * mObjectAdapter, then either records pageID or steps the page back. Every paging method
 * dereferences listener, so a subclass must assign it before any of them run.
 */
package com.lanririo.ui.chatdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.lanririo.model.ChatItem;
import com.lanririo.ui.chatdetail.item.ChatPresenterSelector;
import com.lanririo.ui.recyclerview.adapter.BaseObjectAdapter;
import com.lanririo.ui.recyclerview.base.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChatView extends AppCompatActivity {

    protected RecyclerView mChatRecyclerView;

    /**
     * Each row's presenter is picked per item by ChatPresenterSelector.
     */
    protected BaseObjectAdapter<ChatItem> mObjectAdapter = new BaseObjectAdapter<ChatItem>(new ChatPresenterSelector());

    protected ChatView.GridItemBridgeAdapter mAdapter;
    private String pageID;
    protected EndlessRecyclerOnScrollListener listener;

    public BaseChatView() {
        super();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void onViewCreated() {
        listener.setCurrentPage(1);
        listener.setState(0);
        callGetAllSubmittedFines();

    }

    protected abstract void callGetAllSubmittedFines();

    public int getCurrentPage() {
        return ((EndlessRecyclerOnScrollListener) listener).getCurrentPage();
    }

    public String _getPageId() {
        return pageID;
    }


    public void executeOnLoadFinish() {
        listener.setState(0);
    }


    public void executeOnLoadDataError() {
        int index = getCurrentPage();
        ((EndlessRecyclerOnScrollListener) listener).minus1();
        mAdapter.notifyDataSetChanged();
    }

    public void executeOnLoadDataSuccess(List<ChatItem> aBaseList) {

        if (aBaseList == null) {
            aBaseList = new ArrayList<ChatItem>();
        }

        // On page 0, mAdapter is cleared before the new batch is filtered.
        if (((EndlessRecyclerOnScrollListener) listener).getCurrentPage() == 0) {
            mAdapter.clear();
        }

        // drop messages that are already shown
        for (int i = 0; i < aBaseList.size(); i++) {
            if (this.compareTo(mObjectAdapter.getList(), aBaseList.get(i))) {
                // Decrementing i after a removal keeps the loop on the element that shifted into
                // slot i; without it, that element would be skipped.
                aBaseList.remove(i);
                --i;
            }
        }

        if (mObjectAdapter.size() + aBaseList.size() != 0) {
            // Example: with 25 new messages, pageID becomes the first one's msgID; with 12, or
            // with none while rows already exist, the page counter is stepped back instead.
            if (aBaseList.size() != 0 && aBaseList.size() >= 20) {
                pageID = aBaseList.get(0).msgID;
            } else {
                ((EndlessRecyclerOnScrollListener) listener).minus1();
            }
        }

        int currentSize = mObjectAdapter.size();
    }


    /**
     * Returns true when any item of a shares b's msgID; TextUtils.equals counts two null msgIDs as
     * a match, and a null b always gives false.
     */
    protected boolean compareTo(List<ChatItem> a, ChatItem b) {
        int size = a.size();
        if (b != null) {
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(b.msgID, a.get(i).msgID)) {
                    return true;
                }
            }
        }
        return false;
    }
}
