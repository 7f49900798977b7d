/*
 * MVP pair for the contracts screen: the presenter exposes only fetchData, while the view adds
 * loading hooks, a language code and callbacks for loaded data, no data and errors.
 */
package com.belnovan.psbd.Activities.contracts;

import com.belnovan.psbd.Activities.contracts.model.ApiResponse;
import com.belnovan.psbd.Activities.missing.Mvp;

public interface ContractsContract {

    interface View  extends Mvp.View {

        void showLoading();

        void hideLoading();

        String getLanguage();

        void onLoadNewData(ApiResponse data);

        void onNoData(int messageResId);

        void onLoadError(int messageResId);

    }

    interface Presenter extends Mvp.Presenter{

        void fetchData();

    }


}
