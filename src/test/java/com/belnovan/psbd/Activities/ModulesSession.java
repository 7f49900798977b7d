package com.belnovan.psbd.Activities;


import android.app.Activity;


import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stub.Screens;

/** What the module tests share: signing in from the program's start, the drawer rows, bounded waits. */
public final class ModulesSession {

    private ModulesSession() {
    }

    /** Loops the main looper (letting network threads run) until the condition holds, at most 15 s. */
    public static void waitFor(String what, BooleanSupplier done) {
        Screens.waitFor(what, 15000, done);
    }

    /** The app screen {@code from} starts next (waiting for it; system screens such as permission requests are passed over), opened as the system would. */
    public static Activity next(Activity from) {
        return Steps.next(from, 15000);
    }

    /** Splash, then Login with the given account: the dashboard the program opens. */
    public static Activity login(String user, String password) {
        forgetFileProviderRoots();
        // Robolectric keeps static state between tests: a map search in an earlier test leaves this
        // set, and a Home left open there would take the addresses meant for this test's screens.
        com.belnovan.psbd.Model.Constant.Constants.searchLocation = false;
        try {
            Field homeActive = Home.class.getDeclaredField("_isActive");
            homeActive.setAccessible(true);
            homeActive.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        return Steps.login(user, password);
    }

    /** Taps a row of the dashboard's drawer (guard1 opens Main, inspector1 FineInitialScreen) and opens the screen it starts. */
    public static Activity fromDrawer(String user, String password, int row) {
        Activity dashboard = login(user, password);
        drawer(dashboard).findViewById(row).performClick();
        return next(dashboard);
    }

    public static Activity guardDrawer(int row) {
        return fromDrawer("guard1", "Guard@2026", row);
    }

    public static Activity inspectorDrawer(int row) {
        return fromDrawer("inspector1", "Inspect@2026", row);
    }

    private static android.view.View drawer(Activity dashboard) {
        for (Class<?> c = dashboard.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("_mNav");
                f.setAccessible(true);
                return (android.view.View) f.get(dashboard);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return dashboard.getWindow().getDecorView();
    }

    /** A table of the stand-in backend's stored state, as JSON text (the stand-in runs outside the sandbox). */
    public static String table(String name) {
        try {
            Object backend = ClassLoader.getSystemClassLoader().loadClass("stub.Servers").getMethod("backend").invoke(null);
            Field db = backend.getClass().getDeclaredField("db");
            db.setAccessible(true);
            Object state = db.get(backend);
            return String.valueOf(state.getClass().getMethod("get", String.class).invoke(state, name));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * FileProvider keeps the storage roots it resolved in a static cache, which outlives a test in
     * this JVM while each test gets a new storage folder: a new device forgets them.
     */
    static void forgetFileProviderRoots() {
        try {
            Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
