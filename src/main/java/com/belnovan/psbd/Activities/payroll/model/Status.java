/*
 * Gson model of a payslip status: a reference ID, English and Arabic names and an armed flag, each
 * bound to its JSON key by SerializedName. The payslip adapter shows getNameAr or getNameEn
 * depending on its language flag. It implements Serializable.
 */
package com.belnovan.psbd.Activities.payroll.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Status implements Serializable {

    @SerializedName("RefId")
    @Expose
    private Integer refId;

    @SerializedName("NameEn")
    @Expose
    private String nameEn;

    @SerializedName("NameAr")
    @Expose
    private String nameAr;

    @SerializedName("IsArmed")
    @Expose
    private Boolean isArmed;

    /**
     * Sets only the two names; refId and isArmed stay null until set.
     */
    public Status(String nameEn, String nameAr) {
        this.nameEn = nameEn;
        this.nameAr = nameAr;

    }

    public Integer getRefId() {
        return refId;
    }

    public void setRefId(Integer refId) {
        this.refId = refId;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public Boolean getIsArmed() {
        return isArmed;
    }

    public void setIsArmed(Boolean isArmed) {
        this.isArmed = isArmed;
    }
}
