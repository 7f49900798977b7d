package com.belnovan.psbd.background;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.belnovan.psbd.Activities.Home;
import com.belnovan.psbd.Helper.ApplicationWrapper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;
import com.belnovan.psbd.Timer.Timer;

import java.util.concurrent.locks.ReentrantLock;

public class BackgroundService extends Service {

  private static final String NOTIFICATION_CHANNEL_ID = "notification_channel_id";
  private static final String NOTIFICATION_Service_CHANNEL_ID = "service_channel";

  private Timer _healthMonitorTimer;
  private ReentrantLock _lock;

  public BackgroundService(){
    _lock = new ReentrantLock();

  }
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    Log.e("11", "onTaskRemoved: Task removed");
    Context ctx = ApplicationWrapper.getContext();
    Preferences prefs = new Preferences(ctx);
    prefs.setAppLive(false);
    this.stopSelf();
  }



  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

    DiagnosticHelper.writeMemberEntry();
    try {
      super.onStartCommand(intent, flags, startId);
      DiagnosticHelper.writeLine("***DEBUG*** ONSTART COMMAND SERVICE");
      monitorHealth();
    }
    catch (Exception ex)
    {
      DiagnosticHelper.writeException(ex);
    }
    DiagnosticHelper.writeMemberExit();
    return START_NOT_STICKY;
  }


  private void startForegroundServiceInApp() {
    int notificationId = 121;
    int currentApiVersion = android.os.Build.VERSION.SDK_INT;

    Intent intent = new Intent(this, Home.class);
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

    Notification notification = new NotificationCompat.Builder(this)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(pendingIntent)
            .setContentTitle("Service")
            .setContentText("Running...")
            .build();

    if (android.os.Build.VERSION.SDK_INT >= 26) {

      NotificationChannel channel = new NotificationChannel(NOTIFICATION_Service_CHANNEL_ID, "Sync Service", NotificationManager.IMPORTANCE_HIGH);
      channel.setDescription("Service Name");
      NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.createNotificationChannel(channel);

      Notification.Builder builder = new Notification.Builder(this, NOTIFICATION_Service_CHANNEL_ID)
              .setContentTitle("Service 26")
              .setContentText("Running 26...")
              .setSmallIcon(R.mipmap.ic_launcher)
              .setContentIntent(pendingIntent);
      notification = builder.build();
    }

    startForeground(notificationId, notification);
  }

  private void monitorHealth() {
    DiagnosticHelper.writeMemberEntry();
    try {
      _healthMonitorTimer = new Timer(10000, new Runnable() {
        @Override
        public void run() {
          DiagnosticHelper.writeMemberEntry();
          boolean gotLock = _lock.tryLock();
          try {
            DiagnosticHelper.writeLine("***DEBUG*** MONITOR - EVALUATING TIMERS");
            if (gotLock) {
              Context ctx = ApplicationWrapper.getContext();
              Preferences prefs = new Preferences(ctx);
              int PUserId = prefs.getPUserId(); 
              boolean userLoggedOff = prefs.getLoggedOutState();
              boolean appLive = prefs.getAppLive();

              if (!userLoggedOff && appLive) {
                DiagnosticHelper.writeLine("***DEBUG*** MONITOR - USER LOGGED ON - CHECKING TO START TIMERS");


                Timer reverseGeoCodeTimer = ReverseGeocodeTimerSingleton.getInstance().getTimer();
                boolean reverseGeocodeTimerNull = reverseGeoCodeTimer == null;
                boolean reverseGeocodeTimerTicking = true;
                if (!reverseGeocodeTimerNull) {
                  reverseGeocodeTimerTicking = reverseGeoCodeTimer.getIsTicking();
                }
                if (reverseGeocodeTimerNull || !reverseGeocodeTimerTicking) {
                  DiagnosticHelper.writeLine("***DEBUG*** MONITOR - STARTING REVERSE GEOCODE");
                  ReverseGeocodeTimerSingleton.getInstance().startReverseGeoCodeTimer();
                }

                Timer locUpdateTimer = LocUpdateTimerSingleton.getInstance().getTimer();
                boolean locUpdateTimerNull = locUpdateTimer == null;
                boolean locUpdateTimerTicking = true;
                if (!locUpdateTimerNull) {
                  locUpdateTimerTicking = locUpdateTimer.getIsTicking();
                }
                if (locUpdateTimerNull || !locUpdateTimerTicking) {
                  DiagnosticHelper.writeLine("***DEBUG*** MONITOR - STARTING LOC UPDATE GEOCODE");
                  LocUpdateTimerSingleton.getInstance().startLocUpdateTimer();
                }

                Timer pulseTimer = PulseTimerSingleton.getInstance().getTimer();
                boolean pulseTimerNull = pulseTimer == null;
                boolean pulseTimerTicking = false;
                if (!pulseTimerNull) {
                  pulseTimerTicking = pulseTimer.getIsTicking();
                }
                if (pulseTimerNull || !pulseTimerTicking) {
                  DiagnosticHelper.writeLine("***DEBUG*** MONITOR - STARTING PULSE");
                  PulseTimerSingleton.getInstance().startPulseTimer();
                }

              } else {
                DiagnosticHelper.writeLine("***DEBUG*** MONITOR - USER NOT LOGGED ON - CHECKING TO STOP TIMERS");

                ReverseGeocodeTimerSingleton.getInstance().stopReverseGeoCodeTimer();
                LocUpdateTimerSingleton.getInstance().stopLocUpdateTimer();

                PulseTimerSingleton.getInstance().stopPulseTimer();

                _healthMonitorTimer.stop();

                BackgroundService.this.stopSelf();

              }
            }
          } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
          } finally {
            if (gotLock) {
              _lock.unlock();
            }
            DiagnosticHelper.writeMemberExit();
          }
        }
      });
      _healthMonitorTimer.start();
    } catch (Exception ex) {
      DiagnosticHelper.writeException(ex);
    }
    DiagnosticHelper.writeMemberExit();
  }

  private void stopTimer(Timer theTimer) {
    DiagnosticHelper.writeMemberEntry();
    try {
      if (theTimer != null) {
        if (theTimer.getIsTicking()) {
          theTimer.stop();
        }
      }
    } catch (Exception ex) {
      DiagnosticHelper.writeException(ex);
    }
    DiagnosticHelper.writeMemberExit();
  }

  private void showToast(final String aMsg) {
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      public void run() {
        Toast.makeText(BackgroundService.this,aMsg, Toast.LENGTH_SHORT).show();
      }
    });
  }
}
