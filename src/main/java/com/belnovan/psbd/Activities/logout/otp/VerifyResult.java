package com.belnovan.psbd.Activities.logout.otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of token/VerifyOTP when the code is refused: the errors sit under "result".
 */
public class VerifyResult {

    @SerializedName("result")
    @Expose
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
