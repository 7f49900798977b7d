/*
 * Base record type that supplies one public int, read by Gson from the JSON key SecurityReportId.
 */
package com.belnovan.psbd.Model.Constant.finelist;

import com.google.gson.annotations.SerializedName;

public class Entity  {
    @SerializedName("SecurityReportId")
    public  int IncidentId;
}
