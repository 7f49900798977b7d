/*
 * Turns a push-message JSON object from the web service into a PushMessages value, copying each
 * present, non-null field and reformatting the two timestamps into display text. Fields missing
 * from the JSON keep their defaults, 0 for ids and null for strings.
 */
package com.belnovan.psbd.Model.Constant;

import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Helper.UtilHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

public class PushMessages {
    public int MapMessageId;
    public int AJUserIdFrom;
    public int AJUserIdTo;
    public String Message;
    public String CreateStamp;
    public String UpdateStamp;

    /**
     * Returns null for null input and a new object otherwise. Any exception is logged and
     * rethrown, and on that path the exit trace is not written.
     */
    public static PushMessages parseFromWs(JSONObject jsonResp) throws Exception{
        DiagnosticHelper.writeMemberEntry();
        PushMessages retObj = null;
        try{
            if(jsonResp != null){
                retObj = new PushMessages();
                if(!jsonResp.isNull(RestKeys.FIELD_CREATE_STAMP)){
                    Date editedDate = UtilHelper.jsonDateToDate(jsonResp.getString(RestKeys.FIELD_CREATE_STAMP));
                    // Local wall-clock text is reinterpreted as UTC and shown in the device time zone
                    SimpleDateFormat format = new SimpleDateFormat("hh:mm aa dd-MMM-yy");
                    // The pattern keeps only minutes on a 12-hour clock with an AM/PM marker, so
                    // seconds are dropped; formatting and parsing both use the device's default
                    // locale.
                    String strDate = format.format(editedDate);
                    SimpleDateFormat utc2Local = new SimpleDateFormat("hh:mm aa dd-MMM-yy");
                    utc2Local.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // Example: on a device at UTC+4, a date shown locally as 10:00 AM is read back
                    // as 10:00 AM UTC and then rendered as 02:00 PM.
                    Date ddate = utc2Local.parse(strDate);
                    utc2Local.setTimeZone(TimeZone.getDefault());
                    strDate = utc2Local.format(ddate);
                    retObj.CreateStamp = strDate;
                }
                // UpdateStamp is read from the RefUserStatus update-stamp key and goes through the
                // same shift to the device zone.
                if(!jsonResp.isNull(RestKeys.FIELD_RefUserStatus_UpdateStamp)){
                    Date editedDate = UtilHelper.jsonDateToDate(jsonResp.getString(RestKeys.FIELD_RefUserStatus_UpdateStamp));
                    SimpleDateFormat format = new SimpleDateFormat("hh:mm aa dd-MMM-yy");
                    String strDate = format.format(editedDate);
                    SimpleDateFormat utc2Local = new SimpleDateFormat("hh:mm aa dd-MMM-yy");
                    utc2Local.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date ddate = utc2Local.parse(strDate);
                    utc2Local.setTimeZone(TimeZone.getDefault());
                    strDate = utc2Local.format(ddate);
                    retObj.UpdateStamp = strDate;
                }
                // getInt throws if the value cannot be read as a number, which aborts the whole
                // parse.
                if(!jsonResp.isNull(RestKeys.FIELD_AJUSER_ID_FROM)){
                    retObj.AJUserIdFrom = jsonResp.getInt(RestKeys.FIELD_AJUSER_ID_FROM);
                }
                if(!jsonResp.isNull(RestKeys.FIELD_AJUSER_ID_TO)){
                    retObj.AJUserIdTo = jsonResp.getInt(RestKeys.FIELD_AJUSER_ID_TO);
                }
                if(!jsonResp.isNull(RestKeys.FIELD_MAP_MESSAGE_ID)){
                    retObj.MapMessageId = jsonResp.getInt(RestKeys.FIELD_MAP_MESSAGE_ID);
                }
                if(!jsonResp.isNull(RestKeys.FIELD_MESSAGE)){
                    retObj.Message = jsonResp.getString(RestKeys.FIELD_MESSAGE);
                }
            }else{
                DiagnosticHelper.writeLine("Cannot parse into Notification as json response is empty");
            }
        } catch(Exception ex){
            DiagnosticHelper.writeException(ex);
            throw ex;
        }
        DiagnosticHelper.writeMemberExit();
        return retObj;
    }

    public PushMessages(){

    }
}
