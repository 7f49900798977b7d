package com.belnovan.psbd.Activities.report.item.attachment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.belnovan.psbd.Interface.DownloadListner;
import com.belnovan.psbd.Model.Constant.DraftAttachment;
import com.belnovan.psbd.R;
import com.belnovan.psbd.recyclerview.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the original of an attachment after the user agrees, into
 * PSBDFiles/Downloads/Files/<folder>/<file name>.<format of its file type>, the place the screens
 * look for it. When done, an activity that is a DownloadListner is told: audio is handed to
 * onPlayAudio, anything else refreshes the lists through onDownloaded.
 */
public class DownloadManager {
    private static DownloadManager downloadManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager();
        }
        return downloadManager;
    }

    /**
     * @param url        the GetOriginal address of the attachment
     * @param folderTag  the folder under Downloads/Files (the attachment source id)
     * @param token      the bare token; "Bearer " is added here
     */
    public void showPromptDialog(final Activity activity, final String url, final DraftAttachment attachment,
                                 final String folderTag, final String token) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.download_file)
                .setMessage(R.string.download_file_prompt)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        download(activity, url, attachment, folderTag, token);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void download(final Activity activity, final String url, final DraftAttachment attachment,
                          final String folderTag, final String token) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        final File dir = new File(FileHelper.getRootDir() + "/Downloads/Files/" + folderTag + "/");
        final File target = new File(dir, attachment.getFileName().trim() + "." + FileHelper.getFileFormat(attachment.getFileType().trim()));

        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean saved = save(url, token, dir, target);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (!saved) {
                            Toast.makeText(activity, R.string.download_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (activity instanceof DownloadListner) {
                            DownloadListner listner = (DownloadListner) activity;
                            if (FileHelper.isAudio(target.getAbsolutePath())) {
                                listner.onPlayAudio(target.getAbsolutePath());
                            } else {
                                listner.onDownloaded();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Writes to a .tmp file first and renames it only when the whole body arrived, so a broken
     * download never looks like a finished one.
     */
    private boolean save(String url, String token, File dir, File target) {
        File tmp = new File(target.getAbsolutePath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
            connection.setRequestProperty("Authorization", "Bearer " + token);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("GET");
            if (connection.getResponseCode() / 100 != 2) {
                Log.d("DownloadManager", "download failed with " + connection.getResponseCode());
                return false;
            }
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.close();
            in.close();
            return tmp.renameTo(target);
        } catch (Exception e) {
            e.printStackTrace();
            tmp.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
