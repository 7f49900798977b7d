/*
 * Gson maps the JSON keys NameAr, NameEn and RefId onto these three private fields, which plain
 * getters and setters expose unchanged.
 */
package com.belnovan.psbd.Model.Constant.userProfile;

import com.google.gson.annotations.SerializedName;

public class EyeColor {

    @SerializedName("NameAr")
    private String mNameAr;
    @SerializedName("NameEn")
    private String mNameEn;
    /**
     * Key matching is case-sensitive: the annotation string, not the field name, must match the
     * JSON key exactly.
     */
    @SerializedName("RefId")
    private Long mRefId;

    public String getNameAr() {
        return mNameAr;
    }

    public void setNameAr(String nameAr) {
        mNameAr = nameAr;
    }

    public String getNameEn() {
        return mNameEn;
    }

    public void setNameEn(String nameEn) {
        mNameEn = nameEn;
    }

    public Long getRefId() {
        return mRefId;
    }

    public void setRefId(Long refId) {
        mRefId = refId;
    }

}
