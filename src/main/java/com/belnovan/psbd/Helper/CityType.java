/*
 * Builds a CityType from a web-service JSON object. It first scans every key and logs the value of
 * one named ParentCode in any letter case. It then copies the English and Arabic location-type
 * names, reference id, parent code and code, each when present and non-null. A null object or an
 * exception is logged, and the instance created before the check is still returned.
 */
package com.belnovan.psbd.Helper;

import com.lanririo.data.chat.local.LogUtil;

import java.util.Iterator;

import org.json.JSONObject;

public class CityType {

    String NameEn;
    String NameAr;
    String RefId;
    /**
     * Status and CreateStamp are never set by parseFromWs and stay null.
     */
    String Status;
    String CreateStamp;
    String p_code;
    String code;

    public static CityType parseFromWs(JSONObject json) {
        DiagnosticHelper.writeMemberEntry();
        CityType city = null;
        try {
            // Created before the null check, so even null input returns an object whose fields are
            // all unset.
            city = new CityType();
            if (json == null) {
                DiagnosticHelper.writeLine("Json is empty city type");

            } else {
                // The scan only logs; it sets no field.
                Iterator<?> keys = json.keys();

                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    // equalsIgnoreCase lets ParentCode, parentcode or PARENTCODE all match.
                    if (key.equalsIgnoreCase("ParentCode")) {
                        LogUtil.Debug("Location.CityType", "" + key);
                        LogUtil.Debug("Location.CityType", "" + json.getString(key));
                    }

                }

                // Any exception from these reads jumps to the catch, so every field after the
                // failing one stays unset.
                if (!json.isNull(RestKeys.FIELD_LOCATION_TYPE_EN_NAME)) {
                    city.NameEn = json.getString(RestKeys.FIELD_LOCATION_TYPE_EN_NAME);
                }
                if (!json.isNull(RestKeys.FIELD_LOCATION_TYPE_AR_NAME)) {
                    city.NameAr = json.getString(RestKeys.FIELD_LOCATION_TYPE_AR_NAME);
                }
                if (!json.isNull(RestKeys.FIELD_REF_ID)) {
                    city.RefId = json.getString(RestKeys.FIELD_REF_ID);
                }
                if (!json.isNull(RestKeys.FIELD_PCODE)) {
                    city.p_code = "" + json.getString(RestKeys.FIELD_PCODE);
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
