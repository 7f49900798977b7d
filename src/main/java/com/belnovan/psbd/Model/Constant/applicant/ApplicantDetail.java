/*
 * Wraps one applicant record from JSON: an id, a status given both as a nested Status object and
 * as RefStatusID, and the nested description and guard-info beans. Gson fills the nested objects
 * from the JSON keys shown, and any of them stays null when its key is absent, so a chained read
 * such as getApplicantDescription().getHeightCm() needs a null check first.
 */
package com.belnovan.psbd.Model.Constant.applicant;

import com.google.gson.annotations.SerializedName;

public class ApplicantDetail {

    @SerializedName("ApplicantDescription")
    private ApplicantDescriptn mApplicantDescription;
    @SerializedName("ApplicantGuardInfo")
    private ApplicantGuard mApplicantGuardInfo;
    @SerializedName("Id")
    private Long mId;
    /**
     * The status id and the Status object are separate fields; setting one does not update the
     * other.
     */
    @SerializedName("RefStatusID")
    private Long mRefStatusID;
    @SerializedName("Status")
    private Status mStatus;

    public ApplicantDescriptn getApplicantDescription() {
        return mApplicantDescription;
    }

    public void setApplicantDescription(ApplicantDescriptn ApplicantDescription) {
        mApplicantDescription = ApplicantDescription;
    }

    public ApplicantGuard getApplicantGuardInfo() {
        return mApplicantGuardInfo;
    }

    public void setApplicantGuardInfo(ApplicantGuard ApplicantGuardInfo) {
        mApplicantGuardInfo = ApplicantGuardInfo;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long Id) {
        mId = Id;
    }

    public Long getRefStatusID() {
        return mRefStatusID;
    }

    public void setRefStatusID(Long RefStatusID) {
        mRefStatusID = RefStatusID;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status Status) {
        mStatus = Status;
    }

}
