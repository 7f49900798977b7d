package com.belnovan.psbd.Activities.report.item.image;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Model.Constant.DraftAttachment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.Screens;

/** The report thumbnails' loader, against a server that stops sending in the middle of a file. */
@RunWith(RobolectricTestRunner.class)
public class FileLoaderTest {

    private final String saved = RestKeys.BASE_URL;

    @After
    public void restore() {
        RestKeys.BASE_URL = saved;
    }

    private static DraftAttachment attachment(int id, String name) {
        DraftAttachment attachment = new DraftAttachment();
        attachment.setAttachmentId(id);
        attachment.setAttachmentSourceId(4100 + id);
        attachment.setFileName(name);
        attachment.setFileType("image/png");
        return attachment;
    }

    @Test
    public void aStalledDownloadFailsAndTheNextOneStillComes() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<Socket> held = new CopyOnWriteArrayList<>();
        try (ServerSocket server = new ServerSocket(0)) {
            Thread serving = new Thread(() -> {
                try {
                    while (true) {
                        Socket s = server.accept();
                        byte[] head = new byte[4096];
                        String request = new String(head, 0, s.getInputStream().read(head), StandardCharsets.US_ASCII);
                        // the first file stops after half its bytes; the second one is whole
                        boolean stalled = request.contains("stalled");
                        OutputStream out = s.getOutputStream();
                        out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + (stalled ? 8 : 4) + "\r\n\r\nPNG!")
                                .getBytes(StandardCharsets.US_ASCII));
                        out.flush();
                        if (stalled) held.add(s);
                        else s.close();
                    }
                } catch (Exception e) {
                    // the server is closed
                }
            });
            serving.start();
            RestKeys.BASE_URL = "http://localhost:" + server.getLocalPort() + "/";
            List<String> events = new CopyOnWriteArrayList<>();
            FileLoader loader = new FileLoader();
            for (String name : new String[]{"stalled", "next"}) {
                loader.get(attachment(name.length(), name), "token", new FileLoader.VideoLoaderCallback() {
                    public void refresh(String url, boolean result) {
                        events.add(name + " loaded");
                    }

                    public void refresh(String url, int total, int downloaded, boolean result) {
                    }

                    public void failed(String url) {
                        events.add(name + " failed");
                    }
                });
            }
            Screens.waitFor("both downloads to end", 15000, () -> events.size() == 2);
            assertEquals(List.of("stalled failed", "next loaded"), events);
        } finally {
            for (Socket s : held) s.close();
        }
    }
}
