/*
 * The setup hooks and back-press query that BaseFragment implements as empty defaults.
 */
package com.belnovan.psbd.fragment.base;

import android.os.Bundle;
import android.view.View;

interface FragmentInterface {

    void initPresenter();

    Boolean onBackPressed();

    void initView(View view);

    void initBundle(Bundle bundle);

    void initData();


}
