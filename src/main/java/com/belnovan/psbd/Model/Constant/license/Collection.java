/*
 * Holds one license record as Gson reads it from JSON. Each field is bound to a JSON key through
 * @SerializedName, and the nested Emirate and Request objects are filled in the same reflective
 * pass. Boxed types leave a field null when its key is missing or null, rather than zero or false.
 * Dates, status codes and names are kept as the raw strings sent, so any parsing or formatting
 * belongs to the code that reads them.
 */
package com.belnovan.psbd.Model.Constant.license;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnovan.psbd.Activities.contracts.model.shift.Emirate;

public class Collection {

    /**
     * Gson matches these keys case-sensitively, so each annotation must match the JSON exactly.
     * Renaming a Java field is harmless as long as its annotation stays.
     */
    @SerializedName("ApplicantName")
    @Expose
    private String applicantName;
    @SerializedName("ApplicantNationality")
    @Expose
    private String applicantNationality;
    @SerializedName("ApplicantNo")
    @Expose
    private String applicantNo;
    @SerializedName("ApplicantStatusCode")
    @Expose
    private String applicantStatusCode;
    @SerializedName("ApplicantStatusId")
    @Expose
    private Integer applicantStatusId;
    @SerializedName("CompanyName")
    @Expose
    private String companyName;
    /**
     * This key and "emirate" start in lowercase, while the others start in uppercase. Because the
     * match is exact, a payload that sends "CompanyPhone" leaves this field null.
     */
    @SerializedName("companyPhone")
    @Expose
    private String companyPhone;
    @SerializedName("CompanyStatusCode")
    @Expose
    private String companyStatusCode;
    @SerializedName("emirate")
    @Expose
    private Emirate emirate;
    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;
    /**
     * A missing count stays null instead of 0, so readers must check for null before unboxing.
     */
    @SerializedName("FineCount")
    @Expose
    private Integer fineCount;
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("IsIndividual")
    @Expose
    private Boolean isIndividual;
    @SerializedName("IssueDate")
    @Expose
    private String issueDate;
    @SerializedName("LicenseCategoryCompanyName")
    @Expose
    private String licenseCategoryCompanyName;
    @SerializedName("LicenseCategoryId")
    @Expose
    private Integer licenseCategoryId;
    @SerializedName("LicenseCategoryNameAr")
    @Expose
    private String licenseCategoryNameAr;
    @SerializedName("LicenseCategoryNameEn")
    @Expose
    private String licenseCategoryNameEn;
    @SerializedName("LicenseNumber")
    @Expose
    private String licenseNumber;
    @SerializedName("LicenseStatusCode")
    @Expose
    private String licenseStatusCode;
    @SerializedName("LicenseStatusId")
    @Expose
    private Integer licenseStatusId;
    @SerializedName("LicenseStatusName")
    @Expose
    private String licenseStatusName;
    @SerializedName("LicenseTypeNameAr")
    @Expose
    private String licenseTypeNameAr;
    @SerializedName("LicenseTypeNameEn")
    @Expose
    private String licenseTypeNameEn;
    @SerializedName("PrintDate")
    @Expose
    private String printDate;
    /**
     * Stored as received; nothing here derives it from ExpiryDate, so the two values are not kept
     * in step.
     */
    @SerializedName("RemainingDays")
    @Expose
    private Integer remainingDays;
    /**
     * Filled from the nested "Request" object by the Request class. It is null when the key is
     * absent.
     */
    @SerializedName("Request")
    @Expose
    private Request request;
    @SerializedName("UIDNo")
    @Expose
    private String uIDNo;

    /**
     * May return null if "Id" was absent, and unboxing that null into an int throws
     * NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Returns the unparsed date string exactly as sent.
     */
    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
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

    public String getLicenseTypeNameEn() {
        return licenseTypeNameEn;
    }

    public void setLicenseTypeNameEn(String licenseTypeNameEn) {
        this.licenseTypeNameEn = licenseTypeNameEn;
    }

    public String getLicenseTypeNameAr() {
        return licenseTypeNameAr;
    }

    public void setLicenseTypeNameAr(String licenseTypeNameAr) {
        this.licenseTypeNameAr = licenseTypeNameAr;
    }
}
