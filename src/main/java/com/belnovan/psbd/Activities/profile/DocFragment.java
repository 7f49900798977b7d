/*
 * Shows one page of DocPagerAdapter's pager for a single DocItem, with a tick overlay when that
 * item is selected. newInstance stores the item and its page position in the arguments bundle, and
 * onCreateView reads them back. The fragment therefore has to be made through newInstance. A tap
 * on the image sends the stored position to the listener held in ParentFragment.
 */
package com.belnovan.psbd.Activities.profile;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnovan.psbd.Activities.reports.mvp.HistoryPresenter;
import com.belnovan.psbd.Adapters.SecurityReportsAdapter;
import com.belnovan.psbd.R;

public class DocFragment extends ParentFragment{

    private View mRootView;
    private ImageView mImageView;
    private TextView mErrorView;
    private ProgressBar mLoadingView;

    private DocItem item;
    private SecurityReportsAdapter securityReportsAdapter;
    private HistoryPresenter historyPresenter;
    private Dialog _networkDialog;
    private Integer itemPosition;
    private ImageView mTick;

    /**
     * DocItem goes in through putParcelable, so it must be Parcelable.
     */
    public static ParentFragment newInstance(DocItem item,int pos){
        ParentFragment fragment = new DocFragment();
        Bundle args = new Bundle();
        args.putParcelable("item",item);
        args.putInt("position",pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.content_iv, container, false);

        // getArguments() is only filled when the fragment comes from newInstance.
        item = getArguments().getParcelable("item");
        itemPosition = getArguments().getInt("position");

        mImageView = (ImageView) mRootView.findViewById(R.id.iv);

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // listner is set by DocPagerAdapter.getItem. A fragment created any other way has
               // no listener, so a tap is ignored.
               if (listner != null) {
                   listner.onClick(itemPosition);
               }
            }
        });

        mTick = (ImageView)mRootView.findViewById(R.id.tick);

        // Selection is read once while the view is built; a later change shows only when the view
        // is created again.
        if (item.isSelected()){

            mTick.setVisibility(View.VISIBLE);

        }else {

            mTick.setVisibility(View.GONE);
        }

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
