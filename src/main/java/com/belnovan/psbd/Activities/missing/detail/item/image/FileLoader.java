/*
 * Downloads attachment thumbnails on one background worker thread fed by a queue of URLs, and
 * reports progress, completion and failure through a Handler to callbacks registered per URL.
 * get() uses the local file if FileHelper finds it. Otherwise it registers the callback and file
 * extension in CallbackManager, maps the URL to its attachment, queues the URL and starts or
 * restarts the worker. The worker passes each URL to safeGet, which streams into a .tmp file and
 * renames it to the final path at end of stream. The worker and the handler share the progress and
 * file-size fields.
 */
package com.belnovan.psbd.Activities.missing.detail.item.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Model.Constant.DraftAttachment;
import com.belnovan.psbd.recyclerview.FileHelper;
import com.lanririo.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class FileLoader {
    public static final String EXTRA_FILE_URL = "extra_image_url";

    /**
     * Message codes; handleMessage uses each one to choose which CallbackManager method runs for
     * the URL in the message.
     */
    private static final int DOWNLOAD_UPDATE = 2;
    private static final int DOWNLOAD_COMPLETED = 3;
    private static final int NETWORK_ERROR = 4;
    private static final int TIME_OUT_ERROR = 5;
    private static final int URL_ERROR = 6;
    private CallbackManager mCallbackManager = new CallbackManager();
    /**
     * A single worker, so downloads run one at a time in queue order.
     */
    private GetVideosTask mTask = new GetVideosTask();
    /**
     * Unbounded, so put() never blocks the caller, which is the main thread.
     */
    private BlockingQueue<String> mUrlList = new LinkedBlockingQueue<>();
    /**
     * URL to attachment, filled by get() on the calling thread and read by safeGet on the worker,
     * hence the synchronized blocks on both sides.
     */
    private HashMap<String, DraftAttachment> mHashmap = new HashMap<String, DraftAttachment>();
    private boolean interceptFlag;
    /**
     * Written by safeGet for the download in progress and read by the handler when it delivers
     * DOWNLOAD_UPDATE; they hold one download's state at a time.
     */
    private int progress;
    private String fileSize, tmpFileSize, targetFilePath, tmpFilePath;
    private String userToken;

    /**
     * Storing true makes safeGet stop after its next written chunk for that URL. A later get() for
     * the same URL resets the flag to false.
     */
    public void inteceptdIfDownloading(String url, boolean interceptFlag) {
        mCallbackManager.putInterceptFlag(url, interceptFlag);

    }

    public void get(DraftAttachment draftAttachment, String userTokken, VideoLoaderCallback callback) {
        this.userToken = userTokken;
        // The same string is the key in every map here and the message payload, so the exact text
        // built here must be used to look callbacks up.
        String url = RestKeys.BASE_URL + "Attachment/GetThumbnail?attachmentId=" + draftAttachment.getAttachmentId() + "&filename=" + encodeQueryValue(draftAttachment.getFileName());

        Log.d("Download.class", "thumbnail url is " + url);
        Log.d("Download.class", "thumbnail content type is " + draftAttachment.getFileType().trim());
        // A file already on disk is reported at once through refresh(path, true), with no network
        // work and no callback registered.
        if (FileHelper.checkFile(draftAttachment, url, draftAttachment.getFileType().trim())) {
            Log.d("Download.class", "file already exist");
            callback.refresh(draftAttachment.getFilePath(), true);
        } else {
            // The callback and extension are registered before the URL is queued, because the
            // worker may pick it up at once and safeGet reads the extension.
            mCallbackManager.put(url, FileHelper.getFileFormatFromUrlAndContentType(url, draftAttachment.getFileType().trim()), callback);
            synchronized (mHashmap) {
                mHashmap.put(url, draftAttachment);
            }
            startDownloadThread(url);
        }
    }

    /**
     * A Thread cannot be started twice, so a worker that has ended is replaced by a new one. A
     * null url adds nothing but still makes sure a worker runs.
     */
    private void startDownloadThread(String url) {
        if (url != null) {
            addUrlToDownloadQueue(url);
        }
        Thread.State state = mTask.getState();
        if (Thread.State.NEW == state) {
            mTask.start();
        } else if (Thread.State.TERMINATED == state) {
            mTask = new GetVideosTask();
            mTask.start();
        }
    }

    /**
     * add url to download queue
     *
     * @param url
     */
    private void addUrlToDownloadQueue(String url) {
        // Skips a URL that is still waiting in the queue. A URL already taken by the worker is no
        // longer in the queue, so it can be queued again.
        if (!mUrlList.contains(url)) {
            try {
                mUrlList.put(url);
                Log.d("Download.class", "URL added " + url);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * safely download multimedia
     *
     * @return true if the download loop ran to its end
     */
    public boolean safeGet(String url) {
        Log.d("download_progress", "-------------safeGet");
        FileOutputStream foutstream = null;
        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;
        try {
            DraftAttachment draftAttachment;
            synchronized (mHashmap) {
                // An unknown URL yields null here, and the dereference below ends in the general
                // catch, which sends TIME_OUT_ERROR.
                draftAttachment = mHashmap.get(url);
            }
            // The source id is part of the temp name, so two attachments with the same file name
            // do not write the same .tmp file.
            String tmp_file_name = draftAttachment.getFileName() + draftAttachment.getAttachmentSourceId() + ".tmp";
            tmpFilePath = FileHelper.getRootDir() + "/Downloads/Files/" + tmp_file_name;
            String filename = "thumb_" + draftAttachment.getFileName();
            targetFilePath = FileHelper.getRootDir() + "/Downloads/Files/" + draftAttachment.getAttachmentSourceId() + "/" + filename;
            File downloadDir = new File(FileHelper.getRootDir() + "/Downloads/Files/");
            // Canonical paths are compared, so a file name containing "../" that resolves outside
            // Downloads/Files is reported as URL_ERROR and nothing is written.
            if (!isInsideDir(downloadDir, new File(tmpFilePath)) || !isInsideDir(downloadDir, new File(targetFilePath))) {
                Message message = handler.obtainMessage(URL_ERROR);
                message.getData().putString(EXTRA_FILE_URL, url);
                handler.sendMessage(message);
                return false;
            }

            Log.d("Download.class", ">>" + targetFilePath);
            File f = new File(targetFilePath);
            // An existing target returns false without posting any message.
            if (f.exists()) {
                Log.d("Download.class", url + "\n" + "file is already downloaded");
                return false;
            }
            File f_tmp = new File(tmpFilePath);
            foutstream = new FileOutputStream(f_tmp);
            // The extension that get() stored for this URL decides the final download address.
            String downloadUrl = FileHelper.getFileURLFromUrlAndContentType(url, mCallbackManager.getFileExtension(url));
            Log.d("Download.class", "Downloading URL before formatting :-" + downloadUrl);
            Log.d("Download.class", "Media with extension :-\n" + downloadUrl);
            // The file name was already encoded in get(); this only covers spaces elsewhere.
            String formatedUrl = downloadUrl.replace(" ", "%20");
            URL downloadURL = new URL(formatedUrl);
            Log.d("Download.class", "Downloading URL is " + formatedUrl);
            urlConnection = (HttpURLConnection) downloadURL.openConnection();
            urlConnection.setRequestProperty("Authorization", "Bearer " + userToken);
            // 6000 ms for connecting and for each read, so a stalled read ends in a timeout.
            urlConnection.setConnectTimeout(6 * 1000);
            urlConnection.setReadTimeout(6 * 1000);
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            // targetFileSize
            int length = urlConnection.getContentLength();
            inputStream = urlConnection.getInputStream();
            byte[] buffer = new byte[1024];
            int count = 0;
            DecimalFormat df = new DecimalFormat("0.00");//format to 2 decimal places
            // Example: 1572864 bytes gives 1.50MB.
            fileSize = df.format((float) length / 1024 / 1024) + "MB";
            while (true) {
                int bytes = inputStream.read(buffer);
                count += bytes;
                // Save current progress to values
                if (bytes > 0) {
                    tmpFileSize = df.format((float) count / 1024 / 1024) + "MB";
                    // Example: 512000 of 2048000 bytes gives 25. Each chunk of up to 1024 bytes
                    // posts one update message.
                    progress = length > 0 ? (int) ((float) count / length * 100) : 0;
                    Message message = handler.obtainMessage(DOWNLOAD_UPDATE);
                    message.getData().putString(EXTRA_FILE_URL, url);
                    handler.sendMessage(message);
                } else if (bytes <= 0) {

                    Log.d("log_progress", "count---" + count);
                    Log.d("log_progress", "length---" + length);
                    Log.d("log_progress", url + "\n" + "completed---" + progress);
                    // Only a successful rename to the target path sends DOWNLOAD_COMPLETED; if
                    // renameTo returns false the loop ends with no message.
                    if (f_tmp.renameTo(f)) {
                        Message message = handler.obtainMessage(DOWNLOAD_COMPLETED);
                        message.getData().putString(EXTRA_FILE_URL, url);
                        handler.sendMessage(message);
                    }
                    break;
                }
                foutstream.write(buffer, 0, bytes);
                // Checked after each written chunk. Stopping here leaves the partial .tmp file
                // without renaming it, sends no completion message and returns true.
                if (mCallbackManager.isInterceptFlag(url)) {
                    break;
                }
            }
            foutstream.close();
            inputStream.close();
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Message message = handler.obtainMessage(URL_ERROR);
            message.getData().putString(EXTRA_FILE_URL, url);
            handler.sendMessage(message);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            Message message = handler.obtainMessage(TIME_OUT_ERROR);
            message.getData().putString(EXTRA_FILE_URL, url);
            handler.sendMessage(message);
        } catch (ConnectException e) {
            e.printStackTrace();
            Message message = handler.obtainMessage(NETWORK_ERROR);
            message.getData().putString(EXTRA_FILE_URL, url);
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            Message message = handler.obtainMessage(TIME_OUT_ERROR);
            message.getData().putString(EXTRA_FILE_URL, url);
            handler.sendMessage(message);
        } finally {
            FileUtils.closeQuietly(foutstream);
            FileUtils.closeQuietly(inputStream);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return false;
    }

    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        // The trailing separator keeps a sibling folder whose name merely starts with the same
        // text, such as Files2, from passing the prefix test.
        String basePath = baseDir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    private static String encodeQueryValue(String value) {
        try {
            // URLEncoder writes a space as "+", which the backend reads as a plus sign.
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * manage callback between activity and async task
     *
     */
    private class CallbackManager {
        /**
         * Keeps, per URL, the list of waiting callbacks, the intercept flag and the file
         * extension. put and the flag and extension lookups are synchronized, while the call and
         * failed methods rely on ConcurrentHashMap for the callback list.
         */
        private static final String TAG = "ProgressBarMap";
        private boolean interceptFlag;
        private ConcurrentHashMap<String, List<VideoLoaderCallback>> mCallbackMap = new ConcurrentHashMap<String, List<FileLoader.VideoLoaderCallback>>();
        private HashMap<String, Boolean> booleanHashMap = new HashMap<String, Boolean>();
        private HashMap<String, String> extensionHashMap = new HashMap<String, String>();

        public CallbackManager() {
        }

        /**
         * An unknown URL counts as not intercepted.
         */
        public synchronized boolean isInterceptFlag(String url) {

            if (booleanHashMap.containsKey(url)) {
                Log.d("booleanHashMap", "contains " + url);
                interceptFlag = booleanHashMap.get(url);
                Log.d("booleanHashMap", "return " + interceptFlag);
            } else {
                Log.d("booleanHashMap", "not contains " + url);
                interceptFlag = false;
            }
            return interceptFlag;
        }

        /**
         * set interception flag for download
         *
         * @param url
         * @param interceptFlag
         */
        public synchronized void putInterceptFlag(String url, boolean interceptFlag) {
            booleanHashMap.put(url, interceptFlag);
        }

        /**
         * set and update call back method
         *
         * @param url
         * @param videoLoaderCallback
         */
        public synchronized void put(String url, String extension, VideoLoaderCallback videoLoaderCallback) {
            Log.v(TAG, "url=" + url + extensionHashMap.get(url));
            if (!mCallbackMap.containsKey(url)) {
                Log.v(TAG, "url does not exist, add list to map");
                mCallbackMap.put(url, new ArrayList<FileLoader.VideoLoaderCallback>());
            }
            // Every new registration clears an earlier intercept for the URL.
            booleanHashMap.put(url, false);
            extensionHashMap.put(url, extension);
            mCallbackMap.get(url).add(videoLoaderCallback);
            Log.v(TAG, "Add callback to list, count(url)=" + mCallbackMap.get(url).size());
        }

        /**
         * call update activity
         *
         * @param url
         */
        public void call(String url, boolean result) {

            Log.v(TAG, "call url=" + url + extensionHashMap.get(url));
            List<VideoLoaderCallback> callbackList = mCallbackMap.get(url);
            if (callbackList == null) {
                Log.e(TAG, "callbackList=null");
                return;
            }
            // The list is taken out of the map before the callbacks run, so a completion is
            // delivered to each registered callback once.
            mCallbackMap.remove(url);

            for (VideoLoaderCallback videoLoaderCallback : callbackList) {
                if (videoLoaderCallback != null) {
                    videoLoaderCallback.refresh(url, result);
                }
            }
            callbackList.clear();

        }

        /**
         * notify failure
         *
         * @param url
         */
        public void failed(String url) {
            Log.v(TAG, "call url=" + url + extensionHashMap.get(url));
            List<VideoLoaderCallback> callbackList = mCallbackMap.get(url);
            if (callbackList == null) {
                Log.e(TAG, "callbackList=null");
                return;
            }
            for (VideoLoaderCallback videoLoaderCallback : callbackList) {
                if (videoLoaderCallback != null) {
                    videoLoaderCallback.failed(url);
                }
            }
            // After a failure the URL has no callbacks left; a new get() must register again.
            callbackList.clear();
            mCallbackMap.remove(url);

        }

        /**
         * call update
         *
         * @param url
         * @param length
         * @param count
         */
        public void call(String url, int length, int count, boolean result) {
            Log.v(TAG, "call url=" + url + extensionHashMap.get(url));
            List<VideoLoaderCallback> callbackList = mCallbackMap.get(url);
            if (callbackList == null) {
                Log.e(TAG, "callbackList=null");
                return;
            }
            for (VideoLoaderCallback videoLoaderCallback : callbackList) {
                if (videoLoaderCallback != null) {
                    videoLoaderCallback.refresh(url, length, count, result);
                }
            }
            // Progress calls pass result false, so the list stays registered until the completion
            // or failure message.
            if (result) {
                callbackList.clear();
                mCallbackMap.remove(url);
            }
        }

        /**
         * Looks up by the URL key that put() stored the extension under.
         */
        public synchronized String getFileExtension(String contentType) {
            return extensionHashMap.get(contentType);
        }

    }

    public interface VideoLoaderCallback {
        void refresh(String url, boolean result);

        void failed(String url);

        void refresh(String url, int length, int count, boolean result);

    }

    class GetVideosTask extends Thread {
        private volatile boolean mTaskTerminated = false;
        /**
         * In seconds: 180, used only when the worker is not permanent.
         */
        private final static int TIMEOUT = 60 * 3;
        private boolean isPermanent = true;

        public void run() {
            try {
                // A permanent worker blocks in take() until a URL arrives. Otherwise it waits up
                // to 180 seconds and ends if none comes.
                while (!mTaskTerminated) {
                    String url;
                    if (isPermanent) {
                        url = mUrlList.take();
                    } else {
                        url = mUrlList.poll(TIMEOUT, TimeUnit.SECONDS);
                        if (url == null) {
                            return;
                        }
                    }

                    Log.d("Download.class", "URL is " + url);
                    boolean result = safeGet(url);
                    Log.d("Download.class", "Result is " + result);
                }

            } catch (Exception e) {
                Log.d("Download.class", "Exception occured");
                e.printStackTrace();
            } finally {
                // Marks the worker ended even after an exception; its state then becomes
                // TERMINATED, and the next startDownloadThread call creates a fresh one.
                Log.d("Download.class", "Exception occured");

                mTaskTerminated = true;
            }

        }

        public boolean isPermanent() {
            return isPermanent;
        }

        public void setPermanent(boolean isPermanent) {
            this.isPermanent = isPermanent;
        }

        /**
         * Only sets the flag, which the loop checks between URLs, so a worker blocked in take()
         * keeps waiting until another URL arrives.
         */
        public void shutDown() throws InterruptedException {
            mTaskTerminated = true;
        }
    }

    /**
     * Bound to the looper of the thread that creates this FileLoader, so every callback runs on
     * that thread, not on the worker.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_UPDATE:
                    String url = msg.getData().getString(EXTRA_FILE_URL);
                    // The latest percentage is passed as both length and count.
                    mCallbackManager.call(url, progress, progress, false);
                    break;
                case DOWNLOAD_COMPLETED:
                    String url1 = msg.getData().getString(EXTRA_FILE_URL);
                    Log.d("Download.class", url1 + "\t" + "completed successfully");
                    Log.d("Download.class", url1 + "\t" + "completed successfully");
                    mCallbackManager.call(url1, true);
                    break;
                case NETWORK_ERROR:
                    String url2 = msg.getData().getString(EXTRA_FILE_URL);
                    Log.d("Download.class", url2 + "\t" + "not completed \tnetwork error");
                    Log.d("Download.class", url2 + "\t" + "not completed \tnetwork error");
                    mCallbackManager.failed(url2);
                    break;
                case TIME_OUT_ERROR:
                    String url3 = msg.getData().getString(EXTRA_FILE_URL);
                    Log.d("Download.class", url3 + "\t" + "not completed \ttimeout error");
                    Log.d("Download.class", url3 + "\t" + "not completed \ttimeout error");
                    mCallbackManager.failed(url3);
                    break;
                case URL_ERROR:
                    String url4 = msg.getData().getString(EXTRA_FILE_URL);
                    Log.d("Download.class", url4 + "\t" + "not completed \turl error");
                    Log.d("Download.class", url4 + "\t" + "not completed \turl error");
                    mCallbackManager.failed(url4);
            }
        }
    };

}
