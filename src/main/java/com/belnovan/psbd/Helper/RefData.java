/*
 * Loads reference lists from one service response into the local database, in this order:
 * emirates, cities, incident classifications, incident types, location types and actions taken by
 * employees. Each list that is present and non-empty gets its own DatabaseHelper. Each item is
 * parsed by its type's parseFromWs and added when the result is not null. Only classifications are
 * deleted before loading; the other lists are added onto whatever is already stored.
 */
package com.belnovan.psbd.Helper;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public class RefData {
    public static void parseFromWs(Context ctx, String resultData, JSONObject jsonObject) throws Exception {
        DiagnosticHelper.writeMemberEntry();
        try {
            // A null response is only logged; nothing is written and no exception is thrown.
            if (jsonObject == null) {
                DiagnosticHelper.writeLine("Cannot parse into PUser as json response is empty");
            } else {
                DatabaseHelper db;

                // A list whose key is missing or not an array is skipped; the other lists still
                // load. An item that fails to parse skips every later list; the error is logged
                // and rethrown to the caller.
                JSONArray jsonArray = jsonObject.optJSONArray("Emirates");
                // An empty array is treated like a missing one, so the stored rows for that list
                // stay as they are.
                if (jsonArray != null && jsonArray.length() > 0) {
                    db = new DatabaseHelper(ctx);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONObject throws when an element is not a JSON object; rows already
                        // added before that point stay in the database.
                        JSONObject jsonEmirates = jsonArray.getJSONObject(i);
                        Emirates e = Emirates.parseFromWs(jsonEmirates);
                        if (e != null) {
                            db.addE(e);
                        }
                    }
                }

                jsonArray = jsonObject.optJSONArray(RestKeys.ARRAYS_CITIES);
                if (jsonArray != null && jsonArray.length() > 0) {
                    db = new DatabaseHelper(ctx);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonCity = jsonArray.getJSONObject(i);
                        CityType city = CityType.parseFromWs(jsonCity);
                        if (city != null) {
                            db.addCities(city);
                        }
                    }
                }

                jsonArray = jsonObject.optJSONArray(RestKeys.ARRAYS_INCIDENT_CLASSIFICATIONS);
                if (jsonArray != null && jsonArray.length() > 0) {

                    db = new DatabaseHelper(ctx);

                    // Clearing happens only when the new array has items, so an empty or missing
                    // list keeps the old classifications. If a later item throws, the table holds
                    // only the items added before the failure.
                    db.deleteClassificationValues();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonClassification = jsonArray.getJSONObject(i);
                        IncidentClassification classification = IncidentClassification.parseFromWs(jsonClassification);
                        if (classification != null) {
                            db.addClassifiation(classification);
                        }
                    }
                }

                jsonArray = jsonObject.optJSONArray(RestKeys.ARRAYS_INCIDENT_TYPES);
                if (jsonArray != null && jsonArray.length() > 0) {
                    db = new DatabaseHelper(ctx);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonIncidentType = jsonArray.getJSONObject(i);
                        IncidentType incidentType = IncidentType.parseFromWs(jsonIncidentType);
                        if (incidentType != null) {
                            db.addIncidentType(incidentType);
                        }
                    }
                }
                jsonArray = jsonObject.optJSONArray(RestKeys.ARRAYS_LOCATION_TYPES);
                if (jsonArray != null && jsonArray.length() > 0) {
                    db = new DatabaseHelper(ctx);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonLocationType = jsonArray.getJSONObject(i);
                        // LocationType.parseFromWs creates its object before reading fields, so an
                        // item with missing keys is stored with null names rather than skipped.
                        LocationType location = LocationType.parseFromWs(jsonLocationType);
                        if (location != null) {
                            db.addLocationType(location);
                        }
                    }
                }
                jsonArray = jsonObject.optJSONArray(RestKeys.ARRAYS_ACTION_TAKEN_BY_EMPLOYEE);
                if (jsonArray != null && jsonArray.length() > 0) {
                    db = new DatabaseHelper(ctx);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonActionTaken = jsonArray.getJSONObject(i);
                        ActionTaken actionTaken = ActionTaken.parseFromWs(jsonActionTaken);
                        if (actionTaken != null) {
                            db.addActionTakenByEmployee(actionTaken);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            DiagnosticHelper.writeMemberExit();
            // The exit marker is written before rethrowing, so the entry and exit logs stay paired
            // on the failure path too.
            throw ex;
        }
        DiagnosticHelper.writeMemberExit();
    }
}
