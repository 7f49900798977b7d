/*
 * Declares the MVP contract for the paged exceptions list: the view supplies the request
 * parameters and reacts to loading, data and errors, while the presenter exposes one fetch call.
 */
package com.belnovan.psbd.Activities.except.list;

import com.belnovan.psbd.Activities.except.list.model.ExceptionItem;
import com.belnovan.psbd.Activities.missing.Mvp;

import java.util.ArrayList;

public interface ExceptionsContract {
    interface View extends Mvp.View {

        String getLanguage();

        String getPageIndex();

        String getApplicantID();

        void showLoadingProgress();

        void hideLoadingProgress();

        void onLoadNewData(ArrayList<ExceptionItem> exceptionItemArrayList);

        void onLoadListError();
    }

    interface Presenter extends Mvp.Presenter {
        void getList();
    }
}
