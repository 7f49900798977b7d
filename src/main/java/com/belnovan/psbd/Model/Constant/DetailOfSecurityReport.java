/*
 * Builds a DetailOfSecurityReport from the object stored under a caller-given key of a web-service
 * response. It copies present fields as text, reformats the report date through UtilHelper and
 * collects attachments through DraftAttachements.parseFromWs. As with the draft detail, the parsed
 * attachments go into a static list that is recreated on every parse and shared by reference with
 * the new instance. The separate attachments field is a DraftAttachmentList that the parse does
 * not fill; it starts empty and changes only through setAttachments.
 */
package com.belnovan.psbd.Model.Constant;

import android.content.Context;

import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Helper.UtilHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Entity of report details
 *
 */
public class DetailOfSecurityReport {

    /**
     * Recreated empty at the start of each parseFromWs call, even when the call then returns null.
     */
    public static List<DraftAttachements> draftAttachementses;
    public String CreatedStamp;
    public String SRLocationName;
    public String Longitude;
    public String Latitude;
    public String SRDescription;
    public String SRDateTime;
    public String IncidentId;
    public String SRReportingLocation;
    public String SRTitle;
    /**
     * Independent of attachementList and the static list; getAllAttachementList does not read it.
     */
    public DraftAttachmentList attachments = new DraftAttachmentList();;
    private List<DraftAttachements> attachementList;

    public void setSRLocationName(String srLocationName) {
        SRLocationName = srLocationName;
    }

    public void setSRDateTime(String srDateTime) {
        SRDateTime = srDateTime;
    }

    public void setSRTitle(String srTitle) {
        SRTitle = srTitle;
    }

    public void setIncidentId(String incidentId) {
        IncidentId = incidentId;
    }

    public void setAttachments(DraftAttachmentList attachmentList) {
        attachments = attachmentList;
    }
    /**
     * this method is to retrive detail of the report
     *
     * @return DetailOfSecurityReport instance
     */
    public static DetailOfSecurityReport parseFromWs(String result, JSONObject json, Context context) throws Exception {
        DiagnosticHelper.writeMemberEntry();
        DetailOfSecurityReport detailOfDraft = null;
        // Reset before the null check, so an empty response also empties the shared list.
        draftAttachementses = new ArrayList<DraftAttachements>(0);
        try {
            if (json == null || json.isNull(result)) {
                DiagnosticHelper.writeLine("Cannot parse into getDgetDetailOfSRetailOfDraft as json response is empty");
                DiagnosticHelper.writeMemberExit();
                return null;
            }

            // Later keys are looked up in this nested object, not in the outer response.
            json = json.getJSONObject(result);

            detailOfDraft = new DetailOfSecurityReport();
            detailOfDraft.attachementList = draftAttachementses;


            if (json.isNull(RestKeys.FIELD_RefUserStatus_CreateStamp) == false) {
                detailOfDraft.CreatedStamp = json.getString(RestKeys.FIELD_RefUserStatus_CreateStamp);
            }

            if (json.isNull(RestKeys.FIELD_SR_LOCATION_NAME) == false) {
                detailOfDraft.SRLocationName = json.getString(RestKeys.FIELD_SR_LOCATION_NAME);
            }

            if (json.isNull(RestKeys.FIELD_SR_LONGITUDE) == false) {
                detailOfDraft.Longitude = json.getString(RestKeys.FIELD_SR_LONGITUDE);
            }

            if (json.isNull(RestKeys.FIELD_SR_LATITUDE) == false) {
                detailOfDraft.Latitude = json.getString(RestKeys.FIELD_SR_LATITUDE);
            }

            // A missing description is left unset and the remaining fields are still read.
            if (json.isNull(RestKeys.FIELD_SR_DESCRIPTION) == false) {
                detailOfDraft.SRDescription = json.getString(RestKeys.FIELD_SR_DESCRIPTION);
            }

            // Unlike the other fields, the date is converted by UtilHelper.jsonDateToFormatedDate
            // before it is stored.
            if (json.isNull(RestKeys.FIELD_SR_DATETIME) == false) {
                detailOfDraft.SRDateTime = UtilHelper.jsonDateToFormatedDate(json.getString(RestKeys.FIELD_SR_DATETIME));
            }

            if (json.isNull(RestKeys.FIELD_INCIDENT_ID) == false) {
                detailOfDraft.IncidentId = json.getString(RestKeys.FIELD_INCIDENT_ID);
            }

            if (json.isNull(RestKeys.FIELD_SR_REPORTING_LOCATION) == false) {
                detailOfDraft.SRReportingLocation = json.getString(RestKeys.FIELD_SR_REPORTING_LOCATION);
            }

            if (json.isNull(RestKeys.FIELD_SR_TITLE) == false) {
                detailOfDraft.SRTitle = json.getString(RestKeys.FIELD_SR_TITLE);
            }

            // A missing attachments key throws here; the exception is logged and the instance
            // returns with its text fields already set and no attachments.
            JSONArray attachements = json.getJSONArray(RestKeys.ARRAYS_DRAFT_ATTACHEMENTS);
            if (attachements != null) {
                for (int i = 0; i < attachements.length(); i++) {
                    DraftAttachements draftAttachements = DraftAttachements.parseFromWs(attachements.getJSONObject(i));
                    draftAttachementses.add(draftAttachements);
                }
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }

        DiagnosticHelper.writeMemberExit();
        return detailOfDraft;
    }

    /**
     * Returns the list filled by the parse that made this instance, or the static list of the
     * latest parse when the instance was built another way.
     */
    public List<DraftAttachements> getAllAttachementList() {

        return attachementList != null ? attachementList : draftAttachementses;

    }

    public void setRefTypeId(String refTypeId){

    }
}
