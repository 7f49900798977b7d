/*
 * Holds a status reference entry with the same JSON keys as City, and Gson fills it. Every field
 * is boxed, so an absent key leaves it null. The field Code is capitalized, so the setter assigns
 * it without this.
 */
package com.belnovan.psbd.Activities.shift.locations.model;

import com.google.gson.annotations.SerializedName;

public class Status {

    /**
     * Gson binds this through the annotation, so the capitalized field name does not affect the
     * JSON key.
     */
    @SerializedName("Code")
    private Long Code;

    @SerializedName("IsArmed")
    private Boolean isArmed;

    @SerializedName("NameAr")
    private String nameAr;

    @SerializedName("NameEn")
    private String nameEn;

    @SerializedName("RefId")
    private Long refId;

    public Long getCode() {
        return Code;
    }

    public void setCode(Long code) {
        Code = code;
    }

    public Boolean getIsArmed() {
        return isArmed;
    }

    public void setIsArmed(Boolean isArmed) {
        this.isArmed = isArmed;
    }

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public Long getRefId() {
        return refId;
    }

    public void setRefId(Long refId) {
        this.refId = refId;
    }
}
