package com.belnovan.psbd.Activities.shift.locations.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Detail of one shift location: the company that runs it and its shifts.
 */
public class ShiftDetail {

    @SerializedName("Company")
    private Company company;
    @SerializedName("Shifts")
    private List<Shift> shifts;

    public Company getCompany() {
        return company;
    }

    public List<Shift> getShifts() {
        return shifts;
    }
}
