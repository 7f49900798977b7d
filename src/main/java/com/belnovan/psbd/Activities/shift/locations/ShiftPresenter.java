/*
 * Loads the four levels of the shift-lookup screen: the shift locations around the user's
 * position, a location's shifts, a shift's employees and an employee's detail. Each request shows
 * the please-wait dialog, runs on the io scheduler and answers on the main thread; a 401 goes to
 * session expiry and any other failure to that level's on...Failed callback with the message
 * resource. The view's token already carries the "Bearer " scheme.
 */
package com.belnovan.psbd.Activities.shift.locations;

import android.location.Location;

import com.belnovan.psbd.Activities.shift.locations.model.LocationItem;
import com.belnovan.psbd.Activities.shift.locations.model.ShiftDetail;
import com.belnovan.psbd.Activities.shift.locations.model.Shifts;
import com.belnovan.psbd.Activities.shift.locations.model.em_detail.EmployeeDetail;
import com.belnovan.psbd.Activities.shift.locations.model.emp.Collection;
import com.belnovan.psbd.Activities.shift.locations.model.emp.Employee;
import com.belnovan.psbd.network.callback.BaseResourceSubscriber;
import com.belnovan.psbd.network.helper.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

class ShiftPresenter implements ShiftContract.Presenter {

    /**
     * Employees are asked for one page of this size.
     */
    private static final String EMPLOYEE_PAGE_SIZE = "50";

    private final ShiftContract.View mView;
    private final RetrofitHelper mRetrofitHelper;

    public ShiftPresenter(ShiftContract.View view, RetrofitHelper retrofitHelper) {
        this.mView = view;
        this.mRetrofitHelper = retrofitHelper;
    }

    @Override
    public void fetchLocations() {
        Location location = mView.getLocation();
        if (location == null) {
            mView.showLocationError();
            return;
        }
        mView.setLoadingIndicator(true);
        mRetrofitHelper.shifts(mView.getToken(),
                String.valueOf(location.getLatitude()),
                String.valueOf(location.getLongitude()),
                "true")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseResourceSubscriber<Shifts>() {
                    @Override
                    public void onSuccess(Shifts response) {
                        mView.setLoadingIndicator(false);
                        ArrayList<LocationItem> locations = new ArrayList<>();
                        if (response.getCollection() != null) {
                            locations.addAll(response.getCollection());
                        }
                        mView.onLoadNewData(locations);
                    }

                    @Override
                    public void onFailure(int code, int message) {
                        mView.setLoadingIndicator(false);
                        if (code == 401) {
                            mView.onSessionExpired();
                        } else {
                            mView.onLocationsFailed(message);
                        }
                    }

                    @Override
                    public void onFinish() {
                        mView.setLoadingIndicator(false);
                    }
                });
    }

    @Override
    public void getDetail() {
        mView.setLoadingIndicator(true);
        mRetrofitHelper.shiftDetail(mView.getToken(), mView.getLocationID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseResourceSubscriber<ShiftDetail>() {
                    @Override
                    public void onSuccess(ShiftDetail detail) {
                        mView.setLoadingIndicator(false);
                        mView.onLoadDetail(detail);
                    }

                    @Override
                    public void onFailure(int code, int message) {
                        mView.setLoadingIndicator(false);
                        if (code == 401) {
                            mView.onSessionExpired();
                        } else {
                            mView.onLocationDetailFailed(message);
                        }
                    }

                    @Override
                    public void onFinish() {
                        mView.setLoadingIndicator(false);
                    }
                });
    }

    @Override
    public void getEmployee() {
        mView.setLoadingIndicator(true);
        mRetrofitHelper.employeeList(mView.getToken(), mView.getShiftID(), "1", EMPLOYEE_PAGE_SIZE, mView.getUserID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseResourceSubscriber<Employee>() {
                    @Override
                    public void onSuccess(Employee employee) {
                        mView.setLoadingIndicator(false);
                        mView.onLoadEmployee(employee);
                    }

                    @Override
                    public void onFailure(int code, int message) {
                        mView.setLoadingIndicator(false);
                        if (code == 401) {
                            mView.onSessionExpired();
                        } else {
                            mView.onEmployeeFailed(message);
                        }
                    }

                    @Override
                    public void onFinish() {
                        mView.setLoadingIndicator(false);
                    }
                });
    }

    @Override
    public void getEmployeeDetail() {
        Collection employee = mView.getEmployee();
        if (employee == null) {
            return;
        }
        mView.setLoadingIndicator(true);
        mRetrofitHelper.employeeDetail(mView.getToken(), String.valueOf(employee.getApplicantId()), mView.getUserID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseResourceSubscriber<EmployeeDetail>() {
                    @Override
                    public void onSuccess(EmployeeDetail detail) {
                        mView.setLoadingIndicator(false);
                        mView.onLoadEmployeeDetail(detail);
                    }

                    @Override
                    public void onFailure(int code, int message) {
                        mView.setLoadingIndicator(false);
                        if (code == 401) {
                            mView.onSessionExpired();
                        } else {
                            mView.onEDetailFailed(message);
                        }
                    }

                    @Override
                    public void onFinish() {
                        mView.setLoadingIndicator(false);
                    }
                });
    }
}
