/*
 * Contract between the license screen and its presenter: the view supplies the applicant ID, user
 * ID and loading state, and receives the fetch outcome as data, an empty result or a failure
 * message id.
 */
package com.belnovan.psbd.Activities.licenses;

import com.belnovan.psbd.Activities.licenses.model_2.ApplicantLicense;
import com.belnovan.psbd.Activities.licenses.model_2.LicenseResponse;
import com.belnovan.psbd.Activities.missing.Mvp;

import java.util.List;

public interface LicensesMvp {

    interface View extends Mvp.View {

        String getUserId_2();

        String getApplicantID();

        @Override
        void setLoadingIndicator(boolean active);

        /**
         * Receives the whole response, for its profile fields, together with its non-empty license
         * list.
         */
        void setFines(LicenseResponse reportList, List<com.belnovan.psbd.Activities.licenses.model_2.ApplicantLicense> reports);

        void setFinesEmpty();

        void setFinesFailure(int errorMessageId);
    }

    interface Presenter {

        void getFines();
    }
}
