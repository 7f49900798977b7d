/*
 * Declares the view and presenter roles for the paged inspection list: the view supplies request
 * inputs and receives results, and the presenter runs the list and detail loads.
 */
package com.belnovan.psbd.Activities.inspection.list;

import com.belnovan.psbd.Activities.inspection.list.model.Inspection;
import com.belnovan.psbd.Activities.inspection.list.model.InspectionItem;
import com.belnovan.psbd.Activities.missing.Mvp;

import java.util.ArrayList;

public interface InspectionContract {

    interface View extends Mvp.View {
        String getPageIndex();

        void hideLoadingProgress();

        void onLoadNewData(ArrayList<Inspection> newData);

        void onLoadListError();

        /**
         * The list presenter delivers each page through this InspectionItem variant.
         */
        void onLoadNewData2(ArrayList<InspectionItem> newData);

        String getApplicantID();

        String getLanguage();

        String getItemID();

        void onLoadDetail(String itemID);

        void showLoadingProgress();
    }

    interface Presenter extends Mvp.Presenter {

        void getList();

        void getDetail();

    }
}
