/*
 * Wraps a single numeric Result value that Gson reads from JSON. Result is null when the key is
 * absent.
 */
package com.belnovan.psbd.Model.Constant.count;

import com.google.gson.annotations.SerializedName;

public class CountResponse {

    @SerializedName("Result")
    private Long mResult;

    public Long getResult() {
        return mResult;
    }

    public void setResult(Long result) {
        mResult = result;
    }

}
