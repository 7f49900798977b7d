/*
 * A base for list activities that page through data. The subclass must assign missingListView and
 * missingListAdapter before onViewCreated. Requests go out through callGetAllSubmittedFines and
 * are driven by page 1 at start, by scrolling onto the footer, or by retry. Results come back
 * through executeOnLoadDataSuccess or executeOnLoadDataError, and executeOnLoadFinish then returns
 * the state to STATE_NONE. The adapter's numeric footer state (0 to 4) decides whether another
 * page may be requested.
 */
package com.belnovan.psbd.Activities.missing.list;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.belnovan.psbd.Model.Constant.finelist.Entity;
import com.belnovan.psbd.Model.Constant.finelist.ListBaseAdapter;
import com.belnovan.psbd.session.SessionActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseList<E extends Entity, A extends ListBaseAdapter<E>> extends SessionActivity implements ListContract.View, View.OnClickListener,
        AbsListView.OnScrollListener {

    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOADMORE = 2;
    /**
     * Each BaseList instance keeps its own load state.
     */
    public int mState;
    // The list view of activity
    protected ListView missingListView;
    // Latest page index
    protected int mCurrentPage = 0;
    // Adapter backing the list view
    protected A missingListAdapter;

    /**
     * Resets to page 1 and sends the first request, so the adapter and list view must already be
     * set.
     */
    public void onViewCreated() {
        mCurrentPage = 1;
        mState = STATE_NONE;

        // adapter footer state 4 while the first page loads
        missingListAdapter.setState(4);
        missingListAdapter.setFooterViewLoading();
        missingListView.setOnScrollListener(this);
        callGetAllSubmittedFines();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // An empty or missing adapter has no footer to reach, so no page is requested.
        if (missingListAdapter == null || missingListAdapter.getCount() == 0) {
            return;
        }

        // While a page request is in flight, a second one is not started.
        if (mState == STATE_LOADMORE) {
            return;
        }

        // Scrolled to the footer, load the next page
        boolean scrollEnd = false;
        // getPositionForView can throw when the footer is not attached, and that case counts as
        // not at the end.
        try {
            if (view.getPositionForView(missingListAdapter.getFooterView()) == view.getLastVisiblePosition()) {
                scrollEnd = true;
            }
        } catch (Exception e) {
            scrollEnd = false;
        }

        if (mState == STATE_NONE && scrollEnd) {
            // Only footer states 1, 2 and 3 allow another page; 0 (set on no data) and 4 (set
            // while page 1 loads) block it.
            if (missingListAdapter.getState() == 1
                    || missingListAdapter.getState() == 3
                    || missingListAdapter.getState() == 2) {
                mCurrentPage++;
                mState = STATE_LOADMORE;
                missingListAdapter.setFooterViewLoading();
                callGetAllSubmittedFines();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Attempt continue operation
     */
    protected void retry() {
        // retry raises the page after executeOnLoadDataError has lowered it, so the same page is
        // asked again: page 2 fails and drops to 1, then retry asks for 2.
        if (mState == STATE_LOADMORE) {
            return;
        }
        if (mState == STATE_NONE) {
            mState = STATE_LOADMORE;
            mCurrentPage++;
            missingListAdapter.setFooterViewLoading();
            callGetAllSubmittedFines();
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

        // Lowering the page undoes the raise made before the failed request.
        mCurrentPage--;
        missingListAdapter.setState(3);
        notifyDSC();
    }

    /**
     * A hook called after an error; by default it does nothing.
     */
    protected void notifyDSC() {
        //this method needs to be overridden by fined list

    }

    public void executeOnLoadDataSuccess(List<E> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        int receivedSize = data.size();

        // Reloading the first page replaces the current data
        if (missingListAdapter.getData().size() > 0 && getCurrentPage() == 1) {
            missingListAdapter.clear();
        }

        // Remove items already in the list
        int i = 0;
        // Incoming rows already in the adapter are removed. The i-- cancels the i++ so the element
        // shifted into slot i is checked too.
        while (i < data.size()) {
            if (compareTo(missingListAdapter.getData(), data.get(i))) {
                data.remove(i);
                i--;
            }
            i++;
        }

        int newDataSize = data.size();
        // A full page is judged on the rows received before duplicates are removed. A page of 10
        // with 2 repeats still counts as full, so state 1 is set and the page is kept.
        if (newDataSize + missingListAdapter.getCount() == 0) {
            // No data
            missingListAdapter.setState(0);
        } else if (receivedSize >= 10) {
            missingListAdapter.setState(1);
        } else {
            // A short page lowers the page number so the next footer scroll asks for the same page
            // again, and the dedupe above drops the rows already shown. For example, page 3
            // returning 4 rows drops to 2 and the next scroll asks for 3 again.
            mCurrentPage--;
            missingListAdapter.setState(2);
        }

        missingListAdapter.addData(data);
        missingListAdapter.getCount();
    }

    /**
     * A linear scan that matches IncidentId with ==. A null entity never matches.
     */
    protected boolean compareTo(List<E> data, E enity) {
        int s = data.size();
        if (enity != null) {
            for (int i = 0; i < s; i++) {
                E sga = data.get(i);
                if (enity.IncidentId == sga.IncidentId) {
                    return true;
                }
            }
        }
        return false;
    }

    protected abstract void callGetAllSubmittedFines();
}
