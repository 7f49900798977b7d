/*
 * Builds a MobileToken, which is an operation result code plus a token string, from three shapes
 * of service response. Each parsed pair is saved through DatabaseHelper.putMobileToken, with the
 * code turned into text. Each parser logs its entry and exit, catches and logs its own exceptions
 * without rethrowing them, and returns null when the input is missing.
 */
package com.belnovan.psbd.Helper;

import android.content.Context;

import org.json.JSONObject;

public class MobileToken {
    public int MobileOpResult;
    public String TokenCode;

    /**
     * Reads both fields from the top level of the object. An absent or null key leaves
     * MobileOpResult at 0 and TokenCode null, and that default pair is still saved.
     */
    public static MobileToken parseFromWS(Context context, JSONObject jsonObject) throws Exception {

        DiagnosticHelper.writeMemberEntry();
        MobileToken restMobileToken = null;
        try {
            if (jsonObject == null) {
                DiagnosticHelper.writeLine("Cannot parse into MobileToken as json response is empty");
                restMobileToken = null;
            } else {
                restMobileToken = new MobileToken();
                String key = RestKeys.FIELD_MOBILE_OP_RESULT;

                if (!jsonObject.isNull(key)) {
                    // getInt also accepts a numeric string, but other text throws; the catch then
                    // returns the token with the database write skipped.
                    restMobileToken.MobileOpResult = jsonObject.getInt(key);
                }

                key = RestKeys.FIELD_TOKEN_CODE;
                if (!jsonObject.isNull(key)) {
                    restMobileToken.TokenCode = jsonObject.getString(key);
                }
                DatabaseHelper db = new DatabaseHelper(context);
                // For example, a result of 1 with token abc is stored as the strings "1" and
                // "abc".
                db.putMobileToken(String.valueOf(restMobileToken.MobileOpResult), restMobileToken.TokenCode);


            }
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
        return restMobileToken;
    }

    /**
     * Treats the whole response text as the token and fixes the result code at 0, so the saved
     * pair is "0" and that text; no JSON parsing happens here.
     */
    public static MobileToken newParseFromWS(Context context, String ResultData) throws Exception {

        DiagnosticHelper.writeMemberEntry();
        MobileToken restMobileToken = null;
        try {
            if (ResultData == null) {
                DiagnosticHelper.writeLine("Cannot parse into MobileToken as json response is empty");
                restMobileToken = null;
            } else {
                restMobileToken = new MobileToken();
                restMobileToken.TokenCode = ResultData;
                restMobileToken.MobileOpResult = 0;

                DatabaseHelper db = new DatabaseHelper(context);
                db.putMobileToken(String.valueOf(restMobileToken.MobileOpResult), restMobileToken.TokenCode);


            }
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
        return restMobileToken;
    }

    public static MobileToken parsePulseFromWS(Context context, String key, JSONObject jsonObject) throws Exception {
        DiagnosticHelper.writeMemberEntry();
        MobileToken restMobileToken = null;
        try {
            // A missing outer object and an absent or null value under the given key both end
            // here, with null returned and nothing saved.
            if (jsonObject == null || jsonObject.isNull(key)) {
                DiagnosticHelper.writeLine("Cannot parse into MobileToken as json response is empty");
                restMobileToken = null;
            } else {
                // getJSONObject throws if the value under key is not an object; the catch then
                // returns null because the token has not been created yet.
                JSONObject json = jsonObject.getJSONObject(key);
                restMobileToken = new MobileToken();
                String k = RestKeys.FIELD_MOBILE_OP_RESULT;
                if (!json.isNull(k)) {
                    restMobileToken.MobileOpResult = json.getInt(k);
                }
                k = RestKeys.FIELD_TOKEN_CODE;
                if (!json.isNull(k)) {
                    restMobileToken.TokenCode = json.getString(k);
                }
                DatabaseHelper db = new DatabaseHelper(context);
                db.putMobileToken(String.valueOf(restMobileToken.MobileOpResult), restMobileToken.TokenCode);

            }
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
        return restMobileToken;
    }
}
