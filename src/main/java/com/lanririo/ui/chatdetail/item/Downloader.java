/*
 * Downloads the file named by a FileInfo on StreamProcessor's background thread, copying the HTTP
 * body into a caller-supplied OutputStream. Progress is posted after each chunk is written, and a
 * single onDownloadResult follows on success or failure. Both go through callback, which runs them
 * on the main thread and drops them once cancel has set mCancel. Every failure path reports a null
 * filename, a null MIME type and a size of -11. destination is written to but never closed here.
 */
package com.lanririo.ui.chatdetail.item;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Downloader extends StreamProcessor {

    static final String TAG = "PSBD/Downloader";

    private FileInfo mFileInfo;

    public interface ProgressListener {
        void onDownloadProgress(Downloader dl, long progress, long total);
    }

    public interface Listener {
        void onDownloadResult(Downloader downloader, String filename,
                              String mimeType, long fileSize);
    }

    /**
     * fileInfo is dereferenced at once, so the null that FileInfo.create returns for bad JSON
     * cannot be passed here; the URL also serves as the id in StreamProcessor's log lines.
     */
    public Downloader(FileInfo fileInfo) {
        super(TAG, fileInfo.getUrl());

        mFileInfo = fileInfo;
    }

    public FileInfo getFileInfo() {
        return mFileInfo;
    }


    /**
     * Returns at once; the work is queued on the single background thread, so several downloads
     * started on one Downloader run one after another.
     */
    public void download(OutputStream destination,
                         Listener listener,
                         ProgressListener progressListener) {

        submit(new Runnable() {
            @Override
            public void run() {
                // mCancel is checked before the URL parse, after opening the connection and before
                // reading the body, so an early cancel skips the network work with no result
                // reported. Once the copy loop has started, cancel only stops callbacks from being
                // delivered.
                if (mCancel) return;

                Log.i(TAG, String.format("[%s] download starting", mFileInfo.getUrl()));

                URL url;
                try {
                    url = new URL(mFileInfo.getUrl());
                } catch (MalformedURLException e) {
                    callback(new RunnableImpl(listener, Downloader.this) {
                        @Override
                        public void run() {
                            super.run();
                            listener.onDownloadResult(Downloader.this, null, null, -11);
                        }
                    });

                    Log.e(TAG, String.format("[%s] malformed file URL: %s",
                            mFileInfo.getUrl(), e.getMessage()));
                    return;
                }

                HttpURLConnection urlConnection = null;
                try {
                    urlConnection = (HttpURLConnection) url.openConnection();
                    if (mCancel) return;

                    // Any 2xx status counts as success, so 204 or 206 also take this branch.
                    if (urlConnection.getResponseCode() >= 200 && urlConnection.getResponseCode() <= 299) {
                        final String filename;
                        if (urlConnection.getHeaderFields().containsKey("Content-Disposition")) {
                            // matches() must cover the whole header value, so attachment;
                            // filename="a.pdf" yields a.pdf, but a bare filename="a.pdf" fails
                            // because the leading .+ needs at least one character. If several
                            // values match, the last one wins.
                            Pattern pattern = Pattern.compile(".+filename=\"(.+)\"");
                            Matcher mtch = pattern.matcher("");
                            List<String> strs = urlConnection.getHeaderFields().get("Content-Disposition");
                            String str = null;
                            for (String s : strs) {
                                mtch.reset(s);
                                if (mtch.matches() && mtch.groupCount() > 0) {
                                    str = mtch.group(1);
                                }
                            }
                            filename = str;
                        } else {
                            filename = null;
                        }
                        // getContentLength gives -1 when the server sends no length, and that -1
                        // is passed on as the total in progress and result calls.
                        final long fileSize = urlConnection.getContentLength();
                        final String mimeType = urlConnection.getContentType();

                        if (mCancel) return;
                        InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                        int bytesRead;
                        long count = 0;
                        // Each read copies at most 51,200 bytes; a 120,000-byte body read in full
                        // buffers reports progress at 51,200, 102,400 and 120,000.
                        byte[] data = new byte[50 * 1024]; // 50Kb
                        while ((bytesRead = in.read(data)) > 0) {
                            destination.write(data, 0, bytesRead);
                            count += bytesRead;
                            // count changes on every pass, so it cannot be captured by the
                            // anonymous Runnable; this final copy fixes the value for this chunk.
                            final long downloadCount = count;

                            Log.i(TAG, String.format("Downloading file %s: %d/%d bytes",
                                    mFileInfo.getUrl(), count, fileSize));
                            if (!mCancel) {
                                callback(new RunnableImpl(progressListener, Downloader.this) {
                                    @Override
                                    public void run() {
                                        super.run();
                                        progressListener.onDownloadProgress(Downloader.this,
                                                downloadCount, fileSize);
                                    }
                                });
                            }
                        }

                        callback(new RunnableImpl(listener, Downloader.this) {
                            @Override
                            public void run() {
                                super.run();
                                listener.onDownloadResult(Downloader.this, filename, mimeType, fileSize);
                            }
                        });
                    } else {
                        // The error body is read only to be logged; toString joins its lines
                        // without separators. The error stream is null when there is no body.
                        final InputStream err = urlConnection.getErrorStream();
                        String responsePayload = err == null ? null : Downloader.this.toString(err);
                        Log.i(TAG, String.format("[%s] response body: %s",
                                mFileInfo.getUrl(), responsePayload));

                        callback(new RunnableImpl(listener, Downloader.this) {
                            @Override
                            public void run() {
                                listener.onDownloadResult(Downloader.this, null, null, -11);
                            }
                        });
                    }

                } catch (IOException e) {
                    callback(new RunnableImpl(listener, Downloader.this) {
                        @Override
                        public void run() {
                            super.run();
                            listener.onDownloadResult(Downloader.this, null, null, -11);
                        }
                    });

                    Log.e(TAG, String.format("[%s] failed to complete download: %s",
                            mFileInfo.getUrl(), e.getMessage()));
                    e.printStackTrace();
                } finally {
                    // Running in finally, this releases the connection on success, on failure and
                    // on the cancel returns inside the try.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Holder for the listener and Downloader a callback needs; its own run does nothing, so the
     * anonymous subclasses above put their work after super.run().
     */
    class RunnableImpl implements Runnable {
        Listener listener;
        OutputStream output;
        ProgressListener progress;
        Downloader downloader;

        public RunnableImpl(OutputStream output, ProgressListener progress, Listener listener, Downloader downloader) {
            this.output = output;
            this.progress = progress;
            this.listener = listener;
            this.downloader = downloader;
        }

        public RunnableImpl(ProgressListener progressListener, Downloader downloader) {
            this.progress = progressListener;
            this.downloader = downloader;
        }
        public RunnableImpl(Listener listener, Downloader downloader) {
            this.listener = listener;
            this.downloader = downloader;
        }

        @Override
        public void run() {

        }
    }

}
