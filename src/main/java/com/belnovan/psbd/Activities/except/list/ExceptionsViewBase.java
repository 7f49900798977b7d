/*
 * Generic list activity base that keeps the paging state shared by scrolling, retry and the load
 * callbacks. mCurrentPage is the page to request and mState guards against overlapping loads.
 * onViewCreated starts at page 1, and reaching the footer or calling retry advances the page and
 * calls the subclass getAllExceptions. The subclass reports back through executeOnLoadDataSuccess,
 * executeOnLoadDataError and executeOnLoadFinish, which set adapter states that are read again
 * when the footer is reached.
 */
package com.belnovan.psbd.Activities.except.list;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.belnovan.psbd.Model.Constant.finelist.Entity;
import com.belnovan.psbd.Model.Constant.finelist.ListBaseAdapter;
import com.belnovan.psbd.session.SessionActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class ExceptionsViewBase<E extends Entity, A extends ListBaseAdapter<E>> extends SessionActivity
        implements ExceptionsContract.View, View.OnClickListener, AbsListView.OnScrollListener {

    protected int mCurrentPage = 0;
    public final static int STATE_NONE = 0;
    public final static int STATE_REFRESH = 1;
    public final static int STATE_LOADMORE = 2;
    /**
     * Paging state held per activity instance.
     */
    public int mState;
    protected A exceptionListAdapter;
    protected ListView exceptionListView;

    public void onViewCreated() {
        mCurrentPage = 1;
        mState = STATE_NONE;
        exceptionListAdapter.setState(4);
        exceptionListAdapter.setFooterViewLoading();
        exceptionListView.setOnScrollListener(this);

        getAllExceptions();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (exceptionListAdapter == null
                || exceptionListAdapter.getCount() == 0) {
            return;
        }

        // 判断是否滚动到底部
        boolean scrollEnd = false;
        try {
            // The bottom counts as reached only when the footer view's position equals the last
            // visible position; a lookup that throws is treated as not at the bottom.
            if (view.getPositionForView(exceptionListAdapter.getFooterView()) == view.getLastVisiblePosition()) {
                scrollEnd = true;
            }
        } catch (Exception e) {
            scrollEnd = false;
        }

        // Load the next page when the footer is reached and the adapter is in state 1, 3 or 2
        if (mState == STATE_NONE && scrollEnd) {
            if (exceptionListAdapter.getState() == 1
                    || exceptionListAdapter.getState() == 3
                    || exceptionListAdapter.getState() == 2) {
                mCurrentPage++;
                mState = STATE_LOADMORE;
                exceptionListAdapter.setFooterViewLoading();
                getAllExceptions();
            }
        }
    }

    // Retry Action
    protected void retry() {
        // While a load-more is running nothing happens; from the idle state the page advances, so
        // after a failed page 2 was rolled back to 1, retry requests page 2 again.
        if (mState == STATE_LOADMORE) {
            return;
        }
        if (mState == STATE_NONE) {
            mState = STATE_LOADMORE;
            mCurrentPage++;
            exceptionListAdapter.setFooterViewLoading();
            getAllExceptions();
        }
    }

    protected abstract void getAllExceptions();

    protected void notifyDSC() {
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void executeOnLoadFinish() {
        mState = STATE_NONE;
    }

    public void executeOnLoadDataError() {
        // Undoes the increment made before the request, so a failed page 3 leaves the counter at 2
        // and the next attempt asks for page 3 again.
        int currentPage = getCurrentPage() - 1;
        mCurrentPage = currentPage;

        exceptionListAdapter.setState(3);
        notifyDSC();
    }

    public void executeOnLoadDataSuccess(List<E> data) {
        if (data == null) {
            data = new ArrayList<>();
        }

        if (exceptionListAdapter.getData().size() > 0) {
            // Page 1 arriving while rows are already shown is a fresh start, so the old rows are
            // dropped before the new ones are added.
            if (mCurrentPage == 1) {
                exceptionListAdapter.clear();
            }
        }

        int receivedSize = data.size();
        // Check for repeated items
        for (int i = 0; i < data.size(); i++) {
            if (compareTo(exceptionListAdapter.getData(), data.get(i))) {
                data.remove(i);
                // Stepping the index back after a removal makes the next item, now shifted into
                // slot i, get checked too.
                i--;
            }
        }

        // State 0 when there is no data at all, 1 for a full page, 2 for the last page
        int adapterState = 0;
        if (exceptionListAdapter.getCount() + data.size() != 0) {
            // Counted before duplicates are removed: at least 10 items means more may follow, while
            // a shorter page marks the end and steps the page back. For example, 4 items on page 3
            // give state 2 and page 2, so reaching the footer again refetches page 3.
            if (receivedSize >= 10) {
                adapterState = 1;
            } else {
                adapterState = 2;
                mCurrentPage--;
            }
        }

        exceptionListAdapter.setState(adapterState);
        exceptionListAdapter.addData(data);
        exceptionListAdapter.getCount();
    }

    protected boolean compareTo(List<E> data, E enity) {
        int s = data.size();
        if (enity != null) {
            for (int i = 0; i < s; i++) {
                // Matches by IncidentId using ==, and a null entity never matches.
                if (enity.IncidentId == data.get(i).IncidentId) {
                    return true;
                }
            }
        }
        return false;
    }
}
