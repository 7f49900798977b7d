/*
 * Hands out fixed MessageStatus values through a static map filled on first request. Key 1 holds
 * SENDING and key 0 holds READ, so each getter returns the same constant on every call.
 */
package com.lanririo.ui_improve.chatdetail;

import com.lanririo.ui_improve.db.enums.MessageStatus;

import java.util.HashMap;

public class MessageStatusCache {

    private static HashMap<Integer, MessageStatus> drawableCache = new HashMap<>();

    public static MessageStatus getSendValue() {
        MessageStatus value = drawableCache.get(1);
        if (value == null) {
            value = MessageStatus.SENDING;
            drawableCache.put(1, MessageStatus.SENDING);
        }
        return value;
    }

    public static MessageStatus getReadValue() {
        MessageStatus value = drawableCache.get(0);
        if (value == null) {
            value = MessageStatus.READ;
            drawableCache.put(0, MessageStatus.READ);
        }
        return value;
    }


}
