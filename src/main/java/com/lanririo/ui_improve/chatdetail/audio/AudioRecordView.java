package com.lanririo.ui_improve.chatdetail.audio;

import java.io.File;

/**
 * Recording controls of the chat screen; AudioDialogListener is told how a recording ended.
 */
public final class AudioRecordView {

    private AudioRecordView() {
    }

    public interface AudioDialogListener {

        void onRecordingSuccessful(File file);

        void onRecordingCancel();
    }
}
