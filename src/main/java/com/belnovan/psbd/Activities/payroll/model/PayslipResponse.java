/*
 * Gson model of the payslip list response, mapping the NumberOfRecords and Collection JSON keys to
 * a record count and the list of payslips.
 */
package com.belnovan.psbd.Activities.payroll.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayslipResponse {


    @SerializedName("NumberOfRecords")
    @Expose
    private Integer numberOfRecords;
    @SerializedName("Collection")
    @Expose
    private List<Payslip> Collection = null;

    public Integer getNumberOfRecords() {
        return numberOfRecords;
    }

    public void setNumberOfRecords(Integer numberOfRecords) {
        this.numberOfRecords = numberOfRecords;
    }

    public List<Payslip> getCollection() {
        return Collection;
    }

    public void setCollection(List<Payslip> collection) {
        Collection = collection;
    }
}
