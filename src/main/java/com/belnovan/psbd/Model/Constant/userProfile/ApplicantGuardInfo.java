/*
 * Holds an applicant's identity and employment record as a Gson-mapped object. By default Gson
 * writes each JSON key named in an annotation straight into the matching private field by
 * reflection, without calling the setters, and the getters and setters are plain field access with
 * no validation. Every field is a boxed or reference type, so any key absent from the JSON stays
 * null. Applicant type, company, gender, marital status, nationality and religion each come both
 * as a nested object and as a separate id field, and the two are set independently, so they can
 * disagree.
 */
package com.belnovan.psbd.Model.Constant.userProfile;

import com.google.gson.annotations.SerializedName;

public class ApplicantGuardInfo {

    @SerializedName("ApplicantId")
    private Long mApplicantId;
    /**
     * This is kept as a String, unlike the numeric ApplicantId, so leading zeros or letters in the
     * value are preserved exactly as received.
     */
    @SerializedName("ApplicantNo")
    private String mApplicantNo;
    /**
     * Gson fills this nested ApplicantType from its own JSON object, while ApplicantTypeId below
     * comes from a separate key and is not derived from this object's RefId.
     */
    @SerializedName("ApplicantType")
    private ApplicantType mApplicantType;
    @SerializedName("ApplicantTypeId")
    private Long mApplicantTypeId;
    /**
     * The birth date stays in whatever text form the JSON carries, and nothing here parses or
     * checks it, so any comparison or age calculation must parse it first.
     */
    @SerializedName("BirthDate")
    private String mBirthDate;
    /**
     * The Company object and CompanyId come from separate keys, so setting one through its setter
     * leaves the other unchanged.
     */
    @SerializedName("Company")
    private Company mCompany;
    @SerializedName("CompanyId")
    private Long mCompanyId;
    /**
     * This is stored as a Long, so the JSON value must be numeric and fit in 64 bits, and any
     * leading zeros in the source are not kept.
     */
    @SerializedName("EmiratesIdNo")
    private Long mEmiratesIdNo;
    @SerializedName("EmployeeNo")
    private String mEmployeeNo;
    /**
     * Names come in parallel Ar and En fields, and each field is filled from its own key, so one
     * of a pair may hold text while the other is null.
     */
    @SerializedName("FamilyNameAr")
    private String mFamilyNameAr;
    @SerializedName("FamilyNameEn")
    private String mFamilyNameEn;
    @SerializedName("FirstNameAr")
    private String mFirstNameAr;
    @SerializedName("FirstNameEn")
    private String mFirstNameEn;
    @SerializedName("FourthNameAr")
    private String mFourthNameAr;
    @SerializedName("FourthNameEn")
    private String mFourthNameEn;
    /**
     * The full names are separate keys and are not built from the first, second, third, fourth and
     * family name parts, so updating a part through its setter does not change the full name.
     */
    @SerializedName("FullNameAr")
    private String mFullNameAr;
    @SerializedName("FullNameEn")
    private String mFullNameEn;
    /**
     * The Gender object and GenderId are independent fields, and changing one does not update the
     * other.
     */
    @SerializedName("Gender")
    private Gender mGender;
    @SerializedName("GenderId")
    private Long mGenderId;
    /**
     * Job location comes as two text names plus JobLocationId, with no nested object, unlike the
     * lookup fields that pair an object with an id.
     */
    @SerializedName("JobLocationAr")
    private String mJobLocationAr;
    @SerializedName("JobLocationEn")
    private String mJobLocationEn;
    @SerializedName("JobLocationId")
    private Long mJobLocationId;
    /**
     * This is held as a Long, so the JSON must supply a number here; a text value that Gson cannot
     * parse as a number makes deserialization of the whole object fail.
     */
    @SerializedName("LanguagePreference")
    private Long mLanguagePreference;
    /**
     * This is boxed, so it is null whenever the JSON has no LastCreatedRequestId key, and callers
     * should check it before unboxing.
     */
    @SerializedName("LastCreatedRequestId")
    private Long mLastCreatedRequestId;
    /**
     * The MaritalStatus object and MaritalStatusId are read from separate keys and are not
     * reconciled here.
     */
    @SerializedName("MaritalStatus")
    private MaritalStatus mMaritalStatus;
    @SerializedName("MaritalStatusId")
    private Long mMaritalStatusId;
    /**
     * Each of these name fields holds its own text, and none is derived from another field.
     */
    @SerializedName("MotherFatherNameAr")
    private String mMotherFatherNameAr;
    @SerializedName("MotherFatherNameEn")
    private String mMotherFatherNameEn;
    @SerializedName("MotherNameAr")
    private String mMotherNameAr;
    @SerializedName("MotherNameEn")
    private String mMotherNameEn;
    /**
     * The Nationality object and NationalityId are independent, so code that needs both should
     * read both rather than assume one implies the other.
     */
    @SerializedName("Nationality")
    private Nationality mNationality;
    @SerializedName("NationalityId")
    private Long mNationalityId;
    /**
     * The Religion object and ReligionId follow the same object-plus-id pattern and are likewise
     * not linked.
     */
    @SerializedName("Religion")
    private Religion mReligion;
    @SerializedName("ReligionId")
    private Long mReligionId;
    /**
     * This Boolean wrapper has three states: true, false, or null when the key is missing. Using
     * it directly in a condition unboxes it and throws on null.
     */
    @SerializedName("RequiresLicense")
    private Boolean mRequiresLicense;
    @SerializedName("SecondNameAr")
    private String mSecondNameAr;
    @SerializedName("SecondNameEn")
    private String mSecondNameEn;
    @SerializedName("ThirdNameAr")
    private String mThirdNameAr;
    @SerializedName("ThirdNameEn")
    private String mThirdNameEn;
    /**
     * Like ApplicantNo, this is kept as text, so its exact characters survive a round trip through
     * Gson.
     */
    @SerializedName("UnifiedNo")
    private String mUnifiedNo;

    public Long getApplicantId() {
        return mApplicantId;
    }

    /**
     * Every setter here overwrites only its own field with the given value, null included, and
     * touches no other field.
     */
    public void setApplicantId(Long ApplicantId) {
        this.mApplicantId = ApplicantId;
    }

    public String getApplicantNo() {
        return mApplicantNo;
    }

    public void setApplicantNo(String ApplicantNo) {
        this.mApplicantNo = ApplicantNo;
    }

    public ApplicantType getApplicantType() {
        return mApplicantType;
    }

    public void setApplicantType(ApplicantType ApplicantType) {
        this.mApplicantType = ApplicantType;
    }

    public Long getApplicantTypeId() {
        return mApplicantTypeId;
    }

    public void setApplicantTypeId(Long ApplicantTypeId) {
        this.mApplicantTypeId = ApplicantTypeId;
    }

    public String getBirthDate() {
        return mBirthDate;
    }

    public void setBirthDate(String BirthDate) {
        this.mBirthDate = BirthDate;
    }

    public Company getCompany() {
        return mCompany;
    }

    public void setCompany(Company Company) {
        this.mCompany = Company;
    }

    public Long getCompanyId() {
        return mCompanyId;
    }

    public void setCompanyId(Long CompanyId) {
        this.mCompanyId = CompanyId;
    }

    public Long getEmiratesIdNo() {
        return mEmiratesIdNo;
    }

    public void setEmiratesIdNo(Long EmiratesIdNo) {
        this.mEmiratesIdNo = EmiratesIdNo;
    }

    public String getEmployeeNo() {
        return mEmployeeNo;
    }

    public void setEmployeeNo(String EmployeeNo) {
        this.mEmployeeNo = EmployeeNo;
    }

    public String getFamilyNameAr() {
        return mFamilyNameAr;
    }

    public void setFamilyNameAr(String FamilyNameAr) {
        this.mFamilyNameAr = FamilyNameAr;
    }

    public String getFamilyNameEn() {
        return mFamilyNameEn;
    }

    public void setFamilyNameEn(String FamilyNameEn) {
        this.mFamilyNameEn = FamilyNameEn;
    }

    public String getFirstNameAr() {
        return mFirstNameAr;
    }

    public void setFirstNameAr(String FirstNameAr) {
        this.mFirstNameAr = FirstNameAr;
    }

    public String getFirstNameEn() {
        return mFirstNameEn;
    }

    public void setFirstNameEn(String FirstNameEn) {
        this.mFirstNameEn = FirstNameEn;
    }

    public String getFourthNameAr() {
        return mFourthNameAr;
    }

    public void setFourthNameAr(String FourthNameAr) {
        this.mFourthNameAr = FourthNameAr;
    }

    public String getFourthNameEn() {
        return mFourthNameEn;
    }

    public void setFourthNameEn(String FourthNameEn) {
        this.mFourthNameEn = FourthNameEn;
    }

    public String getFullNameAr() {
        return mFullNameAr;
    }

    public void setFullNameAr(String FullNameAr) {
        this.mFullNameAr = FullNameAr;
    }

    public String getFullNameEn() {
        return mFullNameEn;
    }

    public void setFullNameEn(String FullNameEn) {
        this.mFullNameEn = FullNameEn;
    }

    public Gender getGender() {
        return mGender;
    }

    public void setGender(Gender Gender) {
        this.mGender = Gender;
    }

    public Long getGenderId() {
        return mGenderId;
    }

    public void setGenderId(Long GenderId) {
        this.mGenderId = GenderId;
    }

    public String getJobLocationAr() {
        return mJobLocationAr;
    }

    public void setJobLocationAr(String JobLocationAr) {
        this.mJobLocationAr = JobLocationAr;
    }

    public String getJobLocationEn() {
        return mJobLocationEn;
    }

    public void setJobLocationEn(String JobLocationEn) {
        this.mJobLocationEn = JobLocationEn;
    }

    public Long getJobLocationId() {
        return mJobLocationId;
    }

    public void setJobLocationId(Long JobLocationId) {
        this.mJobLocationId = JobLocationId;
    }

    public Long getLanguagePreference() {
        return mLanguagePreference;
    }

    public void setLanguagePreference(Long LanguagePreference) {
        this.mLanguagePreference = LanguagePreference;
    }

    public Long getLastCreatedRequestId() {
        return mLastCreatedRequestId;
    }

    public void setLastCreatedRequestId(Long LastCreatedRequestId) {
        this.mLastCreatedRequestId = LastCreatedRequestId;
    }

    public MaritalStatus getMaritalStatus() {
        return mMaritalStatus;
    }

    public void setMaritalStatus(MaritalStatus MaritalStatus) {
        this.mMaritalStatus = MaritalStatus;
    }

    public Long getMaritalStatusId() {
        return mMaritalStatusId;
    }

    public void setMaritalStatusId(Long MaritalStatusId) {
        this.mMaritalStatusId = MaritalStatusId;
    }

    public String getMotherFatherNameAr() {
        return mMotherFatherNameAr;
    }

    public void setMotherFatherNameAr(String MotherFatherNameAr) {
        this.mMotherFatherNameAr = MotherFatherNameAr;
    }

    public String getMotherFatherNameEn() {
        return mMotherFatherNameEn;
    }

    public void setMotherFatherNameEn(String MotherFatherNameEn) {
        this.mMotherFatherNameEn = MotherFatherNameEn;
    }

    public String getMotherNameAr() {
        return mMotherNameAr;
    }

    public void setMotherNameAr(String MotherNameAr) {
        this.mMotherNameAr = MotherNameAr;
    }

    public String getMotherNameEn() {
        return mMotherNameEn;
    }

    public void setMotherNameEn(String MotherNameEn) {
        this.mMotherNameEn = MotherNameEn;
    }

    public Nationality getNationality() {
        return mNationality;
    }

    public void setNationality(Nationality Nationality) {
        this.mNationality = Nationality;
    }

    public Long getNationalityId() {
        return mNationalityId;
    }

    public void setNationalityId(Long NationalityId) {
        this.mNationalityId = NationalityId;
    }

    public Religion getReligion() {
        return mReligion;
    }

    public void setReligion(Religion Religion) {
        this.mReligion = Religion;
    }

    public Long getReligionId() {
        return mReligionId;
    }

    public void setReligionId(Long ReligionId) {
        this.mReligionId = ReligionId;
    }

    public Boolean getRequiresLicense() {
        return mRequiresLicense;
    }

    /**
     * Passing null restores the same unknown state that a missing JSON key produces.
     */
    public void setRequiresLicense(Boolean RequiresLicense) {
        this.mRequiresLicense = RequiresLicense;
    }

    public String getSecondNameAr() {
        return mSecondNameAr;
    }

    public void setSecondNameAr(String SecondNameAr) {
        this.mSecondNameAr = SecondNameAr;
    }

    public String getSecondNameEn() {
        return mSecondNameEn;
    }

    public void setSecondNameEn(String SecondNameEn) {
        this.mSecondNameEn = SecondNameEn;
    }

    public String getThirdNameAr() {
        return mThirdNameAr;
    }

    public void setThirdNameAr(String ThirdNameAr) {
        this.mThirdNameAr = ThirdNameAr;
    }

    public String getThirdNameEn() {
        return mThirdNameEn;
    }

    public void setThirdNameEn(String ThirdNameEn) {
        this.mThirdNameEn = ThirdNameEn;
    }

    /**
     * Returns the stored string unchanged, or null when the key was absent or never set.
     */
    public String getUnifiedNo() {
        return mUnifiedNo;
    }

    public void setUnifiedNo(String UnifiedNo) {
        this.mUnifiedNo = UnifiedNo;
    }

}
