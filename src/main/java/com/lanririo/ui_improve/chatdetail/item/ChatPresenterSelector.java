/*
 * Chooses which presenter renders a chat row, first by direction and then by media kind, and lists
 * the full set of presenters. One instance of each of the eight presenters is created with the
 * selector and shared by every row it serves, so getPresenter returns the same object for all
 * items of one kind.
 */
package com.lanririo.ui_improve.chatdetail.item;

import com.lanririo.model.ChatItemNew;
import com.lanririo.ui.recyclerview.abs.Presenter;
import com.lanririo.ui.recyclerview.abs.PresenterSelector;
import com.lanririo.ui_improve.chatdetail.item.aud_receive.IncomingAudioPresenter;
import com.lanririo.ui_improve.chatdetail.item.aud_send_impr.OutgoingAudioPresenterImpr;
import com.lanririo.ui_improve.chatdetail.item.file_receive.IncomingFilePresenter;
import com.lanririo.ui_improve.chatdetail.item.file_send_imp.OutgoingFilePresenterImpr;
import com.lanririo.ui_improve.chatdetail.item.txt_receive.IncomingMsgPresenter;
import com.lanririo.ui_improve.chatdetail.item.txt_send.OutgoingMsgPresenter;
import com.lanririo.ui_improve.chatdetail.item.vid_receive.IncomingVideoPresenter;
import com.lanririo.ui_improve.chatdetail.item.vid_send_imp.OutgoingVideoPresenterImpr;

public final class ChatPresenterSelector extends PresenterSelector {
    /**
     * Eight presenters, one outgoing and one incoming for each of text, image file, video and
     * audio.
     */
    private final Presenter mSenderPresenter = new OutgoingMsgPresenter();
    private final Presenter mReceiverPresenter = new IncomingMsgPresenter();
    private final Presenter mFileSenderPresenter = new OutgoingFilePresenterImpr();
    private final Presenter mFileReceiverPresenter = new IncomingFilePresenter();
    private final Presenter mVideoSenderPresenter = new OutgoingVideoPresenterImpr();
    private final Presenter mVideoReceiverPresenter = new IncomingVideoPresenter();
    private final Presenter mAudioSenderPresenter = new OutgoingAudioPresenterImpr();
    private final Presenter mAudioReceiverPresenter = new IncomingAudioPresenter();

    @Override
    public Presenter getPresenter(Object item) {
        // The cast assumes every item handed to this selector is a ChatItemNew; any other type
        // throws ClassCastException.
        ChatItemNew chatItem = (ChatItemNew) item;
        if (chatItem.isOutgoing) {
            // Flags are checked in the order image, audio, video, so an item with more than one
            // flag set goes to the first match, and an item with none is treated as plain text.
            if(chatItem.isImage) {
                return this.mFileSenderPresenter;
            } else if(chatItem.isAudio) {
                return this.mAudioSenderPresenter;
            }else if(chatItem.isVideo) {
                return this.mVideoSenderPresenter;
            }
            return this.mSenderPresenter;
        }else {
            if(chatItem.isImage) {
                return this.mFileReceiverPresenter;
            } else if(chatItem.isAudio) {
                return this.mAudioReceiverPresenter;
            }else if(chatItem.isVideo) {
                return this.mVideoReceiverPresenter;
            }
            return this.mReceiverPresenter;
        }
    }


    @Override
    public Presenter[] getPresenters() {
        // Returns every presenter that getPresenter can pick, each once, in a new array on each
        // call.
        return new Presenter[]{mSenderPresenter, mReceiverPresenter
                , mFileSenderPresenter, mFileReceiverPresenter,
                mAudioSenderPresenter ,mAudioReceiverPresenter,
                mVideoSenderPresenter ,mVideoReceiverPresenter};
    }
}
