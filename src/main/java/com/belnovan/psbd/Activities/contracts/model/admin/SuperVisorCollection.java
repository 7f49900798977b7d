/*
 * One supervisor entry deserialised from the admin response, adapted to the three strings
 * BaseSupervisorModel asks for. Its own keys (ids, creation stamp, creator) have plain getters and
 * setters. The display getters all read from the nested ApplicantDetails, and getName also depends
 * on the arabic flag that AdminResponse.setArabic pushes down.
 */
package com.belnovan.psbd.Activities.contracts.model.admin;

import com.google.gson.annotations.SerializedName;
import com.belnovan.psbd.Activities.contracts.model.BaseSupervisorModel;

public class SuperVisorCollection implements BaseSupervisorModel {
    @SerializedName("ApplicantDetails")
    private ApplicantDetails mApplicantDetails;
    @SerializedName("ApplicantId")
    private Long mApplicantId;
    @SerializedName("CreateStamp")
    private String mCreateStamp;
    @SerializedName("CreatedBy")
    private Long mCreatedBy;
    @SerializedName("Id")
    private Long mId;
    @SerializedName("ShiftLocationId")
    private Long mShiftLocationId;

    public ApplicantDetails getApplicantDetails() {
        return mApplicantDetails;
    }

    public void setApplicantDetails(ApplicantDetails applicantDetails) {
        mApplicantDetails = applicantDetails;
    }

    public Long getApplicantId() {
        return mApplicantId;
    }

    public void setApplicantId(Long applicantId) {
        mApplicantId = applicantId;
    }

    public String getCreateStamp() {
        return mCreateStamp;
    }

    public void setCreateStamp(String createStamp) {
        mCreateStamp = createStamp;
    }

    public Long getCreatedBy() {
        return mCreatedBy;
    }

    public void setCreatedBy(Long createdBy) {
        mCreatedBy = createdBy;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public Long getShiftLocationId() {
        return mShiftLocationId;
    }

    public void setShiftLocationId(Long shiftLocationId) {
        mShiftLocationId = shiftLocationId;
    }

    /**
     * Defaults to false, so getName returns the English name until setArabic(true) is called.
     */
    private boolean arabic;

    /**
     * Throws NullPointerException if ApplicantDetails was absent, and so do the two getters below.
     * For example, with arabic true it returns FullNameAr, and with false it returns FullNameEn.
     */
    @Override
    public String getName() {
        return arabic ? mApplicantDetails.getFullNameAr() : mApplicantDetails.getFullNameEn();
    }

    @Override
    public String getSecurityNumber() {
        return mApplicantDetails.getApplicantNo();
    }

    @Override
    public String getPhoneNo() {
        return mApplicantDetails.getMobileNo();
    }

    public void setArabic(boolean isArabic) {
        this.arabic = isArabic;
    }
}
