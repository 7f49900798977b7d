package com.belnovan.psbd.background;

import android.content.Context;

import com.android.volley.VolleyError;
import com.belnovan.psbd.Helper.ApplicationWrapper;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Interface.VolleyCallBack;
import com.belnovan.psbd.Model.Constant.Constants;
import com.belnovan.psbd.Model.Constant.PUser;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.SharedPreference.Preferences;
import com.belnovan.psbd.Timer.Timer;
import com.belnovan.psbd.WSconsumer.WsInvokerSingleton;

import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public class LocUpdateTimerSingleton {
  private static final LocUpdateTimerSingleton _instance = new LocUpdateTimerSingleton();
  private Timer _locationUpdateTimer;
  private int _locationUpdateIntervalSeconds;
  private ReentrantLock _lock;

  protected LocUpdateTimerSingleton() {
    DiagnosticHelper.writeMemberEntry();
    try
    {
      _lock = new ReentrantLock();
    }
    catch (Exception ex) {
      DiagnosticHelper.writeException(ex);
    }
    DiagnosticHelper.writeMemberExit();
  }

  public static LocUpdateTimerSingleton getInstance() {
    return _instance;
  }

  public Timer getTimer() {
    return _locationUpdateTimer;
  }

  public void stopLocUpdateTimer() {
    DiagnosticHelper.writeMemberEntry();
    try {
      if (_locationUpdateTimer.getIsTicking()) {
        _locationUpdateTimer.stop();
      }
    } catch (Exception ex) {
      DiagnosticHelper.writeException(ex);
    }
    DiagnosticHelper.writeMemberExit();
  }

  public void startLocUpdateTimer() {
    DiagnosticHelper.writeMemberEntry();
    DiagnosticHelper.writeLine("***DEBUG*** LOC UPDATE TIMERS ABOUT TO START");
    try {
      Context ctx = ApplicationWrapper.getContext();
      Preferences prefs = new Preferences(ctx);
      int PUserId = prefs.getPUserId();
      boolean userLoggedOff = prefs.getLoggedOutState();
      if (!userLoggedOff) {
        locationUpdateTimer();
      }
      else
        {
          DiagnosticHelper.writeLine("***DEBUG*** LOCUPDATE START TIMER - NOT LOGGED ON - Unable to start");
          return;
      }
    } catch (Exception ex) {
      DiagnosticHelper.writeException(ex);
    }
    DiagnosticHelper.writeMemberExit();
  }

  public void resetLocationUpdateTimer(int AJUserID, int AJLocationUpdateSeconds) {
    DiagnosticHelper.writeMemberEntry();
    try {
      if ((_locationUpdateIntervalSeconds != AJLocationUpdateSeconds) && (AJLocationUpdateSeconds > 0)) {
        _locationUpdateIntervalSeconds = AJLocationUpdateSeconds;
        Context ctx = ApplicationWrapper.getContext();
        if ((_locationUpdateTimer != null) && (_locationUpdateTimer.getIsTicking())) {
          _locationUpdateTimer.stop();
        }
      }
    } catch (Exception ex) {
      DiagnosticHelper.writeException(ex);
    }
    DiagnosticHelper.writeMemberExit();
  }

  private void locationUpdateTimer() {
    DiagnosticHelper.writeMemberEntry();
    try {
      Context ctx = ApplicationWrapper.getContext();
      PUser currentUser = PUserSinglton.getInstance(ctx).getCurrentUser();

      if ((currentUser != null) && (currentUser.PUserId != 0)) {
        _locationUpdateIntervalSeconds = Constants.defaultLocationUpdateTime;
        DiagnosticHelper.writeLine("***DEBUG*** - Setting _timerStarted to true");
        _locationUpdateTimer = new Timer(_locationUpdateIntervalSeconds * 1000, new Runnable() {
          @Override
          public void run() {
              DiagnosticHelper.writeMemberEntry();
              try {
                  _lock.lock();
                  sendLocationToServer();
              } catch (Exception ex) {
                  DiagnosticHelper.writeException(ex);
              } finally {

                  _lock.unlock();
                  DiagnosticHelper.writeMemberExit();
              }
          }
        });
        _locationUpdateTimer.start();
      }

    } catch (Exception ex) {
      DiagnosticHelper.writeException(ex);
    } finally {
      DiagnosticHelper.writeMemberExit();
    }
  }


  public void sendLocationToServer() {
    DiagnosticHelper.writeMemberEntry();
    try {
      Context ctx = ApplicationWrapper.getContext();
      PUser currentUser = PUserSinglton.getInstance(ctx).getCurrentUser();
      if (currentUser == null) {
        DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - SKIPPING AS CURRENT USER NULL");
        return;
      }
      else
      {
        Preferences prefs = new Preferences(ctx);
        int PUserId = prefs.getPUserId();
        boolean userLoggedOff = prefs.getLoggedOutState();
        if (userLoggedOff) {
            DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - SKIPPING AS CURRENT USER IS NOT LOGGED ON");
            return;
        }
        else {
          DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - AJUSERID is: " + String.valueOf(PUserId));
            if (ReverseGeocodeTimerSingleton.getInstance().hasLocation()) {
              DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - ABOUT TO SEND LOC UPDATE TO SERVER");
              double Lat = ReverseGeocodeTimerSingleton.getInstance().Lat;
              DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - Lat is: " + String.valueOf(Lat));
              double Lng = ReverseGeocodeTimerSingleton.getInstance().Lng;
              DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - Lng is: " + String.valueOf(Lng));
              String street = ReverseGeocodeTimerSingleton.getInstance().Street;
              DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - street is: " + street);
              String area = ReverseGeocodeTimerSingleton.getInstance().Area;
              DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - area is: " + area);
              String city = ReverseGeocodeTimerSingleton.getInstance().City;
              DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - city is: " + city);
              String country = ReverseGeocodeTimerSingleton.getInstance().Country;
              DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - country is: " + country);
              String emirate = ReverseGeocodeTimerSingleton.getInstance().Emirate;
              DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - emirate is: " + emirate);
              DatabaseHelper dbHelper = new DatabaseHelper(ctx);
              String token = dbHelper.getToken();
              WsInvokerSingleton.getInstance().updateLocation(
                      ctx,
                      token,
                  String.valueOf(PUserId),
                  String.valueOf(Lat),
                  String.valueOf(Lng),
                  street,
                  area,
                  city,
                  emirate,
                  country,
                  new VolleyCallBack() {
                      @Override
                      public void onSuccess(JSONObject jsonObject) {
                          DiagnosticHelper.writeMemberEntry();
                          DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - SUCCESSFULLY SENT LOC UPDATE TO SERVER");
                          DiagnosticHelper.writeMemberExit();
                      }

                      @Override
                      public void onError(VolleyError volleyError) {
                          DiagnosticHelper.writeMemberEntry();
                          try {
                              String err = volleyError.getMessage();
                              Exception ex1 = new Exception(err);
                              DiagnosticHelper.writeException(ex1);
                              DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - UNSUCCESSFULLY SENT LOC UPDATE TO SERVER - Error: " + err);
                          } catch (Exception ex) {
                              DiagnosticHelper.writeException(ex);
                          }
                          DiagnosticHelper.writeMemberExit();
                      }
                  });
            } else {
                DiagnosticHelper.writeLine("No location found to update to the server. Skipping locationUpdate timer iteration.");
                return;
            }
        }
      }
    } catch (Exception ex) {
      DiagnosticHelper.writeException(ex);
    }
    DiagnosticHelper.writeMemberExit();
  }
}
