/*
 * Routes chat-feature log messages to Android logcat and then passes the same string, with its
 * tag, to saveLogToFile. Most helpers prefix a category label such as DB, file, queue or chat onto
 * the text, and they use the CHAT_LOG tag unless the caller supplies one. The static flag D gates
 * every helper except the single-argument Error, so turning D off silences all the others.
 */
package com.lanririo.data.chat.local;

import android.util.Log;

public class LogUtil {

    public static final String TXT_CHATS_QUEUE = "Queue   :- ";
    public static final String TXT_CHATS_FILE = "File    :- ";
    public static final String TXT_DB = "DB      :- ";
    public static final String TAG_CHAT_LOG = "CHAT_LOG";
    public static final String TXT_CHATS = "Chats   :- ";
    public static final String TXT_CHATS_ADAPTER = "Adapter :- ";
    public static final String TXT_CHAT = "ChatFeature--> ";
    /**
     * Checked on each call; being public, static and non-final, it can be flipped at run time to
     * stop both the logcat output and the file saving.
     */
    public static boolean D = true;

    public static void Debug(String comment) {
        if (D) {
            Log.d(TAG_CHAT_LOG, comment);
            saveLogToFile(TAG_CHAT_LOG, comment);
        }
    }

    public static void DebugApi(String comment) {
        String log = TXT_CHAT + comment;
        if (D) {
            Log.d(TAG_CHAT_LOG, log);
            saveLogToFile(TAG_CHAT_LOG, log);
        }
    }

    public static void DebugMessage(String comment) {
        String log = TXT_CHAT + comment;
        int max_str_length = 1000;

        if (D) {

            // Splits the prefixed text into pieces of at most 1000 characters: for a
            // 2500-character log, i runs 0 to 2, giving ranges 0-1000, 1000-2000 and 2000-2500.
            for (int i = 0; i <= log.length() / max_str_length; i++) {
                //just new lines to differentiate parts on logcat
                int start = i * max_str_length;
                int end = (i + 1) * max_str_length;
                // Clamps the last piece to the string length so substring never reads past the
                // end.
                end = end > log.length() ? log.length() : end;


                Log.d(TAG_CHAT_LOG, log.substring(start, end));

            }
            // The file call receives the whole string once, not the separate pieces.
            saveLogToFile(TAG_CHAT_LOG, log);

        }
    }

    public static void DebugDB(String comment) {
        comment = TXT_DB + comment;
        if (D) {
            Log.d(TAG_CHAT_LOG, comment);
            saveLogToFile(TAG_CHAT_LOG, comment);
        }
    }

    public static void DebugChat(String comment) {
        comment = TXT_CHATS + comment;
        if (D) {
            Log.d(TAG_CHAT_LOG, comment);
            saveLogToFile(TAG_CHAT_LOG, comment);
        }
    }

    /**
     * Same as DebugChat but logged at error priority.
     */
    public static void DebugChatE(String comment) {
        comment = TXT_CHATS + comment;
        if (D) {
            Log.e(TAG_CHAT_LOG, comment);
            saveLogToFile(TAG_CHAT_LOG, comment);
        }
    }

    public static void DebugFile(String comment) {
        comment = TXT_CHATS_FILE + comment;
        if (D) {
            Log.d(TAG_CHAT_LOG, comment);
            saveLogToFile(TAG_CHAT_LOG, comment);
        }
    }

    public static void DebugQueue(String comment) {
        comment = TXT_CHATS_QUEUE + comment;
        if (D) {
            Log.d(TAG_CHAT_LOG, comment);
            saveLogToFile(TAG_CHAT_LOG, comment);
        }
    }


    public static void Debug(String TAG, String comment) {
        if (D) {
            Log.d(TAG, comment);
            saveLogToFile(TAG, comment);
        }
    }

    public static void Error(String TAG, String comment) {
        if (D) {
            Log.e(TAG, comment);
            saveLogToFile(TAG, comment);
        }
    }

    public static void d2(String TAG, String comment) {
        if (D) {
            Log.d(TAG, comment);
            saveLogToFile(TAG, comment);
        }
    }

    public static void d(String comment) {
        if (D) {
            Log.d(TAG_CHAT_LOG, comment);
            saveLogToFile(TAG_CHAT_LOG, comment);
        }
    }

    /**
     * Applies format with s as its only argument, so format "id=%s" with s "7" gives "id=7"; the
     * string is formatted once for each destination.
     */
    public static void Debug(String tag, String format, String s) {
        if (D) {
            Log.d(tag, String.format(format, s));
            saveLogToFile(tag, String.format(format, s));
        }
    }

    /**
     * Logs at error priority even when D is false.
     */
    public static void Error(String comment) {
        Log.e(TAG_CHAT_LOG, comment);
        saveLogToFile(TAG_CHAT_LOG, comment);
    }

    /**
     * Receives every logged string with its tag, but its body is empty, so calls to it have no
     * effect.
     */
    private static void saveLogToFile(String tag, String comment) {
    }
}
