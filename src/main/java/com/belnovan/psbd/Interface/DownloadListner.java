package com.belnovan.psbd.Interface;

/**
 * Told by the attachment download manager when a file has been saved: a downloaded audio file is
 * handed to onPlayAudio, anything else to onDownloaded.
 */
public interface DownloadListner {
    void onDownloaded();

    /** A screen without in-place playback just refreshes its lists. */
    default void onPlayAudio(String path) {
        onDownloaded();
    }
}
