/*
 * Carries an applicant's identity and company details as read from JSON by Gson. Nested Company
 * and Nationality objects are filled in the same pass. CompanyId is stored alongside the Company
 * object, and the class does not keep the two consistent. Identifiers that need their exact text
 * are strings, while EmiratesIdNo is numeric.
 */
package com.belnovan.psbd.Model.Constant.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnovan.psbd.Model.Constant.applicant.Company;
import com.belnovan.psbd.Model.Constant.applicant.Nationality;

public class ApplicantGuardInfo {

    @SerializedName("ApplicantId")
    @Expose
    private Integer applicantId;
    @SerializedName("ApplicantNo")
    @Expose
    private String applicantNo;
    @SerializedName("BirthDate")
    @Expose
    private String birthDate;
    @SerializedName("Company")
    @Expose
    private Company company;
    @SerializedName("CompanyId")
    @Expose
    private Integer companyId;
    /**
     * Stored as a Long because the number can exceed the int range. As a number it cannot keep any
     * leading zeros or separators.
     */
    @SerializedName("EmiratesIdNo")
    @Expose
    private Long emiratesIdNo;
    @SerializedName("FullNameAr")
    @Expose
    private String fullNameAr;
    @SerializedName("FullNameEn")
    @Expose
    private String fullNameEn;
    /**
     * A numeric code stored as received. Its meanings are not defined in this class.
     */
    @SerializedName("LanguagePreference")
    @Expose
    private Integer languagePreference;
    @SerializedName("LastCreatedRequestId")
    @Expose
    private Integer lastCreatedRequestId;
    @SerializedName("Nationality")
    @Expose
    private Nationality nationality;
    /**
     * A string, so the value keeps its exact characters, unlike the numeric EmiratesIdNo.
     */
    @SerializedName("UnifiedNo")
    @Expose
    private String unifiedNo;

    public Integer getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(Integer applicantId) {
        this.applicantId = applicantId;
    }

    public String getUnifiedNo() {
        return unifiedNo;
    }

    public void setUnifiedNo(String unifiedNo) {
        this.unifiedNo = unifiedNo;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public Company getCompany() {
        return company;
    }

    /**
     * Replaces only the nested object and does not update companyId.
     */
    public void setCompany(Company company) {
        this.company = company;
    }

    public String getFullNameEn() {
        return fullNameEn;
    }

    public void setFullNameEn(String fullNameEn) {
        this.fullNameEn = fullNameEn;
    }

    public String getFullNameAr() {
        return fullNameAr;
    }

    public void setFullNameAr(String fullNameAr) {
        this.fullNameAr = fullNameAr;
    }

    public Nationality getNationality() {
        return nationality;
    }

    public void setNationality(Nationality nationality) {
        this.nationality = nationality;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public Long getEmiratesIdNo() {
        return emiratesIdNo;
    }

    public void setEmiratesIdNo(Long emiratesIdNo) {
        this.emiratesIdNo = emiratesIdNo;
    }

    public Integer getLanguagePreference() {
        return languagePreference;
    }

    public void setLanguagePreference(Integer languagePreference) {
        this.languagePreference = languagePreference;
    }

    public String getApplicantNo() {
        return applicantNo;
    }

    public void setApplicantNo(String applicantNo) {
        this.applicantNo = applicantNo;
    }

    public Integer getLastCreatedRequestId() {
        return lastCreatedRequestId;
    }

    public void setLastCreatedRequestId(Integer lastCreatedRequestId) {
        this.lastCreatedRequestId = lastCreatedRequestId;
    }

    /**
     * Gives Gson a no-argument constructor to use. Adding another constructor later will not
     * remove it.
     */
    public ApplicantGuardInfo(){
    }


}
