/*
 * Holds an applicant's address, education, job title, role and account status values, mapped by
 * Gson from the JSON keys named in the annotations. The getters and setters only read and write
 * fields. Address city, address emirate, education level and role each come as a nested object
 * plus a separate id, and job title comes as two text names plus an id. Nothing here keeps an
 * object and its id in agreement.
 */
package com.belnovan.psbd.Model.Constant.userProfile;

import com.google.gson.annotations.SerializedName;

public class ApplicantOtherInfo {

    /**
     * The nested AddressCity carries its own NameAr, NameEn and RefId, while AddressCityId below
     * comes from a separate key, so this class does not tie that RefId to that id.
     */
    @SerializedName("AddressCity")
    private AddressCity mAddressCity;
    @SerializedName("AddressCityId")
    private Long mAddressCityId;
    @SerializedName("AddressDetails")
    private String mAddressDetails;
    /**
     * The same object-plus-id split applies to the emirate: AddressEmirate and AddressEmirateId
     * are filled from separate keys.
     */
    @SerializedName("AddressEmirate")
    private AddressEmirate mAddressEmirate;
    @SerializedName("AddressEmirateId")
    private Long mAddressEmirateId;
    /**
     * This is kept as raw text, and no number is parsed out of it here.
     */
    @SerializedName("AddressPOBoxEmirate")
    private String mAddressPOBoxEmirate;
    @SerializedName("ApplicantId")
    private Long mApplicantId;
    /**
     * The EducationLevel object and EducationLevelId are independent fields.
     */
    @SerializedName("EducationLevel")
    private EducationLevel mEducationLevel;
    @SerializedName("EducationLevelId")
    private Long mEducationLevelId;
    /**
     * These Has* status values are Longs, not Booleans, so the JSON must supply numbers. A JSON
     * true or false under these keys makes Gson fail to parse the object, and the meaning of each
     * number is left to callers.
     */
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
    /**
     * Unlike the Has* values above, this is a Boolean, so the JSON must carry true or false here,
     * and null means the key was missing.
     */
    @SerializedName("IsMobileVerified")
    private Boolean mIsMobileVerified;
    /**
     * Job title has text names in two fields plus JobTitleId, with no nested object.
     */
    @SerializedName("JobTitleAr")
    private String mJobTitleAr;
    @SerializedName("JobTitleEn")
    private String mJobTitleEn;
    @SerializedName("JobTitleId")
    private Long mJobTitleId;
    /**
     * The Role object and RoleId are read from separate keys, and this class does not check that
     * they match.
     */
    @SerializedName("Role")
    private Role mRole;
    @SerializedName("RoleId")
    private Long mRoleId;

    public AddressCity getAddressCity() {
        return mAddressCity;
    }

    public void setAddressCity(AddressCity AddressCity) {
        this.mAddressCity = AddressCity;
    }

    public Long getAddressCityId() {
        return mAddressCityId;
    }

    public void setAddressCityId(Long AddressCityId) {
        this.mAddressCityId = AddressCityId;
    }

    public String getAddressDetails() {
        return mAddressDetails;
    }

    public void setAddressDetails(String AddressDetails) {
        this.mAddressDetails = AddressDetails;
    }

    public AddressEmirate getAddressEmirate() {
        return mAddressEmirate;
    }

    public void setAddressEmirate(AddressEmirate AddressEmirate) {
        this.mAddressEmirate = AddressEmirate;
    }

    public Long getAddressEmirateId() {
        return mAddressEmirateId;
    }

    public void setAddressEmirateId(Long AddressEmirateId) {
        this.mAddressEmirateId = AddressEmirateId;
    }

    public String getAddressPOBoxEmirate() {
        return mAddressPOBoxEmirate;
    }

    public void setAddressPOBoxEmirate(String AddressPOBoxEmirate) {
        this.mAddressPOBoxEmirate = AddressPOBoxEmirate;
    }

    public Long getApplicantId() {
        return mApplicantId;
    }

    public void setApplicantId(Long ApplicantId) {
        this.mApplicantId = ApplicantId;
    }

    public EducationLevel getEducationLevel() {
        return mEducationLevel;
    }

    public void setEducationLevel(EducationLevel EducationLevel) {
        this.mEducationLevel = EducationLevel;
    }

    public Long getEducationLevelId() {
        return mEducationLevelId;
    }

    public void setEducationLevelId(Long EducationLevelId) {
        this.mEducationLevelId = EducationLevelId;
    }

    public Long getHasInProgressRequests() {
        return mHasInProgressRequests;
    }

    /**
     * Any Long, including null, is accepted, and no range is enforced.
     */
    public void setHasInProgressRequests(Long HasInProgressRequests) {
        this.mHasInProgressRequests = HasInProgressRequests;
    }

    public Long getHasIssuedLicenses() {
        return mHasIssuedLicenses;
    }

    public void setHasIssuedLicenses(Long HasIssuedLicenses) {
        this.mHasIssuedLicenses = HasIssuedLicenses;
    }

    public Long getHasLicensesCancelled() {
        return mHasLicensesCancelled;
    }

    public void setHasLicensesCancelled(Long HasLicensesCancelled) {
        this.mHasLicensesCancelled = HasLicensesCancelled;
    }

    public Long getHasLicensesExpired() {
        return mHasLicensesExpired;
    }

    public void setHasLicensesExpired(Long HasLicensesExpired) {
        this.mHasLicensesExpired = HasLicensesExpired;
    }

    public Long getHasProfilePicture() {
        return mHasProfilePicture;
    }

    public void setHasProfilePicture(Long HasProfilePicture) {
        this.mHasProfilePicture = HasProfilePicture;
    }

    public Boolean getIsMobileVerified() {
        return mIsMobileVerified;
    }

    public void setIsMobileVerified(Boolean IsMobileVerified) {
        this.mIsMobileVerified = IsMobileVerified;
    }

    public String getJobTitleAr() {
        return mJobTitleAr;
    }

    public void setJobTitleAr(String JobTitleAr) {
        this.mJobTitleAr = JobTitleAr;
    }

    public String getJobTitleEn() {
        return mJobTitleEn;
    }

    public void setJobTitleEn(String JobTitleEn) {
        this.mJobTitleEn = JobTitleEn;
    }

    public Long getJobTitleId() {
        return mJobTitleId;
    }

    public void setJobTitleId(Long JobTitleId) {
        this.mJobTitleId = JobTitleId;
    }

    public Role getRole() {
        return mRole;
    }

    public void setRole(Role Role) {
        this.mRole = Role;
    }

    /**
     * Returns null when RoleId was absent from the JSON, even if the nested Role object is
     * present.
     */
    public Long getRoleId() {
        return mRoleId;
    }

    public void setRoleId(Long RoleId) {
        this.mRoleId = RoleId;
    }

}
