/*
 * Turns one named JSON array of a web-service response into a list of fine details, parsing each
 * element with FineDetailInfo.parseFromWs.
 */
package com.belnovan.psbd.Model.Constant;

import com.belnovan.psbd.Helper.DiagnosticHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubmittedFines {
    public List<FineDetailInfo> fineDetailInfos;


    public static SubmittedFines parseFromWs(String key, JSONObject jObj) throws Exception {
        DiagnosticHelper.writeMemberEntry();

        SubmittedFines submittedFines = null;
        try {
            // A null object, or a missing or null key, returns null rather than an empty instance;
            // a present but empty array returns an instance whose list is null.
            if ((jObj != null) && (!jObj.isNull(key))) {

                JSONArray arr = jObj.getJSONArray(key);
                submittedFines = new SubmittedFines();

                if ((arr != null) && (arr.length() > 0)) {
                    submittedFines.fineDetailInfos = new ArrayList<>(arr.length());
                    for (int i = 0; i < arr.length(); i++) {
                        FineDetailInfo tmpFine = FineDetailInfo.parseFromWs(arr.getJSONObject(i));
                        // Elements that FineDetailInfo rejects with null are dropped, so the list
                        // can be shorter than the array.
                        if (tmpFine != null) {
                            submittedFines.fineDetailInfos.add(tmpFine);
                        }
                    }
                }
            } else {
                DiagnosticHelper.writeLine("Cannot parse into Submittedfines as json response is empty");


            }

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            // Errors are logged and rethrown, so the exit trace below is skipped on failure.
            throw ex;
        }

        DiagnosticHelper.writeMemberExit();
        return submittedFines;
    }

    /**
     * Returns the live list, which is null when the array was empty.
     */
    public List<FineDetailInfo> getFineDetailInfos() {
        return fineDetailInfos;
    }
}
