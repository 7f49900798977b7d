/*
 * Maps the top-level JSON response for one applicant: identity fields (numbers, names in two
 * languages, birth date, company), a list of ApplicantLicense records, two lists of fines, a
 * nested Nationality, and a profile picture string. Gson fills the private fields by their keys,
 * and callers read them through the get methods. No method copies or checks values, so each getter
 * hands back exactly what was parsed or last set.
 */
package com.belnovan.psbd.Activities.licenses.model_2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LicenseResponse {

    @SerializedName("ApplicantId")
    private Long mApplicantId;
    /**
     * Null when the key is missing or null, and an empty list when the JSON array is empty, so
     * callers must guard against null before iterating. The getter returns this same list, so
     * adding or removing elements changes the response.
     */
    @SerializedName("ApplicantLicense")
    private List<ApplicantLicense> mApplicantLicense;
    @SerializedName("ApplicantNo")
    private String mApplicantNo;
    @SerializedName("BirthDate")
    private String mBirthDate;
    @SerializedName("CompanyId")
    private Long mCompanyId;
    @SerializedName("CompanyNameAr")
    private String mCompanyNameAr;
    @SerializedName("CompanyNameEn")
    private String mCompanyNameEn;
    @SerializedName("EmployeeNo")
    private String mEmployeeNo;
    /**
     * Declared as List<Object>, so Gson builds each element from its JSON shape: LinkedTreeMap for
     * an object, Double for any number, String, Boolean, or ArrayList for a nested array. Callers
     * must cast each element accordingly.
     */
    @SerializedName("FirmFine")
    private List<Object> mFirmFine;
    @SerializedName("FullNameAr")
    private String mFullNameAr;
    @SerializedName("FullNameEn")
    private String mFullNameEn;
    /**
     * The key is matched exactly as spelled, so the JSON must use this same spelling for the list
     * to be filled.
     */
    @SerializedName("IndivisualFine")
    private List<Object> mIndivisualFine;
    /**
     * Same shape as ServiceCenter but a separate class, so the two cannot be passed in place of
     * one another.
     */
    @SerializedName("Nationality")
    private Nationality mNationality;
    @SerializedName("UnifiedNo")
    private String mUnifiedNo;
    @Expose
    @SerializedName("Base64ProfilePic")
    public String base64ProfilePic;


    public Long getApplicantId() {
        return mApplicantId;
    }

    public void setApplicantId(Long applicantId) {
        mApplicantId = applicantId;
    }

    public List<ApplicantLicense> getApplicantLicense() {
        return mApplicantLicense;
    }

    public void setApplicantLicense(List<ApplicantLicense> applicantLicense) {
        mApplicantLicense = applicantLicense;
    }

    public String getApplicantNo() {
        return mApplicantNo;
    }

    public void setApplicantNo(String applicantNo) {
        mApplicantNo = applicantNo;
    }

    public String getBirthDate() {
        return mBirthDate;
    }

    public void setBirthDate(String birthDate) {
        mBirthDate = birthDate;
    }

    public Long getCompanyId() {
        return mCompanyId;
    }

    public void setCompanyId(Long companyId) {
        mCompanyId = companyId;
    }

    public String getCompanyNameAr() {
        return mCompanyNameAr;
    }

    public void setCompanyNameAr(String companyNameAr) {
        mCompanyNameAr = companyNameAr;
    }

    public String getCompanyNameEn() {
        return mCompanyNameEn;
    }

    public void setCompanyNameEn(String companyNameEn) {
        mCompanyNameEn = companyNameEn;
    }

    public String getEmployeeNo() {
        return mEmployeeNo;
    }

    public void setEmployeeNo(String employeeNo) {
        mEmployeeNo = employeeNo;
    }

    public List<Object> getFirmFine() {
        return mFirmFine;
    }

    public void setFirmFine(List<Object> firmFine) {
        mFirmFine = firmFine;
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

    public List<Object> getIndivisualFine() {
        return mIndivisualFine;
    }

    public void setIndivisualFine(List<Object> indivisualFine) {
        mIndivisualFine = indivisualFine;
    }

    public Nationality getNationality() {
        return mNationality;
    }

    public void setNationality(Nationality nationality) {
        mNationality = nationality;
    }

    public String getUnifiedNo() {
        return mUnifiedNo;
    }

    public void setUnifiedNo(String unifiedNo) {
        mUnifiedNo = unifiedNo;
    }

    public String getBase64ProfilePic() {
        return base64ProfilePic;
    }
}
