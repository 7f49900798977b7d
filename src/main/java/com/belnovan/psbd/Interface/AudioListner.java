package com.belnovan.psbd.Interface;

/**
 * Callbacks for reporting audio playback state: play or pause controls, timer, duration and
 * visualizer bytes.
 */
public interface AudioListner {
    void showPlay();

    void showPause();

    void setDuration(int duration);

    void resetTimer();

    void startstopTimer();

    void stopTimer();

    void updateDuration(int currentDuration);

    void updateVisualizer(byte[] bytes);
}
