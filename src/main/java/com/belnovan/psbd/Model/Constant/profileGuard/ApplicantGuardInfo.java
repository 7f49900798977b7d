/*
 * Carries one applicant's identity record: ids, company, names in two languages, nationality,
 * birth date, identity number and language choice. Gson fills it from capitalized JSON keys, and
 * callers read it back through plain getters and setters. Every field carries @Expose, so the
 * fields are kept even by a Gson instance that drops unexposed fields. All fields are boxed types,
 * so a key missing from the JSON leaves its field null, and unboxing that field then throws
 * NullPointerException.
 */
package com.belnovan.psbd.Model.Constant.profileGuard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnovan.psbd.Model.Constant.applicant.Company;
import com.belnovan.psbd.Model.Constant.applicant.Nationality;

public class ApplicantGuardInfo {

    @SerializedName("ApplicantId")
    @Expose
    private Integer applicantId;

    @SerializedName("UnifiedNo")
    @Expose
    private String unifiedNo;

    @SerializedName("CompanyId")
    @Expose
    private Integer companyId;

    /**
     * Nested object rather than a flat value; it can be present or null independently of
     * companyId, since nothing here keeps the two in step.
     */
    @SerializedName("Company")
    @Expose
    private Company company;

    @SerializedName("FullNameEn")
    @Expose
    private String fullNameEn;

    @SerializedName("FullNameAr")
    @Expose
    private String fullNameAr;

    @SerializedName("Nationality")
    @Expose
    private Nationality nationality;

    /**
     * Kept as the raw string from the JSON; no date parsing or format check happens here, so
     * callers parse it themselves.
     */
    @SerializedName("BirthDate")
    @Expose
    private String birthDate;

    /**
     * Read as a Long, so Gson expects a numeric value for this key; a non-numeric string fails the
     * whole parse with a syntax exception.
     */
    @SerializedName("EmiratesIdNo")
    @Expose
    private Long emiratesIdNo;

    /**
     * The code is stored exactly as received; nothing here maps it to a language or locale.
     */
    @SerializedName("LanguagePreference")
    @Expose
    private Integer languagePreference;

    @SerializedName("ApplicantNo")
    @Expose
    private String applicantNo;

    @SerializedName("LastCreatedRequestId")
    @Expose
    private Integer lastCreatedRequestId;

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

}
