/*
 * Builds a DetailOfDraft from a web-service response by reading the object stored under a
 * caller-given key. It copies each present field as text and parses the attachments array through
 * DraftAttachements.parseFromWs. The attachments go into a static list that is recreated at the
 * start of every parse. The new instance keeps a reference to that same list, so it still sees its
 * own attachments after a later parse replaces the static one. Failures are logged and swallowed,
 * and the caller receives whatever was filled in before the error.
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
 * Entity of Draft detail
 *
 */
public class DetailOfDraft {

    /**
     * Reset to a new empty list on every call to parseFromWs, including calls that return null.
     */
    public static List<DraftAttachements> draftAttachementses;
    public String IncidentDateTime;
    public String IncidentLocation;
    public String City;
    public String Area;
    public String Street;
    public String Emirate;
    public String BuildingNo;
    public String PlotNo;
    public String IncidentTypeId;
    public String LocationTypeId;
    public String Longitude;
    public String Latitude;
    public String IncidentSummary;
    public String CreatedStamp;
    public String IncidentId;
    public String IncidentTypeOther;
    public String EmployeeActionId;
    public String IncidentClassificationId;
    /**
     * Set only by parseFromWs; null for instances built any other way.
     */
    private List<DraftAttachements> attachementList;

    public void setIncidentLocation(String incidentLocation) {
        IncidentLocation = incidentLocation;
    }

    public void setCreatedStamp(String createdStamp) {
        CreatedStamp = createdStamp;
    }

    public void setIncidentSummary(String incidentSummary) {
        IncidentSummary = incidentSummary;
    }


    /**
     * this method is to retrive detail of the draft
     *
     * @return DetailOfDraft instance
     */
    public static DetailOfDraft parseFromWs(String result, JSONObject json, Context context) throws Exception {
        DiagnosticHelper.writeMemberEntry();
        DetailOfDraft detailOfDraft = null;
        // Cleared before the null check, so a failed or empty parse also drops the previous
        // attachments from the static list.
        draftAttachementses = new ArrayList<DraftAttachements>(0);
        try {
            // isNull is true both for a missing key and for JSON null, so either one ends the
            // parse with null.
            if (json == null || json.isNull(result)) {
                DiagnosticHelper.writeLine("Cannot parse into getDetailOfDraft as json response is empty");
                DiagnosticHelper.writeMemberExit();
                return null;
            }

            // From here on json is the nested object, e.g. with result "X" the fields come from
            // response["X"].
            json = json.getJSONObject(result);

            detailOfDraft = new DetailOfDraft();
            // Shares the list object rather than copying it, so attachments added below appear in
            // this instance.
            detailOfDraft.attachementList = draftAttachementses;

            // Each field is set only when its key is present and not null; otherwise it stays
            // null.
            if (json.isNull(RestKeys.FIELD_DD_INCIDENT_DATE) == false) {
                detailOfDraft.IncidentDateTime = json.getString(RestKeys.FIELD_DD_INCIDENT_DATE);
            }

            if (json.isNull(RestKeys.FIELD_DD_INCIDENT_LOCATION) == false) {
                detailOfDraft.IncidentLocation = json.getString(RestKeys.FIELD_DD_INCIDENT_LOCATION);
            }

            if (json.isNull(RestKeys.FIELD_DD_INCIDENT_CITY) == false) {
                detailOfDraft.City = json.getString(RestKeys.FIELD_DD_INCIDENT_CITY);
            }

            if (json.isNull(RestKeys.FIELD_DD_INCIDENT_AREA) == false) {
                detailOfDraft.Area = json.getString(RestKeys.FIELD_DD_INCIDENT_AREA);
            }


            if (json.isNull(RestKeys.FIELD_DD_INCIDENT_STREET) == false) {
                detailOfDraft.Street = json.getString(RestKeys.FIELD_DD_INCIDENT_STREET);
            }

            if (json.isNull(RestKeys.FIELD_DD_INCIDENT_EMIRATE) == false) {
                detailOfDraft.Emirate = json.getString(RestKeys.FIELD_DD_INCIDENT_EMIRATE);
            }

            if (json.isNull(RestKeys.FIELD_DD_INCIDENT_BUILDING_NO) == false) {
                detailOfDraft.BuildingNo = json.getString(RestKeys.FIELD_DD_INCIDENT_BUILDING_NO);
            }

            if (json.isNull(RestKeys.FIELD_DD_INCIDENT_PLOT_NO) == false) {
                detailOfDraft.PlotNo = json.getString(RestKeys.FIELD_DD_INCIDENT_PLOT_NO);
            }

            if (json.isNull(RestKeys.FIELD_DD_INCIDENT_TYPE_ID) == false) {
                detailOfDraft.IncidentTypeId = json.getString(RestKeys.FIELD_DD_INCIDENT_TYPE_ID);
            }


            if (json.isNull(RestKeys.FIELD_DD_INCIDENT_LOC_TYPE_ID) == false) {
                detailOfDraft.LocationTypeId = json.getString(RestKeys.FIELD_DD_INCIDENT_LOC_TYPE_ID);
            }

            if (json.isNull(RestKeys.FIELD_DD_INCIDENT_LONGITUDE) == false) {
                detailOfDraft.Longitude = json.getString(RestKeys.FIELD_DD_INCIDENT_LONGITUDE);
            }

            if (json.isNull(RestKeys.FIELD_DD_INCIDENT_LATITUDE) == false) {
                detailOfDraft.Latitude = json.getString(RestKeys.FIELD_DD_INCIDENT_LATITUDE);
            }

            if (json.isNull(RestKeys.FIELD_DD_INCIDENT_SUMMARY) == false) {
                detailOfDraft.IncidentSummary = json.getString(RestKeys.FIELD_DD_INCIDENT_SUMMARY);
            }

            if (json.isNull(RestKeys.FIELD_DD_INCIDENT_CLASSIFICATION_ID) == false) {
                detailOfDraft.IncidentClassificationId = json.getString(RestKeys.FIELD_DD_INCIDENT_CLASSIFICATION_ID);
            }

            // Runs after the plain incident date read above, so when both keys are present the
            // reformatted value wins and overwrites it.
            if (json.isNull(RestKeys.FIELD_INCIDENT_DATE_TIME) == false) {
                detailOfDraft.IncidentDateTime = UtilHelper.jsonDateToFormatedDate(json.getString(RestKeys.FIELD_INCIDENT_DATE_TIME));
            }

            if (json.isNull(RestKeys.FIELD_INCIDENT_ID) == false) {
                detailOfDraft.IncidentId = json.getString(RestKeys.FIELD_INCIDENT_ID);
            }
            if (json.isNull(RestKeys.FILED_DD_INCIDENT_TYPE_OTHER) == false) {
                detailOfDraft.IncidentTypeOther = json.getString(RestKeys.FILED_DD_INCIDENT_TYPE_OTHER);
            }
            if (json.isNull(RestKeys.FILED_DD_INCIENT_EMP_ACTION_ID) == false) {
                detailOfDraft.EmployeeActionId = json.getString(RestKeys.FILED_DD_INCIENT_EMP_ACTION_ID);
            }
            // getJSONArray throws when the key is missing, which skips the loop; the exception is
            // logged and the instance is still returned with its text fields set and no
            // attachments.
            JSONArray attachements = json.getJSONArray(RestKeys.ARRAYS_DRAFT_ATTACHEMENTS);
            if (attachements != null) {
                for (int i = 0; i < attachements.length(); i++) {
                    // Each element must be a JSON object; a non-object element throws and stops
                    // the loop, keeping the attachments added before it.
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
     * Returns the attachment list filled by the parse that created this instance; an instance not
     * made by parseFromWs gets the list of the latest parse.
     */
    public List<DraftAttachements> getAllAttachementList() {

        return attachementList != null ? attachementList : draftAttachementses;

    }
}
