/*
 * Gson-mapped record for one employee entry: applicant id and number, user and shift ids, Arabic
 * and English full names, a Base64 profile picture, a licence-expiry flag and a nested
 * AttendenceStatus. Gson fills every field from the JSON key of the same name. getAttendenceStatus
 * is the only accessor with logic, because it supplies a default status when the JSON sent none.
 */
package com.belnovan.psbd.Activities.shift.locations.model.emp;

import com.google.gson.annotations.SerializedName;

public class Collection {
    @SerializedName("ApplicantId")
    private Long ApplicantId;
    @SerializedName("ApplicantNo")
    private Long ApplicantNo;
    @SerializedName("AttendenceStatus")
    private AttendenceStatus AttendenceStatus;
    @SerializedName("Base64ProfilePic")
    private String Base64ProfilePic;
    @SerializedName("FullNameAr")
    private String FullNameAr;
    @SerializedName("FullNameEn")
    private String FullNameEn;
    @SerializedName("HasLicensesExpired")
    private Boolean HasLicensesExpired;
    @SerializedName("PuserId")
    private Long PuserId;
    @SerializedName("PushiftId")
    private Long PushiftId;

    public Long getApplicantId() {
        return ApplicantId;
    }

    public void setApplicantId(Long ApplicantId) {
        this.ApplicantId = ApplicantId;
    }

    public Long getApplicantNo() {
        return ApplicantNo;
    }

    public void setApplicantNo(Long ApplicantNo) {
        this.ApplicantNo = ApplicantNo;
    }

    /**
     * Builds a default status on first access when none was set and stores it in the field, so
     * this getter never returns null and later calls return that same object. The default has only
     * RefId and Code set, leaving both names and IsArmed null. After setAttendenceStatus(null),
     * the next call builds a new default.
     */
    public AttendenceStatus getAttendenceStatus() {
        if(AttendenceStatus ==null){
            AttendenceStatus = new AttendenceStatus();
            AttendenceStatus.setRefId(4555l);
            AttendenceStatus.setCode("0940002");
        }
        return AttendenceStatus;
    }

    public void setAttendenceStatus(AttendenceStatus AttendenceStatus) {
        this.AttendenceStatus = AttendenceStatus;
    }

    public String getBase64ProfilePic() {
        return Base64ProfilePic;
    }

    public void setBase64ProfilePic(String Base64ProfilePic) {
        this.Base64ProfilePic = Base64ProfilePic;
    }

    public String getFullNameAr() {
        return FullNameAr;
    }

    public void setFullNameAr(String FullNameAr) {
        this.FullNameAr = FullNameAr;
    }

    public String getFullNameEn() {
        return FullNameEn;
    }

    public void setFullNameEn(String FullNameEn) {
        this.FullNameEn = FullNameEn;
    }

    public Boolean getHasLicensesExpired() {
        return HasLicensesExpired;
    }

    public void setHasLicensesExpired(Boolean HasLicensesExpired) {
        this.HasLicensesExpired = HasLicensesExpired;
    }

    public Long getPuserId() {
        return PuserId;
    }

    public void setPuserId(Long PuserId) {
        this.PuserId = PuserId;
    }

    public Long getPushiftId() {
        return PushiftId;
    }

    public void setPushiftId(Long PushiftId) {
        this.PushiftId = PushiftId;
    }

}
