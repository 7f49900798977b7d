/*
 * States of a chat session, from not yet initiated to available, unavailable or failed.
 */
package com.lanririo.ui_improve.chatdetail;

public enum ChatStatus {
    SESSION_UNAVAILABLE,
    SESSION_AVAILABLE,
    SESSION_FAILED,
    NOT_INITIATED
}
