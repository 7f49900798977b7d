/*
 * Gson model for a reply carrying a mobile number and an OTP flag, both kept as strings rather
 * than typed values.
 */
package com.belnovan.psbd.Activities.logout.otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyResponse {

    /**
     * The field names differ from the JSON keys; SerializedName ties mobileNumber to
     * EncryptedMobileNumber.
     */
    @SerializedName("EncryptedMobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("IsOtpEnabled")
    @Expose
    private String otpEnabled;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getOtpEnabled() {
        return otpEnabled;
    }

    public void setOtpEnabled(String otpEnabled) {
        this.otpEnabled = otpEnabled;
    }
}
