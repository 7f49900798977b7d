/*
 * Binds a received-file chat item to an IncomingFileView row. onCreateViewHolder builds the view
 * once per holder, and onBindViewHolder does the rest on every bind: it resets the row's two
 * switchers, derives the download paths from the item's file id and file path, and fills in
 * sender, time and avatar. The paths it hands to the view are the ones the view's download
 * callback later renames between.
 */
package com.lanririo.ui.chatdetail.item.file_receive;

import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;

import com.lanririo.model.ChatItem;
import com.lanririo.ui.recyclerview.abs.Presenter;
import com.lanririo.util.FileHelper;

import java.io.File;

public class IncomingFilePresenter extends Presenter {
    private String TAG = " IncomingAudioPresenter-->";


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "called onCreateViewHolder");
        IncomingFileView incommingVideoView = new IncomingFileView(parent.getContext());
        return new ViewHolder(incommingVideoView);    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        Log.d(TAG, "called onBindViewHolder");
        ChatItem chatItem = (ChatItem) item;


        IncomingFileView incomingImgView = (IncomingFileView) viewHolder.view;
        // A recycled row starts from the download state; a stored file or a running download
        // then shows its own state.
        incomingImgView.mViewSwitcher.setDisplayedChild(0);
        incomingImgView.mProgressSwitcher.setDisplayedChild(0);

        // download directory for this file id; the temp file lives next to the final file
        String tempPath = Environment.getExternalStorageDirectory().toString() + File.separator +
                "PSBD/ChatDownloads" + File.separator + chatItem.fileid;
        String originalPath = tempPath + File.separator + FileHelper.getFileName(chatItem.filePath);
        // This must run after the previous line, because it overwrites tempPath, which until now
        // held only the per-file directory. For example, with fileid 42 and FileHelper giving
        // "report.pdf" and "report", the final file is <storage>/PSBD/ChatDownloads/42/report.pdf
        // and the temp file is <storage>/PSBD/ChatDownloads/42/report.tmp.
        tempPath = tempPath + File.separator + FileHelper.getFileNameWithOutExtension(chatItem.filePath) + ".tmp";
        // These two fields are read by the view's callback when it renames the temp file to the
        // final one, so they must be set before any download for this row reports back.
        incomingImgView.setFilePath(tempPath, originalPath);
        // The final path and the attachment view go into the progress bar's tag, where the bar's
        // click handler can read them when the callback calls performClick.
        incomingImgView.setFilePath(originalPath);
        String userName = chatItem.getUserName();
        String time = chatItem.sendTime;
        String iconImgPath = chatItem.thumb;

        incomingImgView.setUser(userName);
        incomingImgView.setTime(time);
        // The item's thumb value is the key for the avatar lookup, not a file that is loaded here.
        incomingImgView.setAvatarImage(iconImgPath);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.d(TAG, "called onUnbindViewHolder");
    }
}
