package com.lanririo.model.company;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the company's ServiceCenter reference entry: its id and its English and Arabic names.
 */
public class ServiceCenter {

    @SerializedName("RefId")
    @Expose
    private Integer refId;
    @SerializedName("NameEn")
    @Expose
    private String nameEn;
    @SerializedName("NameAr")
    @Expose
    private String nameAr;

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
}
