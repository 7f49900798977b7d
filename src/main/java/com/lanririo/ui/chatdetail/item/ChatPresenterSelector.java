/*
 * Chooses how each chat row is drawn: getPresenter maps a ChatItem to one of eight presenters by
 * direction (isOutgoing) and media kind, and getPresenters lists those same eight. Each presenter
 * is created once per selector and shared by every row that maps to it.
 */
package com.lanririo.ui.chatdetail.item;

import com.lanririo.model.ChatItem;
import com.lanririo.ui.chatdetail.item.aud_receive.IncomingAudioPresenter;
import com.lanririo.ui.chatdetail.item.aud_send.OutgoingAudioPresenter;
import com.lanririo.ui.chatdetail.item.file_receive.IncomingFilePresenter;
import com.lanririo.ui.chatdetail.item.file_send.OutgoingFilePresenter;
import com.lanririo.ui.chatdetail.item.txt_receive.IncomingMsgPresenter;
import com.lanririo.ui.chatdetail.item.txt_send.OutgoingMsgPresenter;
import com.lanririo.ui.chatdetail.item.vid_receive.IncomingVideoPresenter;
import com.lanririo.ui.chatdetail.item.vid_send.OutgoingVideoPresenter;
import com.lanririo.ui.recyclerview.abs.Presenter;
import com.lanririo.ui.recyclerview.abs.PresenterSelector;

public final class ChatPresenterSelector extends PresenterSelector {
    private final Presenter mSenderPresenter = new OutgoingMsgPresenter();
    private final Presenter mReceiverPresenter = new IncomingMsgPresenter();

    private final Presenter mFileSenderPresenter = new OutgoingFilePresenter();
    private final Presenter mFileReceiverPresenter = new IncomingFilePresenter();

    private final Presenter mVideoSenderPresenter = new OutgoingVideoPresenter();
    private final Presenter mVideoReceiverPresenter = new IncomingVideoPresenter();

    private final Presenter mAudioSenderPresenter = new OutgoingAudioPresenter();
    private final Presenter mAudioReceiverPresenter = new IncomingAudioPresenter();

    @Override
    public Presenter getPresenter(Object item) {
        // Any item that is not a ChatItem throws ClassCastException here.
        ChatItem chatItem = (ChatItem) item;
        if(chatItem.isOutgoing){
            // Flags are tested in the order file, audio, video, so an item with both isFile and
            // isVideo set gets the file presenter; an item with none set falls back to the text
            // presenter.
            if(((ChatItem) item).isFile) return  mFileSenderPresenter;
            else if(((ChatItem) item).isAudio) return  mAudioSenderPresenter;
            else if(((ChatItem) item).isVideo) return  mVideoSenderPresenter;
            else return  mSenderPresenter;

        }else {
            if(((ChatItem) item).isFile) return mFileReceiverPresenter;
            else if(((ChatItem) item).isAudio) return  mAudioReceiverPresenter;
            else if(((ChatItem) item).isVideo) return  mVideoReceiverPresenter;
            else return mReceiverPresenter;
        }
    }


    @Override
    public Presenter[] getPresenters() {
        // A new array is built on each call, but it holds the same instances getPresenter returns.
        return new Presenter[]{mSenderPresenter, mReceiverPresenter
                ,mFileSenderPresenter,mFileReceiverPresenter
                ,mAudioSenderPresenter,mAudioReceiverPresenter
                , mVideoSenderPresenter, mVideoReceiverPresenter
        };
    }

}
