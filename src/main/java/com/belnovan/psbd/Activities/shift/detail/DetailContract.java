/*
 * Defines the view and presenter sides of the employee detail screen. View gives null or empty
 * defaults for most Mvp.View members, so an implementer must supply only the load success and
 * failure callbacks and session expiry. Presenter exposes a single load call.
 */
package com.belnovan.psbd.Activities.shift.detail;

import android.content.Context;

import com.belnovan.psbd.Activities.missing.Mvp;
import com.belnovan.psbd.Activities.shift.locations.model.em_detail.EmployeeDetail;

public interface DetailContract {


    interface View extends Mvp.View{

        /**
         * Returns null unless the implementing screen overrides it.
         */
        @Override
        default String getToken() {
            return null;
        }

        @Override
        default Context getViewContext() {
            return null;
        }

        void onLoadEmployeeDetailSuccess(EmployeeDetail detail);

        void onLoadEmployeeDetailFailed();

        @Override
        void onSessionExpired();

        @Override
        default void setLoadingIndicator(boolean active) {}

        @Override
        default void showError() {}

        @Override
        default void showError(int messageId) {}

    }

    interface Presenter {
        void loadDetail();
    }

}
