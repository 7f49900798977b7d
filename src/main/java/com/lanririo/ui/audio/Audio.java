package com.lanririo.ui.audio;

/**
 * Voice recorder of the chat: the app's recorder screen, which returns the recorded file's
 * absolute path under the extra "file" with RESULT_OK.
 */
public class Audio extends com.belnovan.psbd.Activities.Audio {
}
