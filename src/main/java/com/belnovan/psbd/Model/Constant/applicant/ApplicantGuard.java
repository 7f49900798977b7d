/*
 * Carries a guard applicant's personal and job data as Gson-mapped fields: names in Arabic and
 * English, birth date, identity numbers, company, job location, nationality, religion, marital
 * status and a licence flag. Most lookup values come twice, once as a nested object and once as a
 * Long id. The getters and setters each read or write a single field, so nothing keeps the two in
 * step. Every field is a reference type, so any key missing from the JSON leaves null, including
 * the Boolean flag.
 */
package com.belnovan.psbd.Model.Constant.applicant;

import com.google.gson.annotations.SerializedName;

public class ApplicantGuard {

    /**
     * ApplicantId is a Long and ApplicantNo below is text; they are separate values, and neither
     * is derived from the other.
     */
    @SerializedName("ApplicantId")
    private Long mApplicantId;
    @SerializedName("ApplicantNo")
    private String mApplicantNo;
    /**
     * The nested ApplicantType carries NameAr, NameEn and RefId, while ApplicantTypeId is stored
     * apart from it; keeping ApplicantTypeId equal to that RefId is left to the caller.
     */
    @SerializedName("ApplicantType")
    private ApplicantType mApplicantType;
    @SerializedName("ApplicantTypeId")
    private Long mApplicantTypeId;
    /**
     * The birth date is kept as the raw JSON string without parsing, so its format is whatever the
     * JSON holds, and comparing two dates here compares text.
     */
    @SerializedName("BirthDate")
    private String mBirthDate;
    /**
     * The nested Company has its own id; CompanyId is a separate Long that this class never checks
     * against Company.getId().
     */
    @SerializedName("Company")
    private Company mCompany;
    @SerializedName("CompanyId")
    private Long mCompanyId;
    /**
     * EmiratesIdNo is numeric, unlike EmployeeNo and UnifiedNo, which are text, so leading zeros
     * are not kept, and a non-numeric JSON value makes Gson's parsing fail.
     */
    @SerializedName("EmiratesIdNo")
    private Long mEmiratesIdNo;
    @SerializedName("EmployeeNo")
    private String mEmployeeNo;
    /**
     * Names come in Arabic (Ar) and English (En) pairs. The full names are stored as received
     * rather than built from the first, second, third and family parts, so editing a part leaves
     * FullNameAr and FullNameEn unchanged.
     */
    @SerializedName("FamilyNameAr")
    private String mFamilyNameAr;
    @SerializedName("FamilyNameEn")
    private String mFamilyNameEn;
    @SerializedName("FirstNameAr")
    private String mFirstNameAr;
    @SerializedName("FirstNameEn")
    private String mFirstNameEn;
    @SerializedName("FullNameAr")
    private String mFullNameAr;
    @SerializedName("FullNameEn")
    private String mFullNameEn;
    /**
     * Gender follows the same pattern of nested object plus id, with no link between the two.
     */
    @SerializedName("Gender")
    private Gender mGender;
    @SerializedName("GenderId")
    private Long mGenderId;
    /**
     * Job location has text in both languages plus JobLocationId but, unlike the other lookups, no
     * nested object.
     */
    @SerializedName("JobLocationAr")
    private String mJobLocationAr;
    @SerializedName("JobLocationEn")
    private String mJobLocationEn;
    @SerializedName("JobLocationId")
    private Long mJobLocationId;
    /**
     * These two are plain Long ids; this class does not resolve them to a language or to a
     * request.
     */
    @SerializedName("LanguagePreferenceId")
    private Long mLanguagePreferenceId;
    @SerializedName("LastCreatedRequestId")
    private Long mLastCreatedRequestId;
    @SerializedName("MaritalStatus")
    private MaritalStatus mMaritalStatus;
    @SerializedName("MaritalStatusId")
    private Long mMaritalStatusId;
    /**
     * MotherFatherNameAr has no English counterpart, while the mother's name comes in both
     * languages.
     */
    @SerializedName("MotherFatherNameAr")
    private String mMotherFatherNameAr;
    @SerializedName("MotherNameAr")
    private String mMotherNameAr;
    @SerializedName("MotherNameEn")
    private String mMotherNameEn;
    /**
     * Current and previous nationality each come as a nested object plus an id; they are
     * independent fields, and nothing stops them from holding the same value.
     */
    @SerializedName("Nationality")
    private Nationality mNationality;
    @SerializedName("NationalityId")
    private Long mNationalityId;
    @SerializedName("PreviousNationality")
    private PreviousNationality mPreviousNationality;
    @SerializedName("PreviousNationalityId")
    private Long mPreviousNationalityId;
    /**
     * Religion and Sect, like marital status above, each repeat the object-plus-id pattern.
     */
    @SerializedName("Religion")
    private Religion mReligion;
    @SerializedName("ReligionId")
    private Long mReligionId;
    /**
     * This is a boxed Boolean: it is null when the key is absent, so unboxing it straight into a
     * boolean throws NullPointerException.
     */
    @SerializedName("RequiresLicense")
    private Boolean mRequiresLicense;
    @SerializedName("SecondNameAr")
    private String mSecondNameAr;
    @SerializedName("SecondNameEn")
    private String mSecondNameEn;
    @SerializedName("Sect")
    private Sect mSect;
    @SerializedName("SectId")
    private Long mSectId;
    @SerializedName("ThirdNameAr")
    private String mThirdNameAr;
    @SerializedName("ThirdNameEn")
    private String mThirdNameEn;
    /**
     * UnifiedNo is held as text, so any leading zeros and other characters survive unchanged.
     */
    @SerializedName("UnifiedNo")
    private String mUnifiedNo;

    public Long getApplicantId() {
        return mApplicantId;
    }

    public void setApplicantId(Long ApplicantId) {
        mApplicantId = ApplicantId;
    }

    public String getApplicantNo() {
        return mApplicantNo;
    }

    public void setApplicantNo(String ApplicantNo) {
        mApplicantNo = ApplicantNo;
    }

    public ApplicantType getApplicantType() {
        return mApplicantType;
    }

    public void setApplicantType(ApplicantType ApplicantType) {
        mApplicantType = ApplicantType;
    }

    public Long getApplicantTypeId() {
        return mApplicantTypeId;
    }

    public void setApplicantTypeId(Long ApplicantTypeId) {
        mApplicantTypeId = ApplicantTypeId;
    }

    public String getBirthDate() {
        return mBirthDate;
    }

    public void setBirthDate(String BirthDate) {
        mBirthDate = BirthDate;
    }

    public Company getCompany() {
        return mCompany;
    }

    public void setCompany(Company Company) {
        mCompany = Company;
    }

    public Long getCompanyId() {
        return mCompanyId;
    }

    public void setCompanyId(Long CompanyId) {
        mCompanyId = CompanyId;
    }

    public Long getEmiratesIdNo() {
        return mEmiratesIdNo;
    }

    public void setEmiratesIdNo(Long EmiratesIdNo) {
        mEmiratesIdNo = EmiratesIdNo;
    }

    public String getEmployeeNo() {
        return mEmployeeNo;
    }

    public void setEmployeeNo(String EmployeeNo) {
        mEmployeeNo = EmployeeNo;
    }

    public String getFamilyNameAr() {
        return mFamilyNameAr;
    }

    public void setFamilyNameAr(String FamilyNameAr) {
        mFamilyNameAr = FamilyNameAr;
    }

    public String getFamilyNameEn() {
        return mFamilyNameEn;
    }

    public void setFamilyNameEn(String FamilyNameEn) {
        mFamilyNameEn = FamilyNameEn;
    }

    public String getFirstNameAr() {
        return mFirstNameAr;
    }

    public void setFirstNameAr(String FirstNameAr) {
        mFirstNameAr = FirstNameAr;
    }

    public String getFirstNameEn() {
        return mFirstNameEn;
    }

    public void setFirstNameEn(String FirstNameEn) {
        mFirstNameEn = FirstNameEn;
    }

    public String getFullNameAr() {
        return mFullNameAr;
    }

    public void setFullNameAr(String FullNameAr) {
        mFullNameAr = FullNameAr;
    }

    public String getFullNameEn() {
        return mFullNameEn;
    }

    public void setFullNameEn(String FullNameEn) {
        mFullNameEn = FullNameEn;
    }

    public Gender getGender() {
        return mGender;
    }

    public void setGender(Gender Gender) {
        mGender = Gender;
    }

    public Long getGenderId() {
        return mGenderId;
    }

    public void setGenderId(Long GenderId) {
        mGenderId = GenderId;
    }

    public String getJobLocationAr() {
        return mJobLocationAr;
    }

    public void setJobLocationAr(String JobLocationAr) {
        mJobLocationAr = JobLocationAr;
    }

    public String getJobLocationEn() {
        return mJobLocationEn;
    }

    public void setJobLocationEn(String JobLocationEn) {
        mJobLocationEn = JobLocationEn;
    }

    public Long getJobLocationId() {
        return mJobLocationId;
    }

    public void setJobLocationId(Long JobLocationId) {
        mJobLocationId = JobLocationId;
    }

    public Long getLanguagePreferenceId() {
        return mLanguagePreferenceId;
    }

    public void setLanguagePreferenceId(Long LanguagePreferenceId) {
        mLanguagePreferenceId = LanguagePreferenceId;
    }

    public Long getLastCreatedRequestId() {
        return mLastCreatedRequestId;
    }

    public void setLastCreatedRequestId(Long LastCreatedRequestId) {
        mLastCreatedRequestId = LastCreatedRequestId;
    }

    public MaritalStatus getMaritalStatus() {
        return mMaritalStatus;
    }

    public void setMaritalStatus(MaritalStatus MaritalStatus) {
        mMaritalStatus = MaritalStatus;
    }

    public Long getMaritalStatusId() {
        return mMaritalStatusId;
    }

    public void setMaritalStatusId(Long MaritalStatusId) {
        mMaritalStatusId = MaritalStatusId;
    }

    public String getMotherFatherNameAr() {
        return mMotherFatherNameAr;
    }

    public void setMotherFatherNameAr(String MotherFatherNameAr) {
        mMotherFatherNameAr = MotherFatherNameAr;
    }

    public String getMotherNameAr() {
        return mMotherNameAr;
    }

    public void setMotherNameAr(String MotherNameAr) {
        mMotherNameAr = MotherNameAr;
    }

    public String getMotherNameEn() {
        return mMotherNameEn;
    }

    public void setMotherNameEn(String MotherNameEn) {
        mMotherNameEn = MotherNameEn;
    }

    public Nationality getNationality() {
        return mNationality;
    }

    public void setNationality(Nationality Nationality) {
        mNationality = Nationality;
    }

    public Long getNationalityId() {
        return mNationalityId;
    }

    public void setNationalityId(Long NationalityId) {
        mNationalityId = NationalityId;
    }

    public PreviousNationality getPreviousNationality() {
        return mPreviousNationality;
    }

    public void setPreviousNationality(PreviousNationality PreviousNationality) {
        mPreviousNationality = PreviousNationality;
    }

    public Long getPreviousNationalityId() {
        return mPreviousNationalityId;
    }

    public void setPreviousNationalityId(Long PreviousNationalityId) {
        mPreviousNationalityId = PreviousNationalityId;
    }

    public Religion getReligion() {
        return mReligion;
    }

    public void setReligion(Religion Religion) {
        mReligion = Religion;
    }

    public Long getReligionId() {
        return mReligionId;
    }

    public void setReligionId(Long ReligionId) {
        mReligionId = ReligionId;
    }

    public Boolean getRequiresLicense() {
        return mRequiresLicense;
    }

    public void setRequiresLicense(Boolean RequiresLicense) {
        mRequiresLicense = RequiresLicense;
    }

    public String getSecondNameAr() {
        return mSecondNameAr;
    }

    public void setSecondNameAr(String SecondNameAr) {
        mSecondNameAr = SecondNameAr;
    }

    public String getSecondNameEn() {
        return mSecondNameEn;
    }

    public void setSecondNameEn(String SecondNameEn) {
        mSecondNameEn = SecondNameEn;
    }

    public Sect getSect() {
        return mSect;
    }

    public void setSect(Sect Sect) {
        mSect = Sect;
    }

    public Long getSectId() {
        return mSectId;
    }

    public void setSectId(Long SectId) {
        mSectId = SectId;
    }

    /**
     * The third-name getters come before their setters, unlike the rest; this order has no effect
     * on Gson, which maps fields, not methods.
     */
    public String getThirdNameAr() {
        return mThirdNameAr;
    }

    public String getThirdNameEn() {
        return mThirdNameEn;
    }

    public void setThirdNameAr(String ThirdNameAr) {
        mThirdNameAr = ThirdNameAr;
    }

    public void setThirdNameEn(String ThirdNameEn) {
        mThirdNameEn = ThirdNameEn;
    }

    public String getUnifiedNo() {
        return mUnifiedNo;
    }

    public void setUnifiedNo(String UnifiedNo) { mUnifiedNo = UnifiedNo; }

}
