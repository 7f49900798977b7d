/*
 * Builds an Emirates entry from a web-service JSON object. It logs any key named Code in any
 * letter case, then copies the English and Arabic names, the reference id and the code, each when
 * present and non-null. getRefId and getCode expose the last two. The instance is created only
 * after the key scan, so a null object yields null, and so does an exception thrown during the
 * scan.
 */
package com.belnovan.psbd.Helper;

import com.lanririo.data.chat.local.LogUtil;

import java.util.Iterator;

import org.json.JSONObject;

public class Emirates {
    String NameEn;
    String NameAr;
    String RefId;
    String code;

    public String getRefId() {
        return RefId;
    }

    public String getCode() {
        return code;
    }


    public static Emirates parseFromWs(JSONObject json) {
        DiagnosticHelper.writeMemberEntry();
        Emirates city = null;
        try {

            if (json == null) {
                DiagnosticHelper.writeLine("Json is empty city type");

            } else {
                Iterator<?> keys = json.keys();

                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    if (key.equalsIgnoreCase("Code")) {
                        LogUtil.Debug("Location.Emirates", "" + key);
                        LogUtil.Debug("Location.Emirates", "" + json.getString(key));
                    }

                }

                // A failure in a later read returns this partly filled instance, while a failure
                // in the scan above returns null.
                city = new Emirates();
                // Reuses the location-type name keys for the emirate names.
                if (!json.isNull(RestKeys.FIELD_LOCATION_TYPE_EN_NAME)) {
                    city.NameEn = json.getString(RestKeys.FIELD_LOCATION_TYPE_EN_NAME);
                }
                if (!json.isNull(RestKeys.FIELD_LOCATION_TYPE_AR_NAME)) {
                    city.NameAr = json.getString(RestKeys.FIELD_LOCATION_TYPE_AR_NAME);
                }
                if (!json.isNull(RestKeys.FIELD_REF_ID)) {
                    // RefId is read as an int and stored as text, so a value of 7 becomes "7". A
                    // value that cannot convert throws, and the code field is then skipped.
                    city.RefId = "" + json.getInt(RestKeys.FIELD_REF_ID);
                }
                if (!json.isNull(RestKeys.FIELD_CODE)) {
                    city.code = "" + json.getString(RestKeys.FIELD_CODE);
                }
            }

        } catch (Exception exp) {
            DiagnosticHelper.writeException(exp);
        }
        DiagnosticHelper.writeMemberExit();
        return city;
    }

}
