package com.lanririo.ui_improve.chatdetail.item;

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

/**
 * Convert InputStream to either a String or byte[].
 * Both methods log incomplete stream reads.
 */
class StreamProcessor {

    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private String mTag;
    String mId;
    private Future<?> mProcess;
    volatile boolean mCancel;

    StreamProcessor(String tag, String chatId) {
        mTag = tag;
        mId = chatId;
    }

    /**
     * Run the Runnable on the main thread unless canceled
     * @param runnable Object containing method to be run
     */
    protected void callback(Runnable runnable) {
        // Checked at call time, so a runnable already posted before cancel() still runs once it
        // reaches the main thread.
        if (!mCancel) {
            // Runs inline when already on the main thread, keeping the order of callbacks made
            // there; otherwise the runnable is posted behind pending messages.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                mHandler.post(runnable);
            }
        }
    }

    /**
     * Queue the Runnable...
     * @param runnable Processing method from overloading classes
     */
    void submit(Runnable runnable) {
        // Only the latest submitted task is kept, so cancel() reaches just that one; earlier tasks
        // on the single worker thread still run.
        mProcess = executor.submit(runnable);
        android.util.Log.i(mTag, String.format("[%s] submitted", mId));
    }

    /**
     * Return String from InputStream
     * @param in InputStream to read
     * @return String
     */
    protected String toString(InputStream in) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            // readLine drops line terminators, so "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            // On an IO error the text read so far is returned rather than null.
            android.util.Log.e(mTag, "toString(InputStream) - Incomplete read from stream to String: " + e.getMessage());
        }
        return builder.toString();
    }

    /**
     * Return byte[] from InputStream
     * @param in InputStream to read
     * @return byte[]
     */
    protected byte[] toBytes(InputStream in) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1500];
        int read;
        try {
            // A read of 0 also ends the loop, the same as -1 at end of stream. The stream is never
            // closed here, so the caller owns it.
            while ((read = in.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            android.util.Log.e(mTag, "toBytes(InputStream) - Incomplete read from stream to byte[]: " + e.getMessage());
        }
        return outputStream.toByteArray();
    }

    /**
     * Cancel the queued processing and suppress further callbacks
     */
    public void cancel() {
        // Passes false, so a task that is already running is not interrupted; only its later
        // callbacks are suppressed.
        if (mProcess != null)
            mProcess.cancel(false);
        mCancel = true;
        executor.shutdown();
        android.util.Log.i(mTag, String.format("[%s] canceled", mId));
    }

}
