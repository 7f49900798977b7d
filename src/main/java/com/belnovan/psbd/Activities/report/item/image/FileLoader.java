/*
 * Downloads attachment thumbnails on one background worker thread and reports progress, completion
 * and failure to callbacks registered per URL. get() builds the thumbnail URL, registers the
 * callback and the attachment, queues the URL, and starts or restarts the GetVideosTask worker.
 * The worker takes URLs from the queue and runs safeGet, which streams the response into a .tmp
 * file, renames it to thumb_<name> in a folder named by the source id, and posts Handler messages.
 * The Handler turns each message into a CallbackManager call on the thread that built the loader,
 * so that thread needs a Looper.
 */
package com.belnovan.psbd.Activities.report.item.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Model.Constant.DraftAttachment;
import com.belnovan.psbd.recyclerview.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class FileLoader {
    /**
     * The "what" codes the worker posts to the handler; each message carries its URL in its data
     * Bundle under EXTRA_FILE_URL.
     */
    private static final int DOWNLOAD_UPDATE = 2;
    private static final int DOWNLOAD_COMPLETED = 3;
    private static final int NETWORK_ERROR = 4;
    private static final int TIME_OUT_ERROR = 5;
    private static final int URL_ERROR = 6;
    public static final String EXTRA_FILE_URL = "extra_image_url";
    private CallbackManager mCallbackManager = new CallbackManager();
    /**
     * A Thread can be started only once, so startDownloadThread replaces this object after it has
     * terminated.
     */
    private GetVideosTask mTask = new GetVideosTask();
    /**
     * Unbounded, so put() never blocks the caller, which is the main thread.
     */
    private BlockingQueue<String> mUrlList = new LinkedBlockingQueue<>();
    /**
     * Written by the worker in safeGet; the handler reads progress only when it handles
     * DOWNLOAD_UPDATE, so it sees the latest value rather than the value at send time.
     */
    private String tmpFileSize;
    private String fileSize;
    private int progress;
    private boolean interceptFlag;
    /**
     * Maps each queued URL to its attachment; get() fills it before queuing and safeGet reads it
     * on the worker thread.
     */
    private HashMap<String, DraftAttachment> mHashmap;
    private Handler handler;
    private String tmpFilePath, targetFilePath;
    /**
     * Holds the token from the latest get() call, and every later download uses it, including URLs
     * queued earlier.
     */
    private String userToken;


    public FileLoader() {
        mHashmap = new HashMap<String, DraftAttachment>();
        // Bound to the Looper of the constructing thread, so every callback below runs on that
        // thread.
        handler = new Handler(Looper.myLooper()){
            @Override
            public void handleMessage(Message msg) {
                String url;
                switch (msg.what) {
                    case DOWNLOAD_UPDATE:
                        url = msg.getData().getString(EXTRA_FILE_URL);

                        // The same progress value goes in as both the total and downloaded
                        // arguments; false keeps the callback list registered for later messages.
                        FileLoader.this.mCallbackManager.call(url, progress, progress, false);

                        break;

                    case DOWNLOAD_COMPLETED:
                        url = msg.getData().getString(EXTRA_FILE_URL);
                        Log.d("Download.class", url + "\tcompleted successfully");
                        Log.d("Download.class", url + "\tcompleted successfully");
                        // This call removes the URL's callbacks, so each one hears of completion
                        // once.
                        FileLoader.this.mCallbackManager.call(url, true);
                        break;

                    case NETWORK_ERROR:
                        url = msg.getData().getString(EXTRA_FILE_URL);
                        Log.d("Download.class", url + "\tnot completed \tnetwork error");
                        Log.d("Download.class", url + "\tnot completed \tnetwork error");
                        // Network, timeout and URL errors all end in failed(), which notifies and
                        // then drops the URL's callbacks.
                        FileLoader.this.mCallbackManager.failed(url);
                        break;
                    case TIME_OUT_ERROR:
                        url = msg.getData().getString(EXTRA_FILE_URL);
                        Log.d("Download.class", url + "\tnot completed \ttimeout error");
                        Log.d("Download.class", url + "\tnot completed \ttimeout error");
                        FileLoader.this.mCallbackManager.failed(url);
                        break;
                    case URL_ERROR:
                        url = msg.getData().getString(EXTRA_FILE_URL);
                        Log.d("Download.class", url + "\tnot completed \turl error");
                        Log.d("Download.class", url + "\tnot completed \turl error");
                        FileLoader.this.mCallbackManager.failed(url);
                        break;


                }
            }

        };
    }

    /**
     * safeGet checks this flag after each written chunk. When it is true the loop stops without
     * renaming the .tmp file and posts no message. A later get() for the same URL sets it back to
     * false.
     */
    public void inteceptdIfDownloading(String url, boolean flag) {
        mCallbackManager.putInterceptFlag(url, flag);
    }

    public void get(DraftAttachment attachment, String userToken, VideoLoaderCallback callback) {
        this.userToken = userToken;
        // Only spaces in this URL are escaped later, in safeGet.
        final String url = RestKeys.BASE_URL + "Attachment/GetThumbnail?attachmentId=" + attachment.getAttachmentId() +
                "&filename=" + attachment.getFileName();
        Log.d("Download.class", "url is " + url);
        Log.d("Download.class", "content type is " + attachment.getFileType().trim());
        // When FileHelper.checkFile reports the file as present, the callback is told at once, on
        // the caller's thread, with the attachment's file path in place of the URL.
        if (FileHelper.checkFile(attachment, url, attachment.getFileType().trim())) {
            Log.d("Download.class", "File already exist");
            callback.refresh(attachment.getFilePath(), true);
        } else {
            // The callback, extension and attachment are stored before the URL is queued, because
            // the worker reads them as soon as it takes the URL.
            mCallbackManager.put(url, FileHelper.getFileFormatFromUrlAndContentType(url, attachment.getFileType().trim()), callback);
            mHashmap.put(url, attachment);
            startDownloadThread(url);
        }
    }

    private void startDownloadThread(String url) {
        // A null URL queues nothing, but the worker is still started if needed.
        if (url != null) {
            addUrlToDownloadQueue(url);
        }

        Thread.State state = mTask.getState();
        // A thread that is running or waiting on the queue is left alone; it picks up the new URL
        // itself.
        if (Thread.State.NEW == state) {
            mTask.start();
        } else if (Thread.State.TERMINATED == state) {
            mTask = new GetVideosTask();
            mTask.start();
        }
    }

    private void addUrlToDownloadQueue(String url) {
        // A URL still waiting in the queue is not added twice, yet both callers' callbacks are in
        // its list, so one download notifies both. A URL being downloaded has already left the
        // queue, so it can be queued again.
        if (!mUrlList.contains(url)) {
            try {
                mUrlList.put(url);
                Log.d("Download.class", "URL added " + url);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    //this function must be called in background
    public boolean safeGet(final String load_url) {
        // Returns true when the download loop ended without an exception. It returns false when
        // the target already exists or an exception was caught, and the caught exception is posted
        // as an error message.
        Log.d("download_progress", "-------------safeGet");
        try {
            // A URL with no entry makes the next line throw NullPointerException, which the last
            // catch posts as TIME_OUT_ERROR.
            final DraftAttachment attachment = mHashmap.get(load_url);
            // For example, file name a.jpg and source id 7 give Downloads/Files/a.jpg7.tmp and
            // Downloads/Files/7/thumb_a.jpg under the root directory.
            String tmpFileName = attachment.getFileName() + attachment.getAttachmentSourceId() + ".tmp";
            tmpFilePath = FileHelper.getRootDir() + "/Downloads/Files/" + tmpFileName;
            String tmpFileName2 = "thumb_" + attachment.getFileName();
            targetFilePath = FileHelper.getRootDir() + "/Downloads/Files/" + attachment.getAttachmentSourceId() + "/" + tmpFileName2;
            File downloadDir = new File(FileHelper.getRootDir() + "/Downloads/Files/");
            // A file name holding ".." segments that resolve outside Downloads/Files is rejected;
            // the IOException reaches the last catch.
            if (!isInsideDir(downloadDir, new File(tmpFilePath)) || !isInsideDir(downloadDir, new File(targetFilePath))) {
                throw new IOException("Invalid attachment file name: " + attachment.getFileName());
            }
            Log.d("Download.class", ">>" + targetFilePath);
            File existFile = new File(targetFilePath);
            // No message is posted on this path, so callbacks registered for this URL are not
            // called from here.
            if (existFile.exists()) {
                Log.d("Download.class", load_url + "\nfile is already downloaded");
                return false;
            } else {

                // Creates Downloads/Files/<source id>/ (and so the .tmp file's folder) on first use.
                existFile.getParentFile().mkdirs();
                File tmpFile = new File(tmpFilePath);
                // Creates or truncates the .tmp file; the finally block below closes it on every
                // path once it is opened.
                FileOutputStream fileOutputStream = new FileOutputStream(tmpFile);
                HttpURLConnection connection = null;
                InputStream inputStream = null;
                try {
                // Uses the extension that CallbackManager.put stored for this URL in get().
                String thumbDownload = FileHelper.getFileURLFromUrlAndContentType(load_url, mCallbackManager.getFileExtension(load_url));
                Log.d("Download.class", "Downloading URL before formatting :-" + thumbDownload);
                Log.d("Download.class", "Media with extension :-\n" + thumbDownload);
                String URL = thumbDownload.replace(" ", "%20");
                URL url = new URL(URL);
                Log.d("Download.class", "Downloading URL is " + URL);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("Authorization", "Bearer " + userToken);

                // 6000 ms for connecting and for each read, so a stalled read ends in a timeout.
                connection.setConnectTimeout(6000);
                connection.setReadTimeout(6000);
                connection.setRequestMethod("GET");
                connection.connect();
                //this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = connection.getContentLength();
                inputStream = connection.getInputStream();
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                fileSize = decimalFormat.format(lenghtOfFile / 1024f / 1024f) + "MB";
                byte dataBytes[] = new byte[1024];
                int downloadedTotal = 0;
                do {
                    // At end of stream read returns -1, which leads to the rename branch.
                    int count = inputStream.read(dataBytes);

                    downloadedTotal += count;
                    if (count > 0) {
                        tmpFileSize = decimalFormat.format(downloadedTotal / 1024f / 1024f) + "MB";
                        // For example, 512000 of 1024000 bytes gives 50; a length of 0 or -1 gives
                        // 0 so there is no division by it.
                        progress = lenghtOfFile > 0 ? (int) (downloadedTotal / (float) lenghtOfFile * 100f) : 0;

                        // One update message is posted per chunk read, up to 1024 bytes each.
                        Message message = handler.obtainMessage(DOWNLOAD_UPDATE);
                        message.getData().putString(EXTRA_FILE_URL, load_url);
                        handler.sendMessage(message);
                    } else if (count <= 0) {
                        Log.d("log_progress", "count---" + downloadedTotal);
                        Log.d("log_progress", "length---" + lenghtOfFile);
                        Log.d("log_progress", load_url + "\ncompleted---" + progress);

                        // DOWNLOAD_COMPLETED goes out only after a successful rename; if the
                        // rename fails, no message is sent and the .tmp file stays.
                        if (tmpFile.renameTo(existFile)) {
                            Message message = handler.obtainMessage(DOWNLOAD_COMPLETED);
                            message.getData().putString(EXTRA_FILE_URL, load_url);
                            handler.sendMessage(message);
                        }


                        break;
                    }
                    // Reached only with count > 0, since the end-of-stream branch breaks first.
                    fileOutputStream.write(dataBytes, 0, count);
                } while (!mCallbackManager.isInterceptFlag(load_url));
                } finally {
                    // inputStream and connection stay null when connecting failed, hence the
                    // checks.
                    fileOutputStream.close();
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();

            Message message = handler.obtainMessage(URL_ERROR);
            message.getData().putString(EXTRA_FILE_URL, load_url);
            handler.sendMessage(message);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            Message message = handler.obtainMessage(TIME_OUT_ERROR);
            message.getData().putString(EXTRA_FILE_URL, load_url);
            handler.sendMessage(message);
        } catch (ConnectException e) {
            e.printStackTrace();
            Message message = handler.obtainMessage(NETWORK_ERROR);
            message.getData().putString(EXTRA_FILE_URL, load_url);
            handler.sendMessage(message);

        } catch (Exception e) {
            e.printStackTrace();
            Message message = handler.obtainMessage(TIME_OUT_ERROR);
            message.getData().putString(EXTRA_FILE_URL, load_url);
            handler.sendMessage(message);

        }
        return false;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The separator is appended
     * so that /x/Files2/a does not match /x/Files, and the directory itself does not count as
     * inside.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String basePath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(basePath + File.separator);
    }

    /**
     * Keeps per-URL callback lists, intercept flags and file extensions. The flag, extension and
     * registration methods are synchronized; call and failed are not, and they run on the
     * handler's thread.
     */
    private class CallbackManager {

        private static final String TAG = "ProgressBarMap";
        /**
         * Only caches the value that isInterceptFlag last returned.
         */
        private boolean interceptFlag;
        private ConcurrentHashMap<String, List<VideoLoaderCallback>> mCallbackMap =
                new ConcurrentHashMap<String, List<VideoLoaderCallback>>();
        private HashMap<String, Boolean> booleanHashMap = new HashMap<String, Boolean>();
        private HashMap<String, String> extensionHashMap = new HashMap<String, String>();

        public CallbackManager() {

        }

        /**
         * Unknown URLs count as not intercepted. The flag is written from the caller's thread and
         * read from the worker, both under this manager's lock.
         */
        public synchronized boolean isInterceptFlag(String url) {
            if (booleanHashMap.containsKey(url)){
                Log.d("booleanHashMap", "contains "+url);

                interceptFlag = booleanHashMap.get(url);
                Log.d("booleanHashMap", "return "+interceptFlag);
            } else {
                Log.d("booleanHashMap", "not contains "+url);

                interceptFlag = false;
            }
            return interceptFlag;
        }

        public synchronized void putInterceptFlag(String url, boolean flag) {
            booleanHashMap.put(url, flag);
        }

        /**
         * Appends the callback so several views can wait on one URL. It also resets the URL's
         * intercept flag to false and overwrites its extension.
         */
        public synchronized void put(String url, String extension, VideoLoaderCallback callback) {
            Log.v(TAG, "url=" + url + extensionHashMap.get(url));
            if (!mCallbackMap.containsKey(url)) {
                Log.v(TAG, "url does not exist, add list to map");
                mCallbackMap.put(url, new ArrayList<VideoLoaderCallback>());
            }

            booleanHashMap.put(url, false);
            extensionHashMap.put(url, extension);

            List<VideoLoaderCallback> callbackList = mCallbackMap.get(url);
            callbackList.add(callback);
            Log.v(TAG, "Add callback to list, count(url)=" + mCallbackMap.get(url).size());
        }

        /**
         * The list is removed from the map before the loop, so a callback that calls get() again
         * for this URL gets a new list and a new download.
         */
        public void call(String url, boolean result) {
            Log.v(TAG, "call url=" + url + extensionHashMap.get(url));
            List<VideoLoaderCallback> callbackList = mCallbackMap.get(url);
            if (null == callbackList) {
                Log.e(TAG, "callbackList=null");
                return;
            }
            mCallbackMap.remove(url);
            for (VideoLoaderCallback callback : callbackList) {
                if (callback == null) {
                    continue;
                }
                callback.refresh(url, result);
            }
            callbackList.clear();
        }

        public void failed(String url) {
            Log.v(TAG, "call url=" + url + extensionHashMap.get(url));
            List<VideoLoaderCallback> callbackList = mCallbackMap.get(url);
            if (null == callbackList) {
                Log.e(TAG, "callbackList=null");
                return;
            } else {

                for (VideoLoaderCallback callback : callbackList) {
                    if (callback == null) {
                        continue;
                    }
                    callback.failed(url);
                }
                callbackList.clear();
                mCallbackMap.remove(url);

            }

        }

        /**
         * The list is dropped only when result is true; the handler always passes false, so
         * progress never removes callbacks.
         */
        public void call(String url, int size, int size2, boolean result) {
            Log.v(TAG, "call url=" + url + extensionHashMap.get(url));
            List<VideoLoaderCallback> callbackList = mCallbackMap.get(url);
            if (null == callbackList) {
                Log.e(TAG, "callbackList=null");
                return;

            }

            for (VideoLoaderCallback callback : callbackList) {
                if (callback == null) {
                    continue;
                }
                callback.refresh(url, size, size2, result);
            }
            if (result) {

                callbackList.clear();

                mCallbackMap.remove(url);

            }
        }


        public synchronized String getFileExtension(String url) {
            return extensionHashMap.get(url);
        }
    }

    /**
     * The worker thread. It runs safeGet on one URL at a time, in queue order.
     */
    class GetVideosTask extends Thread {
        private static final int TIMEOUT = 180;
        private volatile boolean mTaskTerminated = false;
        /**
         * When true, take() waits without limit, so an idle worker never ends. When false, 180
         * seconds without a URL end the thread, and startDownloadThread starts a new one on the
         * next get().
         */
        private boolean isPermanent = true;

        @Override
        public void run() {
            // download file from the head of the queue
            try {
                // The flag is checked only between downloads; shutDown does not wake a thread that
                // is blocked in take().
                while (!mTaskTerminated) {
                    String url;
                    if (isPermanent) {
                        url = mUrlList.take();//take() method wait for object
                    } else {
                        url = mUrlList.poll(TIMEOUT, TimeUnit.SECONDS);//poll waits at most TIMEOUT seconds for an object
                        if (url == null) {
                            return;
                        }
                    }
                    Log.d("Download.class", "URL is " + url);
                    // safeGet posts its own error messages, so the result here is only logged.
                    boolean downloadResult = safeGet(url);
                    Log.d("Download.class", "Result is " + downloadResult);
                }
            } catch (Exception e) {
                Log.d("Download.class", "Exception occured");
                e.printStackTrace();
            } finally {
                Log.d("Download.class", "Exception occured");
                mTaskTerminated = true;
            }
        }

        public boolean isPermanent() {
            return isPermanent;
        }

        /**
         * Takes effect at the next loop pass, when the worker next waits for a URL.
         */
        public void setPermanent(boolean isPermanent) {
            this.isPermanent = isPermanent;
        }

        //function to shut down thread
        public void shutDown() throws InterruptedException {

            mTaskTerminated = true;
        }
    }

    /**
     * Implemented by item views. Methods run on the Handler's thread, except that refresh(String,
     * boolean) runs on the caller's thread when get() finds the file already present.
     */
    public interface VideoLoaderCallback {
        void refresh(String url, boolean result);

        void refresh(String url, int total, int downloaded, boolean result);

        void failed(String str);
    }
}
