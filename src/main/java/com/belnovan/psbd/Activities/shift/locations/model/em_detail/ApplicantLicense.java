/*
 * Holds one license record that Gson reads from JSON, with each field bound to the key named in
 * its @SerializedName annotation, and turns it into the license-list Collection through wrap().
 * Every field uses a wrapper type, so a key missing from the response leaves its field null rather
 * than zero or false. The getters and setters only read and store fields. wrap() is the one method
 * that combines them, and it copies a subset of them into a new Collection on every call.
 */
package com.belnovan.psbd.Activities.shift.locations.model.em_detail;

import com.google.gson.annotations.SerializedName;
import com.belnovan.psbd.Model.Constant.finelist.Entity;
import com.belnovan.psbd.Model.Constant.license.Collection;
import com.belnovan.psbd.Activities.licenses.model_2.ServiceCenter;

/**
 * Extends Entity, so an ApplicantLicense can be passed to any code that takes an Entity.
 */
public class ApplicantLicense extends Entity {

    /**
     * Expiry and issue dates are kept as the raw strings from the response, and no parsing or
     * format check happens here.
     */
    @SerializedName("ExpiryDate")
    private String expiryDate;
    @SerializedName("FineCount")
    private Long fineCount;
    @SerializedName("Id")
    private Integer id;
    @SerializedName("IsIndividual")
    private Boolean isIndividual;
    @SerializedName("IssueDate")
    private String issueDate;
    @SerializedName("LicenseCategoryId")
    private Long licenseCategoryId;
    @SerializedName("LicenseCategoryNameAr")
    private String licenseCategoryNameAr;
    @SerializedName("LicenseCategoryNameEn")
    private String licenseCategoryNameEn;
    /**
     * The license number is stored as a number, and wrap() turns it into text.
     */
    @SerializedName("LicenseNumber")
    private Long licenseNumber;
    @SerializedName("LicenseStatusId")
    private Long licenseStatusId;
    @SerializedName("LicenseStatusNameAr")
    private String licenseStatusNameAr;
    @SerializedName("LicenseStatusNameEn")
    private String licenseStatusNameEn;
    @SerializedName("LicenseTypeNameAr")
    private String licenseTypeNameAr;
    @SerializedName("LicenseTypeNameEn")
    private String licenseTypeNameEn;
    /**
     * Gson builds this nested JSON object into a ServiceCenter, but wrap() does not carry it over.
     */
    @SerializedName("ServiceCenter")
    private ServiceCenter serviceCenter;

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Long getFineCount() {
        return fineCount;
    }

    public void setFineCount(Long fineCount) {
        this.fineCount = fineCount;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean getIsIndividual() {
        return isIndividual;
    }

    public void setIsIndividual(Boolean isIndividual) {
        this.isIndividual = isIndividual;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public Long getLicenseCategoryId() {
        return licenseCategoryId;
    }

    public void setLicenseCategoryId(Long licenseCategoryId) {
        this.licenseCategoryId = licenseCategoryId;
    }

    public String getLicenseCategoryNameAr() {
        return licenseCategoryNameAr;
    }

    public void setLicenseCategoryNameAr(String licenseCategoryNameAr) {
        this.licenseCategoryNameAr = licenseCategoryNameAr;
    }

    public String getLicenseCategoryNameEn() {
        return licenseCategoryNameEn;
    }

    public void setLicenseCategoryNameEn(String licenseCategoryNameEn) {
        this.licenseCategoryNameEn = licenseCategoryNameEn;
    }

    public Long getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(Long licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public Long getLicenseStatusId() {
        return licenseStatusId;
    }

    public void setLicenseStatusId(Long licenseStatusId) {
        this.licenseStatusId = licenseStatusId;
    }

    public String getLicenseStatusNameAr() {
        return licenseStatusNameAr;
    }

    public void setLicenseStatusNameAr(String licenseStatusNameAr) {
        this.licenseStatusNameAr = licenseStatusNameAr;
    }

    public String getLicenseStatusNameEn() {
        return licenseStatusNameEn;
    }

    public void setLicenseStatusNameEn(String licenseStatusNameEn) {
        this.licenseStatusNameEn = licenseStatusNameEn;
    }

    public String getLicenseTypeNameAr() {
        return licenseTypeNameAr;
    }

    public void setLicenseTypeNameAr(String licenseTypeNameAr) {
        this.licenseTypeNameAr = licenseTypeNameAr;
    }

    public String getLicenseTypeNameEn() {
        return licenseTypeNameEn;
    }

    public void setLicenseTypeNameEn(String licenseTypeNameEn) {
        this.licenseTypeNameEn = licenseTypeNameEn;
    }

    public ServiceCenter getServiceCenter() {
        return serviceCenter;
    }

    public void setServiceCenter(ServiceCenter serviceCenter) {
        this.serviceCenter = serviceCenter;
    }

    /**
     * Builds a fresh Collection from the category names, license number, issue date, id and type
     * names. Expiry date, fine count, the individual flag, category id, status and service center
     * are left out, so anything that reads only the Collection cannot see them.
     */
    public Collection wrap() {
        Collection collection = new Collection();
        collection.setLicenseCategoryNameAr(getLicenseCategoryNameAr());
        collection.setLicenseCategoryNameEn(getLicenseCategoryNameEn());
        // String concatenation converts the Long: 40213L becomes "40213", and a null license
        // number becomes the four-letter text "null" rather than a null value.
        collection.setLicenseNumber("" + getLicenseNumber());
        collection.setIssueDate(getIssueDate());
        // The Integer id passes through unchanged, so it stays null when the response had no Id
        // key.
        collection.setId(getId());
        collection.setLicenseTypeNameEn(getLicenseTypeNameEn());
        collection.setLicenseTypeNameAr(getLicenseTypeNameAr());
        return collection;
    }
}
