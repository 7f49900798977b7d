/*
 * Gson binds the JSON key SecurityReportId to the int field IncidentId.
 */
package com.lanririo.model;

import com.google.gson.annotations.SerializedName;

public class Entity {

    @SerializedName("SecurityReportId")
    public int IncidentId;

}
