/*
 * Supplies the Drafts and History tabs to a pager. Position 0 builds a DraftFragment and every
 * other position builds a HistoryFragment. Each instance is cached per position in mPages, so
 * repeated getItem calls return the same fragment, and getItemAt returns it without creating one.
 * The tab count and titles come from the list passed in. clear empties the cache, so the next
 * getItem for a position builds a new fragment.
 */
package com.belnovan.psbd.Activities.reports;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter.
 *
 *
 */
public class ReportsPagerAdapter extends FragmentStatePagerAdapter {
    private final String[] TITLES = {"Drafts", "History"};
    private Context mContext;
    private final List<String> lists;
    private SparseArray<Fragment> mPages;


	/**
	 * Constructor of <code>ReportsPagerAdapter</code>.
	 * 
	 * @param context
	 *            The current context.
	 * @param fm
	 *            The fragment manager.
	 */
	public ReportsPagerAdapter(Context context, FragmentManager fm, List<String> lists)
    {
		super(fm);
        mContext= context;
        this.lists = lists;
        mPages=new SparseArray<>();
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
		super.setPrimaryItem(container, position, object);
        // The cast requires every page object to be a ParentFragment.
        Log.d("ADAPTER", ""+(ParentFragment)object);

	}
	public Fragment getItemAt(int position)
    {
		return mPages.get(position);
	}

    @Override
	public Fragment getItem(int position)
    {
        // The null default makes an uncached position fall through to building a new fragment.
        Fragment page = mPages.get(position,null);
        ParentFragment fragment;
        if(page==null){
           if(position==0)
           {
               fragment = DraftFragment.newInstance();
           }
            else
           {
               fragment = HistoryFragment.newInstance();
           }
            mPages.put(position,fragment);
        }
        else
           fragment=(ParentFragment)page;
		return fragment;
	}

	@Override
	public int getCount() {
		// The count is the size of the titles list, so the list decides how many tabs exist.
		return lists.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return lists.get(position);
	}

	/**
	 * After this call, getItemAt returns null for every position until getItem runs again.
	 */
	public void clear()
    {
		mPages.clear();
	}

}
