package com.belnovan.psbd.Activities.logout.otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the server's ErrorsList, with its text in both languages.
 */
public class ErrorsList {

    @SerializedName("DescriptionEn")
    @Expose
    private String descriptionEn;
    @SerializedName("DescriptionAr")
    @Expose
    private String descriptionAr;

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public String getDescriptionAr() {
        return descriptionAr;
    }

    public void setDescriptionAr(String descriptionAr) {
        this.descriptionAr = descriptionAr;
    }
}
