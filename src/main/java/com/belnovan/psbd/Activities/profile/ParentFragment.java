/*
 * Base for pager pages, holding the listener that DocPagerAdapter.getItem attaches and DocFragment
 * calls on an image tap.
 */
package com.belnovan.psbd.Activities.profile;

import android.support.v4.app.Fragment;
import android.view.View;

public abstract class ParentFragment extends Fragment implements View.OnClickListener{

    public DocPagerAdapter.Listener listner;

    public void setListner(DocPagerAdapter.Listener listen) {
        listner = listen;
    }

    /**
     * Empty body; DocFragment handles image taps with its own listener instead.
     */
    @Override
    public void onClick(View v) {

    }
}
