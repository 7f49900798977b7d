/*
 * Downloads a file described by a FileInfo over HTTP and streams its bytes into a caller-supplied
 * OutputStream. download wraps the whole transfer in one Runnable handed to submit. Inside it, the
 * URL is parsed and the connection opened. On a 2xx response the body is copied in 50 KB chunks,
 * with one progress callback per chunk and then one result callback. Non-2xx responses, malformed
 * URLs and I/O errors each end in a result callback carrying a null name, a null type and a length
 * of -11. A cancel seen before the body is read returns with no callback.
 */
package com.lanririo.ui_improve.chatdetail.item;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Downloader extends StreamProcessor {


    /**
     * Receives the single final outcome: the file name parsed from Content-Disposition or null,
     * the content type, and the content length, which is -11 on failure.
     */
    public interface Listener {
        public void onDownloadResult(
            Downloader downloader,
            String contentDisposition,
            String contentType,
            long contentLength);
    }

    /**
     * Called after each chunk is written, with the running byte total and the advertised length.
     */
    public interface ProgressListener {
        public void onDownloadProgress(
            Downloader downloader,
            long downloaded,
            long contentLength);
    }

    static final String TAG = "PSBD/Downloader";
    private FileInfo mFileInfo;

    public Downloader(FileInfo fileInfo) {
        // The URL is read from the FileInfo here for the base class, and read again each time
        // download runs.
        super(TAG, fileInfo.getUrl());
        mFileInfo = fileInfo;
    }

    public FileInfo getFileInfo() {
        return mFileInfo;
    }

    /**
     * Buffers the whole stream in memory and decodes it with the platform default charset. Returns
     * null for a null stream; otherwise the stream is closed even when a read fails.
     */
    private static String readBody(InputStream in) throws IOException {
        if (in == null) return null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            return out.toString();
        } finally {
            in.close();
        }
    }

    public void download(
            final OutputStream output,
            final Listener listener,
            final ProgressListener progress) {
        submit(new Runnable() {
            public void run() {
                if (mCancel) {
                    return;
                }

                String fileUrl = mFileInfo.getUrl();
                Log.i(TAG, String.format("[%s] download starting", fileUrl));
                URL url;
                try {
                    url = new URL(mFileInfo.getUrl());
                } catch (MalformedURLException e) {
                    // Results go through callback, wrapped in RunnableImpl, rather than being
                    // called on the listener directly; the super.run() call runs an empty method.
                    callback(new RunnableImpl(listener, Downloader.this) {
                        public void run() {
                            super.run();
                            listener.onDownloadResult(
                                Downloader.this,
                                null,
                                null,
                                -11);
                        }
                    });
                    Log.e(
                        TAG,
                        String.format(
                            "[%s] malformed file URL: %s",
                            mFileInfo.getUrl(),
                            e.getMessage()));
                    return;
                }
                String fileName = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) url.openConnection();
                    // Re-checking here lets a cancel skip the request. Returning inside the try
                    // still reaches the finally block, so the connection is disconnected.
                    if (mCancel) return;

                    // Any status from 200 to 299 counts as success, and the first getResponseCode
                    // call is what sends the request.
                    if (connection.getResponseCode() >= 200 &&
                            connection.getResponseCode() <= 299) {
                        if (connection.getHeaderFields().containsKey("Content-Disposition")) {
                            // matches() needs the whole header value to fit: for example,
                            // attachment; filename="clip.m4a" yields clip.m4a. A value without a
                            // quoted filename leaves fileName null, and if several values match,
                            // the last one wins.
                            Pattern filenamePattern =
                                    Pattern.compile(".+filename=\"(.+)\"");
                            for (String headerv: connection.getHeaderFields().get("Content-Disposition")) {
                                Matcher fileMatcher = filenamePattern.matcher(headerv);
                                if (fileMatcher.matches() &&
                                        fileMatcher.groupCount() > 0) {
                                    fileName = fileMatcher.group(1);
                                }

                            }
                        }
                        final String contentDisposition = fileName;
                        // getContentLength returns an int and gives -1 when the length is unknown
                        // or does not fit, so progress and result can report -1.
                        long contentLength = connection.getContentLength();
                        final long contentLength2 = contentLength;
                        final String contentType = connection.getContentType();
                        if (mCancel) return;

                        InputStream input = new BufferedInputStream(connection.getInputStream());
                        byte[] buffer = new byte[51200];
                        long downloaded = 0;
                        int n = 0;
                        // read returns -1 at end of stream, which ends the loop. Each chunk is
                        // written before its progress is reported, so the reported total never
                        // exceeds what output has received.
                        while ((n = input.read(buffer)) > 0) {
                            output.write(buffer, 0, n);
                            downloaded += n;
                            fileUrl = mFileInfo.getUrl();
                            Log.i(TAG, String.format(
                                "Downloading file %s: %d/%d bytes",
                                fileUrl,
                                downloaded,
                                contentLength));
                            // A fresh final copy per chunk lets each queued progress callback
                            // report the count at its own chunk rather than a later one.
                            final long total = downloaded;

                            // A cancel during the transfer only suppresses progress callbacks; the
                            // copy continues to the end and the result callback still fires.
                            if (!mCancel) {
                                callback(new RunnableImpl(progress, Downloader.this) {
                                    public void run() {
                                        super.run();
                                        progress.onDownloadProgress(
                                            Downloader.this,
                                            total,
                                            contentLength2);
                                    }
                                });
                            }
                        }
                        callback(new RunnableImpl(listener, Downloader.this) {
                            public void run() {
                                super.run();
                                listener.onDownloadResult(
                                    Downloader.this,
                                    contentDisposition,
                                    contentType,
                                    contentLength2);
                            }
                        });
                    } else {
                        // error stream is null when the server sent no body
                        String body = readBody(connection.getErrorStream());
                        // The error body is only logged; the listener gets the same null, null,
                        // -11 result as the other failures.
                        fileUrl = mFileInfo.getUrl();
                        Log.i(TAG, String.format(
                            "[%s] response body: %s",
                            fileUrl,
                            body));
                        callback(new RunnableImpl(listener, Downloader.this) {
                            public void run() { listener.onDownloadResult(
                                Downloader.this,
                                null,
                                null,
                                -11);
                            }
                        });
                    }
                } catch (IOException e) {
                    callback(new RunnableImpl(listener, Downloader.this) {
                        public void run() {
                            super.run();
                            listener.onDownloadResult(
                                Downloader.this,
                                null,
                                null,
                                -11);
                        }
                    });
                    fileUrl = mFileInfo.getUrl();
                    Log.e(
                        TAG,
                        String.format(
                            "[%s] failed to complete download: %s",
                            fileUrl,
                            e.getMessage()));
                    e.printStackTrace();
                } finally {
                    // Runs on every exit from the try, including the early cancel returns, so the
                    // connection is always released once opened.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Base for the callback runnables: its own run is empty, and each anonymous subclass overrides
     * run to call the captured listener or progress directly.
     */
    class RunnableImpl implements Runnable {
        Downloader downloader;
        Listener listener;
        ProgressListener progress;
        OutputStream output;

        public RunnableImpl(Listener listener, Downloader downloader) {
            this.listener = listener;
            this.downloader = downloader;
        }

        public RunnableImpl(ProgressListener progress, Downloader downloader) {
            this.progress = progress;
            this.downloader = downloader;
        }

        public RunnableImpl(
                OutputStream output,
                ProgressListener progress,
                Listener listener,
                Downloader downloader) {
            this.output = output;
            this.progress = progress;
            this.listener = listener;
            this.downloader = downloader;
        }

        public void run() {

        }
    }
}
