package com.lanririo.ui_improve.chatdetail.item;

public interface AudioListner {


    void showPlay();

    void showPause();
    void startstopTimer();
    void stopTimer();
    void resetTimer();
    /**
     * Receives the raw bytes to draw in the visualizer.
     */
    void updateVisualizer(byte[] visualiserBytes);

    //Current Time position in seekbar
    void updateDuration(int millisec);

    //Set Total duration
    void setDuration(int millisec);
}
