/*
 * Holds mutable static state shared across the app. This includes string keys for report fields
 * and language codes, photo and video counters, manually entered address parts, the selected
 * spinner values, lists of attachment and incident ids, and a position index. None of these fields
 * is final, so any class can reassign them, and their values last as long as the process.
 */
package com.belnovan.psbd.Helper;

import java.util.ArrayList;
import java.util.List;

public class EXTRA {
    public static int PHOTO_COUNT = 0;
    public static int VIDEO_COUNT = 0;
    public static String VERSION = "           v";


    public static String YOUR_NAME = "yourName";
    public static String INCIDENT_DESCRIPTION = "incidentDescription";
    public static String DATE = "date";
    public static String TIME = "time";
    public static String LATITUDE = "latitude";
    public static String LONGITUDE = "longitude";
    public static String LOCATION_NAME = "locationName";
    public static String LOCATION_TYPE = "locationType";
    public static String EMIRATE = "emirate";
    public static String INCIDENT_CLASSIFICATION = "incidentClassification";
    public static String INCIDENT_TYPE = "incidentType";
    /**
     * One list instance shared by every caller, so additions from any screen are seen by all.
     */
    public static List<Integer> attachList = new ArrayList<>();
    public static String OTHERS = "others";

    public static String ENGLISH = "en";
    public static String ARABIC = "ar";
    public static String ACTION_TAKEN_BY_EMP = "ActionTaken";


    public static String MANUALL_STREET = "";
    public static String MAUALL_AREA = "";
    public static String MANUALL_CITY = "";
    public static String MANUALL_EMIRATE = "";
    public static String MANUALL_LAT = "";
    public static String MANUALL_LNG = "";
    public static String MANUALL_PLOT_NUM = "";
    public static String MAUALL_BUILDING_NUM = "";


    public static long SPINNER_VALUE_CITY = 0;
    public static long SPINNER_VALUE_EMIRATES = 0;

    /**
     * A shared list like attachList, reachable and changeable from anywhere in the process.
     */
    public static List<String> INCIDENT_IDS = new ArrayList<>();

    public static int POSITION_ID = 0;

    public static String TYPE_OF_REPORT = "ReportBeingSubmitted";

}
