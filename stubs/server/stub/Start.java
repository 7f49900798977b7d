package stub;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The program's start here: starts the stand-in servers on free ports of 127.0.0.1, then runs the
 * app's launcher activity under Robolectric (StartRun), which prints the screen it reaches and
 * saves a screenshot under target/.
 */
public final class Start {

    private Start() {
    }

    public static void main(String[] args) throws Exception {
        Servers.fresh();
        Result result = JUnitCore.runClasses(StartRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        Servers.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
