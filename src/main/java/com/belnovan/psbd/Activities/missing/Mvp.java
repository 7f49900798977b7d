/*
 * Base view and presenter contracts: the view shows errors, loading state and session expiry, and
 * supplies a session token and Android context.
 */
package com.belnovan.psbd.Activities.missing;

import android.content.Context;

public interface Mvp {

    interface View {
        void showError(int httpCode);

        void showError();

        void setLoadingIndicator(boolean b);

        void onSessionExpired();

        String getToken();

        Context getViewContext();
    }

    interface Presenter {

    }

}
