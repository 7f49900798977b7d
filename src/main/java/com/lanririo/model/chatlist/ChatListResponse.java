/*
 * Gson-mapped holder for a chat list reply: the "result" JSON array becomes a list of Result rows
 * and "totalRecord" a boxed count, both left null when the keys are absent.
 */
package com.lanririo.model.chatlist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatListResponse {

    @SerializedName("result")
    private List<Result> mResult;
    @SerializedName("totalRecord")
    private Long mTotalRecord;

    public List<Result> getResult() {
        return mResult;
    }

    public void setResult(List<Result> mResult) {
        this.mResult = mResult;
    }

    public Long getTotalRecord() {
        return mTotalRecord;
    }

    public void setTotalRecord(Long mTotalRecord) {
        this.mTotalRecord = mTotalRecord;
    }

}
