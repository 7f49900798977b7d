/*
 * Scroll listener that calls onLoadMore with the next page number when a vertical scroll leaves
 * the item at position 1 as the first completely visible one. A loading flag blocks further calls
 * until the layout manager's item count grows past the count last recorded. refresh() resets this
 * tracking to page 1. mCurrentPage and mState are only stored and returned and are separate from
 * the counter passed to onLoadMore.
 */
package com.lanririo.ui.recyclerview.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    public static final int STATE_NONE = 0;
    /**
     * 下拉刷新
     */
    public static final int STATE_REFRESH = 1;
    /**
     * 上拉加载更多
     */
    public static final int STATE_LOADMORE = 2;
    private int previousTotal = 0;
    private boolean loading = true;
    private int currentPage = 1;
    public int mState = STATE_NONE;
    private GridLayoutManager mLinearLayoutManager;
    protected int mCurrentPage = 0;

    protected EndlessRecyclerOnScrollListener(GridLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    public void setCurrentPage(int pageNo) {
        this.mCurrentPage = pageNo;
    }

    public int getCurrentPage() {
        return this.mCurrentPage;
    }

    public void setState(int state) {
        mState = state;
    }

    @Override
    public void onScrolled(RecyclerView ecyclerView, int dx, int dy) {
        super.onScrolled(ecyclerView, dx, dy);
        // 没有垂直滚动时忽略
        if (dy == 0) {
            return;
        }

        int visibleItemCount = ecyclerView.getChildCount();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int lastVisibleItem = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();

        if (loading) {
            // For example, with previousTotal 20 and a new count of 40, loading clears and 40
            // becomes the new baseline.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Requiring more than one child stops a request when only a single row is attached.
        if (!loading && visibleItemCount > 1 && lastVisibleItem == 1) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    public void refresh() {
        loading = true;
        previousTotal = 0;
        currentPage = 1;
    }

    /**
     * 减掉1
     */
    public void minus1() {
        this.mCurrentPage--;
    }

    public abstract void onLoadMore(int pageNo);
}
