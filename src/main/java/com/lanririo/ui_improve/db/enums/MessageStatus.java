/*
 * Ten message states; ConversationMsg compares their ordinal() values with stored integers, so
 * their order matters.
 */
package com.lanririo.ui_improve.db.enums;

public enum MessageStatus {
    NOT_DELIVERED,
    DELIVERED,
    COMPOSING,
    READ,
    FAILED,
    QUEUED,
    SENDING,
    SENT,
    Q_SENDING,
    Q_NOT_DELIVERED
}
