/*
 * Maps one element of the ApplicantLicense array in LicenseResponse: a license's number, category,
 * type, status, issue and expiry dates, a fine count, and a nested ServiceCenter object. By
 * default Gson fills the private fields directly by their @SerializedName keys through reflection,
 * so the get and set pairs serve application code, not the parser. Numeric ids here are Long,
 * while FinesResponse uses Integer for the same keys.
 */
package com.belnovan.psbd.Activities.licenses.model_2;

import com.google.gson.annotations.SerializedName;

public class ApplicantLicense {

    @SerializedName("ExpiryDate")
    private String mExpiryDate;
    /**
     * A missing key gives null rather than 0, so code that sums, compares or displays counts must
     * handle null separately.
     */
    @SerializedName("FineCount")
    private Long mFineCount;
    /**
     * A JSON number with a fractional part, or one beyond the long range, makes Gson fail the
     * whole parse; this applies to every Long field here.
     */
    @SerializedName("Id")
    private Long mId;
    /**
     * Boxed Boolean, so it is null when absent, and unboxing it in a condition throws.
     */
    @SerializedName("IsIndividual")
    private Boolean mIsIndividual;
    @SerializedName("IssueDate")
    private String mIssueDate;
    @SerializedName("LicenseCategoryId")
    private Long mLicenseCategoryId;
    @SerializedName("LicenseCategoryNameAr")
    private String mLicenseCategoryNameAr;
    @SerializedName("LicenseCategoryNameEn")
    private String mLicenseCategoryNameEn;
    @SerializedName("LicenseNumber")
    private String mLicenseNumber;
    @SerializedName("LicenseStatusId")
    private Long mLicenseStatusId;
    @SerializedName("LicenseStatusNameAr")
    private String mLicenseStatusNameAr;
    @SerializedName("LicenseStatusNameEn")
    private String mLicenseStatusNameEn;
    @SerializedName("LicenseTypeNameAr")
    private String mLicenseTypeNameAr;
    @SerializedName("LicenseTypeNameEn")
    private String mLicenseTypeNameEn;
    /**
     * Nested object parsed through the ServiceCenter class; it is null when the key is absent or
     * null, so check it before calling getNameEn or getNameAr on it.
     */
    @SerializedName("ServiceCenter")
    private ServiceCenter mServiceCenter;

    public String getExpiryDate() {
        return mExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        mExpiryDate = expiryDate;
    }

    public Long getFineCount() {
        return mFineCount;
    }

    public void setFineCount(Long fineCount) {
        mFineCount = fineCount;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public Boolean getIsIndividual() {
        return mIsIndividual;
    }

    public void setIsIndividual(Boolean isIndividual) {
        mIsIndividual = isIndividual;
    }

    public String getIssueDate() {
        return mIssueDate;
    }

    public void setIssueDate(String issueDate) {
        mIssueDate = issueDate;
    }

    public Long getLicenseCategoryId() {
        return mLicenseCategoryId;
    }

    public void setLicenseCategoryId(Long licenseCategoryId) {
        mLicenseCategoryId = licenseCategoryId;
    }

    public String getLicenseCategoryNameAr() {
        return mLicenseCategoryNameAr;
    }

    public void setLicenseCategoryNameAr(String licenseCategoryNameAr) {
        mLicenseCategoryNameAr = licenseCategoryNameAr;
    }

    public String getLicenseCategoryNameEn() {
        return mLicenseCategoryNameEn;
    }

    public void setLicenseCategoryNameEn(String licenseCategoryNameEn) {
        mLicenseCategoryNameEn = licenseCategoryNameEn;
    }

    public String getLicenseNumber() {
        return mLicenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        mLicenseNumber = licenseNumber;
    }

    public Long getLicenseStatusId() {
        return mLicenseStatusId;
    }

    public void setLicenseStatusId(Long licenseStatusId) {
        mLicenseStatusId = licenseStatusId;
    }

    public String getLicenseStatusNameAr() {
        return mLicenseStatusNameAr;
    }

    public void setLicenseStatusNameAr(String licenseStatusNameAr) {
        mLicenseStatusNameAr = licenseStatusNameAr;
    }

    public String getLicenseStatusNameEn() {
        return mLicenseStatusNameEn;
    }

    public void setLicenseStatusNameEn(String licenseStatusNameEn) {
        mLicenseStatusNameEn = licenseStatusNameEn;
    }

    public String getLicenseTypeNameAr() {
        return mLicenseTypeNameAr;
    }

    public void setLicenseTypeNameAr(String licenseTypeNameAr) {
        mLicenseTypeNameAr = licenseTypeNameAr;
    }

    public String getLicenseTypeNameEn() {
        return mLicenseTypeNameEn;
    }

    public void setLicenseTypeNameEn(String licenseTypeNameEn) {
        mLicenseTypeNameEn = licenseTypeNameEn;
    }

    /**
     * Returns the held instance itself, so changes made through its setters are visible through
     * this license.
     */
    public ServiceCenter getServiceCenter() {
        return mServiceCenter;
    }

    public void setServiceCenter(ServiceCenter serviceCenter) {
        mServiceCenter = serviceCenter;
    }

}
