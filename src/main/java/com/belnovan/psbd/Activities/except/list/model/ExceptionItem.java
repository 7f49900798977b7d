package com.belnovan.psbd.Activities.except.list.model;

import com.google.gson.annotations.SerializedName;
import com.belnovan.psbd.Model.Constant.finelist.Entity;

/**
 * One exception record of the applicant: its type name in both languages, the remark, who
 * created it and when (yyyy-MM-dd'T'HH:mm:ss).
 */
public class ExceptionItem extends Entity {

    @SerializedName("ExceptionTypeNameEn")
    private String mExceptionTypeNameEn;
    @SerializedName("ExceptionTypeNameAr")
    private String mExceptionTypeNameAr;
    @SerializedName("Remark")
    private String mRemark;
    @SerializedName("CreatedBy")
    private String mCreatedBy;
    @SerializedName("CreateStamp")
    private String mCreateStamp;

    public String getExceptionTypeNameEn() {
        return mExceptionTypeNameEn;
    }

    public String getExceptionTypeNameAr() {
        return mExceptionTypeNameAr;
    }

    public String getRemark() {
        return mRemark;
    }

    public String getCreatedBy() {
        return mCreatedBy;
    }

    public String getCreateStamp() {
        return mCreateStamp;
    }
}
