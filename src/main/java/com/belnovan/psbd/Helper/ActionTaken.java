/*
 * Builds an ActionTaken from a web-service JSON object. It copies the English name, Arabic name
 * and reference id, each only when its key holds a non-null value. A null object or a thrown
 * exception is logged, and the method still returns the instance.
 */
package com.belnovan.psbd.Helper;

import org.json.JSONObject;

public class ActionTaken {

    /**
     * parseFromWs fills only the two names and RefId, so Status, the stamps and the creator fields
     * stay null after parsing.
     */
    String NameEn;
    String NameAr;
    String RefId;
    String Status;
    String CreateStamp;
    String UpdateStamp;
    String CreatedBy;
    String ModifiedBy;

    public static ActionTaken parseFromWs(JSONObject json) {
        DiagnosticHelper.writeMemberEntry();
        ActionTaken classification = null;
        try {
            // The object is created before the null check, so the caller always gets a non-null
            // result. Fields read before an exception keep their values, and later ones stay null.
            classification = new ActionTaken();
            if (json == null) {
                DiagnosticHelper.writeLine("Json is empty action taken");

            } else {
                // Reads the classification name keys rather than keys of its own.
                if (!json.isNull(RestKeys.FIELD_CLASSIFICATION_EN_NAME)) {
                    classification.NameEn = json.getString(RestKeys.FIELD_CLASSIFICATION_EN_NAME);
                }
                if (!json.isNull(RestKeys.FIELD_CLASSIFICATION_AR_NAME)) {
                    classification.NameAr = json.getString(RestKeys.FIELD_CLASSIFICATION_AR_NAME);
                }
                if (!json.isNull(RestKeys.FIELD_REF_ID)) {
                    classification.RefId = json.getString(RestKeys.FIELD_REF_ID);
                }
            }

        } catch (Exception exp) {
            DiagnosticHelper.writeException(exp);
        }
        DiagnosticHelper.writeMemberExit();
        return classification;
    }

}
