/*
 * Gson-mapped holder for one attendance status: a code, an armed flag, Arabic and English names
 * and a reference id, each read from the JSON key of the same name through @SerializedName and
 * exposed through plain getters and setters.
 */
package com.belnovan.psbd.Activities.shift.locations.model.emp;

import com.google.gson.annotations.SerializedName;

public class AttendenceStatus {
    @SerializedName("Code")
    private String Code;
    @SerializedName("IsArmed")
    private Boolean IsArmed;
    @SerializedName("NameAr")
    private String NameAr;
    @SerializedName("NameEn")
    private String NameEn;
    @SerializedName("RefId")
    private Long RefId;

    public Boolean getIsArmed() {
        return IsArmed;
    }

    public void setIsArmed(Boolean IsArmed) {
        this.IsArmed = IsArmed;
    }

    public String getNameAr() {
        return NameAr;
    }

    public void setNameAr(String NameAr) {
        this.NameAr = NameAr;
    }

    public String getNameEn() {
        return NameEn;
    }

    public void setNameEn(String NameEn) {
        this.NameEn = NameEn;
    }

    public Long getRefId() {
        return RefId;
    }

    public void setRefId(Long RefId) {
        this.RefId = RefId;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getCode() {
        return Code;
    }

}
