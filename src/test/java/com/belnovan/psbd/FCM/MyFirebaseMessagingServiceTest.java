package com.belnovan.psbd.FCM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belnovan.psbd.Activities.BackgroundJobsTest;
import com.belnovan.psbd.Activities.FineInitialScreen;
import com.belnovan.psbd.Activities.Login;
import com.belnovan.psbd.Activities.Main;
import com.belnovan.psbd.Activities.missing.list.MissingListActivity;
import com.belnovan.psbd.SharedPreference.Preferences;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.Screens;
import stub.Stand;

/** Push messages: the notification each kind makes, and the screen a tap on it opens. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void chatMessageShowsANotificationWhoseTapOpensTheDashboard() {
        Stand.start();
        BackgroundJobsTest.login("guard1", "Guard@2026");

        Notification n = deliver(new Intent().putExtra("data", "{\"body\":\"Gate 3 needs backup\"}"));
        assertEquals("Chat", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Gate 3 needs backup", n.extras.getString(Notification.EXTRA_TEXT));

        Intent target = tap(n);
        assertEquals(Main.class.getName(), target.getComponent().getClassName());
        Activity main = Screens.open(target);
        assertEquals(MissingListActivity.class.getName(),
                BackgroundJobsTest.started(main).getComponent().getClassName());
    }

    @Test
    public void tapOpensLoginAfterLogoutElseTheDashboardOfTheRole() {
        Preferences prefs = new Preferences(app);
        Intent chat = new Intent().putExtra("data", "{\"body\":\"hi\"}");

        prefs.setLoggedOutState(true);
        prefs.setRole("4");
        assertEquals(Login.class.getName(), tap(deliver(chat)).getComponent().getClassName());

        prefs.setLoggedOutState(false);
        Intent guard = tap(deliver(chat));
        assertEquals(Main.class.getName(), guard.getComponent().getClassName());
        assertTrue(guard.getBooleanExtra("bg", false));

        prefs.setRole("1");
        assertEquals(FineInitialScreen.class.getName(), tap(deliver(chat)).getComponent().getClassName());
    }

    @Test
    public void notificationTitleAndDataDecideWhatIsShown() {
        new Preferences(app).setRole("4");
        Notification other = deliver(new Intent().putExtra("type", "announcement")
                .putExtra(FirebaseMessagingService.EXTRA_TITLE, "Announcement")
                .putExtra(FirebaseMessagingService.EXTRA_BODY, "Missing person reported"));
        assertEquals("PSFRD", other.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Missing person reported", other.extras.getString(Notification.EXTRA_TEXT));

        Notification titledChat = deliver(new Intent().putExtra("data", "{\"text\":\"no body\"}")
                .putExtra(FirebaseMessagingService.EXTRA_TITLE, "Chat")
                .putExtra(FirebaseMessagingService.EXTRA_BODY, "ignored"));
        assertEquals("Chat", titledChat.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Empty", titledChat.extras.getString(Notification.EXTRA_TEXT));

        nm().cancelAll();
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent()
                .putExtra(FirebaseMessagingService.EXTRA_TITLE, "Announcement")
                .putExtra(FirebaseMessagingService.EXTRA_BODY, "no data")).create().startCommand(0, 1);
        assertEquals(0, shadowOf(nm()).getAllNotifications().size());
    }

    // ------------------------------------------------------------------ helpers

    private NotificationManager nm() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Hands the service a message as the messaging library would, and returns what it shows. */
    private Notification deliver(Intent message) {
        Robolectric.buildService(MyFirebaseMessagingService.class,
                message.setAction("com.google.firebase.MESSAGING_EVENT")).create().startCommand(0, 1);
        return shadowOf(nm()).getNotification(1);
    }

    /** Taps the notification: the screen its intent starts. */
    private Intent tap(Notification n) {
        try {
            n.contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
