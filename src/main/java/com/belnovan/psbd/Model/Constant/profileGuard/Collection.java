/*
 * Groups one entry's data by composition: an id, the applicant's identity record, the applicant's
 * flags, a status and a description, each a nested object that Gson fills from its own key.
 * Nothing here links these parts, so each one may be null on its own when its key is missing.
 */
package com.belnovan.psbd.Model.Constant.profileGuard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnovan.psbd.Model.Constant.applicant.Status;
import com.belnovan.psbd.Model.Constant.userProfile.ApplicantDescription;

/**
 * Uses the same simple name as java.util.Collection; code that imports both must qualify one of
 * them.
 */
public class Collection {
    @SerializedName("Id")
    @Expose
    private Integer id;

    @SerializedName("ApplicantGuard")
    @Expose
    private ApplicantGuardInfo applicantGuardInfo;

    @SerializedName("ApplicantOtherInfo")
    @Expose
    private ApplicantOtherInfo applicantOtherInfo;

    @SerializedName("Status")
    @Expose
    private Status status;

    /**
     * Gson matches the key exactly as written, ApplicantDescriptn, so this field is filled only
     * when the payload uses that spelling.
     */
    @SerializedName("ApplicantDescriptn")
    @Expose
    private ApplicantDescription applicantDescription;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public ApplicantGuardInfo getApplicantGuardInfo() {
        return applicantGuardInfo;
    }

    public void setApplicantGuardInfo(ApplicantGuardInfo applicantGuardInfo) {
        this.applicantGuardInfo = applicantGuardInfo;
    }

    public ApplicantOtherInfo getApplicantOtherInfo() {
        return applicantOtherInfo;
    }

    public void setApplicantOtherInfo(ApplicantOtherInfo applicantOtherInfo) {
        this.applicantOtherInfo = applicantOtherInfo;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public ApplicantDescription getApplicantDescription() {
        return applicantDescription;
    }

    public void setApplicantDescription(ApplicantDescription applicantDescription) {
        this.applicantDescription = applicantDescription;
    }
}
