/*
 * Holds a security report's Long id and its text number; reports.Collection exposes the same kind
 * of id as an int instead.
 */
package com.belnovan.psbd.Model.Constant.report;

import com.google.gson.annotations.SerializedName;

public class Result {
    @SerializedName("SecurityReportId")
    private Long mSecurityReportId;

    /**
     * Text value kept apart from the numeric id; nothing here keeps the two in step.
     */
    @SerializedName("SecurityReportNumber")
    private String mSecurityReportNumber;

    public Long getSecurityReportId() {
        return mSecurityReportId;
    }

    public void setSecurityReportId(Long mSecurityReportId) {
        this.mSecurityReportId = mSecurityReportId;
    }

    public String getSecurityReportNumber() {
        return mSecurityReportNumber;
    }

    public void setSecurityReportNumber(String mSecurityReportNumber) {
        this.mSecurityReportNumber = mSecurityReportNumber;
    }

}
