/*
 * Wraps an applicant profile that Gson reads from JSON. It nests an ApplicantGuardInfo, an
 * ApplicantOtherInfo and a Status, each filled in the same pass. A nested part stays null when its
 * key is absent.
 */
package com.belnovan.psbd.Model.Constant.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnovan.psbd.Model.Constant.applicant.Status;

public class Collection {

    @SerializedName("Id")
    @Expose
    private Integer id;
    /**
     * The JSON key "ApplicantGuard" differs from the field name, so renaming the field is safe
     * only while this annotation stays.
     */
    @SerializedName("ApplicantGuard")
    @Expose
    private ApplicantGuardInfo applicantGuardInfo;
    @SerializedName("ApplicantOtherInfo")
    @Expose
    private ApplicantOtherInfo applicantOtherInfo;
    @SerializedName("Status")
    @Expose
    private Status status;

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

}
