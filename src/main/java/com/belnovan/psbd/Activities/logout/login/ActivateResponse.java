package com.belnovan.psbd.Activities.logout.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of token/RequestLoginOTP: whether an OTP was sent and to which (masked) mobile number.
 */
public class ActivateResponse {

    @SerializedName("EncryptedMobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("IsOtpEnabled")
    @Expose
    private boolean otpEnabled;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public boolean getOtpEnabled() {
        return otpEnabled;
    }

    public void setOtpEnabled(boolean otpEnabled) {
        this.otpEnabled = otpEnabled;
    }
}
