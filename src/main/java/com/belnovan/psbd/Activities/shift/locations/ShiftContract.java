/*
 * Declares the MVP contract of the shift-lookup screen: the view hands over its current
 * selections (location, shift, employee), the token, user id and position, and renders each level
 * of results or a retry for each kind of failure; the presenter loads the four levels in turn.
 */
package com.belnovan.psbd.Activities.shift.locations;

import android.content.Context;
import android.location.Location;

import com.belnovan.psbd.Activities.missing.Mvp;
import com.belnovan.psbd.Activities.shift.locations.model.LocationItem;
import com.belnovan.psbd.Activities.shift.locations.model.ShiftDetail;
import com.belnovan.psbd.Activities.shift.locations.model.em_detail.EmployeeDetail;
import com.belnovan.psbd.Activities.shift.locations.model.emp.Collection;
import com.belnovan.psbd.Activities.shift.locations.model.emp.Employee;

import java.util.ArrayList;

public interface ShiftContract {

    interface View extends Mvp.View {

        /**
         * The screen is the context; implementers that need another one override this.
         */
        @Override
        default Context getViewContext() {
            return null;
        }

        /**
         * Failures are reported through the on...Failed callbacks instead.
         */
        @Override
        default void showError() {}

        @Override
        default void showError(int messageId) {}

        void onLoadNewData(ArrayList<LocationItem> locations);

        void onLoadDetail(ShiftDetail detail);

        void onLoadEmployee(Employee model);

        void onLoadEmployeeDetail(EmployeeDetail model);

        void onLocationsFailed(int message);

        void onLocationDetailFailed(int message);

        void onEmployeeFailed(int message);

        void onEDetailFailed(int message);

        Collection getEmployee();

        String getShiftID();

        Location getLocation();

        void showLocationError();

        String getUserID();

        String getLatitude();

        String getLongitude();

        String getLocationID();
    }

    interface Presenter {
        void fetchLocations();

        void getDetail();

        void getEmployee();

        void getEmployeeDetail();
    }
}
