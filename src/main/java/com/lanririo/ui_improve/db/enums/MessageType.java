/*
 * TEXT, FILE and IGNORE; ConversationMsg matches their ordinals against its integer type.
 */
package com.lanririo.ui_improve.db.enums;

public enum MessageType {
    TEXT,
    FILE,
    IGNORE
}
