/*
 * Defines the contract between the notification screen and its presenter. View extends another
 * Mvp.View, adding page index, loading, error and new-data callbacks, and gives both showError
 * overloads empty defaults so implementers need not write them.
 */
package com.belnovan.psbd.Activities.notification;

import android.content.Context;

import com.belnovan.psbd.Model.Constant.notif.Collection;

import java.util.ArrayList;

public interface Mvp {

    interface View extends com.belnovan.psbd.Activities.missing.Mvp.View {

        @Override
        void setLoadingIndicator(boolean active);

        @Override
        String getToken();

        @Override
        void onSessionExpired();

        @Override
        Context getViewContext();

        String getPageIndex();

        void hideLoading();

        void onLoadError();

        void onLoadNewData(ArrayList<Collection> data);

        @Override
        default void showError(int stringID) {
        }

        @Override
        default void showError() {
        }

        void showLoading();

    }

    interface Presenter {

        void loadNotification();
    }

}
