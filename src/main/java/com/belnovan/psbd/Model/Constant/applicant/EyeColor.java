/*
 * Holds one eye-colour value as an Arabic name, an English name and a reference id. Gson fills
 * each private field from the JSON key named in its @SerializedName annotation.
 */
package com.belnovan.psbd.Model.Constant.applicant;

import com.google.gson.annotations.SerializedName;

public class EyeColor {

    @SerializedName("NameAr")
    private String mNameAr;

    @SerializedName("NameEn")
    private String mNameEn;

    /**
     * Boxed Long rather than long, so it stays null when the JSON has no RefId key.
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
