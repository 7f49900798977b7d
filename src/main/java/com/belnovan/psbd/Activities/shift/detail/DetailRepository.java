/*
 * Holds the last EmployeeDetail handed over by another screen so the detail screen can read it
 * back. getInstance lazily creates one shared instance, though the public constructor also allows
 * separate ones that do not share the stored detail.
 */
package com.belnovan.psbd.Activities.shift.detail;

import com.belnovan.psbd.Activities.shift.locations.model.em_detail.EmployeeDetail;

public class DetailRepository {

    private static DetailRepository repository;

    public static DetailRepository getInstance() {
        if(repository==null){
            repository=new DetailRepository();
        }
        return repository;
    }

    /**
     * Null until setEmployeeDetail is called, which makes DetailPresenter report failure.
     */
    private EmployeeDetail employeeDetail;

    public DetailRepository(){

    }

    public EmployeeDetail getEmployeeDetail() {
        return employeeDetail;
    }

    public void setEmployeeDetail(EmployeeDetail employeeDetail) {
        this.employeeDetail = employeeDetail;
    }
}
