/*
 * Parses a web-service array of fine settings into FineCategories rows. The same class serves two
 * roles. parseFromWs returns a container instance whose fineCategoriesList holds one row per array
 * element, and parseFineCategoryType builds each row with its text fields set. Errors are logged
 * and then rethrown, so one bad element fails the whole parse.
 */
package com.belnovan.psbd.Model.Constant;

import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.RestKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FineCategories {
    public String CreateStamp;
    public String DefaultAmount;
    public String EditableFlag;
    public String FineCode;
    public String FineNameAr;
    public String FineNameEn;
    public String FineSettingId;
    public String MaximumValue;
    public String MinimumValue;
    /**
     * A raw list filled only on the container instance; on rows it stays null.
     */
    public List fineCategoriesList;



    public static FineCategories parseFromWs(String result, JSONObject json) throws Exception {
        DiagnosticHelper.writeMemberEntry();
        FineCategories objParsed = null;
        try {
            // Null json or a missing or null key returns null, while an empty array returns a
            // container whose list is null.
            if (json == null || json.isNull(result)) {
                DiagnosticHelper.writeLine("Cannot parse into AJNotifications as json response is empty");
                DiagnosticHelper.writeMemberExit();
                return null;
            }

            // Throws when the value under result is not an array; the exception is logged and
            // rethrown.
            JSONArray items = json.getJSONArray(result);
            objParsed = new FineCategories();
            if (items != null && items.length() > 0) {
                // Sized to the element count, e.g. 5 elements give capacity 5 and at most 5 rows.
                objParsed.fineCategoriesList = new ArrayList(items.length());
                for (int i = 0; i < items.length(); ++i) {
                    FineCategories objRow = FineCategories.parseFineCategoryType(items.getJSONObject(i));
                    if (objRow != null) {
                        objParsed.fineCategoriesList.add(objRow);
                    }
                }
            }

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            throw ex;
        }
        DiagnosticHelper.writeMemberExit();
        return objParsed;
    }

    private static FineCategories parseFineCategoryType(JSONObject json) throws Exception {
        DiagnosticHelper.writeMemberEntry();
        FineCategories objParsed = null;
        try {
            objParsed = new FineCategories();
            // Each field stays null when its key is missing or JSON null; numeric settings such as
            // amounts and limits are still kept in String fields.
            if (json.isNull(RestKeys.FIELD_CREATE_STAMP) == false) {
                objParsed.CreateStamp = json.getString(RestKeys.FIELD_CREATE_STAMP);
            }

            if (json.isNull("DefaultAmount") == false) {
                objParsed.DefaultAmount = json.getString("DefaultAmount");
            }
            if (json.isNull("EditableFlag") == false) {
                objParsed.EditableFlag = json.getString("EditableFlag");
            }
            if (json.isNull("FineCode") == false) {
                objParsed.FineCode = json.getString("FineCode");
            }
            if (json.isNull("FineNameAr") == false) {
                objParsed.FineNameAr = json.getString("FineNameAr");
            }
            if (json.isNull("FineNameEn") == false) {
                objParsed.FineNameEn = json.getString("FineNameEn");
            }
            if (json.isNull("FineSettingId") == false) {
                objParsed.FineSettingId = json.getString("FineSettingId");
            }
            if (json.isNull("MaximumValue") == false) {
                objParsed.MaximumValue = json.getString("MaximumValue");
            }
            if (json.isNull("MinimumValue") == false) {
                objParsed.MinimumValue = json.getString("MinimumValue");
            }

        } catch (Exception ex) {
            // Rethrown after logging, so a malformed element aborts parseFromWs instead of being
            // skipped.
            DiagnosticHelper.writeException(ex);
            throw ex;
        }
        DiagnosticHelper.writeMemberExit();
        return objParsed;
    }
}
