/*
 * Fragment base that fixes the order of setup hooks across the lifecycle. initBundle runs in
 * onCreate, layout inflation in onCreateView, initView in onViewCreated, and initPresenter then
 * initData in onActivityCreated. Each hook is empty here, so subclasses override only what they
 * need. The presenter is created and attached earlier, by BaseView during onAttach.
 */
package com.belnovan.psbd.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment<V extends BaseContract.View, P extends BaseContract.Presenter<V>>
        extends BaseView<V, P> implements FragmentInterface, View.OnClickListener {

    /**
     * Set only between onAttach and onDetach and null otherwise.
     */
    private Context mContext = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Gets the saved-state bundle, not getArguments(), so it is null the first time the
        // fragment is created.
        initBundle(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // The default layout id of 0 is not a valid resource, so subclasses must override
        // getLayoutId. attachToRoot is false because the fragment manager adds the returned view
        // to the container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view,
                              @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initPresenter runs before initData, so data loading can rely on what initPresenter set
        // up.
        initPresenter();
        initData();
    }

    @Override
    public Boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initBundle(Bundle bundle) {

    }

    @Override
    public void initData() {

    }

}
