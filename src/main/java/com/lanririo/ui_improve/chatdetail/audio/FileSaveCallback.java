package com.lanririo.ui_improve.chatdetail.audio;

/**
 * Told whether a stopped recording was saved to its file.
 */
public interface FileSaveCallback {

    void onSaveComplete();

    void onFailed();
}
