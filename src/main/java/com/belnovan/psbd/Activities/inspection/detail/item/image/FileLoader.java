/*
 * Downloads attachment thumbnails on one background thread and reports back through a Handler on
 * the thread that created the loader. get builds a GetThumbnail URL and answers at once if
 * FileHelper finds the file; otherwise it registers the callback and attachment under that URL,
 * queues the URL and makes sure the worker thread runs. The worker takes URLs one at a time and
 * calls safeGet, which streams into a .tmp file, renames it to thumb_<name> in a folder per source
 * id, and posts progress, completion or error messages. The Handler turns these into
 * CallbackManager calls; completion and failure notify and then drop the URL's listeners, while
 * progress keeps them.
 */
package com.belnovan.psbd.Activities.inspection.detail.item.image;

import android.os.Bundle;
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
     * Message.what codes posted by safeGet to the handler; each message carries the URL under
     * EXTRA_FILE_URL.
     */
    private static final int DOWNLOAD_UPDATE = 2;
    private static final int DOWNLOAD_COMPLETED = 3;
    private static final int NETWORK_ERROR = 4;
    private static final int TIME_OUT_ERROR = 5;
    private static final int URL_ERROR = 6;

    public static final String EXTRA_FILE_URL = "extra_image_url";
    private CallbackManager mCallbackManager = new FileLoader.CallbackManager();
    /**
     * A Thread can be started only once, so startDownloadThread replaces this instance after it
     * has terminated.
     */
    private GetVideosTask mTask = new GetVideosTask();
    /**
     * Unbounded, so put() never blocks the caller, which is the main thread.
     */
    private BlockingQueue<String> mUrlList = new LinkedBlockingQueue<>();
    private boolean interceptFlag;


    private String targetFilePath;
    private String userToken;
    private HashMap<String, DraftAttachment> mHashmap = new HashMap<>();


    private String tmpFilePath;
    private String fileSize;
    private String tmpFileSize;
    private int progress;


    /**
     * Sets the stop flag for a URL. safeGet checks it after each written chunk and leaves the loop
     * when it is true, so the .tmp file is not renamed and no completion message is posted. The
     * next get for that URL resets the flag to false.
     */
    public void inteceptdIfDownloading(String url, boolean interceptFlag) {

        mCallbackManager.putInterceptFlag(url, interceptFlag);

    }


    // this work as a callback
    private Handler handler = new Handler(Looper.myLooper()) {

        // The handler is bound to Looper.myLooper() at construction, so these messages run on the
        // creating thread, which must have a Looper.
        public void handleMessage(Message message) {
            Bundle bundle;

            switch (message.what) {
                case DOWNLOAD_UPDATE:
                    bundle = message.getData();

                    String url = bundle.getString(EXTRA_FILE_URL);
                    // Passes the shared percent field as both count and max; status false leaves
                    // the listeners registered for further updates.
                    mCallbackManager.call(url, progress, progress, false);
                    break;
                case DOWNLOAD_COMPLETED:
                    bundle = message.getData();

                    url = bundle.getString(EXTRA_FILE_URL);
                    Log.d("Download.class", url + "\tcompleted successfully");


                    Log.d("Download.class", url + "\tcompleted successfully");


                    // Listeners get refresh with the URL, not the local path, and are then
                    // removed.
                    mCallbackManager.call(url, true);
                    break;
                case NETWORK_ERROR:
                    bundle = message.getData();

                    url = bundle.getString(EXTRA_FILE_URL);
                    Log.d("Download.class", url + "\tnot completed \tnetwork error");


                    Log.d("Download.class", url + "\tnot completed \tnetwork error");


                    // Network, timeout and URL errors all end here: each listener gets failed(url)
                    // and the URL's list is dropped.
                    mCallbackManager.failed(url);
                    break;

                case TIME_OUT_ERROR:
                    bundle = message.getData();

                    url = bundle.getString(EXTRA_FILE_URL);
                    Log.d("Download.class", url + "\tnot completed \ttimeout error");


                    Log.d("Download.class", url + "\tnot completed \ttimeout error");


                    mCallbackManager.failed(url);
                    break;

                case URL_ERROR:
                    bundle = message.getData();

                    url = bundle.getString(EXTRA_FILE_URL);
                    Log.d("Download.class", url + "\tnot completed \turl error");


                    Log.d("Download.class", url + "\tnot completed \turl error");


                    mCallbackManager.failed(url);
                    break;
            }
        }

    };




    /**
     * The token is kept in a field used by every later request, so the most recent call's token
     * applies to all queued downloads. Calls for the same URL share one download and their
     * callbacks accumulate.
     */
    public void get(DraftAttachment attachment, String token, VideoLoaderCallback vCallback) {

        this.userToken = token;
        String url = RestKeys.BASE_URL + "Attachment/GetThumbnail?attachmentId="
                + attachment.getAttachmentId()
                + "&filename=" + attachment.getFileName();

        Log.d("Download.class", "url is "+url);


        Log.d("Download.class", "content type is " + attachment.getFileType().trim());


        // On a hit the callback gets the attachment's stored file path at once and nothing is
        // queued.
        if (FileHelper.checkFile(attachment, url, attachment.getFileType().trim())) {

            Log.d("Download.class", "File already exist");

            vCallback.refresh(attachment.getFilePath(), true);

        } else {

            // Listeners and the attachment must be registered before queueing, because the worker
            // looks the attachment up by URL and the handler looks the listeners up by URL.
            mCallbackManager.put(url, FileHelper.getFileFormatFromUrlAndContentType(url, attachment.getFileType().trim()), vCallback);
            // The worker reads this map from its own thread, so both sides lock on it.
            synchronized (mHashmap) {
                mHashmap.put(url, attachment);
            }

            startDownloadThread(url);

        }
    }








    private void startDownloadThread(String url) {


        if (url != null) {

            addUrlToDownloadQueue(url);

        }


        // NEW starts the thread and TERMINATED replaces it; any other state means the worker is
        // alive, either blocked on the queue or downloading, and will pick the URL up.
        Thread.State state = mTask.getState();


        if (Thread.State.NEW == state) {

            mTask.start();

        } else if (Thread.State.TERMINATED == state) {

            mTask = new GetVideosTask();


            mTask.start();
        }

    }


    private void addUrlToDownloadQueue(String url) {
        // Duplicates are skipped only while the URL is still waiting; once the worker has taken
        // it, a new get queues it again, and safeGet then returns early if the target file exists.
        if (!mUrlList.contains(url)) {
            try {
                mUrlList.put(url);
                Log.d("Download.class", "URL added "+url);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }





    class GetVideosTask extends Thread {

        /**
         * 30 * 6 = 180 seconds of idle waiting, used only when isPermanent is false; after that
         * the thread ends.
         */
        private static final int TIMEOUT = 30 * 6;
        private volatile boolean mTaskTerminated = false;
        private boolean isPermanent = true;

        @Override
        public void run() {
            String url;

            try {
                // With the default isPermanent true the thread blocks in take, so shutDown takes
                // effect only after the next URL arrives and is processed.
                while (!mTaskTerminated) {
                    if (isPermanent) {
                        url = mUrlList.take();
                    } else {
                        url = mUrlList.poll(TIMEOUT, TimeUnit.SECONDS);
                        if (url == null)
                            break; // timed out
                    }

                    // Found it. process.


                    Log.d("Download.class", "URL is "+url);



                    // Downloads run strictly one after another on this thread.
                    boolean result = safeGet(url);


                    Log.d("Download.class", "Result is "+result);




                }
            } catch (Exception e) {


                Log.d("Download.class", "Exception occured");


                e.printStackTrace();
            } finally {

                Log.d("Download.class", "Exception occured");


                // Once run returns the thread is TERMINATED, and the next startDownloadThread
                // creates a fresh one.
                mTaskTerminated = true;
            }

        }

        public boolean isPermanent() {
            return isPermanent;
        }

        public void setPermanent(boolean isPermanent) {
            this.isPermanent = isPermanent;
        }

        public void shutDown() throws InterruptedException {
            mTaskTerminated = true;
        }
    }





    /**
     * Returns true when the stream was read to its end or stopped by the flag, and false when the
     * target already exists or an exception occurred; an exception also posts the matching error
     * message.
     */
    public boolean safeGet(String url) {

        Log.d("download_progress", "-------------safeGet");

        FileOutputStream fos = null;
        InputStream is = null;
        HttpURLConnection urlConnection = null;
        try {

            DraftAttachment attachment;
            synchronized (mHashmap) {
                attachment = mHashmap.get(url);
            }

            // For fileName "a.jpg" and source id 7 the temporary file is "a.jpg7.tmp" in
            // Downloads/Files and the target is Downloads/Files/7/thumb_a.jpg. These path fields
            // are written only by the worker.
            String tmpFileName = attachment.getFileName()
                    +attachment.getAttachmentSourceId()+ ".tmp";
            tmpFilePath = FileHelper.getRootDir() + "/Downloads/Files/" + tmpFileName;






            String imageName = "thumb_"+attachment.getFileName();

            targetFilePath = FileHelper.getRootDir() + "/Downloads/Files/" + attachment.getAttachmentSourceId()
                    + "/" + imageName;


            Log.d("Download.class", ">>"+ targetFilePath);


            File targetFile = new File(targetFilePath);
            // This early return posts no message, so listeners registered for this URL receive no
            // callback.
            if (targetFile.exists()) {
                // this file is already downloaded

                Log.d("Download.class", url + "\nfile is already downloaded");


                return false;
            }

            File tmpFile = new File(tmpFilePath);
            // Opening the stream truncates any .tmp file left by a stopped or failed earlier run.
            fos = new FileOutputStream(tmpFile);


            // The extension comes from the value stored for this URL by CallbackManager.put.
            String downloadUrl=FileHelper.getFileURLFromUrlAndContentType(url, mCallbackManager.getFileExtension(url));


            Log.d("Download.class", "Downloading URL before formatting :-" + downloadUrl);
            Log.d("Download.class", "Media with extension :-\n"+ downloadUrl);


            // Only spaces are encoded; other characters pass through unchanged.
            downloadUrl = downloadUrl.replace(" ", "%20") ;



            URL downloadURL = new URL(downloadUrl);



            Log.d("Download.class", "Downloading URL is " +downloadUrl);





            urlConnection = (HttpURLConnection) downloadURL
                    .openConnection();




            urlConnection.setRequestProperty("Authorization", "Bearer "+userToken);


            // 6000 ms for connecting and for each read, so a stalled read ends in a timeout.
            urlConnection.setConnectTimeout(1000*6);
            urlConnection.setReadTimeout(1000*6);
            urlConnection.setRequestMethod("GET");

            urlConnection.connect();

            // This is -1 when the server sends no length. The size then comes out negative and
            // the percent stays 0, but the data is still read to the end.
            int length = urlConnection.getContentLength();

            is = urlConnection.getInputStream();





            DecimalFormat df = new DecimalFormat("0.00");

            // A length of 2621440 bytes formats as "2.50MB".
            fileSize = df.format(length / 1024f / 1024f) + "MB";


            byte[] buffer = new byte[1024];
            int count = 0;
            int c = 0;



            // read returns -1 at the end of the stream, which takes the else branch: the file is
            // renamed and the loop breaks before any write. Progress is the percentage of bytes so
            // far, for example 512000 of 1024000 gives 50.
            while (true) {
                count = is.read(buffer);


                c += count;
                if (count > 0) {
                    tmpFileSize = df.format(c / 1024f / 1024f) + "MB";
                    progress = length > 0 ? (int) ((c / (float) length) * 100) : 0;

                    // One update message is posted for every chunk of up to 1024 bytes.
                    Message msg = handler.obtainMessage(DOWNLOAD_UPDATE);
                    msg.getData().putString(EXTRA_FILE_URL, url);
                    handler.sendMessage(msg);
                } else if (count <= 0) {
                    Log.d("log_progress", "count---" + c);
                    Log.d("log_progress", "length---" + length);
                    Log.d("log_progress", url + "\ncompleted---" + progress);
                    // A completion message is posted only when the rename succeeds; if it fails,
                    // the listeners hear nothing, though the method still returns true.
                    boolean result = tmpFile.renameTo(targetFile); // rename
                    // file
                    if (result) {
                        Message msg = handler.obtainMessage(DOWNLOAD_COMPLETED);
                        msg.getData().putString(EXTRA_FILE_URL, url);
                        handler.sendMessage(msg);
                    }

                    break;

                }


                fos.write(buffer, 0, count);

                // The stop flag is checked after the chunk is written, so at most one more chunk
                // lands in the .tmp file.
                if (mCallbackManager.isInterceptFlag(url)) {
                    break;
                }
            }

            fos.close();
            is.close();

            return true;

        } catch (MalformedURLException e) {
            e.printStackTrace();


            Message msg = handler.obtainMessage(URL_ERROR);
            msg.getData().putString(EXTRA_FILE_URL, url);
            handler.sendMessage(msg);

        } catch (SocketTimeoutException e) {

            e.printStackTrace();


            Message msg = handler.obtainMessage(TIME_OUT_ERROR);
            msg.getData().putString(EXTRA_FILE_URL, url);
            handler.sendMessage(msg);

        } catch (ConnectException e) {

            e.printStackTrace();


            Message msg = handler.obtainMessage(NETWORK_ERROR);
            msg.getData().putString(EXTRA_FILE_URL, url);
            handler.sendMessage(msg);

        } catch (Exception e) {
            e.printStackTrace();

            Message msg = handler.obtainMessage(TIME_OUT_ERROR);
            msg.getData().putString(EXTRA_FILE_URL, url);
            handler.sendMessage(msg);

        } finally {
            // Closing again after a successful close is harmless, and it covers every early exit;
            // disconnect releases the connection.
            FileUtils.closeQuietly(fos);
            FileUtils.closeQuietly(is);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return false;
    }

    /**
     * Keeps per-URL listeners, file extensions and stop flags. Only the listener map is
     * concurrent; the other maps are shared with the worker under this manager's lock.
     */
    private class CallbackManager {

        private static final String TAG = "ProgressBarMap";
        private ConcurrentHashMap<String, List<FileLoader.VideoLoaderCallback>> mCallbackMap = new ConcurrentHashMap<String, List<FileLoader.VideoLoaderCallback>>();
        private HashMap<String, Boolean> booleanHashMap = new HashMap<>();
        private HashMap<String, String> extensionHashMap = new HashMap<>();
        /**
         * Scratch field written by isInterceptFlag on each call.
         */
        private boolean interceptFlag;

        public CallbackManager() {
        }

        /**
         * An unknown URL counts as not stopped.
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

        public synchronized void putInterceptFlag(String url, boolean flag) {


            booleanHashMap.put(url, flag);
        }

        /**
         * Each call resets the URL's stop flag to false, overwrites its extension and appends the
         * callback, so a callback added twice is notified twice.
         */
        public synchronized void put(String url, String extension, FileLoader.VideoLoaderCallback callback) {
            Log.v(TAG, "url=" + url + extensionHashMap.get(url));
            if (!mCallbackMap.containsKey(url)) {
                Log.v(TAG, "url does not exist, add list to map");
                List<FileLoader.VideoLoaderCallback> callbackList = new ArrayList<FileLoader.VideoLoaderCallback>();
                mCallbackMap.put(url, callbackList);
            }
            booleanHashMap.put(url, false);


            extensionHashMap.put(url, extension);
            mCallbackMap.get(url).add(callback);
            Log.v(TAG, "Add callback to list, count(url)=" + mCallbackMap.get(url).size());
        }

        /**
         * The list is removed from the map before the loop, so a get for the same URL made from
         * inside a callback starts a new list instead of joining this one.
         */
        public void call(String url, boolean status) {
            Log.v(TAG, "call url=" + url + extensionHashMap.get(url));
            List<FileLoader.VideoLoaderCallback> callbackList = mCallbackMap.get(url);
            if (callbackList == null) {
                Log.e(TAG, "callbackList=null");
                return;
            }
            mCallbackMap.remove(url);
            for (FileLoader.VideoLoaderCallback callback : callbackList) {
                if (callback != null) {
                    callback.refresh(url, status);
                }
            }
            callbackList.clear();
        }

        public void failed(String url) {
            Log.v(TAG, "call url=" + url + extensionHashMap.get(url));
            List<FileLoader.VideoLoaderCallback> callbackList = mCallbackMap.get(url);
            if (callbackList == null) {
                Log.e(TAG, "callbackList=null");
                return;
            }

            for (FileLoader.VideoLoaderCallback callback : callbackList) {
                if (callback != null) {
                    callback.failed(url);
                }
            }
            callbackList.clear();
            mCallbackMap.remove(url);
        }

        /**
         * Listeners stay registered unless status is true; the handler always passes false here.
         */
        public void call(String url, int count, int max, boolean status) {
            Log.v(TAG, "call url=" + url + extensionHashMap.get(url));
            List<FileLoader.VideoLoaderCallback> callbackList = mCallbackMap.get(url);
            if (callbackList == null) {
                Log.e(TAG, "callbackList=null");
                return;
            }
            for (FileLoader.VideoLoaderCallback callback : callbackList) {
                if (callback != null) {
                    callback.refresh(url, count, max, status);
                }
            }
            if (status) {
                callbackList.clear();
                mCallbackMap.remove(url);
            }
        }

        public synchronized String getFileExtension(String url) {

            return extensionHashMap.get(url);

        }

    }

    /**
     * The progress refresh receives count and max, and the final refresh receives a status. The
     * first argument of the final refresh is the attachment's file path on the already-present
     * branch of get, but the request URL after a download.
     */
    public interface VideoLoaderCallback {
        void refresh(String filePath, int count, int max, boolean status);

        void failed(String url);

        void refresh(String filePath, boolean status);
    }

}
