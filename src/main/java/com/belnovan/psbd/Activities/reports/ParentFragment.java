package com.belnovan.psbd.Activities.reports;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.belnovan.psbd.Model.Constant.finelist.Entity;
import com.belnovan.psbd.Model.Constant.finelist.ListBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for paged lists: it loads pages of 10 into the adapter, filters rows by IncidentId, and
 * asks for the next page when the footer scrolls into view.
 */
public abstract class ParentFragment<E extends Entity, A extends ListBaseAdapter<E>>  extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener
{

    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOADMORE = 2;

    /**
     * Each fragment keeps its own load state, so a load in one tab does not block the other.
     */
    public int mState = STATE_NONE;

    protected ListView _lvSecurityDrafts;
    // your adapter and data set
    protected A mAdapter;

    protected int mCurrentPage = 0;

    /**
     * Call after inflating list
     */
    public void onViewCreated()
    {
        // Pages are numbered from 1; each load request uses mCurrentPage as it stands at that
        // moment.
        mCurrentPage = 1;
        mState = STATE_NONE;
        mAdapter.setState(4);
        mAdapter.setFooterViewLoading();
        _lvSecurityDrafts.setOnScrollListener(this);
        callGetAllSubmittedFines(); // do work

    }

    @Override
    public void onClick(View view)
    {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2)
    {

    }

    /**
     * Loads the next page when the list is scrolled to its footer.
     * Check state and whether the footer is the last visible row.
     *
     * @param view {@link AbsListView}
     * @param scrollState the new scroll state
     *
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Nothing to page through while the list is empty or a load is in progress.
        if (mAdapter == null || mAdapter.getCount() == 0)
            return;
        if (mState == STATE_LOADMORE)
            return;

        // the end is reached when the footer is the last visible row
        boolean scrollEnd = false;
        try
        {
            // getPositionForView throws or misses if the footer is not attached, which counts as
            // not at the end.
            if (view.getPositionForView(mAdapter.getFooterView()) == view
                    .getLastVisiblePosition())
                scrollEnd = true;
        } catch (Exception e)
        {
            scrollEnd = false;
        }

        if (mState == STATE_NONE && scrollEnd)
        {
            // Only adapter states 1, 2 and 3 allow loading more; state 0 (no data) does not.
            if (mAdapter.getState() == 1 || mAdapter.getState() == 3
                    || mAdapter.getState() == 2 )
            {
                mCurrentPage++;
                mState = STATE_LOADMORE;
                mAdapter.setFooterViewLoading();
                callGetAllSubmittedFines();
            }
        }
    }

    /*
    * Call after error
    */
    protected void retry()
    {
        if (mState == STATE_LOADMORE)
            return;

        // Advances the page here because the error path already stepped it back.
        if (mState == STATE_NONE)
        {
            mState = STATE_LOADMORE;
            mCurrentPage++;
            mAdapter.setFooterViewLoading();
            callGetAllSubmittedFines();
        }
    }

    /*
    * Get current page
    * @return
    */
    public int getCurrentPage()
    {
        return mCurrentPage;
    }

    /*
    * force to notify dataSetChanged
    */
    protected void notifyDSC() {

    }
    /*
    * Call after all work finished
    */
    public void executeOnLoadFinish(){
        mState = STATE_NONE;
    }


    /**
     * Call after error and current page -1
     */
    public void executeOnLoadDataError(){
        // Steps the page back so the failed page is requested again.
        getCurrentPage();
        // error, reset page index
        mCurrentPage--;
        mAdapter.setState(3);
        notifyDSC();
    }

    /**
     * Call after getting data
     *
     * @param data
     */
    public void executeOnLoadDataSuccess(List<E> data)
    {
        if (data == null)
            data = new ArrayList<>();

        // Page 1 replaces the current rows instead of adding to them, as on a refresh.
        if (mAdapter.getData().size() > 0 && mCurrentPage == 1)
            mAdapter.clear();
        int size = data.size();
        for (int i = 0; i < data.size(); i++)
        {
            if (compareTo(mAdapter.getData(), data.get(i)))
            {
                // The item is removed from the caller's list and i is stepped back so the next
                // item, which shifts into the gap, is still checked.
                data.remove(i);
                i--;
            }
        }
        int state;
        if (mAdapter.getCount() + data.size() == 0)
        {
            // no data
            state = 0;
        }
        else if (size == 0 || size < 10)
        {
            mCurrentPage--;
            state = 2;
        }
        else
            state = 1;
        mAdapter.setState(state);
        mAdapter.addData(data);
        mAdapter.getCount();
    }

    /*
    * whether the list already holds an entity with the same incident id
    */
    protected boolean compareTo(List<E> data, E enity)
    {
        int s = data.size();
        if (enity != null)
        {
            for(int i=0;i<s;i++)
            {
                //  compare drafts with incident id //
                if (enity.IncidentId == data.get(i).IncidentId)
                {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * The only method to implement
     */
    protected abstract void callGetAllSubmittedFines();




}
