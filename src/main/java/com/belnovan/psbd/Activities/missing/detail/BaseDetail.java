/*
 * Abstract activity base that lists a record's attachments in three grids (images, videos, audio)
 * and opens or plays them when tapped. A subclass calls initAttachmentRV once its layout is set.
 * That call builds each list where its container exists, hides the three sections and creates the
 * player; addImage, addAudio and addVideo then tag an attachment, reveal its section and append
 * it. A tap on a draft item goes through handleDownload, which opens a cached copy or prompts a
 * download; other items use their local path. Audio uses one shared MediaPlayer, reports to
 * whichever row audioListner points at, and is polled every 100 ms by updateTimer on the main
 * thread; onStop releases the player and visualizer.
 */
package com.belnovan.psbd.Activities.missing.detail;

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
import android.widget.Toast;

import com.lanririo.data.chat.local.LogUtil;
import com.belnovan.psbd.Activities.missing.detail.item.audio.AudioItemView;
import com.belnovan.psbd.Activities.missing.detail.item.audio.AudioPresenter;
import com.belnovan.psbd.Activities.missing.detail.item.image.FileLoader;
import com.belnovan.psbd.Activities.missing.detail.item.image.ImageItemView;
import com.belnovan.psbd.Activities.missing.detail.item.image.ImagePresenter;
import com.belnovan.psbd.Activities.missing.detail.item.video.VideoItemView;
import com.belnovan.psbd.Activities.missing.detail.item.video.VideoPresenter;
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

public abstract class BaseDetail extends SessionActivity implements MediaPlayer.OnCompletionListener, DetailContract.View, DownloadListner {


    /**
     * Set only by createImagesRV, createVideosRV and createAudioRV, and only when the matching
     * container view is found.
     */
    private ImagesBridgeAdapter imagesBridgeAdapter;
    private VideosBridgeAdapter videosBridgeAdapter;
    private AudioBridgeAdapter audioBridgeAdapter;
    /**
     * Fetches missing image thumbnails during binding; it is created in initAttachmentRV, so that
     * call must come before any image row binds.
     */
    private FileLoader fileLoader;

    /**
     * One player is shared by every audio row; stopAudioIfPlaying releases and nulls it, and
     * onPlayAudio creates a new one when it is null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Row currently driven by the player; position updates, waveform data, completion and errors
     * all report to it, and the audio row click handler replaces it on each tap.
     */
    AudioListner audioListner;
    /**
     * The row that was active before the latest audio tap; onPausePlay uses it to flip that row's
     * button back to play.
     */
    AudioListner prevAudioListner;

    /**
     * Set while playback is meant to run; updateTimer reschedules itself only while this flag and
     * isPlaying() both hold, so clearing the flag ends polling on the next tick.
     */
    private boolean isRecordPlaying;
    /**
     * Each section's items live in its own adapter, whose presenter builds that section's row
     * view; the bridge adapters created later wrap these.
     */
    protected BaseObjectAdapter<DraftAttachment> mImagesAdapter = new BaseObjectAdapter<>(new ImagePresenter());
    protected BaseObjectAdapter<DraftAttachment> mVideosAdapter = new BaseObjectAdapter<>(new VideoPresenter());
    protected BaseObjectAdapter<DraftAttachment> mAudioAdapter = new BaseObjectAdapter<>(new AudioPresenter());

    LinearLayout mLayoutImage;
    LinearLayout mLayoutVideo;
    LinearLayout mLayoutAudio;

    /**
     * Captures the player's waveform for the active row; setupVisualizerFxAndUI rebuilds it for
     * each new clip and stopAudioIfPlaying releases it.
     */
    private Visualizer mVisualizer;
    /**
     * Path of the clip loaded into the player; a tap on the same path toggles play/pause instead
     * of reloading, and it is cleared when loading fails or the player is released.
     */
    private String selectedAudio;

    /**
     * Must run after the content view is set, because the three section layouts are looked up and
     * used without null checks while the grid containers are optional.
     */
    protected void initAttachmentRV() {
        fileLoader = new FileLoader();
        createImagesRV();
        createVideosRV();
        createAudioRV();

        mLayoutImage = findViewById(R.id.et_your_image_ll);
        // Every section starts hidden and becomes visible only when its first attachment is added
        // through the matching add method.
        mLayoutImage.setVisibility(View.GONE);
        mLayoutVideo = findViewById(R.id.et_your_video_ll);
        mLayoutVideo.setVisibility(View.GONE);
        mLayoutAudio = findViewById(R.id.et_your_audio_ll);
        mLayoutAudio.setVisibility(View.GONE);

        // The completion listener registered here is replaced by onPlayAudio's per-clip listener
        // once a clip is loaded.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
    }







    /**
     * Stamps type "I" on the attachment before it is stored, then reveals the image section;
     * mLayoutImage is set in initAttachmentRV, so that must run first.
     */
    public void addImage(DraftAttachment image) {
        image.setType("I");
        mLayoutImage.setVisibility(View.VISIBLE);
        mImagesAdapter.add(image);
    }


    /**
     * Same pattern as addImage with type "A" and the audio section.
     */
    public void addAudio(DraftAttachment audio) {
        audio.setType("A");
        mLayoutAudio.setVisibility(View.VISIBLE);
        mAudioAdapter.add(audio);
    }

    /**
     * Same pattern as addImage with type "V" and the video section.
     */
    public void addVideo(DraftAttachment video) {
        video.setType("V");
        mLayoutVideo.setVisibility(View.VISIBLE);
        mVideosAdapter.add(video);
    }

    /**
     * Inflates the shared grid layout with attachToRoot false, so nothing joins the container
     * until addView; only the browse_grid RecyclerView is added, laid out three columns wide.
     */
    private void createImagesRV() {

        ViewGroup container = findViewById(R.id.image_container);
        if (container != null) {
            final RecyclerView rv = (RecyclerView) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.missing_attachments_rv, container, false)
                    .findViewById(R.id.browse_grid);
            rv.setLayoutManager(new GridLayoutManager(rv.getContext(), 3));
            imagesBridgeAdapter = new ImagesBridgeAdapter();
            imagesBridgeAdapter.setAdapter(mImagesAdapter);
            rv.setAdapter(imagesBridgeAdapter);
            container.addView(rv);
        }
    }


    private void createVideosRV() {

        // Identical to the image grid apart from its container and adapter, again three columns
        // wide.
        ViewGroup container = (ViewGroup) findViewById(R.id.video_container);
        if (container != null) {
            final RecyclerView rv = (RecyclerView) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.missing_attachments_rv, container, false)
                    .findViewById(R.id.browse_grid);
            rv.setLayoutManager(new GridLayoutManager(rv.getContext(), 3));
            videosBridgeAdapter = new VideosBridgeAdapter();
            videosBridgeAdapter.setAdapter(mVideosAdapter);
            rv.setAdapter(videosBridgeAdapter);
            container.addView(rv);
        }

    }

    private void createAudioRV() {

        ViewGroup container = (ViewGroup) findViewById(R.id.audio_container);
        if (container != null) {
            final RecyclerView rv = (RecyclerView) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.missing_attachments_rv, container, false)
                    .findViewById(R.id.browse_grid);
            // A span of one gives each audio row the full width, so the grid behaves as a vertical
            // list.
            rv.setLayoutManager(new GridLayoutManager(rv.getContext(), 1));
            audioBridgeAdapter = new AudioBridgeAdapter();
            audioBridgeAdapter.setAdapter(mAudioAdapter);
            rv.setAdapter(audioBridgeAdapter);
            container.addView(rv);
        }

    }


    /**
     * Any previous visualizer is disabled and released before a new one is bound to the player's
     * audio session. Capture size takes the upper bound of getCaptureSizeRange (index 1) and the
     * rate is half the maximum. Only waveform capture is requested (true, false), so
     * onFftDataCapture stays empty and each waveform buffer goes to the active row.
     */
    private void setupVisualizerFxAndUI(MediaPlayer mediaPlayer) {

        // Create the Visualizer object and attach it to our media player.
        if (mVisualizer != null) {
            mVisualizer.setEnabled(false);
            mVisualizer.release();
        }
        mVisualizer = new Visualizer(mediaPlayer.getAudioSessionId());
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        mVisualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {
                    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
                                                      int samplingRate) {
                        audioListner.updateVisualizer(bytes);
                    }

                    public void onFftDataCapture(Visualizer visualizer, byte[] bytes,
                                                 int samplingRate) {
                    }
                }, Visualizer.getMaxCaptureRate() / 2, true, false);
    }

    /**
     * Bound to the main looper, so updateTimer and the row updates it makes always run on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Each tick sends the current position in milliseconds to the active row and reposts itself
     * after 100 ms. It stops once playback ends or the flag is cleared, and then it clears every
     * pending handler message. For example, pausing sets isRecordPlaying false, so the next tick
     * takes the else branch and polling stops.
     */
    public Runnable updateTimer = new Runnable() {
        public void run() {
            Log.e("AudioItemView.class", "calculating playing status");
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                int currentPosition = mediaPlayer.getCurrentPosition();
                audioListner.updateDuration(currentPosition);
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
     * Toggles the clip already loaded. Pausing clears the flag so the timer stops on its next
     * tick. Resuming sets the flag before posting the timer, so the first tick already reschedules
     * itself.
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
     * Used only when switching clips. On the path from an audio row tap through handleDownload and
     * handleFile, audioListner already points at the new row, so the old row is reached through
     * prevAudioListner; if nothing is playing it does nothing.
     */
    private void onPausePlay() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                Log.e("AudioItemView.class", "pause playing");
                isRecordPlaying = false;
                mediaPlayer.pause();
                if (prevAudioListner != null)
                    prevAudioListner.showPlay();
            }
        }

    }

    /**
     * removeCallbacksAndMessages(null) drops every pending runnable and message on this handler,
     * not only updateTimer; any exception is only printed.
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
     * Treats progress as a percentage of the clip and truncates to whole seconds: progress 50 with
     * a duration of 125700 ms gives 125 s, then 62.5, which truncates to 62, so 62000 ms is
     * returned.
     */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }

    /**
     * Each bind installs a click handler that reads the row's item at click time. Draft items
     * build a GetOriginal download URL from the attachment id and file name and go through
     * handleDownload. Other items open their local file through handleFile.
     */
    private class VideosBridgeAdapter extends ItemBridgeAdapter {
        @Override
        protected void onBind(final ViewHolder vh) {

            final VideoItemView i = ((VideoItemView) vh.mHolder.view);
            i.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    DraftAttachment attach = (DraftAttachment) vh.getItem();
                    if (attach.isDraft()) {
                        String url = RestKeys.BASE_URL + "Attachment/GetOriginal" + "?attachmentId=" + attach.getAttachmentId() + "&filename=" + attach.getFileName();
                        handleDownload(url, attach.getAttachmentSourceId(), attach);
                    } else {
                        String path = attach.getFilePath();
                        handleFile(new File(path));
                    }
                }
            });


            DraftAttachment mAttachmentResponse = (DraftAttachment) vh.mItem;

            // Called on every bind, so recycled rows are reset to the same visibility state.
            i.hideshow(true);

        }
    }

    /**
     * The click handler first resets and toggles the previous row's timer and remembers that row
     * in prevAudioListner. It then makes this row current before any playback call, so that later
     * callbacks reach the tapped row.
     */
    private class AudioBridgeAdapter extends ItemBridgeAdapter {
        @Override
        protected void onBind(final ViewHolder vh) {

            final AudioItemView itemView = ((AudioItemView) vh.mHolder.view);
            itemView.play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    if (audioListner != null) {
                        prevAudioListner = audioListner;
                        audioListner.resetTimer();
                        audioListner.startstopTimer();

                    }

                    audioListner = itemView;

                    DraftAttachment attach = (DraftAttachment) vh.getItem();
                    if (attach.isDraft()) {
                        String url = RestKeys.BASE_URL + "Attachment/GetOriginal" + "?attachmentId=" + attach.getAttachmentId() + "&filename=" + attach.getFileName();
                        Log.d("AudioItemView.class", "selected audio path url is " + url);
                        handleDownload(url, attach.getAttachmentSourceId(), attach);
                    } else {
                        String path = attach.getFilePath();
                        Log.d("AudioItemView.class", "selected audio path is " + path);
                        // Same path as the loaded clip toggles play/pause; any other path reloads,
                        // and onPlayAudio stops and resets the player itself before doing so.
                        if (selectedAudio != null && selectedAudio.contentEquals(path)) {
                            Log.d("AudioItemView.class", " handling play/pause");
                            onPlayPause();
                        } else {
                            Log.d("AudioItemView.class", " preparing new audio file for playing");
                            onPlayAudio(path);
                        }
                    }
                }
            });


            itemView.hideshow(true);
            // While the thumb is dragged, polling stops so position updates do not fight the user.
            // On release the seek is applied only if audio is playing: the percentage is converted
            // with progressToTimer and polling restarts. A seek made while paused is dropped.
            itemView.seekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // remove message Handler from updating progress bar
                    removeCallbacks();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    Log.d("AudioItemView.class", "seeking to " + seekBar.getProgress());
                    removeCallbacks();
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        int totalDuration = mediaPlayer.getDuration();
                        int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);
                        mediaPlayer.seekTo(currentPosition);
                        // update timer progress again
                        handler.post(updateTimer);
                    }
                }
            });
        }
    }

    /**
     * Clicks follow the same draft/local split as the video grid, with an instanceof guard on the
     * item. Binding also looks for a cached thumbnail and, when it is absent, asks fileLoader to
     * fetch it with the session token and deliver it to the row's callback.
     */
    private class ImagesBridgeAdapter extends ItemBridgeAdapter {

        @Override
        protected void onBind(final ViewHolder vh) {

            final ImageItemView i = ((ImageItemView) vh.mHolder.view);
            i.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (vh.getItem() instanceof DraftAttachment) {
                        DraftAttachment currentObject = (DraftAttachment) vh.getItem();
                        if (currentObject.isDraft()) {
                            String url = RestKeys.BASE_URL + "Attachment/GetOriginal" + "?attachmentId=" + currentObject.getAttachmentId() + "&filename=" + currentObject.getFileName();
                            handleDownload(url, currentObject.getAttachmentSourceId(), currentObject);
                        } else {
                            String path = currentObject.getFilePath();
                            handleFile(new File(path));
                        }
                    }

                }
            });


            DraftAttachment mAttachmentResponse = (DraftAttachment) vh.mItem;

            i.hideshow(true);

            // Example: source id 7 and file name " a.jpg " give
            // <root>/Downloads/Files/7/thumb_a.jpg, because the name is trimmed and carries no
            // extra extension.
            final String mParentFolderPath = FileHelper.getRootDir() + "/Downloads/Files" + "/" + mAttachmentResponse.getAttachmentSourceId() + "/";
            String thumbFilePath = mParentFolderPath + "thumb_" + mAttachmentResponse.getFileName().trim();
            LogUtil.Debug("thumbnail file path created -> " + thumbFilePath);
            if (!new File(thumbFilePath).exists()) {
                LogUtil.Debug("thumbnail file not present");
                LogUtil.Debug("downloading thumbnail file");
                fileLoader.get(mAttachmentResponse, getToken(), i.callback);
            }
        }
    }

    /**
     * Audio paths go to the shared player. The same path toggles play/pause, and a different path
     * first pauses the row that was playing and then loads the new clip. Other files open with
     * ACTION_VIEW through a FileProvider URI whose authority is the package name plus ".provider",
     * typed by FileHelper.getMIMEType and granted read and write access.
     */
    private void handleFile(File file) {
        if (FileHelper.isAudio(file.getAbsolutePath())) {
            String selectedFilePath = file.getAbsolutePath();
            if (selectedAudio != null && selectedAudio.contentEquals(selectedFilePath)) {
                Log.d("AudioItemView.class", " handling play/pause");
                onPlayPause();
            } else {
                if (selectedAudio != null && !selectedAudio.contentEquals(selectedFilePath)) {
                    Log.d("AudioItemView.class", "pause previous ui");
                    onPausePlay();
                }
                Log.d("AudioItemView.class", " preparing new audio file for playing");
                onPlayAudio(selectedFilePath);
            }
        } else {
            Intent openFile = new Intent(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            openFile.setDataAndType(uri, FileHelper.getMIMEType(file.getAbsolutePath()));
            openFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // startActivity would throw ActivityNotFoundException when no app handles the type, so
            // in that case the tap silently does nothing.
            if (openFile.resolveActivity(getPackageManager()) != null) {
                startActivity(openFile);
            }
        }
    }


    /**
     * The local copy is expected at <root>/Downloads/Files/<sourceId>/ under the trimmed file name
     * plus the extension FileHelper.getFileFormat gives for the trimmed file type. For example,
     * source id 12 and name "clip" give .../Files/12/clip.<format>. If that file exists it is
     * opened at once; otherwise DownloadManager shows its prompt with the URL, the item, the
     * source id as a string and the token.
     */
    private void handleDownload(String filePath, int attachmentSourceId, DraftAttachment currentObject) {
        String mParentFolderPath = FileHelper.getRootDir() + "/Downloads/Files" + "/" + attachmentSourceId + "/";
        String fileName = currentObject.getFileName().trim() + "." + FileHelper.getFileFormat(currentObject.getFileType().trim());
        File localFilePath = new File(mParentFolderPath + fileName);
        if (localFilePath.exists()) {
            Log.e("AudioItemView.class", "file is present in sdcard");
            handleFile(localFilePath);
        } else {
            Log.e("AudioItemView.class", "file is downloading from server");
            DownloadManager.getDownloadManager().showPromptDialog(this, filePath, currentObject, attachmentSourceId + "", getToken());
        }
    }

    /**
     * Rebinds the image and video grids after a download finishes, so their rows refresh.
     */
    @Override
    public void onDownloaded() {
        imagesBridgeAdapter.notifyDataSetChanged();
        videosBridgeAdapter.notifyDataSetChanged();
    }

    /**
     * Throws away the current clip, then prepares and starts the given path synchronously; a
     * failed read resets the row and shows a short message.
     */
    @Override
    public void onPlayAudio(String audio) {
        try {
            // reset() returns the player to its idle state so a new data source can be set; the
            // active row's timer is reset and the flag cleared before loading.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                audioListner.resetTimer();
                audioListner.startstopTimer();
                isRecordPlaying = false;
            }

            // The player is null after onStop has released it, so a new one is created here. Every
            // branch calls audioListner, so a row must already be current.
            if (mediaPlayer == null) {
                audioListner.resetTimer();
                audioListner.startstopTimer();
                mediaPlayer = new MediaPlayer();
            } else {
                audioListner.startstopTimer();
            }
            System.out.println("file name is " + audio);
            // Once the player is prepared, the row gets the clip length and the pause icon, and
            // polling restarts after stale ticks are cleared.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    Log.e("AudioItemView.class", "***onPrepared***");
                    audioListner.setDuration(player.getDuration());
                    audioListner.showPause();

                    Log.d("AudioItemView.class", "removing callbacks");
                    removeCallbacks();

                    Log.d("AudioItemView.class", "scheduling callbacks");
                    handler.post(updateTimer);
                    Log.e("AudioItemView.class", "******onPrepared******");
                }
            });
            mediaPlayer.setDataSource(audio);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The visualizer is attached only after start(), and selectedAudio and the flag are
            // set only after the load succeeds, so a failed load never marks a path as loaded.
            setupVisualizerFxAndUI(mediaPlayer);
            mVisualizer.setEnabled(true);
            selectedAudio = audio;
            isRecordPlaying = true;

            // This per-clip listener replaces the activity's empty onCompletion. Clearing the flag
            // makes updateTimer stop on its next tick, and the row returns to its play state.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    isRecordPlaying = false;
                    audioListner.stopTimer();
                    audioListner.showPlay();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            selectedAudio = null;
            audioListner.stopTimer();
            audioListner.showPlay();
            Toast.makeText(this, R.string.FileCorrupted, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Releases audio before the activity stops and drops pending timer ticks, so no polling
     * continues while the screen is not visible.
     */
    @Override
    protected void onStop() {
        stopAudioIfPlaying();
        Log.d("AudioItemView.class", "removing callbacks");
        removeCallbacks();
        super.onStop();
    }

    /**
     * After release the visualizer is released too and the player state is cleared, so the next
     * play goes through onPlayAudio's null branch; an IllegalStateException here is only printed.
     */
    private void stopAudioIfPlaying() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                // a released player can't be reused; a new one is created on next play
                mediaPlayer = null;
                selectedAudio = null;
                isRecordPlaying = false;
            }
            if (mVisualizer != null) {
                mVisualizer.release();
                mVisualizer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Registered in initAttachmentRV but replaced by onPlayAudio's own listener once a clip is
     * loaded, so completion handling lives there.
     */
    @Override
    public void onCompletion(MediaPlayer player) {

    }


}
