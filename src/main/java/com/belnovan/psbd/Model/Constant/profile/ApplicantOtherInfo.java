/*
 * Holds summary flags for an applicant as read from JSON by Gson. All but one flag are Integers
 * and IsMobileVerified is a Boolean, so the JSON must send numbers for the Has* keys and
 * true/false for IsMobileVerified. Any flag can be null when its key is missing.
 */
package com.belnovan.psbd.Model.Constant.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplicantOtherInfo {

    @SerializedName("ApplicantId")
    @Expose
    private Integer applicantId;
    /**
     * These Has* flags are Integers, so a JSON true or false here makes Gson throw a
     * JsonSyntaxException. Callers must compare the numeric value rather than treat the field as a
     * boolean.
     */
    @SerializedName("HasInProgressRequests")
    @Expose
    private Integer hasInProgressRequests;
    @SerializedName("HasIssuedLicenses")
    @Expose
    private Integer hasIssuedLicenses;
    @SerializedName("HasLicensesCancelled")
    @Expose
    private Integer hasLicensesCancelled;
    @SerializedName("HasLicensesExpired")
    @Expose
    private Integer hasLicensesExpired;
    @SerializedName("HasProfilePicture")
    @Expose
    private Integer hasProfilePicture;
    /**
     * The only Boolean flag, so it is the only one that accepts JSON true/false.
     */
    @SerializedName("IsMobileVerified")
    @Expose
    private Boolean isMobileVerified;

    public Integer getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(Integer applicantId) {
        this.applicantId = applicantId;
    }

    /**
     * Returns a boxed Boolean that may be null. Unboxing it in a condition throws
     * NullPointerException.
     */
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
