/*
 * Runs paged loading for a list screen: onViewCreated resets to page 1 and fetches, reaching the
 * footer while scrolling requests the next page, and the executeOnLoad callbacks merge rows and
 * set the adapter's footer state. mState stays STATE_LOADMORE during a paged fetch and blocks
 * another one, so executeOnLoadFinish must run after each load.
 */
package com.belnovan.psbd.Activities.inspection.list;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.belnovan.psbd.Model.Constant.finelist.Entity;
import com.belnovan.psbd.Model.Constant.finelist.ListBaseAdapter;
import com.belnovan.psbd.session.SessionActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class InspectionViewBase<E extends Entity, A extends ListBaseAdapter<E>>
        extends SessionActivity
        implements InspectionContract.View,
        View.OnClickListener, AbsListView.OnScrollListener {

    public static final int STATE_LOADMORE = 2;
    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;

    protected int mCurrentPage = 0;
    protected ListView exceptionListView;



    protected A exceptionListAdapter;
    /**
     * Held per instance, so each list screen keeps its own load state; another list screen
     * does not change this one's state.
     */
    public int mState;
    protected void notifyDSC() {
    }
    protected abstract void getAllExceptions();
    public void onViewCreated() {
        mCurrentPage = 1;
        mState = STATE_NONE;
        exceptionListAdapter.setState(4);
        exceptionListAdapter.setFooterViewLoading();
        exceptionListView.setOnScrollListener(this);
        getAllExceptions();
    }


    public void onClick(View v) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (exceptionListAdapter == null
                || exceptionListAdapter.getCount() == 0) {
            return;
        }

        if (mState == STATE_LOADMORE) {
            return;
        }

        boolean scrollEnd = false;
        try {
            // Any exception from this lookup counts as not at the end, so no fetch starts.
            if (view.getPositionForView(exceptionListAdapter.getFooterView()) == view
                    .getLastVisiblePosition())
                scrollEnd = true;
        } catch (Exception e) {
            scrollEnd = false;
        }

        if (mState == STATE_NONE && scrollEnd) {
            // 1, 2 and 3 are the states set after a full page, a short page and an error; 0 and
            // the 4 set on creation start no fetch.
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




    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
    protected void retry() {
        if(mState == STATE_LOADMORE) return;
        if (mState == STATE_NONE) {
            mState = STATE_LOADMORE;
            mCurrentPage++;
            exceptionListAdapter.setFooterViewLoading();
            getAllExceptions();
        }
    }
    public int getCurrentPage() {
        return mCurrentPage;
    }
    public void executeOnLoadFinish() {
        mState = STATE_NONE;
    }

    public void executeOnLoadDataError() {
        // Steps back the page that was advanced before the failed fetch, so the next attempt asks
        // for that page again.
        mCurrentPage--;
        exceptionListAdapter.setState(3);
        notifyDSC();
    }

    public void executeOnLoadDataSuccess(List<E> data) {
        if(data==null){
            data = new ArrayList<>();
        }
        // On page 1 old rows are cleared, so a reload replaces the list instead of appending to
        // it.
        if(exceptionListAdapter.getData().size() > 0 && mCurrentPage == 1){
            exceptionListAdapter.clear();
            }
        // Counted before duplicates are removed, so the page-full test below sees everything that
        // was received.
        int receivedSize = data.size();
        // Drops items whose IncidentId is already shown; i-- rechecks the index that the removal
        // shifted a new item into.
        for (int i=0;i<data.size();i++) {
                if(compareTo(exceptionListAdapter.getData(), data.get(i))){
                    data.remove(i);
                    i--;
                }
            }
        int _state = 0;
        // Example: 10 received with 4 duplicates gives state 1 and adds 6; 7 received gives state
        // 2 and steps the page back, so the next scroll asks for it again.
        if (exceptionListAdapter.getCount() + data.size() != 0) {
            // a full page of 10 received items, duplicates included, means more may follow
            if (receivedSize < 10) {
                _state = 2;
                mCurrentPage--;
            } else {
                _state = 1;
            }
        }
        exceptionListAdapter.setState(_state);
        exceptionListAdapter.addData(data);

    }
    /**
     * True when any adapter row shares enity's IncidentId; a null enity never matches.
     */
    protected boolean compareTo(List<E> data, E enity){

        int s = data.size();
        if(enity!= null){
            for(int i=0;i<s;i++){
               if(enity.IncidentId == data.get(i).IncidentId){
                   return true;
               }
            }
        }

        return false;
    }

}
