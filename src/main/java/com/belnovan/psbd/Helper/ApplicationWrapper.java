package com.belnovan.psbd.Helper;

import android.content.Context;

import com.lanririo.app.ChatApplication;

/**
 * The app's Application: keeps the application context for the helpers, singletons and services
 * that have no context of their own, on top of what the chat module's application sets up.
 */
public class ApplicationWrapper extends ChatApplication {

    private static Context sContext;

    @Override
    public void onCreate() {
        sContext = getApplicationContext();
        super.onCreate();
    }

    public static Context getContext() {
        return sContext;
    }
}
