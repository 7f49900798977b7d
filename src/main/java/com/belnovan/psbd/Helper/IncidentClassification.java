/*
 * Maps one web-service JSON object onto a classification record, copying the English and Arabic
 * names, the reference id and the code wherever the response holds a non-null value; the stamp,
 * status and user fields are not filled here.
 */
package com.belnovan.psbd.Helper;

import org.json.JSONObject;

public class IncidentClassification {
    String RefId;
    String NameEn;
    String NameAr;
    String Code;
    String CreateStamp;
    String Status;
    String UpdateStamp;
    String ModifiedBy;
    String CreatedBy;

    /**
     * The result is never null: a null input yields an object with every field null, after a log
     * line. Keys that are missing or hold JSON null leave their field null. If reading a value
     * throws, the exception is logged and the partly filled object is returned.
     */
    public static IncidentClassification parseFromWs(JSONObject ob) {
        DiagnosticHelper.writeMemberEntry();

        IncidentClassification classificationObj = null;
        try {

            classificationObj = new IncidentClassification();

            if (ob == null) {
                DiagnosticHelper.writeLine("Json is empty incident classifications");
            } else {

                if(!ob.isNull(RestKeys.FIELD_CLASSIFICATION_EN_NAME)){
                    classificationObj.NameEn = ob.getString(RestKeys.FIELD_CLASSIFICATION_EN_NAME);
                }
                if(!ob.isNull(RestKeys.FIELD_CLASSIFICATION_AR_NAME)){
                    classificationObj.NameAr = ob.getString(RestKeys.FIELD_CLASSIFICATION_AR_NAME);
                }
                if(!ob.isNull(RestKeys.FIELD_REF_ID)){
                    classificationObj.RefId = ob.getString(RestKeys.FIELD_REF_ID);
                }
                if(!ob.isNull(RestKeys.FIELD_CLASSIFICATION_CODE)){
                    classificationObj.Code = ob.getString(RestKeys.FIELD_CLASSIFICATION_CODE);
                }

            }

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
        return classificationObj;
    }

}
