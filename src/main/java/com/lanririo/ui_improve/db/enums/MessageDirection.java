/*
 * Enum with two values, IN and OUT, for a message's direction.
 */
package com.lanririo.ui_improve.db.enums;

public enum MessageDirection {
    IN,
    OUT
}
