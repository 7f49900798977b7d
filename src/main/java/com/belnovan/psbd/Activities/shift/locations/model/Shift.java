package com.belnovan.psbd.Activities.shift.locations.model;

import com.google.gson.annotations.SerializedName;

/**
 * One shift at a shift location: its id and the date and time span, each as a raw
 * yyyy-MM-dd'T'HH:mm:ss string.
 */
public class Shift {

    @SerializedName("Id")
    private Long id;
    @SerializedName("ShiftDateFrom")
    private String shiftDateFrom;
    @SerializedName("ShiftDateTo")
    private String shiftDateTo;
    @SerializedName("ShiftStartTime")
    private String shiftStartTime;
    @SerializedName("ShiftEndTime")
    private String shiftEndTime;

    public Long getId() {
        return id;
    }

    public String getShiftDateFrom() {
        return shiftDateFrom;
    }

    public String getShiftDateTo() {
        return shiftDateTo;
    }

    public String getShiftStartTime() {
        return shiftStartTime;
    }

    public String getShiftEndTime() {
        return shiftEndTime;
    }
}
