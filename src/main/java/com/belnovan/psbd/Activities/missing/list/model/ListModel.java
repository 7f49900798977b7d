/*
 * Holds one entry of the missing-items list. Gson fills it from JSON whose keys match the
 * SerializedName values, and plain getters and setters sit over each field.
 */
package com.belnovan.psbd.Activities.missing.list.model;

import com.google.gson.annotations.SerializedName;
import com.belnovan.psbd.Model.Constant.finelist.Entity;

public class ListModel extends Entity {

    /**
     * The numeric fields are boxed Longs, so a key missing from the JSON leaves them null rather
     * than zero; callers must check for null before unboxing.
     */
    @SerializedName("Id")
    private Long mId;
    @SerializedName("Picture")
    private String mPicture;
    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @SerializedName("SubmittedOn")
    private String mSubmittedOn;
    @SerializedName("Title")
    private String mTitle;
    /**
     * TypeCode, TypeId and TypeName arrive as separate keys, and nothing here keeps them
     * consistent with one another.
     */
    @SerializedName("TypeCode")
    private String mTypeCode;
    @SerializedName("TypeId")
    private Long mTypeId;
    @SerializedName("TypeName")
    private String mTypeName;

    public Long getId() {
        return mId;
    }

    public void setId(Long Id) {
        this.mId = Id;
    }

    public String getPicture() {
        return mPicture;
    }

    public void setPicture(String Picture) {
        this.mPicture = Picture;
    }

    public String getSubmittedOn() {
        return mSubmittedOn;
    }

    public void setSubmittedOn(String SubmittedOn) {
        this.mSubmittedOn = SubmittedOn;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String Title) {
        this.mTitle = Title;
    }

    public String getTypeCode() {
        return mTypeCode;
    }

    public void setTypeCode(String TypeCode) {
        this.mTypeCode = TypeCode;
    }

    public Long getTypeId() {
        return mTypeId;
    }

    public void setTypeId(Long TypeId) {
        this.mTypeId = TypeId;
    }

    public String getTypeName() {
        return mTypeName;
    }

    public void setTypeName(String TypeName) {
        this.mTypeName = TypeName;
    }

}
