/*
 * Assembles incident payloads as Hashtables keyed by field names, with one builder per screen or
 * flow. Three of the four builders also attach the ids in EXTRA.INCIDENT_IDS as a RelatedIncident
 * list of single-key maps; incidentFromReprotScreen does not. The builders differ in which keys
 * are optional: some write every key, others skip empty ids or a date. Access goes through the
 * shared instance returned by getInstance.
 */
package com.belnovan.psbd.Helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class Incident {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    static Incident instance = new Incident();

    /**
     * Key names used only by incidentData; the other builders write their keys as literals.
     */
    String street = "Street";
    String incidentSummary = "IncidentSummary";
    String incidentType = "IncidentType";
    String incidentClassification = "IncidentClassification";
    String longitude = "Longitude";
    String latitude = "Latitude";
    public static Incident getInstance() {
        return instance;
    }
    /**
     * Builds the short six-key form. Hashtable rejects null values, so every argument here must be
     * non-null, or put throws NullPointerException.
     */
    public Hashtable incidentData(String streetParam, String incidentDescriptionParam, String incidentTypeParam, String classificationNameParam,String
            longitudeParam, String latitudeParam) {

        Hashtable data = new Hashtable();
        data.put(street, streetParam);
        data.put(incidentSummary, incidentDescriptionParam);
        data.put(incidentType, incidentTypeParam);
        data.put(incidentClassification, classificationNameParam);
        data.put(longitude, longitudeParam);
        data.put(latitude, latitudeParam);
        // Each id becomes its own map, so two ids give a list of two maps, each holding one
        // OtherIncidentId; with no ids, the RelatedIncident key is left out entirely rather than
        // sent as an empty list.
        if (EXTRA.INCIDENT_IDS.size() > 0) {
            List<Map> related = new ArrayList<>();
            for(int i=0; i<EXTRA.INCIDENT_IDS.size(); i++)
            {
                Map<String, Object> map = new HashMap<>();

                map.put("OtherIncidentId", EXTRA.INCIDENT_IDS.get(i));
                related.add(map);
            }

            data.put("RelatedIncident", related);
        }

        return data;
    }

    /**
     * The street parameter hides the field of the same name, and the keys here are string
     * literals. Any argument put without a check must be non-null, since Hashtable throws on null
     * values.
     */
    public Hashtable incidentDataReal(long incidentDate, String street, String emirate, String city, String area, String incidentLocation, String incidentTypeId, String inputChannel, String locationTypeId, String longitudeParam, String latitudeParam, String description, String incidentClassificationId, String incidentstatusId, String incidentId, String incidentTypeotherTxt, String employeeActId, String plot, String building) {

        Hashtable data = new Hashtable();
        data.put("IncidentLocation", incidentLocation);
        data.put("Emirate" , emirate);
        data.put("Street" , street);
        data.put("City" , city);
        data.put("Area" , area);
        data.put("PlotNo" , plot);
        data.put("BuildingNo" , building);
        data.put("InputChannel", inputChannel);
        data.put("Longitude", longitudeParam);
        data.put("Latitude", latitudeParam);
        data.put("IncidentSummary", description);
        data.put("IncidentStatusId", incidentstatusId);
        data.put("IncidentId",incidentId);
        // A date of 0 means no date, and the key is omitted; any other long is stored boxed as a
        // Long.
        if(incidentDate!=0){

            data.put("IncidentDate", incidentDate);
        }
        // These optional ids are sent only when non-null and non-empty, so an empty selection
        // drops the key instead of sending an empty string.
        if (incidentTypeId != null && !incidentTypeId.isEmpty()) {

            data.put("IncidentTypeId", incidentTypeId);
        }
        if (locationTypeId != null && !locationTypeId.isEmpty()) {

            data.put("LocationTypeId", locationTypeId);
        }
        if (incidentClassificationId != null && !incidentClassificationId.isEmpty()) {

            data.put("IncidentClassificationId", incidentClassificationId);
        }
        // Unlike the ids around it, IncidentTypeOther is always written, so it must not be null.
        data.put("IncidentTypeOther",incidentTypeotherTxt);
        if(employeeActId != null && !employeeActId.isEmpty()){
            data.put("EmployeeActionId" , employeeActId);
        }

        if (EXTRA.INCIDENT_IDS.size() > 0) {
            List<Map> related = new ArrayList<>();
            for(int i=0; i<EXTRA.INCIDENT_IDS.size(); i++)
            {
                Map<String, Object> map = new HashMap<>();

                map.put("OtherIncidentId", EXTRA.INCIDENT_IDS.get(i));
                related.add(map);
            }

            data.put("RelatedIncident", related);
        }


        return data;
    }
    /**
     * Writes all sixteen keys unconditionally, including the type, location-type and
     * classification ids, so none may be null; no date or related incidents are attached.
     */
    public Hashtable incidentFromReprotScreen(String street,String emirate ,String city, String area , String incidentLocation, String inputChannel, String lng, String lat,String summary , String statusId , String incidentTypeId,String locationTypeId,String classificationId,String incidentId,String buildingNo,String plot) {

        Hashtable data = new Hashtable();
        data.put("IncidentLocation",incidentLocation);
        data.put("Street",street);
        data.put("Emirate",emirate);
        data.put("City",city);
        data.put("Area",area);
        data.put("InputChannel",inputChannel);
        data.put("Longitude",lng);
        data.put("Latitude",lat);
        data.put("IncidentSummary",summary);
        data.put("IncidentStatusId",statusId);
        data.put("IncidentId",incidentId);
        data.put("IncidentTypeId",incidentTypeId);
        data.put("LocationTypeId",locationTypeId);
        data.put("IncidentClassificationId",classificationId);
        data.put("PlotNo",plot);
        data.put("BuildingNo",buildingNo);


        return data;
    }
    /**
     * Writes eighteen keys unconditionally and adds IncidentDate only when datestatus is true, so
     * the caller decides instead of the zero check used by incidentDataReal. Related incidents are
     * appended the same way as in the other builders.
     */
    public Hashtable incidentFromReprotTwoScreen(String street,String emirate, String city, String area, String incidentLocation,
                                                 String inputChannel,String lng, String lat,String summary,String status,String incidentId,String incidentTypeId,String locationTypeId,
                                                 String classificationId,String otherTxt,String empAct,long incidentdate,boolean datestatus,String building,String plot
    ) {

        Hashtable data = new Hashtable();
        data.put("IncidentLocation",incidentLocation);
        data.put("Street",street);
        data.put("Emirate",emirate);
        data.put("City",city);
        data.put("Area",area);
        data.put("PlotNo",plot);
        data.put("BuildingNo",building);
        data.put("InputChannel",inputChannel);
        data.put("Longitude",lng);
        data.put("Latitude",lat);
        data.put("IncidentSummary",summary);
        data.put("IncidentStatusId",status);
        data.put("IncidentId",incidentId);
        data.put("IncidentTypeId",incidentTypeId);
        data.put("LocationTypeId",locationTypeId);
        data.put("IncidentClassificationId",classificationId);
        data.put("IncidentTypeOther",otherTxt);
        data.put("EmployeeActionId",empAct);
        if (datestatus == true){

            data.put("IncidentDate",incidentdate);
        }
        if (EXTRA.INCIDENT_IDS.size() > 0) {
            List<Map> related = new ArrayList<>();
            for(int i=0; i<EXTRA.INCIDENT_IDS.size(); i++)
            {
                Map<String, Object> map = new HashMap<>();

                map.put("OtherIncidentId", EXTRA.INCIDENT_IDS.get(i));
                related.add(map);
            }

            data.put("RelatedIncident", related);
        }


        return data;
    }

}
