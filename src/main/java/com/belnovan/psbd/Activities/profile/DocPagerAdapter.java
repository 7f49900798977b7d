/*
 * Pages through a list of DocItem entries, one DocFragment per position. getItem builds each page
 * on first request, attaches the shared listener and caches the page in mPages, which getItemAt
 * reads and clear empties. A tap in a page goes from the fragment's listner to this adapter's
 * listener and then to onImageClick, which subclasses override. getItemPosition returns
 * POSITION_NONE, so every notifyDataSetChanged treats each page as changed.
 */
package com.belnovan.psbd.Activities.profile;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class DocPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * lists drives page content and count; items is a separate store used only by setItems and
     * getItems.
     */
    private final List<DocItem> lists;
    private ArrayList<DocItem> items;


    /**
     * One shared instance is attached to every page, so all taps reach onImageClick with their
     * page position.
     */
    Listener listener = new Listener() {
        @Override
        public void onClick(Integer position) {
            onImageClick(position);
        }
    };

    public void setItems(ArrayList<DocItem> items) {
        this.items = items;
    }

    public ArrayList<DocItem> getItems() {
        return items;
    }

    private SparseArray<Fragment> mPages;

    private Context mContext;

    /**
     * The image list is kept by reference, so getCount follows later changes to it.
     */
    public DocPagerAdapter(Context context, FragmentManager supportFragmentManager, List<DocItem> images) {
        super(supportFragmentManager);
        mContext = context;
        this.lists = images;
        mPages = new SparseArray<>();
    }

    public void clear(){
        mPages.clear();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        Log.d("ADAPTER",""+(ParentFragment) object);
    }

    public Fragment getItemAt(int position) {
        return mPages.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Fragments are cached by position and reused after the pager drops them, until clear is
        // called.
        Fragment fragment = mPages.get(position, null);
        if (fragment == null) {
            fragment = DocFragment.newInstance(lists.get(position),position);
            ((ParentFragment)fragment).setListner(listener);
            mPages.put(position, fragment);
        }

        return (ParentFragment) fragment;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    interface Listener{
        void onClick(Integer position);
    }

    /**
     * Does nothing by default; subclasses override it to handle a tapped page's position.
     */
    protected void onImageClick(Integer position) {
    }
}
