/*
 * Serves a growing list of Entity subtypes to an AdapterView, with an optional footer row at the
 * end that shows loading, no-data or network-error feedback. The public state field controls how
 * rows are counted: getCount adds one footer row for the empty, load-more and network-error
 * states. getView hands the footer view for that last row and sends every other position to
 * getRealView. Items come in through setData, addData and clear, each of which calls
 * notifyDataSetChanged. setState does not call it, so a state change alters the row count only
 * after the next notification.
 */
package com.belnovan.psbd.Model.Constant.finelist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnovan.psbd.R;

import java.util.ArrayList;
import java.util.List;

public class ListBaseAdapter<E extends Entity> extends BaseAdapter {


    /**
     * 0表示底部View为 数据为空时的提示View
     **/
    public static final int STATE_EMPTY_ITEM = 0;
    /**
     * 1表示底部View显示正在加载
     **/
    public static final int STATE_LOAD_MORE = 1;
    /**
     * 2表示底部View显示的是数据全部加载完毕（没有更多数据）
     **/
    public static final int STATE_NO_MORE = 2;
    /**
     * 3表示网络异常
     **/
    public static final int STATE_NETWORK_ERROR = 3;
    /**
     * 4表示数据未充满一屏，底部View渲染为隐藏状态
     **/
    public static final int STATE_LESS_ONE_PAGE = 4;
    /**
     * 加载更多数据的Text
     **/
    protected int _loadmoreText;
    /**
     * 没有数据的Text
     **/
    protected int _noDataText;
    /**
     * 加载完毕的Text
     **/
    protected int _loadFinishText;
    /**
     * The list the adapter reads from. setData replaces it by reference, so later changes the
     * caller makes to that list show up here after the next notification.
     */
    protected ArrayList<E> data = new ArrayList<>();
    protected Context mContext;
    /**
     * Starts in the state that adds no footer row, so a new adapter reports exactly as many rows
     * as it has items.
     */
    public int state = STATE_LESS_ONE_PAGE;
    private LayoutInflater mInflater;
    private LinearLayout mFooterView;
    private String TAG = "ListBaseAdapter.class";


    /**
     * The footer is inflated once with no parent and reused for every footer row. The three text
     * fields hold string resource ids, not strings.
     */
    public ListBaseAdapter(Context context) {
        mContext = context;
        mFooterView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.list_cell_footer, null);
        _loadmoreText = R.string.loading;
        _loadFinishText = R.string.loading_no_more;
        _noDataText = R.string.error_view_no_data;
    }

    /**
     * This returns the same shared footer instance that getView returns.
     */
    public View getFooterView() {
        return mFooterView;
    }

    /**
     * Uses the literal "Loading..", not the _loadmoreText resource.
     */
    public void setFooterViewLoading() {
        setFooterViewLoading("Loading..");
    }

    /**
     * Shows the progress bar and the given text, and makes the whole footer visible again in case
     * an earlier state hid it.
     */
    public void setFooterViewLoading(String loadingText) {
        ProgressBar progressBar = (ProgressBar) mFooterView.findViewById(R.id.progressbar);
        TextView textView = (TextView) mFooterView.findViewById(R.id.text);
        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView.setText(loadingText);
        mFooterView.setVisibility(View.VISIBLE);

    }

    public int getState() {
        return state;
    }

    @Override
    public int getCount() {
        // Only the empty, load-more and network-error states reserve an extra footer row; for
        // example 10 items in STATE_LOAD_MORE give a count of 11, while STATE_NO_MORE gives 10.
        switch (getState()) {
            case STATE_EMPTY_ITEM:
                return getDataSizePlus1();
            case STATE_LOAD_MORE:
            case STATE_NETWORK_ERROR:
                return getDataSizePlus1();
            case STATE_LESS_ONE_PAGE:
            case STATE_NO_MORE:
            default:
                return getItemsSize();
        }
    }

    /**
     * Adds one row for the footer only while hasFooterView is true. With an override returning
     * false, 10 items give 10 rows in every state.
     */
    public int getDataSizePlus1() {
        return hasFooterView() ? getItemsSize() + 1 : getItemsSize();
    }


    public int getItemsSize() {
        return data.size();
    }

    /**
     * Positions at or past the end, such as the footer row, return null, so code that walks up to
     * getCount must handle null.
     */
    @Override
    public E getItem(int i) {
        if (data.size() > i)
            return data.get(i);
        else {
            Log.d(TAG, "***return null***");
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reports a distinct type for each position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;

    }


    /**
     * With 10 items in STATE_LOAD_MORE, positions 0 to 9 go to getRealView and position 10 gets
     * the footer. In STATE_NO_MORE, position 9 goes to getRealView because the state check fails.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The footer is returned only for the last row, which getCount adds as an extra row in
        // these states.
        if (position == getCount() - 1 && hasFooterView() && (getState() == STATE_LOAD_MORE || state == STATE_EMPTY_ITEM || getState() == STATE_NETWORK_ERROR)) {
            //只有当footerview启用，同时是以下三种状态之一，才能加上footerview
            Log.d(TAG, "initializing mFooterView");
            ProgressBar progressBar = (ProgressBar) mFooterView.findViewById(R.id.progressbar);
            TextView textView = (TextView) mFooterView.findViewById(R.id.text);

            switch (getState()) {
                case STATE_NO_MORE:
                    progressBar.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(_loadFinishText);
                    mFooterView.setVisibility(View.VISIBLE);
                    break;
                case STATE_LOAD_MORE:
                    // Resets the text to the literal and re-shows the progress bar that other
                    // states hide.
                    setFooterViewLoading();
                    break;
                case STATE_NETWORK_ERROR:
                    progressBar.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    // Uses a fixed English string rather than a resource.
                    textView.setText("Network error");
                    mFooterView.setVisibility(View.VISIBLE);
                    break;
                case STATE_EMPTY_ITEM:
                    progressBar.setVisibility(View.GONE);
                    mFooterView.setVisibility(View.VISIBLE);
                    // Because _noDataText is a resource id, this calls the TextView setText
                    // overload that takes a resource.
                    textView.setText(_noDataText);
                    break;
                case STATE_LESS_ONE_PAGE:
                default:
                    progressBar.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    mFooterView.setVisibility(View.GONE);
                    break;
            }
            return mFooterView;
        } else {
            // Every row that is not the footer goes here, including positions shown when the
            // footer is turned off.
            return getRealView(position, convertView, parent);
        }
    }

    /**
     * Yields no view at this level. getView passes every data row to this method.
     */
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        return null;

    }


    /**
     * Empties the current list in place, so a list passed to setData is cleared for its owner as
     * well.
     */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Recreates an empty list if setData was given null, so callers never get null from here.
     */
    public ArrayList<E> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public void setData(ArrayList<E> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Only stores the value. Call notifyDataSetChanged, or a method that does, so that getCount
     * and the footer reflect the new state.
     */
    public void setState(int state) {
        this.state = state;
    }


    /**
     * Null or empty input adds nothing but still triggers a refresh. If setData had stored null,
     * nothing is appended.
     */
    public void addData(List<E> datas) {
        if (data != null && datas != null && !datas.isEmpty()) {
            data.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Takes a string resource id, which getView uses in STATE_EMPTY_ITEM.
     */
    public void setNoDataText(int noDataText) {
        this._noDataText = noDataText;
    }

    /**
     * Returns true here. Returning false removes the footer row from getCount and getView
     * together.
     */
    protected boolean hasFooterView() {
        return true;
    }


}
