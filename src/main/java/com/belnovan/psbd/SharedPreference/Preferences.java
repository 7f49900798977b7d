package com.belnovan.psbd.SharedPreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.RestKeys;

public class Preferences {
  private final String VAL_AJUSER_ID          = "PUserId";
  private final String VAL_APPLICANT_ID       = "ApplicantId";
  private final String VAL_ROLE               = "Role";
  private final String VAL_SMS_CODE           = "smscode";
  private final String VAL_USER_LOGGED_OFF    = "UserLoggedOff";
  private final String VAL_PHOTO_COUNT        = "AttachedPhotosCount";
  private final String VAL_VIDEO_COUNT        = "AttachedVideosCount";
  private final String VAL_AUDIO_COUNT        = "AttachedAudioCount";
  private String       prefName               = RestKeys.PREF_NAME;
  private final String VAL_LIVE               = "LiveState";
  private final String CURRENT_DISPLAYED_ACTIVITY = "CurrentlyDisplayedActivity";
  private final String VAL_REPORT_TYPE        = "SelectedReportType";
  public Context     context;
  private SharedPreferences prefs;


  public Preferences(Context ctx){
    this.context=ctx;
    prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);

  }
  public static Preferences getInstance(Context ctx){

    return new Preferences(ctx);
  }


  public int getPUserId(){
    return prefs.getInt(VAL_AJUSER_ID,0);

  }
  public void setPUserId(int id){
    Editor editor=prefs.edit();
    editor.putInt(VAL_AJUSER_ID,id);
    editor.commit();
  }

  public String getApplicantId(){
    return prefs.getString(VAL_APPLICANT_ID,VAL_APPLICANT_ID);

  }
  public void setApplicantId(String id){
    Editor editor=prefs.edit();
    editor.putString(VAL_APPLICANT_ID,id);
    editor.commit();
  }

  public String getRole(){
    return prefs.getString(VAL_ROLE,"0");
  }
  public void setRole(String role){
    Editor editor=prefs.edit();
    editor.putString(VAL_ROLE,role);
    editor.apply();
  }

  public int getSMSCODE(){
    return prefs.getInt(VAL_SMS_CODE,0);
  }
  public void setSMSCODE(int pin){
    Editor editor=prefs.edit();
    editor.putInt(VAL_SMS_CODE,pin);
    editor.commit();
  }

  public boolean getAppLive(){
    return prefs.getBoolean(VAL_LIVE,false);
  }
  public void setAppLive(boolean appLive){
    Editor editor=prefs.edit();
    editor.putBoolean(VAL_LIVE,appLive);
    editor.commit();
  }

  public String getActiveActivity(){
    return prefs.getString(CURRENT_DISPLAYED_ACTIVITY, "No Activity");
  }
  public void setActiveActivity(String activity){
    Editor editor=prefs.edit();
    editor.putString(CURRENT_DISPLAYED_ACTIVITY, activity);
    editor.commit();
  }

  public boolean getLoggedOutState(){
    return prefs.getBoolean(VAL_USER_LOGGED_OFF,false);
  }
  public void setLoggedOutState(boolean loggedOutState){
    Editor editor=prefs.edit();
    editor.putBoolean(VAL_USER_LOGGED_OFF,loggedOutState);
    editor.commit();
  }

  public int getSelectedReportType(){
    return prefs.getInt(VAL_REPORT_TYPE,0);
  }
  public void setSelectedReportType(int reportType){
    Editor editor=prefs.edit();
    editor.putInt(VAL_REPORT_TYPE,reportType);
    editor.commit();
  }

  public void setUserName(String username){
    Editor editor=prefs.edit();
    editor.putString("user.name",username);
    editor.commit();
  }
  public void setPassword(String password){
    Editor editor=prefs.edit();
    editor.putString("user.password",password);
    editor.commit();
  }


  public String getUsername(){
    return prefs.getString("user.name","");
  }
  public String getPassword(){
    return prefs.getString("user.password","");
  }

  public void setSession(boolean value){
    new PsbdPrefs(context).setLogin(value);
  }

  public boolean isInSession(){

    return new PsbdPrefs(context).isLogin();
  }
}
