/*
 * Holds one push-notification record read from JSON by Gson. It extends Entity, so an instance can
 * be passed wherever an Entity is expected. Timestamps and device identifiers stay strings, and
 * numeric codes are nullable Integers.
 */
package com.belnovan.psbd.Model.Constant.notif;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnovan.psbd.Model.Constant.finelist.Entity;

public class Collection extends Entity {

    /**
     * Both stamps are unparsed strings, and nothing here updates UpdateStamp when other fields
     * change.
     */
    @SerializedName("CreateStamp")
    @Expose
    private String createStamp;
    @SerializedName("FullMobile")
    @Expose
    private String fullMobile;
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("MobileDeviceId")
    @Expose
    private String mobileDeviceId;
    /**
     * A numeric code kept as sent. Its meanings are not defined in this class.
     */
    @SerializedName("MobileType")
    @Expose
    private Integer mobileType;
    /**
     * The accessors are named getPUserId/setPUserId. Those names do not affect the JSON mapping,
     * which comes only from the annotation.
     */
    @SerializedName("PUserId")
    @Expose
    private Integer pUserId;
    @SerializedName("PushStatusId")
    @Expose
    private Integer pushStatusId;
    @SerializedName("UpdateStamp")
    @Expose
    private String updateStamp;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPUserId() {
        return pUserId;
    }

    public void setPUserId(Integer pUserId) {
        this.pUserId = pUserId;
    }

    public Integer getMobileType() {
        return mobileType;
    }

    public void setMobileType(Integer mobileType) {
        this.mobileType = mobileType;
    }

    public String getMobileDeviceId() {
        return mobileDeviceId;
    }

    public void setMobileDeviceId(String mobileDeviceId) {
        this.mobileDeviceId = mobileDeviceId;
    }

    public String getFullMobile() {
        return fullMobile;
    }

    public void setFullMobile(String fullMobile) {
        this.fullMobile = fullMobile;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getPushStatusId() {
        return pushStatusId;
    }

    public void setPushStatusId(Integer pushStatusId) {
        this.pushStatusId = pushStatusId;
    }

    public String getCreateStamp() {
        return createStamp;
    }

    public void setCreateStamp(String createStamp) {
        this.createStamp = createStamp;
    }

    public String getUpdateStamp() {
        return updateStamp;
    }

    public void setUpdateStamp(String updateStamp) {
        this.updateStamp = updateStamp;
    }

}
