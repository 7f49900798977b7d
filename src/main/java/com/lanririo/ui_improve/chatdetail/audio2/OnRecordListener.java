/*
 * Gesture events from RecordView; AudioSwipeView starts, sends or discards recordings from these.
 */
package com.lanririo.ui_improve.chatdetail.audio2;

public interface OnRecordListener {
    void onStart();
    void onCancel();
    void onFinish(long recordTime);
    void onLessThanSecond();
}
