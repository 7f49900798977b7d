/*
 * Callbacks for reporting audio playback state: play or pause controls, timer, duration and
 * visualizer bytes.
 */
package com.lanririo.ui.chatdetail.item;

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
