/*
 * Holds an applicant's physical description as a Gson-mapped bean: height, weight, eye colour,
 * hair type and a profile picture as Base64 text. Eye colour and hair type each appear twice, once
 * as a nested object and once as a separate Long id. The setters write only their own field, so a
 * caller that changes one of a pair has to change the other to keep them matched.
 */
package com.belnovan.psbd.Model.Constant.applicant;

import com.google.gson.annotations.SerializedName;

public class ApplicantDescriptn {

    @SerializedName("ApplicantId")
    private Long mApplicantId;
    /**
     * The picture travels as a Base64 string inside the JSON rather than as raw bytes, so the text
     * is about a third larger than the image data.
     */
    @SerializedName("Base64ProfilePic")
    private String mBase64ProfilePic;
    @SerializedName("EyeColor")
    private EyeColor mEyeColor;
    /**
     * This id is stored apart from the EyeColor object above, and nothing here compares the two.
     */
    @SerializedName("EyeColorId")
    private Long mEyeColorId;
    @SerializedName("HairType")
    private HairType mHairType;
    @SerializedName("HairTypeId")
    private Long mHairTypeId;
    /**
     * Height and weight are boxed, so a missing JSON value reads back as null rather than 0.0; the
     * key names give the units, centimetres and kilograms.
     */
    @SerializedName("HeightCm")
    private Double mHeightCm;
    @SerializedName("WeightKg")
    private Double mWeightKg;

    public Long getApplicantId() {
        return mApplicantId;
    }

    public void setApplicantId(Long ApplicantId) {
        mApplicantId = ApplicantId;
    }

    public String getBase64ProfilePic() {
        return mBase64ProfilePic;
    }

    public void setBase64ProfilePic(String Base64ProfilePic) {
        mBase64ProfilePic = Base64ProfilePic;
    }

    public EyeColor getEyeColor() {
        return mEyeColor;
    }

    public void setEyeColor(EyeColor EyeColor) {
        mEyeColor = EyeColor;
    }

    public Long getEyeColorId() {
        return mEyeColorId;
    }

    public void setEyeColorId(Long EyeColorId) {
        mEyeColorId = EyeColorId;
    }

    public HairType getHairType() {
        return mHairType;
    }

    public void setHairType(HairType HairType) {
        mHairType = HairType;
    }

    public Long getHairTypeId() {
        return mHairTypeId;
    }

    public void setHairTypeId(Long HairTypeId) {
        mHairTypeId = HairTypeId;
    }

    public Double getHeightCm() {
        return mHeightCm;
    }

    public void setHeightCm(Double HeightCm) {
        mHeightCm = HeightCm;
    }

    public Double getWeightKg() {
        return mWeightKg;
    }

    public void setWeightKg(Double WeightKg) {
        mWeightKg = WeightKg;
    }

}
