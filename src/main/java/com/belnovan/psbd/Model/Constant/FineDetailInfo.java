/*
 * Turns one fine record from a web-service JSON object into a flat set of public fields, lifting
 * names and codes up from the nested location, applicant-guard and fine-template objects.
 * parseFromWs is the entry point: it fills a fresh instance key by key, leaves any field whose key
 * is missing or JSON null at its default, and reshapes the two dates into display strings. The
 * static refObject is shared by every call and holds whichever nested object was read last.
 */
package com.belnovan.psbd.Model.Constant;

import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Helper.UtilHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

public class FineDetailInfo {

    public String FineLocationEn;
    public String FineLocationAr;
    public String CreateStamp;
    public String FineIssuedDate;
    public String FineIssuedNo;
    public String FineNameEn;
    public String FineNameAr;
    public String FineCode;
    public int Amount;
    public String PaymentStatusEn;
    public String PaymentStatusAr;
    public int FineCount;
    public String FineStatusEn;
    public String FineStatusAr;
    public String GuardApplicantNo;
    public String GuardFullNameEn;
    public String GuardFullNameAr;
    public String GuardCompanyNameEn;
    public String GuardCompanyNameAr;
    public String Remark;

    /**
     * Static, so it is not per fine: each parse reassigns refObject to the location, applicant,
     * guard and template objects in turn, and afterwards it points at the last nested object that
     * was present.
     */
    public static JSONObject refObject,UserStatusObject,serverVersionObject;

    /**
     * Returns null only for a null argument. Any exception from reading the JSON or parsing the
     * dates is logged and rethrown, so the caller never gets a partly filled result; the exit
     * trace is written on both normal returns but not when an exception escapes.
     */
    public static FineDetailInfo parseFromWs(JSONObject jsonObject) throws Exception {


        DiagnosticHelper.writeMemberEntry();
        try {
            if (jsonObject == null) {
                DiagnosticHelper.writeLine("Cannot parse into fine detail info as json response is empty");
                DiagnosticHelper.writeMemberExit();
                return null;
            }

            FineDetailInfo fineDetailObject = new FineDetailInfo();


            // The stamp is first rendered in the device zone, then that text is read back as if it
            // were UTC and rendered again in the device zone, which moves the shown clock time by
            // the device's UTC offset. With the device at UTC+4, a stamp that renders locally as
            // 10:00 AM is parsed as 10:00 UTC and comes out as 02:00 PM, and near midnight the day
            // can roll over as well; seconds are dropped because the pattern stops at minutes.
            if(!jsonObject.isNull(RestKeys.FIELD_CREATE_STAMP)){
                Date date = UtilHelper.jsonDateToDate(
                        jsonObject.getString(RestKeys.FIELD_CREATE_STAMP));

                SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm aa dd-MMM-yy");
                String ddlValue = sdf2.format(date);
                SimpleDateFormat format = new SimpleDateFormat("hh:mm aa dd-MMM-yy");
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date myDate = format.parse(ddlValue);
                // Switching the zone between parse and format is what changes the text; without it
                // the value would come back exactly as first rendered.
                format.setTimeZone(TimeZone.getDefault());
                fineDetailObject.CreateStamp = format.format(myDate);
            }


            // A date-only pattern has no time of day to shift, so the date is parsed and
            // formatted in the same zone and shows as sent.
            if(!jsonObject.isNull("IssueDate")){
                Date date = UtilHelper.jsonDateToDate(
                        jsonObject.getString("IssueDate"));
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yy");
                String ddlValue = sdf2.format(date);
                SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yy");
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date myDate = format.parse(ddlValue);
                fineDetailObject.FineIssuedDate = format.format(myDate);
            }

            // Amount and FineCount stay 0 when absent or null, so a zero here cannot be told apart
            // from a missing value.
            if(!jsonObject.isNull("Amount")){
                fineDetailObject.Amount = jsonObject.getInt("Amount");
            }
            if(!jsonObject.isNull("FineCount")){
                fineDetailObject.FineCount = jsonObject.getInt("FineCount");
            }
            if(!jsonObject.isNull("FineNo")){
                fineDetailObject.FineIssuedNo = jsonObject.getString("FineNo");
            }
            if(!jsonObject.isNull("Remark")){
                fineDetailObject.Remark = jsonObject.getString("Remark");
            }


            if(!jsonObject.isNull("CompanyNameAr")){
                fineDetailObject.GuardCompanyNameAr = jsonObject.getString("CompanyNameAr");
            }
            if(!jsonObject.isNull("CompanyNameEn")){
                fineDetailObject.GuardCompanyNameEn = jsonObject.getString("CompanyNameEn");
            }


            if(!jsonObject.isNull("FineStatusAr")){
                fineDetailObject.FineStatusAr = jsonObject.getString("FineStatusAr");
            }
            if(!jsonObject.isNull("FineStatusEn")){
                fineDetailObject.FineStatusEn = jsonObject.getString("FineStatusEn");
            }


            if(!jsonObject.isNull("PaymentStatusAr")){
                fineDetailObject.PaymentStatusAr = jsonObject.getString("PaymentStatusAr");
            }
            if(!jsonObject.isNull("PaymentStatusEn")){
                fineDetailObject.PaymentStatusEn = jsonObject.getString("PaymentStatusEn");
            }

            // Each nested block is optional, and its inner keys are read only when the block
            // itself is present and not null.
            if(!jsonObject.isNull("RefLocation")){
                refObject = jsonObject.getJSONObject("RefLocation");
                if(!refObject.isNull("NameEn"))
                    fineDetailObject.FineLocationEn = refObject.getString("NameEn");
                if(!refObject.isNull("NameAr"))
                    fineDetailObject.FineLocationAr = refObject.getString("NameAr");
            }

            // Guard details sit two levels down, so they are filled only when both Applicant and
            // its ApplicantGuard are present; refObject is reassigned to the inner object before
            // its keys are read.
            if(!jsonObject.isNull("Applicant")){
                refObject = jsonObject.getJSONObject("Applicant");
                if(!refObject.isNull("ApplicantGuard")) {
                    refObject = refObject.getJSONObject("ApplicantGuard");
                    if (!refObject.isNull("ApplicantNo"))
                        fineDetailObject.GuardApplicantNo = refObject.getString("ApplicantNo");
                    if(!refObject.isNull("FullNameAr"))
                        fineDetailObject.GuardFullNameAr = refObject.getString("FullNameAr");
                    if(!refObject.isNull("FullNameEn"))
                        fineDetailObject.GuardFullNameEn = refObject.getString("FullNameEn");
                }
            }



            if(!jsonObject.isNull("FineSettingTemplate")){
                refObject = jsonObject.getJSONObject("FineSettingTemplate");
                if(!refObject.isNull("FineCode"))
                    fineDetailObject.FineCode = refObject.getString("FineCode");
                if(!refObject.isNull("FineNameEn"))
                    fineDetailObject.FineNameEn = refObject.getString("FineNameEn");
                if(!refObject.isNull("FineNameAr"))
                    fineDetailObject.FineNameAr = refObject.getString("FineNameAr");
            }


            DiagnosticHelper.writeMemberExit();
            return fineDetailObject;
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
            throw e;
        }
    }
}
