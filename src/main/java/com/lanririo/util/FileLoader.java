package com.lanririo.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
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

/**
 * A class to construct video loader, it includes get(String path, String contentType,
 * VideoLoaderCallback callback) method and safeGet() method. The safeGet() method can extract
 * complete file from the given url, it use the HttpURLConnection to open the url, and use
 * FileOutputStream to write byte array.
 */

public class FileLoader {

    private static final int DOWNLOAD_UPDATE    = 0x2;
    private static final int DOWNLOAD_COMPLETED = 0x3;
    private static final int NETWORK_ERROR = 0x4;
    private static final int TIME_OUT_ERROR = 0x5;
    private static final int URL_ERROR = 0x6;

    private static FileLoader instance;

    private CallbackManager mCallbackManager = new CallbackManager();
    private GetVideosTask mTask = new GetVideosTask();
    private BlockingQueue<String> mUrlList = new LinkedBlockingQueue<>();


    public static final String EXTRA_FILE_URL = "extra_image_url";
    private int progress;
    private boolean interceptFlag;
    private String fileSize,tmpFileSize;
    private String tmpFilePath,targetFilePath;

    /**
     * Every call creates a new instance with its own queue, callbacks and worker, so callers do
     * not share downloads.
     */
    public static FileLoader getInstance() {
        instance = new FileLoader();
        return instance;
    }

    /**
     * Sets the flag that stops the download of the given url
     * @param fileToBeDeleted url of the download
     */
    public void inteceptdIfDownloading(String fileToBeDeleted, boolean b) {
        mCallbackManager.putInterceptFlag(fileToBeDeleted,b);
    }

    /**
     * Interface in order to handle the callback action after extracting
     */
    public interface VideoLoaderCallback {
        /**
         * logic to handle difference between override functions
         * void refresh(String url , boolean completed) - used in cases where the file has been downloaded or already exists
         * void refresh(String url ,int currentDownload,int totalDownload , boolean completed) - used in case where callbacks will be called from safeGet while the download is running
         */
        void refresh(String url, int progress, int completeProgress, boolean ready);
        void displayImage(String url);
        void displayImage();
        void refresh(String url, boolean complete);
        void failed(String url);


    }

    /**
     * Tracks the callbacks, cancel flags and target extension for each URL. booleanHashMap and
     * extensionHashMap are read from the worker thread and written from callers, so the methods
     * that use them are synchronized.
     */
    private class CallbackManager {
        private static final String TAG = "ProgressBarMap";
        private ConcurrentHashMap<String, List<VideoLoaderCallback>> mCallbackMap;
        private HashMap<String,Boolean> booleanHashMap;
        private HashMap<String,String> extensionHashMap;
        private boolean interceptFlag;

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

        public synchronized void putInterceptFlag(String url, boolean interceptFlag) {
            booleanHashMap.put(url,interceptFlag);
        }



        public CallbackManager() {
            super();
            mCallbackMap = new ConcurrentHashMap<>();
            booleanHashMap=new HashMap<>();
            extensionHashMap=new HashMap<>();
        }


        /**
         * Registering a URL resets its cancel flag to false and replaces its stored extension.
         * Repeated registrations for one URL accumulate callbacks, and all of them fire together.
         */
        public synchronized void put(String url,String extension, VideoLoaderCallback callback) {
            Log.v(TAG, "url=" + url + extensionHashMap.get(url));
            if (!mCallbackMap.containsKey(url)) {
                Log.v(TAG, "url does not exist, add list to map");
                mCallbackMap.put(url, new ArrayList<VideoLoaderCallback>());
            }
            booleanHashMap.put(url,false);
            extensionHashMap.put(url,extension);
            mCallbackMap.get(url).add(callback);
            Log.v(TAG, "Add callback to list, count(url)="
                    + mCallbackMap.get(url).size());
        }

        /**
         * Removes the entry before notifying, so callbacks fire at most once per registration.
         * Later calls for this URL then log and return.
         */
        public void call(String url , boolean b) {
            Log.v(TAG, "call url=" + url + extensionHashMap.get(url));
            List<VideoLoaderCallback> callbackList = mCallbackMap.get(url);
            if (callbackList == null) {
                Log.e(TAG, "callbackList=null");
                return;
            }

            mCallbackMap.remove(url);

            for (VideoLoaderCallback callback : callbackList) {
                if (callback != null) {
                    callback.refresh(url, b);
                }
            }
            callbackList.clear();
        }

        /**
         * Finds the list of callback with its url and call the callback's failed() in
         * order to refresh the view asynchronously.
         *
         * @param url url of the failed download
         */
        public void failed(String url) {
            Log.v(TAG, "call url=" + url + extensionHashMap.get(url));
            List<VideoLoaderCallback> callbackList = mCallbackMap.get(url);
            if (callbackList == null) {
                Log.e(TAG, "callbackList=null");
                return;
            }

            for (VideoLoaderCallback callback : callbackList) {
                if (callback != null) {
                    callback.failed(url);
                }
            }
            callbackList.clear();
            mCallbackMap.remove(url);
        }

        /**
         * Intermediate progress keeps the callbacks registered. Only ready == true clears them.
         */
        public void call(String url, int progress, int completeProgress,
                         boolean ready) {
            Log.v(TAG, "call url=" + url + extensionHashMap.get(url));
            List<VideoLoaderCallback> callbackList = mCallbackMap.get(url);
            if (callbackList == null) {
                Log.e(TAG, "callbackList=null");
                return;
            }

            for (VideoLoaderCallback callback : callbackList) {
                if (callback != null) {
                    callback.refresh(url, progress, completeProgress, ready);
                }
            }

            if (ready) {
                callbackList.clear();
                mCallbackMap.remove(url);
            }
        }

        public synchronized String getFileExtension(String url){

            return  extensionHashMap.get(url);
        }

    }

    /**
     * Bound to the looper of the constructing thread, so every callback runs there. Construction
     * on a thread without a looper fails.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_UPDATE: {
                    String url = msg.getData().getString(EXTRA_FILE_URL);
                    // Passes the shared progress percentage as both arguments. By the time this
                    // runs, the worker may already have moved the value past the one that was
                    // sent.
                    mCallbackManager.call(url, progress,progress, false);
                }
                break;
                case DOWNLOAD_COMPLETED: {
                    String imgUrl = msg.getData().getString(EXTRA_FILE_URL);
                    Log.d("LanriRio.class-->", imgUrl + "\tcompleted successfully");
                    //calls the callback method after loading the image files from urls
                    mCallbackManager.call(imgUrl,true);
                }
                break;

                case NETWORK_ERROR:{
                    String imgUrl = msg.getData().getString(EXTRA_FILE_URL);
                    Log.d("LanriRio.class-->", imgUrl + "\tnot completed \tnetwork error");
                    mCallbackManager.failed(imgUrl);
                }
                break;

                case TIME_OUT_ERROR:{
                    String imgUrl = msg.getData().getString(EXTRA_FILE_URL);
                    Log.d("LanriRio.class-->", imgUrl + "\tnot completed \ttimeout error");
                    mCallbackManager.failed(imgUrl);
                }
                break;

                case URL_ERROR:{
                    String imgUrl = msg.getData().getString(EXTRA_FILE_URL);
                    Log.d("LanriRio.class-->", imgUrl + "\tnot completed \turl error");
                    mCallbackManager.failed(imgUrl);
                }
                break;
            }
        }
    };

    /**
     * filepath is appended to Constants.FILE_URL to form the URL that also serves as the key everywhere.
     * An existing local file is reported synchronously and never queued.
     */
    public void get(String filepath, String contentType, VideoLoaderCallback callback) {
        String filePath = Constants.FILE_URL + filepath;

        Log.d("Download.class", "url is " + filePath);

        if (FileHelper.checkFile(filePath, contentType)) {
            Log.d("LanriRio.class-->", "File already exist");
            callback.refresh(filePath, true);
        } else {
            mCallbackManager.put(filePath, FileHelper.getFileFormatFromUrlAndContentType(filePath, contentType), callback);
            startDownloadThread(filePath);
        }
    }

    /**
     * Restarts the worker only after it has terminated. A running worker picks up the new URL from
     * the queue.
     */
    private void startDownloadThread(String url) {
        if (null != url) {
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
     * @param url
     *            To put the current clicked url in the downloading queue
     */
    private void addUrlToDownloadQueue(String url) {
        if (!mUrlList.contains(url)) {
            try {
                mUrlList.put(url);
                Log.d("LanriRio.class-->", "URL added " + url);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Streams the URL into a .tmp file and renames it to the final name on end of stream, so a
     * partial download never carries the final name. Returns false if the target already exists or
     * an error occurred. Every error posts a failure message, and any unexpected exception is
     * reported as a timeout. Streams and the connection are closed on every path.
     */
    public boolean safeGet(String imgUrl) {

        Log.d("download_progress","-------------safeGet");
        FileOutputStream out = null;
        InputStream is = null;
        HttpURLConnection connection = null;
        try {
            File dirSessionFile;

            String tmpFileName = FileHelper.getFileNameFromUrl(imgUrl) + ".tmp";
            String targetFileName = FileHelper.getFileNameFromUrl(imgUrl) +  mCallbackManager.getFileExtension(imgUrl);


            String downloadsFiles = FileHelper.getRootDir() + "/Downloads/Sessions/";
            dirSessionFile = new File(downloadsFiles);

            if (!dirSessionFile.exists()) {
                dirSessionFile.mkdirs();
            }

            // Write the data to target file of original image dir
            tmpFilePath = downloadsFiles + tmpFileName;
            targetFilePath = FileHelper.getRootDir() + "/Downloads/Sessions/" + targetFileName;

            File target = new File(targetFilePath);
            if (target.exists()) { // have been downloaded
                Log.d("LanriRio.class-->",
                        imgUrl + "\nfile is already downloaded");
                return false;
            }

            File tmp = new File(tmpFilePath);
            out = new FileOutputStream(tmp);
            // Spaces are the only characters that get percent-encoded.
            String newURL = FileHelper.getFileURLFromUrlAndContentType(imgUrl,mCallbackManager.getFileExtension(imgUrl)).replace(" ", "%20");
            URL url = new URL(newURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(6000);
            connection.setReadTimeout(6000);
            connection.setRequestMethod("GET");
            connection.connect();

            // Content length is -1 when the server does not send it, and then no size or
            // progress percentage is computed.
            int length = connection.getContentLength();
            is = connection.getInputStream();

            DecimalFormat df = new DecimalFormat("0.00");
            float temp = 1024.0f;
            float dividerValue = length / temp;
            float formattedSize2 = dividerValue / temp;
            fileSize = length > 0 ? df.format(formattedSize2) + "MB" : null;


            byte[] buf = new byte[1024];
            int ch = -1;
            int count = 0;
            // the end of the stream (read returns -1) completes the download
            do {
                ch = is.read(buf);
                // count is the sum of bytes read. The final -1 is also added, but after that point
                // it is no longer used.
                count +=  ch;

                if (ch > 0) {
                    float dividerValue2 = count;
                    tmpFileSize=df.format(dividerValue2 / temp / temp) +"MB";

                    progress = length > 0 ? (int) ((count / (float) length) * 100) : 0;
                    Message message = handler.obtainMessage(DOWNLOAD_UPDATE);
                    message.getData().putString(EXTRA_FILE_URL, imgUrl);
                    handler.sendMessage(message);
                } else if (ch <= 0) {
                    // Completion is posted only if the rename succeeds. A failed rename leaves the
                    // .tmp file and sends no callback.
                    if (tmp.renameTo(target)) {
                        Message message = handler.obtainMessage(DOWNLOAD_COMPLETED);
                        message.getData().putString(EXTRA_FILE_URL, imgUrl);
                        handler.sendMessage(message);
                    }
                    break;
                }
                out.write(buf, 0, ch);
            } while (!mCallbackManager.isInterceptFlag(imgUrl));

            out.close();
            is.close();

            return true;

        } catch (MalformedURLException e) {
            e.printStackTrace();
            Message message = handler.obtainMessage(URL_ERROR);
            message.getData().putString(EXTRA_FILE_URL, imgUrl);
            handler.sendMessage(message);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            Message message = handler.obtainMessage(TIME_OUT_ERROR);
            message.getData().putString(EXTRA_FILE_URL, imgUrl);
            handler.sendMessage(message);
        } catch (ConnectException e) {
            e.printStackTrace();
            Message message = handler.obtainMessage(NETWORK_ERROR);
            message.getData().putString(EXTRA_FILE_URL, imgUrl);
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            Message message = handler.obtainMessage(TIME_OUT_ERROR);
            message.getData().putString(EXTRA_FILE_URL, imgUrl);
            handler.sendMessage(message);
        } finally {
            FileUtils.closeQuietly(out);
            FileUtils.closeQuietly(is);
            if (connection != null) {
                connection.disconnect();
            }
        }

        return false;
    }

    /**
     * The task for downloaded urls
     */
    class GetVideosTask extends Thread {
        /**
         * 180 seconds, the idle limit when the worker is not permanent.
         */
        private static final int TIMEOUT = 3 * 60;
        private volatile boolean mTaskTerminated = false;
        private boolean isPermanent = true;


        @Override
        public void run() {
            try {
                // Handles one URL at a time, in queue order. The loop runs until shutDown is
                // called, the thread is interrupted, or a non-permanent worker times out.
                while (!mTaskTerminated) {
                    String url;
                    if (isPermanent) {
                        url = mUrlList.take(); // thread will be blocked until
                        // getting url in queue
                    } else {
                        url = mUrlList.poll(TIMEOUT, TimeUnit.SECONDS);
                        if (url == null) {// indicates timeout, stop the thread
                            return;
                        }
                    }
                    Log.d("LanriRio.class-->", "URL is " + url);
                    Log.d("LanriRio.class-->", "Result is " + safeGet(url));
                }
            } catch (Exception e) {
                Log.d("LanriRio.class-->", "Exception occured");
                e.printStackTrace();
            } finally {
                // This runs on every exit, including a normal return, so the message does not
                // always mean that an exception occurred.
                Log.d("LanriRio.class-->", "Exception occured");
                mTaskTerminated = true;
            }
        }



        public boolean isPermanent() {
            return isPermanent;
        }

        /**
         * @param isPermanent
         *            if it is true, when task idle in the queue, it will be
         *            blocked until next url comes. When it is false, if idles
         *            in the queue for TIMEOUT seconds, it will shut down.
         */
        public void setPermanent(boolean isPermanent) {
            this.isPermanent = isPermanent;
        }

        /**
         * Marks the task as terminated, the loop ends once the current url is done.
         */
        public void shutDown() throws InterruptedException {
            mTaskTerminated = true;
        }
    }
}
