package stub;

/**
 * Runs the stand-in servers in the JVM's own class loader, outside Robolectric's sandbox, and
 * hands their addresses over in system properties (see {@link Stand}).
 */
public final class Servers {

    private static Backend backend;
    private static ChatServer chat;

    private Servers() {
    }

    /** Stops any running stand-ins and starts new ones, seeded afresh, on free ports. */
    public static synchronized void fresh() throws Exception {
        stop();
        backend = new Backend(0);
        chat = new ChatServer(0, 0);
        backend.start();
        chat.start();
        System.setProperty("stub.backend", backend.baseUrl());
        System.setProperty("stub.root", backend.rootUrl());
        System.setProperty("stub.chat", chat.baseUrl());
        System.setProperty("stub.chat.api", chat.apiUrl());
        System.setProperty("stub.chat.socket", chat.socketUrl());
    }

    public static synchronized void stop() {
        if (backend != null) {
            backend.stop();
            chat.stop();
            backend = null;
            chat = null;
        }
    }

    public static Backend backend() {
        return backend;
    }

    public static ChatServer chat() {
        return chat;
    }
}
