/*
 * Models one contract record from a Gson-parsed response and turns its raw fields into display
 * strings through the BaseContractModel and BaseInsuranceModel getters. Gson fills the m-prefixed
 * fields from the JSON keys named in each @SerializedName. The *Text methods then read those
 * fields, passing most strings through unchanged. Timestamp strings are cut to a year-month-day
 * form by getDate, and the subcontractor name is picked in Arabic or English. The arabic flag is
 * the only field not mapped from JSON; getDate and getSBeneficiaryText read it, so callers call
 * setArabic before reading those texts.
 */
package com.belnovan.psbd.Activities.contracts.model.shift;

import com.google.gson.annotations.SerializedName;
import com.belnovan.psbd.Activities.contracts.model.BaseContractModel;
import com.belnovan.psbd.Activities.contracts.model.BaseInsuranceModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Collection implements BaseContractModel, BaseInsuranceModel {

    @SerializedName("Beneficiary")
    private String mBeneficiary;
    @SerializedName("CompanyId")
    private String mCompanyId;
    @SerializedName("ContractAmount")
    private String mContractAmount;
    @SerializedName("ContractPeriod")
    private String mContractPeriod;
    @SerializedName("EndContractDate")
    private String mEndContractDate;
    @SerializedName("EndInsuranceDate")
    private String mEndInsuranceDate;
    @SerializedName("Id")
    private Long mId;
    @SerializedName("InsurancePeriod")
    private String mInsurancePeriod;
    @SerializedName("NumberOfCriticalAssets")
    private String mNumberOfCriticalAssets;
    @SerializedName("NumberOfGates")
    private String mNumberOfGates;
    @SerializedName("SecurityOfficersNum")
    private String mSecurityOfficersNum;
    /**
     * May be null when the key is missing. setArabic on this record does not reach these
     * ShiftLocation objects; each one keeps its own flag, which callers set separately.
     */
    @SerializedName("ShiftLocations")
    private List<ShiftLocation> mShiftLocations;
    /**
     * The only numeric count held as a Long; the other counts arrive as strings and are returned
     * as-is.
     */
    @SerializedName("SizeOfFacility")
    private Long mSizeOfFacility;
    @SerializedName("StartContractDate")
    private String mStartContractDate;
    @SerializedName("StartInsuranceDate")
    private String mStartInsuranceDate;
    @SerializedName("SubcontractingBeneficiaryObj")
    private SubcontractingBeneficiaryObj mSubcontractingBeneficiaryObj;

    /**
     * Starts false, so text getters use English names and the default locale until setArabic(true)
     * is called.
     */
    private boolean arabic = false;

    public String getBeneficiary() {
        return mBeneficiary;
    }

    public void setBeneficiary(String mBeneficiary) {
        this.mBeneficiary = mBeneficiary;
    }

    public String getCompanyId() {
        return mCompanyId;
    }

    public void setCompanyId(String mCompanyId) {
        this.mCompanyId = mCompanyId;
    }

    public String getContractAmount() {
        return mContractAmount;
    }

    public void setContractAmount(String mContractAmount) {
        this.mContractAmount = mContractAmount;
    }

    public String getContractPeriod() {
        return mContractPeriod;
    }

    public void setContractPeriod(String mContractPeriod) {
        this.mContractPeriod = mContractPeriod;
    }

    public String getEndContractDate() {
        return mEndContractDate;
    }

    public void setEndContractDate(String mEndContractDate) {
        this.mEndContractDate = mEndContractDate;
    }

    public String getEndInsuranceDate() {
        return mEndInsuranceDate;
    }

    public void setEndInsuranceDate(String mEndInsuranceDate) {
        this.mEndInsuranceDate = mEndInsuranceDate;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long mId) {
        this.mId = mId;
    }

    public String getInsurancePeriod() {
        return mInsurancePeriod;
    }

    public void setInsurancePeriod(String mInsurancePeriod) {
        this.mInsurancePeriod = mInsurancePeriod;
    }

    public String getNumberOfCriticalAssets() {
        return mNumberOfCriticalAssets;
    }

    public void setNumberOfCriticalAssets(String mNumberOfCriticalAssets) {
        this.mNumberOfCriticalAssets = mNumberOfCriticalAssets;
    }

    public String getNumberOfGates() {
        return mNumberOfGates;
    }

    public void setNumberOfGates(String mNumberOfGates) {
        this.mNumberOfGates = mNumberOfGates;
    }

    public String getSecurityOfficersNum() {
        return mSecurityOfficersNum;
    }

    public void setSecurityOfficersNum(String mSecurityOfficersNum) {
        this.mSecurityOfficersNum = mSecurityOfficersNum;
    }

    public List<ShiftLocation> getShiftLocations() {
        return mShiftLocations;
    }

    public void setShiftLocations(List<ShiftLocation> mShiftLocations) {
        this.mShiftLocations = mShiftLocations;
    }

    public Long getSizeOfFacility() {
        return mSizeOfFacility;
    }

    public void setSizeOfFacility(Long mSizeOfFacility) {
        this.mSizeOfFacility = mSizeOfFacility;
    }

    public String getStartContractDate() {
        return mStartContractDate;
    }

    public void setStartContractDate(String mStartContractDate) {
        this.mStartContractDate = mStartContractDate;
    }

    public String getStartInsuranceDate() {
        return mStartInsuranceDate;
    }

    public void setStartInsuranceDate(String mStartInsuranceDate) {
        this.mStartInsuranceDate = mStartInsuranceDate;
    }

    public SubcontractingBeneficiaryObj getSubcontractingBeneficiaryObj() {
        return mSubcontractingBeneficiaryObj;
    }

    public void setSubcontractingBeneficiaryObj(SubcontractingBeneficiaryObj mSubcontractingBeneficiaryObj) {
        this.mSubcontractingBeneficiaryObj = mSubcontractingBeneficiaryObj;
    }

    /**
     * Plain pass-through; returns null when the Beneficiary key was absent.
     */
    @Override
    public String getBeneficiaryText() {
        return getBeneficiary();
    }

    @Override
    public String getSBeneficiaryText() {
        // Gives "" when the response has no SubcontractingBeneficiaryObj, like the date getters.
        if (mSubcontractingBeneficiaryObj == null) return "";
        // When arabic is true this returns CompanyNameAr even if that field is null; there is no
        // fallback to the English name.
        return arabic ? mSubcontractingBeneficiaryObj.getCompanyNameAr() : mSubcontractingBeneficiaryObj.getCompanyNameEn();
    }

    @Override
    public String getStartDateText() {
        String date = getStartContractDate();
        // Null or empty input returns "" before parsing, so getDate never sees a value that would
        // only throw and log.
        if (date == null || date.isEmpty()) return "";
        return getDate(date);
    }

    @Override
    public String getEndDateText() {
        String date = getEndContractDate();
        if (date == null || date.isEmpty())
            return "";
        return getDate(date);
    }

    public void setArabic(boolean arabic) {
        this.arabic = arabic;
    }

    /**
     * Reduces a timestamp string to its date part. For input of the form yyyy-MM-ddTHH:mm:ss with
     * a time of 08:30:00, the result is just the yyyy-MM-dd prefix. Any ParseException yields "",
     * so a malformed value shows as blank instead of failing the screen.
     */
    private String getDate(String date) {
        String output = "";
        // parse(String) reads from the start and may ignore trailing text, so a suffix after the
        // seconds does not cause a failure. Both formatters use the same locale choice and the
        // default time zone, so the day does not shift between parsing and formatting.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", arabic ? new Locale("ar") : Locale.getDefault());
        try {
            Date d = dateFormat.parse(date);
            // Formatters are created per call, so no SimpleDateFormat instance is shared across
            // calls or threads.
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd", arabic ? new Locale("ar") : Locale.getDefault());
            output = dateFormat2.format(d);
        } catch (ParseException e) {
            // The error is only logged; output keeps its initial "" and that is what the caller
            // receives.
            e.printStackTrace();
        }
        return output;
    }

    @Override
    public String getContractPeriodText() {
        // Pass-through; null when ContractPeriod was missing.
        return getContractPeriod();
    }

    @Override
    public String getAmountText() {
        return getContractAmount();
    }

    @Override
    public String getGuardNoText() {
        // Returns SecurityOfficersNum unchanged as a string.
        return getSecurityOfficersNum();
    }

    @Override
    public String getInsuranceStartDateText() {
        String date = getStartInsuranceDate();
        if (date == null || date.isEmpty()) return "";
        return getDate(date);
    }

    @Override
    public String getInsuranceEndDateText() {
        String date = getEndInsuranceDate();
        if (date == null || date.isEmpty()) return "";
        return getDate(date);
    }

    @Override
    public String getInsurancePeriodText() {
        return getInsurancePeriod();
    }

    @Override
    public String getFacilitySizeText() {
        Long size = getSizeOfFacility();
        // The explicit null check matters: String.valueOf on a null Long would return the text
        // "null" rather than null. For example, 1500 becomes "1500".
        return size == null ? null : String.valueOf(size);
    }

    @Override
    public String getAssetsSizeText() {
        // The assets text is the NumberOfCriticalAssets string, not a size computed from other
        // fields.
        return getNumberOfCriticalAssets();
    }

    @Override
    public String getGateNoText() {
        // Returns NumberOfGates unchanged; null if absent.
        return getNumberOfGates();
    }
}
