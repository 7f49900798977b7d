/*
 * Shows an inspection's attachments in three lists (images, videos, audio) and opens or plays them
 * when tapped. A subclass calls initAttachmentRV once its layout is set, then addImage, addVideo
 * and addAudio tag each attachment and reveal its section. A tap on an item with isDraft() true
 * goes through handleDownload, which uses the cached copy under the downloads folder or prompts to
 * download it; other items are opened from their local path. Audio always plays through one shared
 * MediaPlayer, and a main-looper Handler polls its position every 100 ms into the last-tapped
 * audio row. onDestroy stops the polling and releases the player and visualizer.
 */
package com.belnovan.psbd.Activities.inspection.detail;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.lanririo.data.chat.local.LogUtil;
import com.belnovan.psbd.Activities.inspection.detail.item.audio.AudioItemView;
import com.belnovan.psbd.Activities.inspection.detail.item.audio.AudioPresenter;
import com.belnovan.psbd.Activities.inspection.detail.item.image.FileLoader;
import com.belnovan.psbd.Activities.inspection.detail.item.image.ImageItemView;
import com.belnovan.psbd.Activities.inspection.detail.item.image.ImagePresenter;
import com.belnovan.psbd.Activities.inspection.detail.item.video.VideoItemView;
import com.belnovan.psbd.Activities.inspection.detail.item.video.VideoPresenter;
import com.belnovan.psbd.Activities.report.item.attachment.DownloadManager;
import com.belnovan.psbd.Helper.RestKeys;
import com.lanririo.ui.chatdetail.item.AudioListner;
import com.belnovan.psbd.Interface.DownloadListner;
import com.belnovan.psbd.Model.Constant.DraftAttachment;
import com.belnovan.psbd.R;
import com.belnovan.psbd.recyclerview.FileHelper;
import com.belnovan.psbd.recyclerview.adapter.BaseObjectAdapter;
import com.belnovan.psbd.recyclerview.base.ItemBridgeAdapter;
import com.belnovan.psbd.session.SessionActivity;

import java.io.File;
import java.io.IOException;

public abstract class BaseInspectionDetailView extends SessionActivity implements MediaPlayer.OnCompletionListener, InspectionDetailContract.View, DownloadListner {

    /**
     * Fetches image thumbnails that are not yet on disk; it is created in initAttachmentRV, so
     * image rows must be bound only after that call.
     */
    private FileLoader fileLoader;
    private AudioBridgeAdapter audioBridgeAdapter;
    private VideosBridgeAdapter videosBridgeAdapter;
    private ImagesBridgeAdapter imagesBridgeAdapter;
    /**
     * Bound to the audio session of the current playback and replaced each time a new file starts.
     */
    private Visualizer mVisualizer;
    private MediaPlayer mediaPlayer;
    /**
     * True while playback is meant to continue; updateTimer reschedules itself only when this flag
     * and isPlaying() are both true.
     */
    private boolean isRecordPlaying;
    /**
     * Path of the file loaded in the player; a tap on a row with the same path toggles play and
     * pause instead of reloading.
     */
    private String selectedAudio;
    /**
     * Audio row that was tapped last; it receives timer, duration, play/pause and waveform
     * updates. It stays null until the first tap, so onPlayAudio, onPlayPause, updateTimer and the
     * visualizer callback must run only after a row has been tapped.
     */
    AudioListner audioListner;
    /**
     * Hold the attachment items; each bridge adapter built in the create methods wraps one of
     * these and binds the rows.
     */
    protected BaseObjectAdapter<DraftAttachment> mImagesAdapter = new BaseObjectAdapter<>(new ImagePresenter());
    protected BaseObjectAdapter<DraftAttachment> mVideosAdapter = new BaseObjectAdapter<>(new VideoPresenter());
    protected BaseObjectAdapter<DraftAttachment> mAudioAdapter = new BaseObjectAdapter<>(new AudioPresenter());
    LinearLayout mLayoutAudio, mLayoutImage, mLayoutVideo;

    /**
     * Must run after the content view holding these ids is set, since every lookup here uses
     * findViewById. All three sections start hidden and only appear once an item is added. The
     * player gets this activity as its completion listener, but onPlayAudio later replaces that
     * listener.
     */
    protected void initAttachmentRV() {
        fileLoader = new FileLoader();

        createImagesRV();
        createVideosRV();
        createAudioRV();

        mLayoutImage = (LinearLayout) findViewById(R.id.et_your_image_ll);
        mLayoutImage.setVisibility(View.GONE);
        mLayoutVideo = (LinearLayout) findViewById(R.id.et_your_video_ll);
        mLayoutVideo.setVisibility(View.GONE);
        mLayoutAudio = (LinearLayout) findViewById(R.id.et_your_audio_ll);
        mLayoutAudio.setVisibility(View.GONE);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
    }

    /**
     * Marks the item type "I", shows the image section and appends the item; it depends on
     * initAttachmentRV having set mLayoutImage.
     */
    public void addImage(DraftAttachment draftAttachment) {
        draftAttachment.setType("I");
        mLayoutImage.setVisibility(View.VISIBLE);
        mImagesAdapter.add(draftAttachment);
    }

    public void addAudio(DraftAttachment draftAttachment) {
        draftAttachment.setType("A");
        mLayoutAudio.setVisibility(View.VISIBLE);
        mAudioAdapter.add(draftAttachment);
    }

    public void addVideo(DraftAttachment draftAttachment) {
        draftAttachment.setType("V");
        mLayoutVideo.setVisibility(View.VISIBLE);
        mVideosAdapter.add(draftAttachment);
    }

    /**
     * Builds a three-column grid from the shared attachments layout and puts its RecyclerView into
     * the image container. If the container id is absent nothing is built and imagesBridgeAdapter
     * stays null.
     */
    private void createImagesRV() {
        ViewGroup containerViewGroup = findViewById(R.id.image_container);
        if (containerViewGroup != null) {
            LayoutInflater layoutInflater = LayoutInflater.from(containerViewGroup.getContext());
            View view = layoutInflater.inflate(R.layout.missing_attachments_rv, containerViewGroup, false);
            RecyclerView recyclerView = view.findViewById(R.id.browse_grid);
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
            imagesBridgeAdapter = new ImagesBridgeAdapter();
            imagesBridgeAdapter.setAdapter(mImagesAdapter);
            recyclerView.setAdapter(imagesBridgeAdapter);
            containerViewGroup.addView(recyclerView);
        }
    }

    private void createVideosRV() {
        ViewGroup containerViewGroup = findViewById(R.id.video_container);
        if (containerViewGroup != null) {
            LayoutInflater layoutInflater = LayoutInflater.from(containerViewGroup.getContext());
            View view = layoutInflater.inflate(R.layout.missing_attachments_rv, containerViewGroup, false);
            RecyclerView recyclerView = view.findViewById(R.id.browse_grid);
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
            videosBridgeAdapter = new VideosBridgeAdapter();
            videosBridgeAdapter.setAdapter(mVideosAdapter);
            recyclerView.setAdapter(videosBridgeAdapter);
            containerViewGroup.addView(recyclerView);
        }
    }

    /**
     * Same as the image and video builders but with one column, so audio rows stack as a single
     * list.
     */
    private void createAudioRV() {
        ViewGroup containerViewGroup = findViewById(R.id.audio_container);
        if (containerViewGroup != null) {
            LayoutInflater layoutInflater = LayoutInflater.from(containerViewGroup.getContext());
            View view = layoutInflater.inflate(R.layout.missing_attachments_rv, containerViewGroup, false);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.browse_grid);
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 1));
            audioBridgeAdapter = new AudioBridgeAdapter();
            audioBridgeAdapter.setAdapter(mAudioAdapter);
            recyclerView.setAdapter(audioBridgeAdapter);
            containerViewGroup.addView(recyclerView);
        }
    }

    /**
     * Releases the previous visualizer before making one for the new session, so only one capture
     * is ever active.
     */
    private void setupVisualizerFxAndUI(MediaPlayer mediaPlayer) {
        if (mVisualizer != null) {
            mVisualizer.setEnabled(false);
            mVisualizer.release();
        }
        //create the visualizer with the given audio session
        mVisualizer = new Visualizer(mediaPlayer.getAudioSessionId());
        //set capturing size to max so as to represent a denser graph
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        // Only waveform capture is requested (the trailing true, false), at half the maximum rate,
        // and each waveform buffer goes to the current audio row.
        mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                audioListner.updateVisualizer(bytes);
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
    }

    /**
     * Toggles the loaded file. Resuming posts updateTimer again because the polling loop ends
     * itself whenever playback stops; pausing clears isRecordPlaying so the next tick ends the
     * loop.
     */
    private void onPlayPause() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                Log.e("AudioItemView.class", "pause playing");
                isRecordPlaying = false;
                mediaPlayer.pause();
                audioListner.showPlay();
            } else {
                Log.e("AudioItemView.class", "resume playing");
                isRecordPlaying = true;
                mediaPlayer.start();


                Log.e("AudioItemView.class", "starting timer");
                handler.post(updateTimer);
                audioListner.showPause();
            }
        }
    }

    /**
     * Removes updateTimer and then every pending message on this handler, which ends any polling
     * loop still scheduled.
     */
    private void removeCallbacks() {
        try {
            handler.removeCallbacks(updateTimer);
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns a seek bar percentage into milliseconds, truncated to whole seconds. Example: progress
     * 25 with a duration of 125400 ms gives 125 s, then 31.25 truncated to 31, returned as 31000
     * ms.
     */
    public int progressToTimer(int progress, int totalDuration) {
        totalDuration = totalDuration / 1000;
        int currentDuration = (int) ((((double) progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }

    /**
     * Bound to the main looper so updateTimer can update the row's views directly.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reports the player position to the current row, then reschedules itself after 100 ms while
     * playback runs; otherwise it clears the handler and the loop ends. Each post starts its own
     * loop, which is why onPrepared and the seek handler remove callbacks before posting.
     */
    public Runnable updateTimer = new Runnable() {
        @Override
        public void run() {
            Log.e("AudioItemView.class", "calculating playing status");
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                int progress = mediaPlayer.getCurrentPosition();
                audioListner.updateDuration(progress);

            }
            if (mediaPlayer != null && mediaPlayer.isPlaying() && isRecordPlaying) {
                Log.d("AudioItemView.class", "scheduled callbacks");
                handler.postDelayed(this, 100);
            } else {
                Log.d("AudioItemView.class", "removing callbacks");
                removeCallbacks();
            }
        }
    };

    /**
     * Wires each audio row's play button and seek bar to the shared player.
     */
    private class AudioBridgeAdapter extends ItemBridgeAdapter {
        @Override
        protected void onBind(final ItemBridgeAdapter.ViewHolder viewHolder) {
            final AudioItemView itemView = (AudioItemView) viewHolder.mHolder.view;
            // Resets the timer display of the previously tapped row before this row becomes the
            // one that receives updates.
            itemView.play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (audioListner != null) {
                        audioListner.resetTimer();
                        audioListner.startstopTimer();
                    }

                    audioListner = itemView;
                    DraftAttachment uploadSitePhotoModel = (DraftAttachment) viewHolder.getItem();

                    // For a downloadable item, any running playback is stopped and selectedAudio
                    // cleared so the next tap reloads. The GetOriginal URL carries the attachment
                    // id and the URL-encoded file name, and handleDownload plays the cached copy
                    // or prompts to download it.
                    if (uploadSitePhotoModel.isDraft()) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                            selectedAudio = null;
                            isRecordPlaying = false;
                        }
                        String url = RestKeys.BASE_URL + "Attachment/GetOriginal?" +
                                "attachmentId=" + uploadSitePhotoModel.getAttachmentId() + "&filename=" + Uri.encode(uploadSitePhotoModel.getFileName());
                        handleDownload(url, uploadSitePhotoModel.getAttachmentSourceId(), uploadSitePhotoModel);
                    } else {
                        String audioPath = uploadSitePhotoModel.getFilePath();

                        // The same path toggles the current playback; a different path is loaded
                        // from the start.
                        if (selectedAudio != null && selectedAudio.contentEquals(audioPath)) {
                            Log.d("AudioItemView.class", " handling play/pause");
                            onPlayPause();
                        } else {
                            Log.d("AudioItemView.class", " preparing new audio file for playing");
                            onPlayAudio(audioPath);
                        }
                    }
                }
            });
            itemView.hideshow(true);

            itemView.seekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    removeCallbacks();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    Log.d("AudioItemView.class", "seeking to " + seekBar.getProgress());

                    removeCallbacks();

                    // The seek is applied only while playing; a drag on paused audio changes the
                    // bar but not the player. Example: progress 50 on a 60000 ms file seeks to
                    // 30000 ms, then polling restarts.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        int totalDuration = mediaPlayer.getDuration();
                        int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);

                        // forward or backward to certain seconds
                        mediaPlayer.seekTo(currentPosition);
                        handler.post(updateTimer);

                    }
                }
            });

        }
    }

    /**
     * Opens a video either through handleDownload or, for a local item, straight from its file
     * path.
     */
    private class VideosBridgeAdapter extends ItemBridgeAdapter {
        @Override
        protected void onBind(final ItemBridgeAdapter.ViewHolder viewHolder) {
            VideoItemView itemView = (VideoItemView) viewHolder.mHolder.view;
            itemView.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DraftAttachment uploadSitePhotoModel = (DraftAttachment) viewHolder.getItem();
                    if (uploadSitePhotoModel.isDraft()) {
                        String url = RestKeys.BASE_URL + "Attachment/GetOriginal?" +
                                "attachmentId=" + uploadSitePhotoModel.getAttachmentId() + "&filename=" + uploadSitePhotoModel.getFileName();
                        handleDownload(url, uploadSitePhotoModel.getAttachmentSourceId(), uploadSitePhotoModel);

                    } else {
                        String fileName = uploadSitePhotoModel.getFilePath();

                        handleFile(new File(fileName));
                    }
                }
            });
            DraftAttachment videoModel = (DraftAttachment) viewHolder.mItem;

            itemView.hideshow(true);

        }
    }

    /**
     * Opens an image on tap and, on bind, starts a thumbnail download when none is cached.
     */
    private class ImagesBridgeAdapter extends ItemBridgeAdapter {
        @Override
        protected void onBind(final ItemBridgeAdapter.ViewHolder viewHolder) {

            ImageItemView itemView = (ImageItemView) viewHolder.mHolder.view;
            itemView.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards the cast so a non-attachment item ignores the tap.
                    if (viewHolder.getItem() instanceof DraftAttachment) {
                        DraftAttachment uploadSitePhotoModel = (DraftAttachment) viewHolder.getItem();
                        if (uploadSitePhotoModel.isDraft()) {

                            String url = RestKeys.BASE_URL + "Attachment/GetOriginal?" +
                                    "attachmentId=" + uploadSitePhotoModel.getAttachmentId() + "&filename=" + uploadSitePhotoModel.getFileName();
                            handleDownload(url, uploadSitePhotoModel.getAttachmentSourceId(), uploadSitePhotoModel);
                        } else {
                            String fileName = uploadSitePhotoModel.getFilePath();

                            handleFile(new File(fileName));
                        }
                    }

                }
            });
            DraftAttachment photoModel = (DraftAttachment) viewHolder.mItem;

            itemView.hideshow(true);

            // Thumbnail cache path is root/Downloads/Files/<source id>/thumb_<trimmed name>.
            // Example: source id 42 and name " a.jpg" give .../Downloads/Files/42/thumb_a.jpg.
            // When the file is missing, fileLoader fetches it with the session token and hands the
            // result to the row's callback.
            String firstPartFilePath = FileHelper.getRootDir() + "/Downloads/Files/" + photoModel.getAttachmentSourceId() + "/";
            String value = firstPartFilePath + "thumb_" + photoModel.getFileName().trim();

            LogUtil.Debug("thumbnail file path created -> " + value);
            File file = new File(value);
            if (!file.exists()) {
                LogUtil.Debug("thumbnail file not present");
                LogUtil.Debug("downloading thumbnail file");
                fileLoader.get(photoModel, getToken(), itemView.callback);
            }
        }
    }

    /**
     * Audio files are skipped here because they play through the shared player. Others are exposed
     * as a content URI via the FileProvider whose authority is the package name plus ".provider",
     * with a MIME type taken from the path and read/write grants; nothing happens when no
     * installed app can handle the intent.
     */
    private void handleFile(File file) {
        if (!FileHelper.isAudio(file.getAbsolutePath())) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);

            intent.setDataAndType(
                    uri,
                    FileHelper.getMIMEType(file.getAbsolutePath()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }


    /**
     * Builds the cache path root/Downloads/Files/<id>/<trimmed name>.<format>; callers pass the
     * attachment source id as attachmentId. Example: id 7, name "memo" and a format of mp3 give
     * .../Downloads/Files/7/memo.mp3. A cached audio file plays at once, other cached files open
     * in a viewer, and a missing file brings up the download prompt with the URL, item, id string
     * and token.
     */
    private void handleDownload(String url, int attachmentId, DraftAttachment uploadSitePhotoModel) {
        String filepath = FileHelper.getRootDir() + "/Downloads/Files/" + attachmentId + "/";
        String filename = uploadSitePhotoModel.getFileName().trim() + "." + FileHelper.getFileFormat(uploadSitePhotoModel.getFileType().trim());
        File file = new File(filepath + filename);

        if (file.exists()) {
            if (FileHelper.isAudio(file.getAbsolutePath())) {
                onPlayAudio(file.getAbsolutePath());
            } else {
                handleFile(file);
            }
        } else {
            DownloadManager.getDownloadManager().showPromptDialog(this, url, uploadSitePhotoModel, "" + attachmentId, getToken());
        }
    }


    /**
     * Rebinds the image and video lists so rows can pick up newly downloaded files; the audio list
     * is left as is.
     */
    @Override
    public void onDownloaded() {
        imagesBridgeAdapter.notifyDataSetChanged();
        videosBridgeAdapter.notifyDataSetChanged();
    }


    /**
     * Stops and resets an existing player back to idle so a new data source can be set, and resets
     * the current row's timer; a new player is made only when none exists. prepare() blocks until
     * the file is ready, and an IOException there is only printed, leaving selectedAudio and the
     * visualizer unchanged.
     */
    @Override
    public void onPlayAudio(String filepath) {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();

                audioListner.resetTimer();
                audioListner.startstopTimer();
                isRecordPlaying = false;
            }

            if (mediaPlayer == null) {
                audioListner.resetTimer();
                audioListner.startstopTimer();
                mediaPlayer = new MediaPlayer();
            } else {
                audioListner.startstopTimer();
            }

            System.out.println("file name is " + filepath);

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.e("AudioItemView.class", "***onPrepared***");
                    audioListner.setDuration(mp.getDuration());
                    audioListner.showPause();
                    Log.d("AudioItemView.class", "removing callbacks");
                    removeCallbacks();
                    Log.d("AudioItemView.class", "scheduling callbacks");
                    handler.post(updateTimer);
                    Log.e("AudioItemView.class", "******onPrepared******");

                }
            });
            mediaPlayer.setDataSource(filepath);
            mediaPlayer.prepare();
            mediaPlayer.start();

            // The visualizer is attached after start so it captures this player's session.
            setupVisualizerFxAndUI(mediaPlayer);
            mVisualizer.setEnabled(true);
            selectedAudio = filepath;
            isRecordPlaying = true;
            // Replaces the completion listener set in initAttachmentRV, so once any file has
            // played, the end of playback stops the row's timer and shows the play button instead
            // of calling the activity's own onCompletion.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isRecordPlaying = false;
                    audioListner.stopTimer();
                    audioListner.showPlay();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Polling is stopped first so no tick reads a released player; the visualizer is then released
     * before the player whose session it uses.
     */
    @Override
    protected void onDestroy() {
        removeCallbacks();
        if (mVisualizer != null) {
            mVisualizer.setEnabled(false);
            mVisualizer.release();
            mVisualizer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Does nothing, and after the first playback the player no longer calls it.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }
}
