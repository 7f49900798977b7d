/*
 * Creates and fills the chat row for an incoming audio message. onCreateViewHolder builds a fresh
 * IncomingAudioView. onBindViewHolder copies the sender name, send time and avatar from the
 * ChatItemNew into that view. It also gives the view the temporary and final file paths that its
 * download callback renames between. Unbinding only logs.
 */
package com.lanririo.ui_improve.chatdetail.item.aud_receive;

import com.lanririo.util.Constants;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;

import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.model.ChatItemNew;
import com.lanririo.ui.recyclerview.abs.Presenter;
import com.lanririo.util.FileHelper;

import java.io.File;

/**
 * Presenter for an incoming audio chat message.
 */
public class IncomingAudioPresenter extends Presenter {

    private String TAG=" IncomingAudioPresenter-->";


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        Log.d(TAG, "called onCreateViewHolder");

        IncomingAudioView cardView = new IncomingAudioView(parent.getContext());

        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

        Log.d(TAG, "called onBindViewHolder");

        IncomingAudioView answerCardView = (IncomingAudioView) viewHolder.view;


        ChatItemNew cin = (ChatItemNew) item;

        // Each message's files live in their own folder, named by cin.fileid, under the external
        // storage root.
        String filesDir = Environment.getExternalStorageDirectory().toString() + File.separator + "PSBD/ChatDownloads" + File.separator + cin.fileid;

        String filePath = cin.filePath_;

        String fileId = cin.replyId;

        // The final name is replyId plus the extension FileHelper takes from filePath_. The
        // download goes under replyId with a .tmp suffix and is renamed to this name when it
        // completes.
        final String orginalFileName = fileId + FileHelper.getFileFormatFromUrl(filePath);
        String tempFileName = fileId + ".tmp";


        String originalPath = filesDir + File.separator + orginalFileName;
        String tempPath = filesDir + File.separator + tempFileName;

        // These paths must be set before the download callback reports completion, because the
        // rename reads both of them.
        answerCardView.setFilePath(tempPath,originalPath);

        String mUserName = cin.getUserName();

        Double mSendTime = cin.sendTime;

        String mThumb = cin.thumb;


        answerCardView.setUser(mUserName);
        answerCardView.setTime(mSendTime);

        String url = cin.thumb;

        // Relative avatar paths get the service host prepended; a null or empty thumb is passed
        // on as is.
        if (url != null && !url.isEmpty() && !url.contains("http"))
            url = Constants.IMAGE_URL + url;
        LogUtil.Debug("Avatar:-> url is "+ url);
        answerCardView.setAvatarImage(url);

    }


    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

        Log.d(TAG, "called onUnbindViewHolder");

    }

}
