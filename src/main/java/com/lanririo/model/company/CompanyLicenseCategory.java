package com.lanririo.model.company;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompanyLicenseCategory {

    /**
     * Boxed Integer fields stay null when the key is absent, so unboxing needs a null check.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("CompanyId")
    @Expose
    private Integer companyId;
    @SerializedName("LicenseCategoryId")
    @Expose
    private Integer licenseCategoryId;
    @SerializedName("RefStatusID")
    @Expose
    private Integer refStatusID;

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id The Id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return The companyId
     */
    public Integer getCompanyId() {
        return companyId;
    }

    /**
     * @param companyId The CompanyId
     */
    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    /**
     * @return The licenseCategoryId
     */
    public Integer getLicenseCategoryId() {
        return licenseCategoryId;
    }

    /**
     * @param licenseCategoryId The LicenseCategoryId
     */
    public void setLicenseCategoryId(Integer licenseCategoryId) {
        this.licenseCategoryId = licenseCategoryId;
    }

    /**
     * @return The refStatusID
     */
    public Integer getRefStatusID() {
        return refStatusID;
    }

    /**
     * @param refStatusID The RefStatusID
     */
    public void setRefStatusID(Integer refStatusID) {
        this.refStatusID = refStatusID;
    }

}
