/*
 * Wraps the Result object that Gson reads from the lowercase result key, the only key this
 * response maps.
 */
package com.belnovan.psbd.Model.Constant.report;

import com.google.gson.annotations.SerializedName;

public class ReportResponse {

    @SerializedName("result")
    private Result mResult;

    public Result getResult() {
        return mResult;
    }

    public void setResult(Result mResult) {
        this.mResult = mResult;
    }

}
