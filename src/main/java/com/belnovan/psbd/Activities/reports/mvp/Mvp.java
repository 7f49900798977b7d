/*
 * Contract between the report and draft screens and their presenters. The View supplies the
 * context, token, user id, page index and the selected record, and it receives lists, details,
 * errors and session expiry. Unqualified Collection is the drafts model and the reports model is
 * fully qualified, so the two onLoadDetail overloads differ only by that type.
 */
package com.belnovan.psbd.Activities.reports.mvp;

import android.content.Context;

import com.belnovan.psbd.Model.Constant.drafts.Collection;

import java.util.ArrayList;

public interface Mvp {


    interface View {
        Context getMvpContext();

        String getToken();

        int getUserID();

        String getPageIndex();

        void hideLoading();

        void showError();

        void showLoading();

        void setLoadingIndicator(final boolean active);

        void onLoadNewData(ArrayList<com.belnovan.psbd.Model.Constant.reports.Collection> result);

        void onLoadNewDraftData(ArrayList<Collection> result);

        com.belnovan.psbd.Model.Constant.reports.Collection getIncidentId();

        Collection getDraftCollection();

        void onLoadDetail(com.belnovan.psbd.Model.Constant.reports.Collection collection);

        void onLoadDetail(Collection collection);

        void showFileError(int errorMsg);

        void onSessionExpired();
    }
    /**
     * Declares no methods.
     */
    interface Presenter {


    }

}
