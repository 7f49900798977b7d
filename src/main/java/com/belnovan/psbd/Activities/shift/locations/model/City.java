/*
 * Holds a reference entry read from JSON by Gson, and each SerializedName gives the JSON key for
 * its field. All the fields are boxed types, so a key missing from the response leaves that field
 * null, and callers must check before unboxing.
 */
package com.belnovan.psbd.Activities.shift.locations.model;

import com.google.gson.annotations.SerializedName;

public class City {

    @SerializedName("Code")
    private Long code;

    @SerializedName("IsArmed")
    private Boolean isArmed;

    @SerializedName("NameAr")
    private String nameAr;

    @SerializedName("NameEn")
    private String nameEn;

    @SerializedName("RefId")
    private Long refId;

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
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
