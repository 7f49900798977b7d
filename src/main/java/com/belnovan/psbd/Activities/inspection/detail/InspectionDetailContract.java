/*
 * MVP contract for the inspection detail screen: the presenter loads the detail and the receive
 * task, while the view supplies request inputs (token, instance id, language, missing id, attach
 * source id), shows loading, and receives success, failure and error callbacks.
 */
package com.belnovan.psbd.Activities.inspection.detail;

import android.content.Context;

import com.belnovan.psbd.Activities.inspection.list.model.Inspection;
import com.belnovan.psbd.Activities.missing.Mvp;

public interface InspectionDetailContract {


    interface Presenter extends Mvp.Presenter {
        void getDetail();

        void getReceiveTask();
    }

    interface View extends Mvp.View {

        @Override
        void setLoadingIndicator(boolean active);

        @Override
        String getToken();

        String getInstanceID();

        String getLanguage();

        Inspection getDetail();

        void onDetailSuccess(InspectionDetailResult inspectionDetailResult);

        void onDetailFailed(int StringRes);

        void onDetailError(String errorMessage);

        void onReceiveTaskSuccess(InspectionDetailResult inspectionDetailResult);

        void onReceivetaskFailed(int StringRes);

        void setAttachSourceId(String attachSourceId);

        String getAttachSourceId();

        Context context();

        String getMissingID();

    }
}
