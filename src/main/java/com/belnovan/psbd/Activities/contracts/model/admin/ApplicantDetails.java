/*
 * Gson-mapped record of one applicant, nested inside each supervisor entry. Each field is bound to
 * a JSON key by @SerializedName and exposed through a plain getter and setter, with no conversion
 * or validation. SuperVisorCollection reads only the applicant number, the two full-name variants
 * and the mobile number; the other fields are carried along untouched. Every field is a boxed
 * type, so any key missing from the JSON leaves its field null.
 */
package com.belnovan.psbd.Activities.contracts.model.admin;

import com.google.gson.annotations.SerializedName;

public class ApplicantDetails {

    /**
     * ApplicantId and Id are separate keys and are stored independently. Nothing here ties one to
     * the other.
     */
    @SerializedName("ApplicantId")
    private Long mApplicantId;
    @SerializedName("ApplicantNo")
    private String mApplicantNo;
    /**
     * The Arabic and English full names are kept side by side. SuperVisorCollection.getName picks
     * one by its arabic flag, so the variant for the language being shown must be present, or the
     * row text is null.
     */
    @SerializedName("FullNameAr")
    private String mFullNameAr;
    @SerializedName("FullNameEn")
    private String mFullNameEn;
    /**
     * The Has* keys are held as Long rather than Boolean, so callers must test them as numbers.
     * Nothing here constrains their range.
     */
    @SerializedName("HasExpiredPassport")
    private Long mHasExpiredPassport;
    @SerializedName("HasExpiredVisa")
    private Long mHasExpiredVisa;
    @SerializedName("HasInProgressRequests")
    private Long mHasInProgressRequests;
    @SerializedName("HasIssuedLicenses")
    private Long mHasIssuedLicenses;
    @SerializedName("HasLicensesCancelled")
    private Long mHasLicensesCancelled;
    @SerializedName("HasLicensesExpired")
    private Long mHasLicensesExpired;
    @SerializedName("HasProfilePicture")
    private Long mHasProfilePicture;
    @SerializedName("Id")
    private Long mId;
    /**
     * Unlike the Has* keys, the Is* keys map to Boolean. A null result means the key was absent,
     * and unboxing it straight into a boolean throws NullPointerException.
     */
    @SerializedName("IsContracted")
    private Boolean mIsContracted;
    @SerializedName("IsHasMobileApplication")
    private Boolean mIsHasMobileApplication;
    @SerializedName("IsHasSecurityCheck")
    private Boolean mIsHasSecurityCheck;
    @SerializedName("IsMobileVerified")
    private Boolean mIsMobileVerified;
    @SerializedName("IsReceivedSalary")
    private Boolean mIsReceivedSalary;
    /**
     * Stored as a raw numeric id. Nothing in this class links it to the arabic flag used by the
     * supervisor list.
     */
    @SerializedName("LanguagePreferenceId")
    private Long mLanguagePreferenceId;
    @SerializedName("LastCreatedRequestId")
    private Long mLastCreatedRequestId;
    /**
     * SuperVisorCollection.getPhoneNo returns this string as-is, so the row shows exactly what the
     * server sends, formatting included.
     */
    @SerializedName("MobileNo")
    private String mMobileNo;
    /**
     * Held as a whole Long; no scale or unit is applied here.
     */
    @SerializedName("Salary")
    private Long mSalary;

    /**
     * Getters hand back the stored value unchanged, so a null reaches callers directly.
     */
    public Long getApplicantId() {
        return mApplicantId;
    }

    public void setApplicantId(Long applicantId) {
        mApplicantId = applicantId;
    }

    /**
     * SuperVisorCollection.getSecurityNumber returns this string as the row's security number.
     */
    public String getApplicantNo() {
        return mApplicantNo;
    }

    public void setApplicantNo(String applicantNo) {
        mApplicantNo = applicantNo;
    }

    public String getFullNameAr() {
        return mFullNameAr;
    }

    public void setFullNameAr(String fullNameAr) {
        mFullNameAr = fullNameAr;
    }

    public String getFullNameEn() {
        return mFullNameEn;
    }

    public void setFullNameEn(String fullNameEn) {
        mFullNameEn = fullNameEn;
    }

    public Long getHasExpiredPassport() {
        return mHasExpiredPassport;
    }

    public void setHasExpiredPassport(Long hasExpiredPassport) {
        mHasExpiredPassport = hasExpiredPassport;
    }

    public Long getHasExpiredVisa() {
        return mHasExpiredVisa;
    }

    public void setHasExpiredVisa(Long hasExpiredVisa) {
        mHasExpiredVisa = hasExpiredVisa;
    }

    public Long getHasInProgressRequests() {
        return mHasInProgressRequests;
    }

    public void setHasInProgressRequests(Long hasInProgressRequests) {
        mHasInProgressRequests = hasInProgressRequests;
    }

    public Long getHasIssuedLicenses() {
        return mHasIssuedLicenses;
    }

    public void setHasIssuedLicenses(Long hasIssuedLicenses) {
        mHasIssuedLicenses = hasIssuedLicenses;
    }

    public Long getHasLicensesCancelled() {
        return mHasLicensesCancelled;
    }

    public void setHasLicensesCancelled(Long hasLicensesCancelled) {
        mHasLicensesCancelled = hasLicensesCancelled;
    }

    public Long getHasLicensesExpired() {
        return mHasLicensesExpired;
    }

    public void setHasLicensesExpired(Long hasLicensesExpired) {
        mHasLicensesExpired = hasLicensesExpired;
    }

    public Long getHasProfilePicture() {
        return mHasProfilePicture;
    }

    public void setHasProfilePicture(Long hasProfilePicture) {
        mHasProfilePicture = hasProfilePicture;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public Boolean getIsContracted() {
        return mIsContracted;
    }

    public void setIsContracted(Boolean isContracted) {
        mIsContracted = isContracted;
    }

    public Boolean getIsHasMobileApplication() {
        return mIsHasMobileApplication;
    }

    public void setIsHasMobileApplication(Boolean isHasMobileApplication) {
        mIsHasMobileApplication = isHasMobileApplication;
    }

    public Boolean getIsHasSecurityCheck() {
        return mIsHasSecurityCheck;
    }

    public void setIsHasSecurityCheck(Boolean isHasSecurityCheck) {
        mIsHasSecurityCheck = isHasSecurityCheck;
    }

    public Boolean getIsMobileVerified() {
        return mIsMobileVerified;
    }

    public void setIsMobileVerified(Boolean isMobileVerified) {
        mIsMobileVerified = isMobileVerified;
    }

    public Boolean getIsReceivedSalary() {
        return mIsReceivedSalary;
    }

    public void setIsReceivedSalary(Boolean isReceivedSalary) {
        mIsReceivedSalary = isReceivedSalary;
    }

    public Long getLanguagePreferenceId() {
        return mLanguagePreferenceId;
    }

    public void setLanguagePreferenceId(Long languagePreferenceId) {
        mLanguagePreferenceId = languagePreferenceId;
    }

    public Long getLastCreatedRequestId() {
        return mLastCreatedRequestId;
    }

    public void setLastCreatedRequestId(Long lastCreatedRequestId) {
        mLastCreatedRequestId = lastCreatedRequestId;
    }

    public String getMobileNo() {
        return mMobileNo;
    }

    public void setMobileNo(String mobileNo) {
        mMobileNo = mobileNo;
    }

    public Long getSalary() {
        return mSalary;
    }

    public void setSalary(Long salary) {
        mSalary = salary;
    }
}
