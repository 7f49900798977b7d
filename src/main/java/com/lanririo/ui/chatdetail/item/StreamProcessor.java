/*
 * Base for background stream jobs: each instance owns one single-thread executor for submitted
 * tasks and a main-thread Handler for results. Subclasses queue work with submit, hand UI
 * callbacks to callback, and poll mCancel, which cancel sets.
 */
package com.lanririo.ui.chatdetail.item;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

class StreamProcessor {

    String mId;
    volatile boolean mCancel;

    private String mTag;

    private ExecutorService executor;
    private Future<?> mProcess;

    private Handler mHandler;

    StreamProcessor(String tag, String id) {
        executor = Executors.newSingleThreadExecutor();
        mHandler = new Handler(Looper.getMainLooper());

        mTag = tag;
        mId = id;
    }

    /**
     * Runs r inline when already on the main thread and otherwise posts it there, so listeners
     * always run on the main thread; after cancel, nothing is delivered.
     */
    protected void callback(Runnable r) {
        if (mCancel) return;

        if (Looper.myLooper() == Looper.getMainLooper()) {
            //If in UI Thread no need to call Handler with Looper assigned to it
            r.run();
        } else {
            mHandler.post(r);
        }
    }

    void submit(Runnable task) {
        // Only the most recent Future is kept, so cancel's Future.cancel reaches that task alone;
        // earlier queued tasks see only mCancel.
        mProcess = executor.submit(task);
        Log.i(mTag, String.format("[%s] submitted", mId));
    }

    /**
     * readLine strips line endings, so "a\nb" comes back as "ab"; on a read error, whatever was
     * read before it is returned.
     */
    protected String toString(InputStream stream) {
        StringBuilder result = new StringBuilder();

        try (BufferedReader is = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;

            while ((line = is.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            Log.e(mTag, "toString(InputStream) - Incomplete read from stream to String: " + e.getMessage());
        }

        return result.toString();
    }

    protected byte[] toBytes(InputStream stream) {
        ByteArrayOutputStream reader = new ByteArrayOutputStream();

        byte[] buf = new byte[1500];
        int len;

        try {
            while ((len = stream.read(buf)) > 0) {
                reader.write(buf, 0, len);
            }
        } catch (IOException e) {
            Log.e(mTag, "toBytes(InputStream) - Incomplete read from stream to byte[]: " + e.getMessage());
        }

        return reader.toByteArray();
    }

    public void cancel() {
        if (mProcess != null)
            mProcess.cancel(false);
        mCancel = true;
        executor.shutdown();
        Log.i(mTag, String.format("[%s] canceled", mId));
    }
}
