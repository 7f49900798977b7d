package com.belnovan.psbd.Model.Constant;

import com.google.gson.annotations.SerializedName;

/**
 *
 * Holds the notifications count read from the "result" field
 *
 */
public class NotificationCount {

    /**
     * The count is mapped by Gson from the JSON key "result" and stays null when that key is
     * absent.
     */
    @SerializedName("result")
    private Long mCount;

    public Long getCount() {
        return mCount;
    }

    public void setCount(Long count) {
        mCount = count;
    }
}
