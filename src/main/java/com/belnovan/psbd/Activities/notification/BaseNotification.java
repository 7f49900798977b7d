/*
 * Shows a paged list of notifications and loads further pages as the user scrolls to the list's
 * footer. A subclass supplies the list view, the adapter and the id map, then calls onViewCreated,
 * which resets paging and calls its callGetAllNotifications. Results come back through
 * executeOnLoadDataSuccess or onLoadError. Paging state lives in mCurrentPage and the
 * per-instance mState, and mState blocks new page requests until executeOnLoadFinish resets it.
 * Incoming items whose id is already in the adapter are dropped, and the adapter's state value is
 * set from how many items arrived.
 */
package com.belnovan.psbd.Activities.notification;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.AbsListView;
import android.widget.ListView;

import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Model.Constant.finelist.ListBaseAdapter;
import com.belnovan.psbd.Model.Constant.notif.Collection;
import com.belnovan.psbd.R;
import com.belnovan.psbd.session.SessionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseNotification<E extends Collection, A extends ListBaseAdapter<E>> extends SessionActivity implements Mvp.View, AbsListView.OnScrollListener {
    protected ListView _lvNotifications;
    protected A mAdapter;
    /**
     * Page number sent through getPageIndex. onViewCreated starts it at 1, a load-more step adds
     * one, and an error or a short page takes one back.
     */
    protected int mCurrentPage = 0;
    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOADMORE = 2;
    /**
     * Holds one of the STATE_ constants, per instance.
     */
    public int mState = 0;
    /**
     * Receives the id of every accepted item, always with an empty string as the value. The
     * subclass must create it before the first successful load.
     */
    protected HashMap<Integer, String> _lsAllMessagesIds;
    protected Mvp.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new NotificationPresenter(this);
    }

    public void onViewCreated() {
        _lvNotifications.setOnScrollListener(this);
        mCurrentPage = 1;
        mAdapter.setState(4);
        mState = STATE_NONE;
        callGetAllNotifications();
    }

    protected abstract void callGetAllNotifications();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // No paging while the adapter is absent or empty, or while a page request is already in
        // flight.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }

        if (mState == STATE_LOADMORE) {
            return;
        }

        // the list is scrolled to its end when the footer is the last visible item
        boolean scrollEnd = false;
        // getPositionForView can throw for a view that is not attached to this list, and any
        // exception is treated as not at the end.
        try {
            if (view.getPositionForView(mAdapter.getFooterView()) == view.getLastVisiblePosition())
                scrollEnd = true;
        } catch (Exception e) {
            scrollEnd = false;
        }

        if (mState == STATE_NONE && scrollEnd) {
            // Only adapter states 1, 2 and 3 allow another page. Any other state, such as the 0 or
            // 4 set elsewhere in this class, does not.
            if (mAdapter.getState() == 1
                    || mAdapter.getState() == 3
                    || mAdapter.getState() == 2) {
                mCurrentPage++;
                mState = STATE_LOADMORE;
                mAdapter.setFooterViewLoading();
                callGetAllNotifications();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void setLoadingIndicator(boolean active) {
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void executeOnLoadFinish() {
        mState = STATE_NONE;
    }

    /**
     * Undoes the page step so a retry asks for the same page again. It also sets adapter state 3,
     * which onScrollStateChanged accepts for another request.
     */
    public void executeOnLoadDataError() {
        int data = getCurrentPage();
        mCurrentPage--;
        mAdapter.setState(3);
        mAdapter.notifyDataSetChanged();
    }

    public void executeOnLoadDataSuccess(List<E> pAllData) {
        if (pAllData == null) {
            pAllData = new ArrayList<E>();
        }

        // mCurrentPage only reaches 0 through a decrement from 1, and in that case the old rows
        // are cleared before new ones are added.
        if (mCurrentPage == 0) {
            mAdapter.clear();
        }

        int receivedSize = pAllData.size();
        //remove the duplicate content
        for (int i = 0; i < pAllData.size(); i++) {
            if (compareTo(mAdapter.getData(), pAllData.get(i))) {
                pAllData.remove(i);
                i--;
            } else {
                _lsAllMessagesIds.put(pAllData.get(i).getId(), "");
            }
        }

        int state = 0;
        if (mAdapter.getCount() + pAllData.size() == 0) {
            state = 0;
        } else if (receivedSize < 10) {
            state = 2;
            mCurrentPage--;
        } else {
            state = 1;
        }

        mAdapter.setState(state);
        mAdapter.addData(pAllData);
        if (mAdapter.getCount() == 1) {
            showNoMessage();
        }
    }

    /**
     * Does a linear scan comparing ids with equals, and a null entity counts as not present.
     * Filtering k items against n rows costs n times k comparisons.
     */
    protected boolean compareTo(List<E> data, E entity) {
        int s = data.size();
        if (entity != null) {
            for (int i = 0; i < s; i++) {
                if (entity.getId().equals(data.get(i).getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String getToken() {
        String token = new DatabaseHelper(this).getToken();
        return token;
    }

    @Override
    public String getPageIndex() {
        return String.valueOf(mCurrentPage);
    }

    @Override
    public void onLoadError() {
        // Rolls the page back before clearing mState, so a later scroll retries the same page.
        executeOnLoadDataError();
        executeOnLoadFinish();
        String errorMessage = getResources().getString(R.string.incidentfailed);
        GenericDialogHelper.showGenericDialogExit(BaseNotification.this, getResources().getString(R.string.srListTitle), errorMessage, false);
    }

    protected abstract void showNoMessage();

    @Override
    public Context getViewContext() {
        return this;
    }
}
