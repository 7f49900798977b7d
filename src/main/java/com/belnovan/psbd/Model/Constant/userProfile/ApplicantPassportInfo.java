/*
 * Holds an applicant's passport and visa details as a Gson-mapped object. Each field is read from
 * or written to the JSON key in its annotation, and plain getters and setters wrap those fields.
 * Dates stay as text, and the visa type appears both as a nested object and as a separate id.
 */
package com.belnovan.psbd.Model.Constant.userProfile;

import com.google.gson.annotations.SerializedName;

public class ApplicantPassportInfo {

    @SerializedName("ApplicantId")
    private Long mApplicantId;
    /**
     * The expiry and issue dates are Strings with no parsing or ordering check, so an expiry
     * earlier than the issue date is accepted as is.
     */
    @SerializedName("PassportExpiryDate")
    private String mPassportExpiryDate;
    @SerializedName("PassportIssueDate")
    private String mPassportIssueDate;
    /**
     * Only one issue-place field is mapped, under the key PassportIssuePlaceAr.
     */
    @SerializedName("PassportIssuePlaceAr")
    private String mPassportIssuePlaceAr;
    /**
     * The passport number and visa number are kept as text, so letters and leading zeros are
     * preserved.
     */
    @SerializedName("PassportNo")
    private String mPassportNo;
    @SerializedName("VisaNo")
    private String mVisaNo;
    /**
     * The VisaType object and VisaTypeId are read from separate keys and are not linked by this
     * class, so either can be null while the other is set.
     */
    @SerializedName("VisaType")
    private VisaType mVisaType;
    @SerializedName("VisaTypeId")
    private Long mVisaTypeId;

    public Long getApplicantId() {
        return mApplicantId;
    }

    public void setApplicantId(Long ApplicantId) {
        this.mApplicantId = ApplicantId;
    }

    public String getPassportExpiryDate() {
        return mPassportExpiryDate;
    }

    public void setPassportExpiryDate(String PassportExpiryDate) {
        this.mPassportExpiryDate = PassportExpiryDate;
    }

    public String getPassportIssueDate() {
        return mPassportIssueDate;
    }

    public void setPassportIssueDate(String PassportIssueDate) {
        this.mPassportIssueDate = PassportIssueDate;
    }

    public String getPassportIssuePlaceAr() {
        return mPassportIssuePlaceAr;
    }

    public void setPassportIssuePlaceAr(String PassportIssuePlaceAr) {
        this.mPassportIssuePlaceAr = PassportIssuePlaceAr;
    }

    public String getPassportNo() {
        return mPassportNo;
    }

    public void setPassportNo(String PassportNo) {
        this.mPassportNo = PassportNo;
    }

    public String getVisaNo() {
        return mVisaNo;
    }

    public void setVisaNo(String VisaNo) {
        this.mVisaNo = VisaNo;
    }

    public VisaType getVisaType() {
        return mVisaType;
    }

    public void setVisaType(VisaType VisaType) {
        this.mVisaType = VisaType;
    }

    public Long getVisaTypeId() {
        return mVisaTypeId;
    }

    public void setVisaTypeId(Long VisaTypeId) {
        this.mVisaTypeId = VisaTypeId;
    }

}
