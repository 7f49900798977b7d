package stub;

import com.belnovan.psbd.Helper.RestKeys;

/**
 * Points the app at the stand-in servers. The servers run outside Robolectric's sandbox and hand
 * their addresses over in system properties; inside the sandbox, {@link #point()} copies them into
 * the app's public static URL fields.
 */
public final class Stand {

    private Stand() {
    }

    public static void export(Backend backend, ChatServer chat) {
        System.setProperty("stub.backend", backend.baseUrl());
        System.setProperty("stub.root", backend.rootUrl());
        System.setProperty("stub.chat", chat.baseUrl());
        System.setProperty("stub.chat.api", chat.apiUrl());
        System.setProperty("stub.chat.socket", chat.socketUrl());
    }

    public static void point() {
        RestKeys.BASE_URL = System.getProperty("stub.backend", RestKeys.BASE_URL);
    }
}
