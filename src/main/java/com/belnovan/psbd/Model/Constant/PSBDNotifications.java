/*
 * Parses a notifications response whose messages sit in an array under a caller-chosen key,
 * handing each entry to PushMessages.parseFromWs and collecting the non-null results.
 */
package com.belnovan.psbd.Model.Constant;

import com.belnovan.psbd.Helper.DiagnosticHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PSBDNotifications {

    public int MobileOpResult;
    public String TokenCode;

    public List<PushMessages> pushMessages;

    /**
     * mediaType is the key of the message array. Returns null when the response or that key is
     * missing or JSON null. An empty array gives an object whose pushMessages stays null, so
     * getPushMessages can return null. Exceptions are logged and rethrown.
     */
    public static PSBDNotifications parseFromWs(String mediaType, JSONObject jsonObject) throws Exception {
        DiagnosticHelper.writeMemberEntry();
        try {
            if (jsonObject == null || jsonObject.isNull(mediaType)) {
                DiagnosticHelper.writeLine("Cannot parse into AJNotifications as json response is empty");
                DiagnosticHelper.writeMemberExit();
                return null;
            }

            PSBDNotifications PSBDNotificationsObject;
            JSONArray jsonArray;
            JSONObject jArrayObject;
            jsonArray = jsonObject.getJSONArray(mediaType);
            PSBDNotificationsObject = new PSBDNotifications();

            if (jsonArray != null) {
                if (jsonArray.length() > 0) {
                    PSBDNotificationsObject.pushMessages = new ArrayList<>(jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jArrayObject = jsonArray.getJSONObject(i);
                        PushMessages pushMsgObject = PushMessages.parseFromWs(jArrayObject);
                        // Entries the message parser turns into null are dropped, so the list can
                        // be shorter than the array: three entries with one rejected give two
                        // messages.
                        if (pushMsgObject != null) {

                            PSBDNotificationsObject.pushMessages.add(pushMsgObject);
                        }
                    }
                }
            }
            DiagnosticHelper.writeMemberExit();
            return PSBDNotificationsObject;
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
            throw e;
        }
    }

    public List<PushMessages> getPushMessages() {
        return pushMessages;
    }

}
