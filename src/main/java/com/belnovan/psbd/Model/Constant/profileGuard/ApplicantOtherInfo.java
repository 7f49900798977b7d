/*
 * Holds status flags for one applicant, linked by applicantId, as Gson maps them from JSON. Only
 * mobile verification is a Boolean; the license, picture and request fields are Integers, so
 * callers compare numbers rather than test truth. A missing key leaves its field null.
 */
package com.belnovan.psbd.Model.Constant.profileGuard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplicantOtherInfo {
    @SerializedName("ApplicantId")
    @Expose
    private Integer applicantId;

    /**
     * Boxed Boolean: it is null when the key is absent, and using getIsMobileVerified directly as
     * an if condition then throws NullPointerException on unboxing.
     */
    @SerializedName("IsMobileVerified")
    @Expose
    private Boolean isMobileVerified;

    /**
     * Kept as a number although the name reads like a yes/no; the class does not limit it to 0 or
     * 1, so any integer the JSON holds is stored as is.
     */
    @SerializedName("HasIssuedLicenses")
    @Expose
    private Integer hasIssuedLicenses;

    @SerializedName("HasLicensesExpired")
    @Expose
    private Integer hasLicensesExpired;

    @SerializedName("HasLicensesCancelled")
    @Expose
    private Integer hasLicensesCancelled;

    @SerializedName("HasProfilePicture")
    @Expose
    private Integer hasProfilePicture;

    @SerializedName("HasInProgressRequests")
    @Expose
    private Integer hasInProgressRequests;

    public Integer getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(Integer applicantId) {
        this.applicantId = applicantId;
    }

    public Boolean getIsMobileVerified() {
        return isMobileVerified;
    }

    public void setIsMobileVerified(Boolean isMobileVerified) {
        this.isMobileVerified = isMobileVerified;
    }

    public Integer getHasIssuedLicenses() {
        return hasIssuedLicenses;
    }

    public void setHasIssuedLicenses(Integer hasIssuedLicenses) {
        this.hasIssuedLicenses = hasIssuedLicenses;
    }

    public Integer getHasLicensesExpired() {
        return hasLicensesExpired;
    }

    public void setHasLicensesExpired(Integer hasLicensesExpired) {
        this.hasLicensesExpired = hasLicensesExpired;
    }

    public Integer getHasLicensesCancelled() {
        return hasLicensesCancelled;
    }

    public void setHasLicensesCancelled(Integer hasLicensesCancelled) {
        this.hasLicensesCancelled = hasLicensesCancelled;
    }

    public Integer getHasProfilePicture() {
        return hasProfilePicture;
    }

    public void setHasProfilePicture(Integer hasProfilePicture) {
        this.hasProfilePicture = hasProfilePicture;
    }

    public Integer getHasInProgressRequests() {
        return hasInProgressRequests;
    }

    public void setHasInProgressRequests(Integer hasInProgressRequests) {
        this.hasInProgressRequests = hasInProgressRequests;
    }
}
