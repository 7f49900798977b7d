/*
 * Binds a received chat file to an IncomingFileView row. The view is created once per holder. Each
 * bind resets the row's two switchers, works out where the file is stored locally, and fills in
 * the sender name, send time and avatar. The file paths are built from the item's fileid, replyId
 * and the suffix taken from filePath_. They are handed to the view so its download callback can
 * rename the finished temp file. Unbinding only logs.
 */
package com.lanririo.ui_improve.chatdetail.item.file_receive;

import com.lanririo.util.Constants;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;

import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.model.ChatItemNew;
import com.lanririo.ui.recyclerview.abs.Presenter;
import com.lanririo.util.FileHelper;

import java.io.File;

public class IncomingFilePresenter extends Presenter {

    private String TAG = " IncomingAudioPresenter-->";


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "called onCreateViewHolder");

        IncomingFileView cardView = new IncomingFileView(parent.getContext());
        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, Object item) {
        Log.d(TAG, "called onBindViewHolder");
        IncomingFileView cardView = (IncomingFileView) viewHolder.view;
        // A recycled row starts from the download state; a stored file or a running download
        // then shows its own state.
        cardView.mViewSwitcher.setDisplayedChild(0);
        cardView.mProgressSwitcher.setDisplayedChild(0);

        ChatItemNew chatItem = (ChatItemNew) item;

        // Each item gets its own folder named by fileid, so fileid "42" gives the external storage
        // root followed by /PSBD/ChatDownloads/42.
        String root = Environment.getExternalStorageDirectory().toString() + File.separator + "PSBD/ChatDownloads" + File.separator + chatItem.fileid;

        String url = chatItem.filePath_;
        String messageId = chatItem.replyId;

        // The final name is replyId plus whatever suffix FileHelper.getFileFormatFromUrl returns;
        // with replyId "m7" and a suffix of ".pdf" this is "m7.pdf".
        String filename = messageId + FileHelper.getFileFormatFromUrl(url);

        // The download target is replyId plus ".tmp" in the same folder, so the view's completion
        // rename moves the file only within one directory.
        String temp_file = messageId + ".tmp";

        String temp_path = root + File.separator + temp_file;
        String new_path = root + File.separator + filename;

        // The two-argument call stores both paths for the callback's rename. The one-argument call
        // tags the progress bar with the attachment view and final path.
        cardView.setFilePath(temp_path, new_path);
        cardView.setFilePath(new_path);
        
        String userName = chatItem.getUserName();

        Double sendTime = chatItem.sendTime;

        String avatarURL = chatItem.thumb;

        cardView.setUser(userName);
        cardView.setTime(sendTime);

        String imgUrl = chatItem.thumb;
        // A non-empty thumb without "http" is treated as relative and given the host prefix; a
        // null thumb throws here.
        if (!imgUrl.isEmpty() && !imgUrl.contains("http")) {
            imgUrl = Constants.IMAGE_URL + imgUrl;
        }

        LogUtil.Debug("Avatar:-> url is " + imgUrl);

        cardView.setAvatarImage(imgUrl);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.d(TAG, "called onUnbindViewHolder");

    }
}
