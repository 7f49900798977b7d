/*
 * Builds and binds list rows for received video files. Binding works out, from the item's fileid
 * and filePath, where the download lives in a per-message folder under external storage. It then
 * hands both the temporary and the final path to IncomingVideoView, whose download callback later
 * renames the first to the second.
 */
package com.lanririo.ui.chatdetail.item.vid_receive;

import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;

import com.lanririo.model.ChatItem;
import com.lanririo.ui.recyclerview.abs.Presenter;
import com.lanririo.util.FileHelper;

import java.io.File;

public class IncomingVideoPresenter extends Presenter {
    private String TAG = " IncomingAudioPresenter-->";
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG,"called onCreateViewHolder");

        IncomingVideoView cardView = new IncomingVideoView(parent.getContext());

        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        Log.d(TAG,"called onBindViewHolder");

        IncomingVideoView cardView = (IncomingVideoView) viewHolder.view;
        ChatItem chatItem = (ChatItem ) item;
        // Example: if fileid is 42 and the FileHelper calls yield clip.mp4 and clip, des is
        // <storage>/PSBD/ChatDownloads/42/clip.mp4 and src is the same folder with clip.tmp.
        String paths = Environment.getExternalStorageDirectory().toString()+File.separator+"PSBD/ChatDownloads"+ File.separator+chatItem.fileid ;

        String des = paths +File.separator+ FileHelper.getFileName(chatItem.filePath);
        String src = paths+File.separator+ FileHelper.getFileNameWithOutExtension(chatItem.filePath)+".tmp";
        // The one-argument call stores the final path, paired with the attachment view, as the
        // progress bar's tag. The two-argument call keeps both paths for the rename that follows a
        // successful download.
        cardView.setFilePath(des);
        cardView.setFilePath(src, des);

        String user = chatItem.getUserName();
        String time = chatItem.sendTime;
        String thumb = chatItem.thumb;
        cardView.setUser(user);
        cardView.setTime(time);
        cardView.setAvatarImage(thumb);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.d(TAG,"called onUnbindViewHolder");
    }
}
