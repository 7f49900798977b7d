/*
 * A base activity for report screens with two tabs, drafts and submitted reports, shown in a
 * PaginationViewPager. onCreate builds the layout, the pager adapter and the tab strip. Subclasses
 * choose the first tab through getPage, and they can stop setup early by overriding _onCreate. A
 * page-change listener keeps the selected tab and currentShowingFragment in step with the pager.
 * refresh rebuilds the adapter and attaches it again to the same pager and tabs. The view-callback
 * methods at the end have empty bodies or return null.
 */
package com.belnovan.psbd.Activities.reports;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.belnovan.psbd.Helper.ActivityUtils;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;
import com.belnovan.psbd.session.SessionActivity;

import java.util.Arrays;

public abstract class BaseReports extends SessionActivity {

    private TabLayout tabLayout;
    private PaginationViewPager mainViewPager;
    private ImageView _ivBack;
    private ViewPager.OnPageChangeListener pageSelectedListener;

    /**
     * Replaced by refresh. The page listeners read this field at the moment they fire, so they
     * always look up the current adapter.
     */
    protected ReportsPagerAdapter pagerAdapter;

    /**
     * Updated only when the pager reports a page selection. It stays null until the first
     * selection event.
     */
    private ParentFragment currentShowingFragment;

    /**
     * Used as a tab index. It must fall within the tabs built from the adapter, which gets two
     * titles here. Otherwise getTabAt returns null and select() throws.
     */
    protected abstract int getPage();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A true return stops setup before any layout is set, as does a finish already asked for
        // (the default _onCreate finishes the activity when no session is active).
        if (_onCreate(savedInstanceState) || isFinishing()) {
            return;
        }

        setContentView(R.layout.activity_security_reports);

        _ivBack = (ImageView) findViewById(R.id.ivBack);
        //go back when pressing back arrow
        _ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The title order fixes the tab order: drafts first, then submitted reports.
        pagerAdapter = new ReportsPagerAdapter(this, getSupportFragmentManager(),
                Arrays.asList(getResources().getString(R.string.label_drafts), getResources().getString(R.string.all_submitted_reports)));

        mainViewPager = (PaginationViewPager) findViewById(R.id.id_vp_main_swipe);
        mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("PaginationViewPager", "onPageScrolled");
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("PaginationViewPager", "onPageSelected");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("PaginationViewPager", "onPageScrollStateChanged");
            }
        });
        if (mainViewPager != null) {
            mainViewPager.setActivity(this);
            // This listener is registered before tabLayout is assigned. That works because it
            // fires only on later page changes, by which time the tab layout is set.
            mainViewPager.addOnPageChangeListener(pageSelectedListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    tabLayout.getTabAt(position).select();
                    currentShowingFragment = (ParentFragment) pagerAdapter.getItem(position);
                }
            });
            mainViewPager.setAdapter(pagerAdapter);
        }

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        if (tabLayout != null) {
            // setupWithViewPager creates tabs from the adapter's page titles, so this must run
            // after the adapter is set. Otherwise getTabAt(getPage()) has no tabs to return.
            tabLayout.setupWithViewPager(mainViewPager);
            tabLayout.getTabAt(getPage()).select();
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_tab_indicator));
        }
    }

    /**
     * Repeats the adapter and tab setup from onCreate on the existing pager and tab layout. Each
     * call replaces the previous page-selection listener on the pager.
     */
    protected void refresh() {
        pagerAdapter = new ReportsPagerAdapter(this, getSupportFragmentManager(),
                Arrays.asList(getResources().getString(R.string.label_drafts), getResources().getString(R.string.all_submitted_reports)));

        if (mainViewPager != null) {
            mainViewPager.setActivity(this);
            mainViewPager.removeOnPageChangeListener(pageSelectedListener);
            mainViewPager.addOnPageChangeListener(pageSelectedListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    tabLayout.getTabAt(position).select();
                    currentShowingFragment = (ParentFragment) pagerAdapter.getItem(position);
                }
            });
            mainViewPager.setAdapter(pagerAdapter);
        }

        if (tabLayout != null) {
            tabLayout.setupWithViewPager(mainViewPager);
            tabLayout.getTabAt(getPage()).select();
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_tab_indicator));
        }
    }

    @Override
    public void showError(int errorCode) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public Context getViewContext() {
        return null;
    }

    @Override
    public String getToken() {
        return null;
    }

    /**
     * Returns false on every path. When no session is active, it first calls
     * ActivityUtils.sessionExpired, which finishes the activity.
     */
    protected boolean _onCreate(Bundle savedInstanceState) {
        // check for active session
        if (!new Preferences(this).isInSession()) {
            ActivityUtils.sessionExpired(this);
            return false;
        }
        return false;
    }
}
