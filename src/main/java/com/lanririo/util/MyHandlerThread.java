package com.lanririo.util;

import android.os.HandlerThread;

/**
 * A background thread with its own looper, for work posted with new Handler(getLooper()).
 */
public class MyHandlerThread extends HandlerThread {

    public MyHandlerThread(String name) {
        super(name);
    }
}
