/*
 * Builds report list items from two sources: web-service responses that carry a NumberOfRecords
 * count and a Collection array, and single SQLite cursor rows. The two web parsers map the same
 * keys onto the same fields and differ only in what they return when there is nothing to read or
 * when reading fails. The cursor parser fills a different subset, including the address parts that
 * the web parsers never set. IncidentId is not declared here and comes from the Entity superclass.
 * All three methods log entry and exit, and they log exceptions instead of passing them on.
 */
package com.belnovan.psbd.Model.Constant;

import android.database.Cursor;

import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Model.Constant.finelist.Entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAllDrafts extends Entity {

    /**
     * Coordinates and ids are kept as the raw strings the service or database returned; nothing
     * here converts or checks them.
     */
    public String LocationlatItude;
    public String LocationLongItude;
    public String RefTypeId;
    public String RefTypeNameEn;
    public String RefTypeNameAr;
    public String CompanyId;
    public String LocationName;
    public String Description;
    public String LiveLocationLongItude;
    public String LiveLocationLatItude;
    public String RefStatusID;
    /**
     * For web rows this holds ReportDateTime as sent, and for cursor rows the create-stamp column,
     * with no reformatting in either case.
     */
    public String CreateStamp;
    public String IncidentLocation;
    public String Title;
    public String City;
    public String Street;
    public String Area;
    public String Emirates;
    public String SecurityReportNum;

    /**
     * Always returns a list, never null. The list is empty for a null response, a record count of
     * 0 or less, or an empty Collection. On any exception it holds the items parsed before the
     * failure, so a failure on the third of five items returns two.
     */
    public static ArrayList<GetAllDrafts> parseWs(String mediaType,
                                                  JSONObject jsonObject) throws Exception {

        DiagnosticHelper.writeMemberEntry();
        ArrayList<GetAllDrafts> getAllDraftsList = new ArrayList<>();
        try {
            if (jsonObject == null) {
                DiagnosticHelper.writeLine("Cannot parse into getAllDrafts as json response is empty");
                return getAllDraftsList;
            }


            // NumberOfRecords gates the whole parse: when it is 0 the Collection is not read even
            // if it holds items, and when the key is missing getInt throws and the empty list
            // comes back through the catch.
            if (jsonObject.getInt("NumberOfRecords") > 0) {

                GetAllDrafts getAllDraftsObject;
                JSONArray jsonArray;
                JSONObject jArrayObject;
                jsonArray = jsonObject.getJSONArray("Collection");
                if (jsonArray != null) {
                    if (jsonArray.length() > 0) {

                        // Each item gets a fresh object. Keys that are missing or JSON null leave
                        // their field unset, while a ReportType that is present but not an object
                        // makes getJSONObject throw and ends the loop early.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            jArrayObject = jsonArray.getJSONObject(i);
                            getAllDraftsObject = new GetAllDrafts();

                            if(!jArrayObject.isNull(RestKeys.FIELD_INCIDENT_ID)){
                                getAllDraftsObject.IncidentId =  jArrayObject.getInt(RestKeys.FIELD_INCIDENT_ID);
                            }

                            if(!jArrayObject.isNull(RestKeys.FIELD_DD_INCIDENT_NUMBER)){
                                getAllDraftsObject.SecurityReportNum =  jArrayObject.getString(RestKeys.FIELD_DD_INCIDENT_NUMBER);
                            }

                            if(!jArrayObject.isNull("ReportDateTime")){
                                getAllDraftsObject.CreateStamp = jArrayObject.getString("ReportDateTime");
                            }

                            if(!jArrayObject.isNull("ReportingLocation")){
                                getAllDraftsObject.IncidentLocation = jArrayObject.getString("ReportingLocation");
                            }

                            if(!jArrayObject.isNull(RestKeys.FIELD_SR_TITLE)){
                                getAllDraftsObject.Title = jArrayObject.getString(RestKeys.FIELD_SR_TITLE);
                            }

                            if(!jArrayObject.isNull("LocationLongItude")){
                                getAllDraftsObject.LocationLongItude =
                                        jArrayObject.getString("LocationLongItude");
                            }

                            if(!jArrayObject.isNull("LocationlatItude")){
                                getAllDraftsObject.LocationlatItude =
                                        jArrayObject.getString("LocationlatItude");
                            }

                            if(!jArrayObject.isNull("RefTypeId")){
                                getAllDraftsObject.RefTypeId =
                                        jArrayObject.getString("RefTypeId");
                            }

                            // The report type's names come from a nested object, and either name
                            // may be missing without affecting the other.
                            if(!jArrayObject.isNull("ReportType")){
                                JSONObject refTypeObject = jArrayObject.getJSONObject("ReportType");
                                if(!refTypeObject.isNull("NameEn"))
                                    getAllDraftsObject.RefTypeNameEn = refTypeObject.getString("NameEn");
                                if(!refTypeObject.isNull("NameAr"))
                                    getAllDraftsObject.RefTypeNameAr = refTypeObject.getString("NameAr");
                            }

                            if(!jArrayObject.isNull("CompanyId")){
                                getAllDraftsObject.CompanyId =
                                        jArrayObject.getString("CompanyId");
                            }

                            if(!jArrayObject.isNull("LocationName")){
                                getAllDraftsObject.LocationName =
                                        jArrayObject.getString("LocationName");
                            }

                            if(!jArrayObject.isNull("Description")){
                                getAllDraftsObject.Description =
                                        jArrayObject.getString("Description");
                            }

                            if(!jArrayObject.isNull("LiveLocationLongItude")){
                                getAllDraftsObject.LiveLocationLongItude =
                                        jArrayObject.getString("LiveLocationLongItude");
                            }

                            if(!jArrayObject.isNull("LiveLocationLatItude")){
                                getAllDraftsObject.LiveLocationLatItude =
                                        jArrayObject.getString("LiveLocationLatItude");
                            }


                            if(!jArrayObject.isNull("RefStatusID")){
                                getAllDraftsObject.RefStatusID =
                                        jArrayObject.getString("RefStatusID");
                            }

                            getAllDraftsList.add(getAllDraftsObject);
                        }
                    }
                }


            }

            // Returning from inside the try still runs the finally block, so the exit trace is
            // written on every path.
            return getAllDraftsList;

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);

        } finally {
            DiagnosticHelper.writeMemberExit();
        }
        // Reached only after an exception has been logged; the list then holds whatever items were
        // added before it.
        return getAllDraftsList;
    }

    /**
     * Uses the same mapping as parseWs, but the result list is created only once a non-empty
     * Collection is found. Null comes back for a null response, a record count of 0 or less, an
     * empty Collection, or an exception before the list was made. Callers must therefore check for
     * null as well as for an empty list.
     */
    public static ArrayList<GetAllDrafts> parseSubmittedSecurityReportsWs(String mediaType,
                                                  JSONObject jsonObject) throws Exception {

        DiagnosticHelper.writeMemberEntry();
        ArrayList<GetAllDrafts> getAllDraftsList = null;
        try {
            if (jsonObject == null) {
                DiagnosticHelper.writeLine("Cannot parse into getAllDrafts as json response is empty");
                return getAllDraftsList;
            }


            if (jsonObject.getInt("NumberOfRecords") > 0) {

                GetAllDrafts getAllDraftsObject;
                JSONArray jsonArray;
                JSONObject jArrayObject;
                jsonArray = jsonObject.getJSONArray("Collection");
                if (jsonArray != null) {
                    if (jsonArray.length() > 0) {

                        // Creating the list here rather than at the top is what makes the no-data
                        // result null instead of empty; the initial capacity of 0 affects only
                        // growth, not content.
                        getAllDraftsList = new ArrayList<>(0);

                        for (int i = 0; i < jsonArray.length(); i++) {

                            jArrayObject = jsonArray.getJSONObject(i);
                            getAllDraftsObject = new GetAllDrafts();

                            if(!jArrayObject.isNull(RestKeys.FIELD_INCIDENT_ID)){
                                getAllDraftsObject.IncidentId =  jArrayObject.getInt(RestKeys.FIELD_INCIDENT_ID);
                            }

                            if(!jArrayObject.isNull(RestKeys.FIELD_DD_INCIDENT_NUMBER)){
                                getAllDraftsObject.SecurityReportNum =  jArrayObject.getString(RestKeys.FIELD_DD_INCIDENT_NUMBER);
                            }

                            if(!jArrayObject.isNull("ReportDateTime")){
                                getAllDraftsObject.CreateStamp = jArrayObject.getString("ReportDateTime");
                            }

                            if(!jArrayObject.isNull("ReportingLocation")){
                                getAllDraftsObject.IncidentLocation = jArrayObject.getString("ReportingLocation");
                            }

                            if(!jArrayObject.isNull(RestKeys.FIELD_SR_TITLE)){
                                getAllDraftsObject.Title = jArrayObject.getString(RestKeys.FIELD_SR_TITLE);
                            }

                            if(!jArrayObject.isNull("LocationLongItude")){
                                getAllDraftsObject.LocationLongItude =
                                        jArrayObject.getString("LocationLongItude");
                            }

                            if(!jArrayObject.isNull("LocationlatItude")){
                                getAllDraftsObject.LocationlatItude =
                                        jArrayObject.getString("LocationlatItude");
                            }

                            if(!jArrayObject.isNull("RefTypeId")){
                                getAllDraftsObject.RefTypeId =
                                        jArrayObject.getString("RefTypeId");
                            }

                            if(!jArrayObject.isNull("ReportType")){
                                JSONObject refTypeObject = jArrayObject.getJSONObject("ReportType");
                                if(!refTypeObject.isNull("NameEn"))
                                    getAllDraftsObject.RefTypeNameEn = refTypeObject.getString("NameEn");
                                if(!refTypeObject.isNull("NameAr"))
                                    getAllDraftsObject.RefTypeNameAr = refTypeObject.getString("NameAr");
                            }

                            if(!jArrayObject.isNull("CompanyId")){
                                getAllDraftsObject.CompanyId =
                                        jArrayObject.getString("CompanyId");
                            }

                            if(!jArrayObject.isNull("LocationName")){
                                getAllDraftsObject.LocationName =
                                        jArrayObject.getString("LocationName");
                            }

                            if(!jArrayObject.isNull("Description")){
                                getAllDraftsObject.Description =
                                        jArrayObject.getString("Description");
                            }

                            if(!jArrayObject.isNull("LiveLocationLongItude")){
                                getAllDraftsObject.LiveLocationLongItude =
                                        jArrayObject.getString("LiveLocationLongItude");
                            }

                            if(!jArrayObject.isNull("LiveLocationLatItude")){
                                getAllDraftsObject.LiveLocationLatItude =
                                        jArrayObject.getString("LiveLocationLatItude");
                            }


                            if(!jArrayObject.isNull("RefStatusID")){
                                getAllDraftsObject.RefStatusID =
                                        jArrayObject.getString("RefStatusID");
                            }

                            getAllDraftsList.add(getAllDraftsObject);
                        }
                    }
                }


            }

            return getAllDraftsList;

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);

        } finally {
            DiagnosticHelper.writeMemberExit();
        }
        // After an exception this returns null if the failure came before the list was made, an
        // empty list if the first item failed, or the items parsed so far otherwise.
        return getAllDraftsList;
    }

    /**
     * Reads the row the cursor currently points at; the caller must move the cursor to a valid row
     * first, and this method does not move it. Returns null only for a null cursor. A column
     * absent from the query gives index -1, which the read rejects, and the object is then
     * returned with only the fields read before that column.
     */
    public static GetAllDrafts parseFromSqlite(Cursor cursor) {

        DiagnosticHelper.writeMemberEntry();
        GetAllDrafts getAllDrafts = null;
        try {
            if (cursor != null) {

                getAllDrafts = new GetAllDrafts();
                // Area, City, Street and Emirates are filled only from the database, while the
                // coordinate, type, company, description and status fields are never set here.
                getAllDrafts.IncidentId = cursor.getInt(cursor.getColumnIndex(RestKeys.FIELD_INCIDENT_ID));
                getAllDrafts.CreateStamp = cursor.getString(cursor.getColumnIndex(RestKeys.FIELD_CREATE_STAMP));
                getAllDrafts.IncidentLocation = cursor.getString(cursor.getColumnIndex(RestKeys.FIELD_INCIDENT_LOC));
                getAllDrafts.Area = cursor.getString(cursor.getColumnIndex(RestKeys.FIELD_DD_INCIDENT_AREA));
                getAllDrafts.City = cursor.getString(cursor.getColumnIndex(RestKeys.FIELD_DD_INCIDENT_CITY));
                getAllDrafts.Street = cursor.getString(cursor.getColumnIndex(RestKeys.FIELD_DD_INCIDENT_STREET));
                getAllDrafts.Emirates = cursor.getString(cursor.getColumnIndex(RestKeys.FIELD_DD_INCIDENT_EMIRATE));
                getAllDrafts.Title = cursor.getString(cursor.getColumnIndex(RestKeys.FIELD_DD_INCIDENT_TITLE));
                getAllDrafts.SecurityReportNum = cursor.getString(cursor.getColumnIndex(RestKeys.FIELD_DD_INCIDENT_NUMBER));


            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            DiagnosticHelper.writeMemberExit();
        }
        return getAllDrafts;
    }

}
