/*
 * Holds one employee's details as Gson reads them from a JSON response: identity and company
 * fields, a profile picture string, nationality, and three nested lists of licenses, firm fines
 * and individual fines. Each list element maps into its own class (ApplicantLicense, FirmFine or
 * IndivisualFine), and each of those classes has a wrap() method that converts the entry into a
 * Collection for display lists. This class only stores values and computes nothing.
 */
package com.belnovan.psbd.Activities.shift.locations.model.em_detail;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import com.belnovan.psbd.Activities.licenses.model_2.Nationality;

public class EmployeeDetail {
    @SerializedName("ApplicantId")
    private Long applicantId;
    @SerializedName("ApplicantLicense")
    private ArrayList<ApplicantLicense> applicantLicense = null;
    @SerializedName("ApplicantNo")
    private Long applicantNo;
    /**
     * The profile picture arrives as Base64 text, and decoding it into image bytes is left to the
     * caller.
     */
    @SerializedName("Base64ProfilePic")
    private String base64ProfilePic;
    @SerializedName("BirthDate")
    private String birthDate;
    /**
     * CompanyId is a String here, while FirmFine keeps its CompanyId as a Long, so comparing the
     * two needs a conversion first.
     */
    @SerializedName("CompanyId")
    private String companyId;
    @SerializedName("CompanyNameAr")
    private String companyNameAr;
    @SerializedName("CompanyNameEn")
    private String companyNameEn;
    @SerializedName("EmployeeNo")
    private String employeeNo;
    @SerializedName("FirmFine")
    private List<FirmFine> firmFine = null;
    @SerializedName("FullNameAr")
    private String fullNameAr;
    @SerializedName("FullNameEn")
    private String fullNameEn;
    /**
     * The annotation value must match the JSON key exactly as spelled. Changing it would stop Gson
     * from filling this list.
     */
    @SerializedName("IndivisualFine")
    private List<IndivisualFine> indivisualFine = null;
    @SerializedName("Nationality")
    private Nationality nationality;
    @SerializedName("UnifiedNo")
    private Long unifiedNo;

    public Long getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(Long applicantId) {
        this.applicantId = applicantId;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through it
     * changes this object.
     */
    public ArrayList<ApplicantLicense> getApplicantLicense() {
        return applicantLicense;
    }

    public void setApplicantLicense(ArrayList<ApplicantLicense> applicantLicense) {
        this.applicantLicense = applicantLicense;
    }

    public Long getApplicantNo() {
        return applicantNo;
    }

    public void setApplicantNo(Long applicantNo) {
        this.applicantNo = applicantNo;
    }

    public String getBase64ProfilePic() {
        return base64ProfilePic;
    }

    public void setBase64ProfilePic(String base64ProfilePic) {
        this.base64ProfilePic = base64ProfilePic;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyNameAr() {
        return companyNameAr;
    }

    public void setCompanyNameAr(String companyNameAr) {
        this.companyNameAr = companyNameAr;
    }

    public String getCompanyNameEn() {
        return companyNameEn;
    }

    public void setCompanyNameEn(String companyNameEn) {
        this.companyNameEn = companyNameEn;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    /**
     * Both fine getters also hand out the live lists, which may be null as described above.
     */
    public List<FirmFine> getFirmFine() {
        return firmFine;
    }

    public void setFirmFine(List<FirmFine> firmFine) {
        this.firmFine = firmFine;
    }

    public String getFullNameAr() {
        return fullNameAr;
    }

    public void setFullNameAr(String fullNameAr) {
        this.fullNameAr = fullNameAr;
    }

    public String getFullNameEn() {
        return fullNameEn;
    }

    public void setFullNameEn(String fullNameEn) {
        this.fullNameEn = fullNameEn;
    }

    public List<IndivisualFine> getIndivisualFine() {
        return indivisualFine;
    }

    public void setIndivisualFine(List<IndivisualFine> indivisualFine) {
        this.indivisualFine = indivisualFine;
    }

    public Nationality getNationality() {
        return nationality;
    }

    public void setNationality(Nationality nationality) {
        this.nationality = nationality;
    }

    public Long getUnifiedNo() {
        return unifiedNo;
    }

    public void setUnifiedNo(Long unifiedNo) {
        this.unifiedNo = unifiedNo;
    }

}
