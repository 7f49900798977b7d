package com.belnovan.psbd.Activities.search.company;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;

import com.belnovan.psbd.Activities.search.company.model.Collection;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Model.Constant.finelist.ListBaseAdapter;
import com.belnovan.psbd.R;
import com.belnovan.psbd.session.SessionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base activity for the paged company search. It loads the next page when the footer becomes
 * visible and drops companies whose id is already listed.
 */
public abstract class BaseSearch<E extends Collection, A extends ListBaseAdapter<E>> extends SessionActivity implements Mvp.View, AbsListView.OnScrollListener {

    protected String TAG = "BaseSearch.class";


    protected ListView mListView;

    protected A mAdapter;

    protected Mvp.Presenter presenter;

    /**
     * The current page index
     */
    protected int mCurrentPage = 0;
    /**
     * The current operating status
     */
    public int mState;

    public final static int STATE_NONE = 0;
    public final static int STATE_REFRESH = 1;
    public final static int STATE_LOADMORE = 2;

    /**
     * Acts as a set of company ids already added; values are always empty strings.
     */
    protected HashMap<String, String> _lsAllMessagesIds;


    public boolean waiting;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new SearchPresenter(this);
    }

    public void onViewCreated() {

        mListView.setOnScrollListener(this);

        // Paging starts at 1. Adapter state 4 is the initial state.
        mCurrentPage = 1;
        mAdapter.setState(4);
        mState = STATE_NONE;
    }

    public void resetSearch() {
        Log.d(TAG, "clearing adapter and page status");
        mCurrentPage = 1;
        mAdapter.setState(4);
        mState = STATE_NONE;
        mAdapter.setData(new ArrayList<E>());
        mAdapter.notifyDataSetChanged();
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }

        // Prevents a second page request while one is in flight.
        if (mState == STATE_LOADMORE) {
            return;
        }


        boolean scrollEnd = false;
        try {
            // Scroll end is when the footer view is the last visible row. A lookup failure counts
            // as not at the end.
            if (view.getPositionForView(mAdapter.getFooterView()) == view.getLastVisiblePosition())
                scrollEnd = true;
        } catch (Exception e) {
            Log.d(TAG, "Exception occurred in calculating scrollEnd");
            scrollEnd = false;
        }



        // adapter states 1, 3 and 2 allow loading the next page
        if (!waiting && mState == STATE_NONE && scrollEnd && (mAdapter.getState() == 1 || mAdapter.getState() == 3 || mAdapter.getState() == 2)) {
            // The page is advanced before the request; error and last-page handling step it back.
            mCurrentPage++;
            mState = STATE_LOADMORE;
            mAdapter.setFooterViewLoading();


            loadListData();
        }

    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void executeOnLoadFinish() {
        mState = STATE_NONE;
        waiting = false;
    }

    public void executeOnLoadDataError() {
        getCurrentPage();
        // Undoes the increment made before a failed load.
        mCurrentPage--;//First Time no data , page -1
        mAdapter.setState(3);
        mAdapter.notifyDataSetChanged();
    }

    public void executeOnLoadDataSuccess(List<E> data) {
        if (data == null) {
            data = new ArrayList<>();
        }

        // Only happens once paging has been stepped back to zero; normal paging starts at 1.
        if (mCurrentPage == 0) {
            mAdapter.clear();
        }

        int receivedSize = data.size();
        // Removes in place and steps i back, so the element that shifts into slot i is still
        // checked.
        for (int i = 0; i < data.size(); i++) {

            if (compareTo(mAdapter.getData(), data.get(i))) {
                data.remove(i);
                i--;
            } else {
                _lsAllMessagesIds.put(String.valueOf(data.get(i).getCompanyID()), "");
            }
        }

        int newState = 4;

        // 0: nothing at all, 2: last page reached, 1: more pages may follow
        if (mAdapter.getCount() + data.size() == 0) {
            newState = 0;
        } else if (receivedSize < 10) {
            newState = 2;
            mCurrentPage--;
        } else {
            newState = 1;
        }
        mAdapter.setState(newState);
        mAdapter.addData(data);
        mAdapter.getCount();
    }
    // checking the ids of all companies in the list
    protected boolean compareTo(List<E> data, E message) {
        int s = data.size();

        if (message != null) {

            for (int j = 0; j < s; j++) {
                if (message.getCompanyID().equals(data.get(j).getCompanyID()))
                    return true;
            }
        }
        return false;
    }


    /**
     * True if any character falls in the Unicode Arabic block; an empty string gives false.
     */
    public static boolean textContainsArabic(String text) {
        boolean ret = false;
        char[] ch = text.toCharArray();
        for (char c : ch) {
            Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(c);
            if (unicodeBlock == Character.UnicodeBlock.ARABIC) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    protected abstract void loadListData();

    @Override
    public String getToken() {
        return new DatabaseHelper(this).getToken();
    }

    @Override
    public String getPageIndex() {
        return String.valueOf(mCurrentPage);
    }

    @Override
    public void onLoadError() {

        // Step back the page first, then clear the busy state so scrolling can retry.
        Log.d(TAG, "calling method to revert back page number");
        executeOnLoadDataError();
        Log.d(TAG, "calling method to set state to default");
        executeOnLoadFinish();


        String msg = getResources().getString(R.string.incidentfailed);
        String title = getResources().getString(R.string.srListTitle);
        Log.d(TAG, String.format("calling method to display dialog with title '%s' and message '%s'", title, msg));
        GenericDialogHelper.showGenericDialogExit(this, title, msg, false);

    }

    @Override
    public void setLoadingIndicator(boolean value) {

    }

    @Override
    public void showError(int errorMsg) {
        String msg = getResources().getString(errorMsg);
        String title = getResources().getString(R.string.app_name);
        Log.d(TAG, String.format("calling method to display dialog with title '%s' and message '%s'", title, msg));
        GenericDialogHelper.showGenericDialogExit(this, title, msg, false);
    }

    public Context getViewContext() {
        return this;
    }
}
