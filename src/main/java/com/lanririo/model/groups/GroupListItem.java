/*
 * Gson-mapped group record for a group list, carrying two extra values beside the JSON fields.
 * mLastMessage and readCount have no @SerializedName, so Gson would match them only under their
 * field names, and otherwise they are filled through their setters after parsing. The annotated
 * fields take the group's JSON keys, with members parsed into a list of Member objects. The
 * private flag has a getter but no setter, so only parsing fills it.
 */
package com.lanririo.model.groups;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupListItem {

    //Variable to hold last message
    private String mLastMessage;

    //Variable to hold read count
    private int readCount;

    public void setLastMessage(String lastMessage) {
        this.mLastMessage = lastMessage;
    }

    public String getLastMessage() {
        return mLastMessage;
    }

    @SerializedName("accountId")
    private String mAccountId;
    @SerializedName("createdBy")
    private String mCreatedBy;
    @SerializedName("createdDate")
    private String mCreatedDate;
    @SerializedName("isActive")
    private Boolean mIsActive;
    /**
     * Null when the "members" key is absent; an empty JSON array gives an empty list instead.
     */
    @SerializedName("members")
    private List<Member> mMembers;
    @SerializedName("name")
    private String mName;
    @SerializedName("private")
    private Boolean mPrivate;
    @SerializedName("refId")
    private String mRefId;
    @SerializedName("__v")
    private Long m_V;
    @SerializedName("_id")
    private String m_id;

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String mAccountId) {
        this.mAccountId = mAccountId;
    }

    public String getCreatedBy() {
        return mCreatedBy;
    }

    public void setCreatedBy(String mCreatedBy) {
        this.mCreatedBy = mCreatedBy;
    }

    public String getCreatedDate() {
        return mCreatedDate;
    }

    public void setCreatedDate(String mCreatedDate) {
        this.mCreatedDate = mCreatedDate;
    }

    /**
     * Boxed Boolean, so this returns null, not false, when "isActive" was missing from the JSON.
     */
    public Boolean getIsActive() {
        return mIsActive;
    }

    public void setIsActive(Boolean mIsActive) {
        this.mIsActive = mIsActive;
    }

    public List<Member> getMembers() {
        return mMembers;
    }

    public void setMembers(List<Member> mMembers) {
        this.mMembers = mMembers;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    /**
     * Only Gson writes mPrivate, since no setter exists; the result is null when "private" was
     * absent.
     */
    public Boolean getPrivate() {
        return mPrivate;
    }

    public String getRefId() {
        return mRefId;
    }

    public void setRefId(String mRefId) {
        this.mRefId = mRefId;
    }

    public Long get_V() {
        return m_V;
    }

    public void set_V(Long m_V) {
        this.m_V = m_V;
    }

    public String get_id() {
        return m_id;
    }

    public void set_id(String m_id) {
        this.m_id = m_id;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getReadCount() {
        return readCount;
    }
}
