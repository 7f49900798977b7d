package stub;

import com.belnovan.psbd.Helper.RestKeys;
import com.lanririo.util.Constants;

/**
 * Points the app at the stand-in servers. {@link Servers} runs them outside Robolectric's sandbox
 * and hands their addresses over in system properties; inside the sandbox, {@link #point()} copies
 * them into the app's public static URL fields.
 */
public final class Stand {

    private Stand() {
    }

    /** Starts fresh stand-in servers (in the JVM's own class loader) and points the app at them. */
    public static void start() {
        try {
            ClassLoader.getSystemClassLoader().loadClass("stub.Servers").getMethod("fresh").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        point();
    }

    public static void point() {
        RestKeys.BASE_URL = System.getProperty("stub.backend", RestKeys.BASE_URL);
        String root = System.getProperty("stub.root");
        if (root != null) {
            RestKeys.GOOGLE_REVERSE_GEOCODE_URL = root + "maps/api/geocode/json";
            RestKeys.HELP_URL = root + "help";
            com.belnovan.psbd.background.ReverseGeocodeTimerSingleton.NOMINATIM_URL = root + "reverse";
        }
        String chat = System.getProperty("stub.chat");
        if (chat != null) {
            Constants.API_URL = System.getProperty("stub.chat.api");
            Constants.APP_URL = chat + "api/api/";
            Constants.SOCKET_URL = System.getProperty("stub.chat.socket");
            Constants.FILE_URL = chat;
            Constants.IMAGE_URL = chat;
            Constants.AUDIO_URL = chat;
            Constants.VIDEO_URL = chat;
        }
    }
}
