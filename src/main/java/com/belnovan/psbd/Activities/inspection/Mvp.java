/*
 * Contract for inspection screens: an empty presenter and a view that shows loading and errors and
 * supplies a token and context.
 */
package com.belnovan.psbd.Activities.inspection;

import android.content.Context;

public interface Mvp {
    interface Presenter {

    }

    interface View {

        void setLoadingIndicator(boolean b);

        void showError();

        void showError(int res);

        String getToken();

        Context getViewContext();
    }
}
