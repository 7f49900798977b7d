/*
 * Provides a ViewPager whose swiping between pages can be switched off. setActivity stores the
 * context, keeps two pages alive on each side of the current one, and enables swiping. setSwipable
 * toggles swiping afterwards, and both touch handlers check the flag.
 */
package com.belnovan.psbd.Activities.reports;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PaginationViewPager extends ViewPager{

    private ReportsPagerAdapter pagerAdapter;

    private Context mContext;

    /**
     * This starts as false, so the pager ignores swipes until setActivity or setSwipable(true) is
     * called.
     */
    private boolean isSwipable;


    public PaginationViewPager(Context context)
    {
        super(context);
    }

    public PaginationViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    public void setActivity(Context activity)
    {
        this.mContext = activity;
        this.setOffscreenPageLimit(2);
        this.isSwipable = true;
    }

    public ReportsPagerAdapter getPagerAdapter()
    {
        return pagerAdapter;
    }

    @Override
    public void setOnScrollChangeListener(OnScrollChangeListener l)
    {
        super.setOnScrollChangeListener(l);
    }

    public void setSwipable(boolean swipable)
    {
        this.isSwipable = swipable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Swiping between pages only while swiping is enabled
        return this.isSwipable ? super.onTouchEvent(event) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Swiping between pages only while swiping is enabled
        return this.isSwipable ? super.onInterceptTouchEvent(event) : false;
    }

}
