/*
 * Reads the employee detail already stored in DetailRepository and hands it to the view at once,
 * with no network call. A null stored detail goes to the failure callback instead, so the success
 * callback always receives a non-null detail.
 */
package com.belnovan.psbd.Activities.shift.detail;

import com.belnovan.psbd.Activities.shift.locations.model.em_detail.EmployeeDetail;

class DetailPresenter implements DetailContract.Presenter{

    private DetailRepository detailRepository;
    private DetailContract.View mView;

    public DetailPresenter(
            DetailRepository detailRepository,
            DetailContract.View mView
    ){
        this.detailRepository=detailRepository;
        this.mView=mView;
    }

    @Override
    public void loadDetail() {

        // Returns whatever was last passed to setEmployeeDetail; nothing here fetches it.
        EmployeeDetail detail=detailRepository.getEmployeeDetail();
        if(detail != null){
            mView.onLoadEmployeeDetailSuccess(detail);
        }else {
            mView.onLoadEmployeeDetailFailed();
        }
    }
}
