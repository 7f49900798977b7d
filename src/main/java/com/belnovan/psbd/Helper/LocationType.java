/*
 * Turns one JSON object from the web service into a LocationType carrying the English name, Arabic
 * name and reference id; the audit and status fields are left null. A null input or a read error
 * is logged, and the object is still returned, empty or partly filled, because it is created
 * before anything is read and never set back to null.
 */
package com.belnovan.psbd.Helper;

import org.json.JSONObject;

public class LocationType {
    String NameEn;
    String NameAr;
    String CreatedBy;
    String CreateStamp;
    String ModifiedBy;
    String UpdateStamp;
    String Status;
    String RefId;

    public static LocationType parseFromWs(JSONObject json) {
        DiagnosticHelper.writeMemberEntry();
        LocationType data_location = null;
        try {
            data_location = new LocationType();
            if (json == null) {
                DiagnosticHelper.writeLine("Json is empty incident type");
            } else {
                String key = RestKeys.FIELD_LOCATION_TYPE_EN_NAME;
                // A key that is absent or holds JSON null leaves the field null; isNull covers
                // both cases, while getString alone would throw for an absent key.
                if (!json.isNull(key)) {
                    data_location.NameEn = json.getString(key);
                }
                key = RestKeys.FIELD_LOCATION_TYPE_AR_NAME;
                if (!json.isNull(key)) {
                    data_location.NameAr = json.getString(key);
                }
                key = RestKeys.FIELD_REF_ID;
                if (!json.isNull(key)) {

                    data_location.RefId = json.getString(key);

                }
            }
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
        return data_location;

    }
}
