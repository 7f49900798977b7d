package com.belnovan.psbd.Timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task every interval milliseconds on the main thread (the main looper), first one
 * interval after start(), until stop().
 */
public class Timer {

    private final int _interval;
    private final Runnable _task;
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private volatile boolean _isTicking;

    private final Runnable _tick = new Runnable() {
        @Override
        public void run() {
            if (!_isTicking) {
                return;
            }
            // The next tick is booked before the task runs, so a task that stops the timer
            // removes it again.
            _handler.postDelayed(this, _interval);
            _task.run();
        }
    };

    public Timer(int interval, Runnable task) {
        _interval = interval;
        _task = task;
    }

    public void start() {
        if (_isTicking) {
            return;
        }
        _isTicking = true;
        _handler.postDelayed(_tick, _interval);
    }

    public void stop() {
        _isTicking = false;
        _handler.removeCallbacks(_tick);
    }

    public boolean getIsTicking() {
        return _isTicking;
    }
}
