/*
 * Maps one detail record from JSON through @SerializedName keys into m-prefixed fields. No field
 * carries @Expose, so a Gson instance built to exclude unexposed fields would leave every field
 * null. Ids are Longs, and the other values stay as raw strings.
 */
package com.belnovan.psbd.Model.Constant.missing;

import com.google.gson.annotations.SerializedName;

public class DetailResponse {

    @SerializedName("Description")
    private String mDescription;
    @SerializedName("Id")
    private Long mId;
    /**
     * Kept as the string sent, with no decoding here.
     */
    @SerializedName("Picture")
    private String mPicture;
    @SerializedName("SubmittedOn")
    private String mSubmittedOn;
    @SerializedName("Title")
    private String mTitle;
    @SerializedName("TypeCode")
    private String mTypeCode;
    @SerializedName("TypeId")
    private Long mTypeId;
    @SerializedName("TypeName")
    private String mTypeName;

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * A Long, so the id can exceed the int range. It is null when absent.
     */
    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public String getPicture() {
        return mPicture;
    }

    public void setPicture(String picture) {
        mPicture = picture;
    }

    public String getSubmittedOn() {
        return mSubmittedOn;
    }

    public void setSubmittedOn(String submittedOn) {
        mSubmittedOn = submittedOn;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTypeCode() {
        return mTypeCode;
    }

    public void setTypeCode(String typeCode) {
        mTypeCode = typeCode;
    }

    public Long getTypeId() {
        return mTypeId;
    }

    public void setTypeId(Long typeId) {
        mTypeId = typeId;
    }

    public String getTypeName() {
        return mTypeName;
    }

    public void setTypeName(String typeName) {
        mTypeName = typeName;
    }


}
