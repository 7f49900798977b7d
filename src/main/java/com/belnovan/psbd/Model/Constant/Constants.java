/*
 * Holds shared code strings and key names, plus mutable static state that any part of the app can
 * read and overwrite, such as the last known coordinates, default address parts and several flags.
 */
package com.belnovan.psbd.Model.Constant;

/**
 * class that holds all constants and is used across app
 *
 */
public class Constants {

    /**
     * Kept as strings, so the leading zeros belong to each code.
     */
    public static final String INSPECTION_DONE = "1070003";
    public static final String INSPECTION_UN_SCHEDULED = "1020002";

    public static final String CHECKIN_ERROR = "E00001";
    public static final String CHECKIN_ERROR_LOCATION = "E02902";
    public static final String CHECKIN_ERROR_SHIFT = "E02903";

    public static final String GUARD_CHECKIN = "0940001";
    public static final String GUARD_CHECKOUT = "0940002";
    /**
     * Both start at 0.0 until assigned, and firstTimeLoc starts true.
     */
    public static double latitude;
    public static double longitude;
    public static boolean firstTimeLoc = true;

    public static String CANCEL = "cancel";
    public static String ID = "id";
    public static String PATH = "path";
    /**
     * Starts null, unlike the other keys here.
     */
    public static String DESCRIPTION;
    public static String SENT = "sent";
    public static String YEAR2016 = "2016";
    public static String REF_ID = "RefId";
    public static String BASE_64_VID = "base64Video";

    /**
     * search default coordinates
     */
    public static boolean searchLocation = false;
    public static String defaultCity = "";
    public static String defaultStreet = "";
    public static String defaultArea = "";
    public static String defaultEmirate = "";

    public static boolean mapDelayed = false;

    // Audio Path and ID
    public static String AUDIO_PATH = "";
    /**
     * Defaults to 0 until assigned.
     */
    public static int Audio_ID;

    public static int defaultPulseTime = 600;

    public static int defaultLocationUpdateTime = 30;

    public static boolean defaultPress =false;
}
