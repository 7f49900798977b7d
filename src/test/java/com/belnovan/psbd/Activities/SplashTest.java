package com.belnovan.psbd.Activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.Screens;

/** The program's start: with no stored session the launcher leads to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void opensLoginWhenNoSessionIsStored() {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().visible().get();
        Activity next = Screens.next(splash, 5000);
        assertEquals(Login.class, next.getClass());
    }
}
