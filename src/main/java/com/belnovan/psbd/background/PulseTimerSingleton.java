/*
 * Keeps one process-wide repeating timer that reports the logged-in user as alive to the web
 * service. startPulseTimer builds and starts the timer through pulseTimer only when none exists or
 * the current one has stopped. It holds _lock while doing so, so two concurrent starts cannot both
 * create a timer. stopPulseTimer halts a ticking timer. Each tick reads the stored user id and
 * logged-out flag from Preferences and calls WsInvokerSingleton.pulse, whose callback only logs
 * success or failure.
 */
package com.belnovan.psbd.background;

import android.content.Context;

import com.android.volley.VolleyError;
import com.belnovan.psbd.Helper.ApplicationWrapper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Interface.VolleyCallBack;
import com.belnovan.psbd.Model.Constant.Constants;
import com.belnovan.psbd.SharedPreference.Preferences;
import com.belnovan.psbd.Timer.Timer;
import com.belnovan.psbd.WSconsumer.WsInvokerSingleton;

import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public class PulseTimerSingleton {

    private Timer _pulseTimer;
    /**
     * Guards only the check-and-create step in startPulseTimer; stopPulseTimer does not take it.
     */
    private ReentrantLock _lock;
    /**
     * Created eagerly in the static initializer, so getInstance never returns null and needs no
     * locking.
     */
    private static final PulseTimerSingleton _instance;

    static {
        _instance = new PulseTimerSingleton();
    }

    protected PulseTimerSingleton() {

        DiagnosticHelper.writeMemberEntry();
        try {
            _lock = new ReentrantLock();
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();


    }


    public static PulseTimerSingleton getInstance() {
        return _instance;
    }


    /**
     * Returns null until startPulseTimer has run once.
     */
    public Timer getTimer() {
        return _pulseTimer;
    }

    public void stopPulseTimer() {
        DiagnosticHelper.writeMemberEntry();
        try {
            if (_pulseTimer.getIsTicking())
                _pulseTimer.stop();
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    public void startPulseTimer() {
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();
            {
                // A null timer (never started) or a stopped one is replaced by a new one. A
                // ticking timer is left as is, so repeated calls do not stack pulses.
                if (_pulseTimer == null ? true : !_pulseTimer.getIsTicking()) {
                    pulseTimer();
                }
            }
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        } finally {
            _lock.unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }


    private void pulseTimer() {
        DiagnosticHelper.writeMemberEntry();
        try {

            // The period is Constants.defaultPulseTime multiplied by 1000, the same scaling the
            // geocode timer uses for its 10 * 1000 period.
            _pulseTimer = new Timer(Constants.defaultPulseTime * 1000, new Runnable() {

                public void run() {

                    DiagnosticHelper.writeMemberEntry();

                    try {
                        Context context = ApplicationWrapper.getContext();
                        Preferences preferences = new Preferences(context);

                        int currentUserID = preferences.getPUserId();

                        // A logged-out state wins over a stored id: the tick sends nothing even
                        // when the id is positive.
                        if (preferences.getLoggedOutState()) {
                            return;
                        }

                        if (currentUserID > 0) {// if there is a user try to send pulse

                            // The request is asynchronous, so the tick returns at once. The
                            // callback only logs, so a failed pulse is not retried until the next
                            // tick.
                            WsInvokerSingleton.getInstance().pulse(context, currentUserID, new VolleyCallBack() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    DiagnosticHelper.writeLine("***DEBUG*** PULSETIMERSINGLETON - SUCCESS STARTING PULSE");
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    DiagnosticHelper.writeMemberEntry();
                                    try {
                                        DiagnosticHelper.writeLine("***DEBUG*** PULSETIMERSINGLETON - ERROR STARTING PULSE");
                                        String errorMessage = error.getMessage();
                                        // The Volley error is wrapped in a new Exception so it
                                        // goes through the same exception log as other failures;
                                        // its message may be null.
                                        DiagnosticHelper.writeException(new Exception(errorMessage));
                                    } catch (Exception e) {
                                        DiagnosticHelper.writeException(e);
                                    }
                                    DiagnosticHelper.writeMemberExit();
                                }
                            });
                        }
                    } catch (Exception ex) {
                        DiagnosticHelper.writeException(ex);
                    }
                    DiagnosticHelper.writeMemberExit();
                }
            });
            _pulseTimer.start();
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }
}
