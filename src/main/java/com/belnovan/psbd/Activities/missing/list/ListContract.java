/*
 * The contract between the missing-list screen and its presenter. The presenter fetches pages and
 * opens details. The view supplies the language, the page index and the selected item id, and it
 * receives loaded pages, errors and progress toggles.
 */
package com.belnovan.psbd.Activities.missing.list;

import com.belnovan.psbd.Activities.missing.Mvp;
import com.belnovan.psbd.Activities.missing.list.model.ListModel;

import java.util.ArrayList;

public interface ListContract {
    interface Presenter extends Mvp.Presenter {
        void getList();

        void getDetail();
    }

    interface View extends Mvp.View {
        String getLanguage();

        String getPageIndex();

        void onLoadNewData(ArrayList<ListModel> memos);

        void onLoadListError();

        void showLoadingProgress();

        void hideLoadingProgress();

        String getItemID();

        void onLoadDetail(String id);
    }
}
