/*
 * Holds one JSON record about a license: its number, category, type, status, dates, remaining
 * days, service center names in Arabic and English, and a Base64 profile picture. Gson fills the
 * fields by their @SerializedName keys. Callers can read the public fields directly, read them
 * through the get methods, or build an instance by chaining the with methods, each of which
 * assigns one field and returns the same object. No method here validates or converts a value, so
 * dates stay as the raw strings that were parsed.
 */
package com.belnovan.psbd.Activities.licenses.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FinesResponse {

    @SerializedName("Id")
    @Expose
    public Integer id;
    /**
     * All date fields are kept as unparsed strings, so any formatting, ordering or comparison has
     * to happen where they are read.
     */
    @SerializedName("StatusDate")
    @Expose
    public String statusDate;
    @SerializedName("IssueDate")
    @Expose
    public String issueDate;
    @SerializedName("ExpiryDate")
    @Expose
    public String expiryDate;
    @SerializedName("ReceivedOn")
    @Expose
    public String receivedOn;
    @SerializedName("ReceivedByOther")
    @Expose
    public String receivedByOther;
    @SerializedName("LicenseNumber")
    @Expose
    public String licenseNumber;
    @SerializedName("LicenseCategoryNameAr")
    @Expose
    public String licenseCategoryNameAr;
    @SerializedName("LicenseCategoryNameEn")
    @Expose
    public String licenseCategoryNameEn;
    /**
     * A JSON value that does not fit in an int, or that has a fractional part, makes Gson fail the
     * whole parse rather than store a partial number; the same holds for the other Integer fields.
     */
    @SerializedName("LicenseStatusId")
    @Expose
    public Integer licenseStatusId;
    @SerializedName("LicenseStatusNameEn")
    @Expose
    public String licenseStatusNameEn;
    @SerializedName("LicenseStatusNameAr")
    @Expose
    public String licenseStatusNameAr;
    /**
     * Stored exactly as parsed; nothing here recomputes it from expiryDate, so calling
     * withExpiryDate does not change it.
     */
    @SerializedName("RemainingDays")
    @Expose
    public Integer remainingDays;
    /**
     * Three states: TRUE, FALSE, or null when the key is absent, so a check such as if
     * (isIndividual) throws on null.
     */
    @SerializedName("IsIndividual")
    @Expose
    public Boolean isIndividual;
    @SerializedName("LicenseTypeNameAr")
    @Expose
    public String licenseTypeNameAr;
    @SerializedName("LicenseTypeNameEn")
    @Expose
    public String licenseTypeNameEn;
    @SerializedName("LicenseStatusCode")
    @Expose
    public String licenseStatusCode;
    @SerializedName("LicenseCategoryId")
    @Expose
    public Integer licenseCategoryId;
    @SerializedName("ServiceCenterNameAr")
    @Expose
    public String serviceCenterNameAr;
    @SerializedName("ServiceCenterNameEn")
    @Expose
    public String serviceCenterNameEn;
    /**
     * The picture stays a Base64 string and is not decoded here; it can be by far the largest
     * field in the record.
     */
    @SerializedName("Base64ProfilePic")
    @Expose
    public String base64ProfilePic;

    /**
     * Each with method assigns one field and returns this, so calls chain. For example, new
     * FinesResponse().withId(5).withRemainingDays(30) yields one object with id 5, remainingDays
     * 30 and every other field null. These methods change the object in place, so calling them on
     * an instance that is already shared changes it for every holder.
     */
    public FinesResponse withId(Integer id) {
        this.id = id;
        return this;
    }

    public FinesResponse withStatusDate(String statusDate) {
        this.statusDate = statusDate;
        return this;
    }

    public FinesResponse withIssueDate(String issueDate) {
        this.issueDate = issueDate;
        return this;
    }

    public FinesResponse withExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
        return this;
    }

    public FinesResponse withReceivedOn(String receivedOn) {
        this.receivedOn = receivedOn;
        return this;
    }

    public FinesResponse withReceivedByOther(String receivedByOther) {
        this.receivedByOther = receivedByOther;
        return this;
    }

    public FinesResponse withLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
        return this;
    }

    public FinesResponse withLicenseCategoryNameAr(String licenseCategoryNameAr) {
        this.licenseCategoryNameAr = licenseCategoryNameAr;
        return this;
    }

    public FinesResponse withLicenseCategoryNameEn(String licenseCategoryNameEn) {
        this.licenseCategoryNameEn = licenseCategoryNameEn;
        return this;
    }

    public FinesResponse withLicenseStatusId(Integer licenseStatusId) {
        this.licenseStatusId = licenseStatusId;
        return this;
    }

    public FinesResponse withLicenseStatusNameEn(String licenseStatusNameEn) {
        this.licenseStatusNameEn = licenseStatusNameEn;
        return this;
    }

    public FinesResponse withLicenseStatusNameAr(String licenseStatusNameAr) {
        this.licenseStatusNameAr = licenseStatusNameAr;
        return this;
    }

    public FinesResponse withRemainingDays(Integer remainingDays) {
        this.remainingDays = remainingDays;
        return this;
    }

    public FinesResponse withIsIndividual(Boolean isIndividual) {
        this.isIndividual = isIndividual;
        return this;
    }

    public FinesResponse withLicenseTypeNameAr(String licenseTypeNameAr) {
        this.licenseTypeNameAr = licenseTypeNameAr;
        return this;
    }

    public FinesResponse withLicenseTypeNameEn(String licenseTypeNameEn) {
        this.licenseTypeNameEn = licenseTypeNameEn;
        return this;
    }

    public FinesResponse withLicenseStatusCode(String licenseStatusCode) {
        this.licenseStatusCode = licenseStatusCode;
        return this;
    }

    public FinesResponse withLicenseCategoryId(Integer licenseCategoryId) {
        this.licenseCategoryId = licenseCategoryId;
        return this;
    }

    public FinesResponse withServiceCenterNameAr(String serviceCenterNameAr) {
        this.serviceCenterNameAr = serviceCenterNameAr;
        return this;
    }

    public FinesResponse withServiceCenterNameEn(String serviceCenterNameEn) {
        this.serviceCenterNameEn = serviceCenterNameEn;
        return this;
    }

    public FinesResponse withBase64ProfilePic(String base64ProfilePic) {
        this.base64ProfilePic = base64ProfilePic;
        return this;
    }

    /**
     * Each getter returns the stored field as is, null included.
     */
    public Integer getId() {
        return id;
    }

    public String getStatusDate() {
        return statusDate;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getReceivedOn() {
        return receivedOn;
    }

    public String getReceivedByOther() {
        return receivedByOther;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getLicenseCategoryNameAr() {
        return licenseCategoryNameAr;
    }

    public String getLicenseCategoryNameEn() {
        return licenseCategoryNameEn;
    }

    public Integer getLicenseStatusId() {
        return licenseStatusId;
    }

    public String getLicenseStatusNameEn() {
        return licenseStatusNameEn;
    }

    public String getLicenseStatusNameAr() {
        return licenseStatusNameAr;
    }

    public Integer getRemainingDays() {
        return remainingDays;
    }

    /**
     * Returns the isIndividual field even though the getter name drops the "Is"; the matching
     * getter in ApplicantLicense is named getIsIndividual.
     */
    public Boolean getIndividual() {
        return isIndividual;
    }

    public String getLicenseTypeNameAr() {
        return licenseTypeNameAr;
    }

    public String getLicenseTypeNameEn() {
        return licenseTypeNameEn;
    }

    public String getLicenseStatusCode() {
        return licenseStatusCode;
    }

    public Integer getLicenseCategoryId() {
        return licenseCategoryId;
    }

    public String getServiceCenterNameAr() {
        return serviceCenterNameAr;
    }

    public String getServiceCenterNameEn() {
        return serviceCenterNameEn;
    }

    public String getBase64ProfilePic() {
        return base64ProfilePic;
    }
}
