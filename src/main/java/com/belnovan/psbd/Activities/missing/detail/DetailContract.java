/*
 * Contract between a detail screen and its presenter: the view supplies ids, token and language
 * and receives a loaded DetailResult, a response code or an error message, while the presenter
 * exposes getDetail.
 */
package com.belnovan.psbd.Activities.missing.detail;

import android.content.Context;

import com.belnovan.psbd.Activities.missing.Mvp;

public interface DetailContract {


    interface View extends Mvp.View {
        Context context();

        String getMissingID();

        String getAttachSourceId();

        void setAttachSourceId(String attachSourceId);

        void onDetailSuccess(DetailResult detailResponse);

        void onDetailFailed(int responseCode);

        void onDetailError(String message);

        /**
         * @return session token
         */
        String getToken();
        /**
         * @return Language id used across the App
         */
        String getLanguage();

        void setLoadingIndicator(boolean b);
    }

    interface Presenter extends Mvp.Presenter {

        void getDetail();

    }
}
