/*
 * Turns a message status ordinal into a short label and caches each result in a static map, so
 * each status is worked out once. The value is compared against MessageStatus ordinals. SENDING
 * gives "sending", FAILED gives "failed", and the three queued states give "queued". Every other
 * status, including an ordinal outside the enum, keeps the empty default.
 */
package com.lanririo.ui_improve.chatdetail.item;

import com.lanririo.ui_improve.db.enums.MessageStatus;

import java.util.HashMap;

public class StatusText {

    /**
     * This map is shared by all callers and is never cleared. It is keyed by the raw status int,
     * not by the enum.
     */
    private static HashMap<Integer, String> drawableCache = new HashMap<>();

    public static String getTypeface(int status) {
        String icon = drawableCache.get(status);
        if (icon == null) {
            try {
                icon = "";

                if (status == MessageStatus.NOT_DELIVERED.ordinal())
                    icon = "";
                else if (status == MessageStatus.SENDING.ordinal())
                    icon = "sending";
                else if (status == MessageStatus.SENT.ordinal())
                    icon = "";
                else if (status == MessageStatus.DELIVERED.ordinal())
                    icon = "";
                else if (status == MessageStatus.READ.ordinal())
                    icon = "";
                else if (status == MessageStatus.FAILED.ordinal())
                    icon = "failed";
                else if (status == MessageStatus.QUEUED.ordinal())
                    icon = "queued";
                else if (status == MessageStatus.Q_SENDING.ordinal())
                    icon = "queued";
                else if (status == MessageStatus.Q_NOT_DELIVERED.ordinal())
                    icon = "queued";

            } catch (Exception e) {
                // If anything throws, null is returned and nothing is cached, so the next call for
                // the same status tries again.
                return null;
            }
            drawableCache.put(status, icon);
        }
        return icon;
    }
}
