/*
 * Carries an applicant's physical description and profile picture as a Gson-mapped object. Each
 * field is bound to the JSON key in its annotation, and the getters and setters only read and
 * write those fields, with no checks or conversion. Eye color and hair type each appear twice,
 * once as a nested object and once as a separate id, and nothing here keeps the two in step.
 */
package com.belnovan.psbd.Model.Constant.userProfile;

import com.google.gson.annotations.SerializedName;

public class ApplicantDescription {

    @SerializedName("ApplicantId")
    private Long mApplicantId;
    /**
     * The image stays as the Base64 text exactly as received, and nothing here decodes it, so it
     * must be decoded before it can be shown.
     */
    @SerializedName("Base64ProfilePic")
    private String mBase64ProfilePic;
    @SerializedName("EyeColor")
    private EyeColor mEyeColor;
    @SerializedName("EyeColorId")
    private Long mEyeColorId;
    @SerializedName("HairType")
    private HairType mHairType;
    @SerializedName("HairTypeId")
    private Long mHairTypeId;
    /**
     * Height and weight are boxed Doubles, so a missing key leaves them null, and unboxing without
     * a check throws NullPointerException.
     */
    @SerializedName("HeightCm")
    private Double mHeightCm;
    @SerializedName("WeightKg")
    private Double mWeightKg;

    public Long getApplicantId() {
        return mApplicantId;
    }

    public void setApplicantId(Long ApplicantId) {
        this.mApplicantId = ApplicantId;
    }

    public String getBase64ProfilePic() {
        return mBase64ProfilePic;
    }

    public void setBase64ProfilePic(String Base64ProfilePic) {
        this.mBase64ProfilePic = Base64ProfilePic;
    }

    public EyeColor getEyeColor() {
        return mEyeColor;
    }

    public void setEyeColor(EyeColor EyeColor) {
        this.mEyeColor = EyeColor;
    }

    public Long getEyeColorId() {
        return mEyeColorId;
    }

    public void setEyeColorId(Long EyeColorId) {
        this.mEyeColorId = EyeColorId;
    }

    public HairType getHairType() {
        return mHairType;
    }

    public void setHairType(HairType HairType) {
        this.mHairType = HairType;
    }

    public Long getHairTypeId() {
        return mHairTypeId;
    }

    public void setHairTypeId(Long HairTypeId) {
        this.mHairTypeId = HairTypeId;
    }

    public Double getHeightCm() {
        return mHeightCm;
    }

    public void setHeightCm(Double HeightCm) {
        this.mHeightCm = HeightCm;
    }

    public Double getWeightKg() {
        return mWeightKg;
    }

    public void setWeightKg(Double WeightKg) {
        this.mWeightKg = WeightKg;
    }

}
