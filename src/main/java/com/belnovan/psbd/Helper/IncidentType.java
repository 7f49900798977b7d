/*
 * Parses one web-service JSON object into an incident type record, copying the English name,
 * Arabic name and reference id when each is present and non-null; the remaining fields stay unset.
 */
package com.belnovan.psbd.Helper;

import org.json.JSONObject;

public class IncidentType {
    String RefId;
    String NameEn;
    String NameAr;
    String CreateStamp;
    String Status;
    String UpdateStamp;
    String ModifiedBy;
    String CreatedBy;

    /**
     * A null input still returns an empty IncidentType, after logging. If a value fails to read,
     * the exception is logged and the fields read so far are kept.
     */
    public static IncidentType parseFromWs(JSONObject ob) {
        DiagnosticHelper.writeMemberEntry();

        IncidentType typeObj = null;
        try {

            typeObj = new IncidentType();

            if (ob == null) {
                DiagnosticHelper.writeLine("Json is empty incident type");
            } else {

                if(!ob.isNull(RestKeys.FIELD_INCIDENT_TYPE_EN_NAME)){
                    typeObj.NameEn = ob.getString(RestKeys.FIELD_INCIDENT_TYPE_EN_NAME);

                }
                if(!ob.isNull(RestKeys.FIELD_INCIDENT_TYPE_AR_NAME)){
                    typeObj.NameAr = ob.getString(RestKeys.FIELD_INCIDENT_TYPE_AR_NAME);

                }

                if(!ob.isNull(RestKeys.FIELD_REF_ID)){
                    typeObj.RefId = ob.getString(RestKeys.FIELD_REF_ID);

                }

            }

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
        return typeObj;
    }

}
