/*
 * Supplies the report tabs to a ViewPager. Position 0 gets a DraftFragment and every other
 * position gets a HistoryFragment. Each fragment is cached in mPages by position, so getItem
 * returns the same instance on later calls and getItemAt can reach it. The page count and titles
 * come from the list passed to the constructor.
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

public class MainViewpagerAdapter extends FragmentStatePagerAdapter
{
    private final String[] TITLES = {"Drafts", "My Reports"};
    private Context mContext;
    private final List<String> lists;
    private SparseArray<Fragment> mPages;

    public MainViewpagerAdapter(Context context, FragmentManager fm, List<String> lists)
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
        // The cast means every page object must be a ParentFragment.
        Log.d("ADAPTER", ""+(ParentFragment)object);

    }
    public Fragment getItemAt(int position)
    {
        return mPages.get(position);
    }

    /**
     * With three titles in lists, positions 1 and 2 would both get their own HistoryFragment. Only
     * position 0 is a draft list.
     */
    @Override
    public Fragment getItem(int position)
    {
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
    public int getCount()
    {
        // The tab count follows the titles list, not a fixed number of pages.
        return lists.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return lists.get(position);
    }

}
