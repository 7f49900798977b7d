/*
 * Loads submitted fines a page at a time: the subclass fetches each page, and this class merges
 * the results into mAdapter. onViewCreated starts at page 1. Reaching the footer while idle moves
 * to the next page and requests it. The subclass then reports through executeOnLoadDataSuccess or
 * executeOnLoadDataError, and executeOnLoadFinish clears mState so scrolling can start the next
 * load.
 */
package com.belnovan.psbd.Activities.fineList;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.AbsListView;
import android.widget.ListView;

import com.belnovan.psbd.Model.Constant.finelist.Collection;
import com.belnovan.psbd.Model.Constant.finelist.ListBaseAdapter;
import com.belnovan.psbd.session.SessionActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFine extends SessionActivity implements AbsListView.OnScrollListener {

    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOADMORE = 2;


    /**
     * Held per instance; while it is STATE_LOADMORE, scroll events start no new request.
     */
    public int mState = STATE_NONE;

    protected int mCurrentPage = 0;
    protected ListBaseAdapter<Collection> mAdapter;

    protected ListView _lvNotifications;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    protected abstract void callGetAllSubmittedFines();

    /**
     * Must run after _lvNotifications and mAdapter are assigned, since both are used here without
     * null checks.
     */
    public void onViewCreated() {
        _lvNotifications.setOnScrollListener(this);
        mCurrentPage = 1;
        mAdapter.setState(4);
        mState = STATE_NONE;

        callGetAllSubmittedFines();
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (mAdapter == null || mAdapter.getCount() == 0)
            return;
        if (mState == STATE_LOADMORE)
            return;
        // scrolled to the end when the footer is the last visible item
        boolean scrollEnd = false;
        // Any exception from the position lookup counts as not scrolled to the end.
        try {
            if (view.getPositionForView(mAdapter.getFooterView()) == view
                    .getLastVisiblePosition())
                scrollEnd = true;
        } catch (Exception e) {
            scrollEnd = false;
        }
        if (mState == STATE_NONE && scrollEnd) {
            // Loads more only from adapter states 1, 2 or 3, which this class sets after a success
            // or an error; state 4 from onViewCreated and state 0 after an empty result both block
            // it.
            if (mAdapter.getState() == 1
                    || mAdapter.getState() == 3
                    || mAdapter.getState() == 2) {
                mCurrentPage += 1;
                mState = STATE_LOADMORE;
                mAdapter.setFooterViewLoading();
                callGetAllSubmittedFines();
            }
        }
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void executeOnLoadFinish() {
        mState = STATE_NONE;
    }

    public void executeOnLoadDataError() {
        getCurrentPage();
        // Undoes the increment made in onScrollStateChanged, so the next scroll requests the same
        // page again.
        mCurrentPage--;
        mAdapter.setState(3);
        mAdapter.notifyDataSetChanged();
    }

    public void executeOnLoadDataSuccess(List<Collection> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        if (mCurrentPage == 0) {
            mAdapter.clear();
        }
        int adapterState = 0;
        int receivedSize = data.size();
        // Drops items whose fine id is already in the adapter; j-- keeps the index on the element
        // that shifted into the removed slot. When data is not null, the items are removed from
        // the caller's own list.
        for (int j = 0; j < data.size(); j++) {
            if (compareTo(mAdapter.getData(), data.get(j))) {
                data.remove(j);
                j--;
            }
        }
        int size = mAdapter.getCount() + data.size();
        // Example: 10 items received, even with duplicates among them, gives state 1 and keeps the
        // page; 7 gives state 2 and steps the page back, so the next scroll asks for it again; an
        // adapter and batch that are both empty leave state 0.
        if (size != 0) {
            if (receivedSize >= 10) {
                adapterState = 1;
            } else {
                adapterState = 2;
                mCurrentPage--;
            }
        }

        mAdapter.setState(adapterState);
        mAdapter.addData(data);
        mAdapter.getCount();

    }

    protected boolean compareTo(List<Collection> data, Collection new_news) {
        final int s = data.size();
        if (new_news != null) {
            for (int i = 0; i < s; i++) {
                if (new_news.getFineId() == data.get(i).getFineId()) {
                    return true;
                }
            }
        }
        return false;
    }
}
