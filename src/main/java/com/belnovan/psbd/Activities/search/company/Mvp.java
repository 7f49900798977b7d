package com.belnovan.psbd.Activities.search.company;

import android.content.Context;

import com.belnovan.psbd.Activities.search.company.model.Collection;

import java.util.ArrayList;

/**
 * Contract for the company search screen and its presenter.
 */
public interface Mvp {

    interface View extends com.belnovan.psbd.Activities.missing.Mvp.View {
        String getToken();
        String getPageIndex();
        void hideLoading();
        /**
         * No-op by default; implementers report errors through showError(int) instead.
         */
        default void showError() {}
        void showError(int message);
        void showLoading();
        void setLoadingIndicator(final boolean active);
        void onLoadNewData(ArrayList<Collection> collection);
        Context getViewContext();

        void onLoadError();

        String getUserID();

        String getSearchText();
        String getLanguageText();
    }

    interface Presenter {
        void performSearch();
    }
}
