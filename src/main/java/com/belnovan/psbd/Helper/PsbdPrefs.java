/*
 * Wraps the app's private SharedPreferences file named PsbdPrefs with typed getters and setters
 * for the push token, location, language flag, login state, profile and count values, and a base64
 * string. Every instance opens the same file, so values written through one instance are read
 * through any other. Unset strings read as an empty string and unset booleans as false. Some
 * setters use commit, which writes synchronously, and others use apply, which updates memory at
 * once and writes to disk in the background.
 */
package com.belnovan.psbd.Helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PsbdPrefs {

    // Shared Preferences
    private SharedPreferences prefs;
    /**
     * Changing this name points every instance at a different file, so values saved earlier would
     * no longer be found.
     */
    private String prefName = "PsbdPrefs";
    private final String VAL_GCM_TOKEN = "GcmToken";
    private final String VAL_LATITUDE = "Latitude";
    private final String VAL_LONGITUDE = "Longitude";
    private final String LANGUAGE = "lang";
    private final String BASE_64 = "base64";
    private boolean login;
    private String inspection;

    // Constructor
    public PsbdPrefs(Context context) {
        // The context is kept in a public field as well as being used to open the preferences.
        this.context = context;
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }
    public Context context;
    /**
     * Returns a new wrapper on each call; state is shared only through the preferences file.
     */
    public static PsbdPrefs getInstance(Context context) {
        return new PsbdPrefs(context);
    }
    public String getGcmToken() {
        return prefs.getString(VAL_GCM_TOKEN, "");
    }
    public void setGCMToken(String pValue) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(VAL_GCM_TOKEN, pValue);
        // commit blocks until the write finishes and returns whether it succeeded; that result is
        // ignored here.
        prefsEditor.commit();
    }

    public String getLatitude() {
        return prefs.getString(VAL_LATITUDE, "");
    }

    public void setLatitude(String pValue) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(VAL_LATITUDE, pValue);
        prefsEditor.commit();
    }
    public void setProfile(String profile_status){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("PROFILE", profile_status);
        // The literal key here and the one in getProfile must stay identical, since no constant
        // ties the pair together.
        editor.apply();
    }
    public String getProfile(){
        return  prefs.getString("PROFILE","");
    }
    public void setReport(String count) {
        Log.d("count","report count set as " + count);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("count_report", count);
        editor.apply();
    }
    public String getReport() {
        return prefs.getString("count_report", "");
    }
    public void setDraft(String draft) {
        Log.d("count","draft count set as " + draft);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("count_draft", draft);
        editor.apply();
    }
    public String getDraft() {
        return prefs.getString("count_draft", "");
    }
    public void setUserProfile(String name) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("USER_PROFILE", name);
        editor.apply();
    }
    /**
     * Reads the value that setUserProfile saved under USER_PROFILE.
     */
    public String getGetUserProfile(){
        return  prefs.getString("USER_PROFILE","");
    }
    public void setFineProfile(String description) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("FINE_PROFILE", description);
        editor.apply();
    }
    public String getGetFineProfile(){
        return  prefs.getString("FINE_PROFILE","");
    }
    public String getLongitude() {
        return prefs.getString(VAL_LONGITUDE, "");
    }

    public void setLongitude(String pValue) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(VAL_LONGITUDE, pValue);
        prefsEditor.commit();
    }
    /**
     * Language is kept only as a boolean and reads false until setLanguage is first called.
     */
    public boolean getLanguage() {
        return prefs.getBoolean(LANGUAGE, false);
    }
    public void setLanguage(boolean lan) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(LANGUAGE, lan);
        prefsEditor.commit();
    }

    public void setBASE_64(String base){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(BASE_64, base);
        editor.commit();
    }
    public String getBASE_64() {
        return prefs.getString(BASE_64, "");
    }

    public boolean isLogin(){
        // Reads the isInSession key written by setLogin; the login field in this class plays no
        // part.
        return prefs.getBoolean("isInSession", false);
    }
    public void setLogin(boolean login) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isInSession", login);
        editor.apply();
    }
    public void setDetail(String details) {
        Log.d("count","report count set as " + details);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("detail", details);
        editor.apply();

    }
    public String getDetail() {
        return prefs.getString("detail", "");
    }
    public void setPDetail(String pdetails) {
        Log.d("count","report count set as " + pdetails);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pdetail", pdetails);
        editor.apply();

    }
    public String getPDetail() {
        return prefs.getString("pdetail", "");
    }
    /**
     * Stored under the lowercase key inspection, which getInspection reads back.
     */
    public void setInspection(String Inspection) {
        Log.d("count","report count set as " + Inspection);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("inspection", Inspection);
        editor.apply();

    }
    public String getInspection() {
        return prefs.getString("inspection", "");
    }
}
