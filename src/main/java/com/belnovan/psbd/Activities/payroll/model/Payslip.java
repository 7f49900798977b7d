package com.belnovan.psbd.Activities.payroll.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One payslip of the applicant. Serializable so the list can hand it to the detail screen in an
 * Intent; ordered newest first by ReceivedDate (yyyy-MM-dd'T'HH:mm:ss, which sorts as text).
 */
public class Payslip implements Serializable, Comparable<Payslip> {

    @SerializedName("Id")
    @Expose
    private String id;

    @SerializedName("ReceivedAmount")
    @Expose
    private String receivedAmount;

    @SerializedName("ReceivedDate")
    @Expose
    private String receivedDate;

    @SerializedName("Status")
    @Expose
    private Status status;

    @SerializedName("IsUpdated")
    @Expose
    private boolean updated;

    public String getId() {
        return id;
    }

    public String getReceivedAmount() {
        return receivedAmount;
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    public Status getStatus() {
        return status;
    }

    public boolean isUpdated() {
        return updated;
    }

    /**
     * Newest first; a payslip without a date goes last.
     */
    @Override
    public int compareTo(Payslip other) {
        if (receivedDate == null) {
            return other.receivedDate == null ? 0 : 1;
        }
        if (other.receivedDate == null) {
            return -1;
        }
        return other.receivedDate.compareTo(receivedDate);
    }
}
