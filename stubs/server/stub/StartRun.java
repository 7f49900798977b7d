package stub;

import android.app.Activity;

import com.belnovan.psbd.Activities.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the launcher activity as the system would, follows it to the next screen, prints that
 * screen's name and texts, and saves its screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void start() throws Exception {
        Stand.point();
        Activity splash = Robolectric.buildActivity(Splash.class).setup().visible().get();
        Activity screen = Screens.next(splash, 5000);
        if (screen == null) {
            throw new AssertionError("Splash opened no screen");
        }
        Screens.run(500);
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : Screens.texts(screen)) {
            System.out.println("  " + text);
        }
        System.out.println("Screenshot: " + Screens.screenshot(screen, "target/start.png"));
    }
}
