package com.belnovan.psbd.Activities.report.item;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belnovan.psbd.Activities.missing.detail.item.audio.AudioItemView;
import com.belnovan.psbd.Activities.missing.detail.item.audio.AudioPresenter;
import com.belnovan.psbd.Activities.report.item.attachment.DownloadManager;
import com.belnovan.psbd.Activities.report.item.image.FileLoader;
import com.belnovan.psbd.Activities.report.item.image.ImageItemView;
import com.belnovan.psbd.Activities.report.item.image.ImagePresenter;
import com.belnovan.psbd.Activities.report.item.video.VideoItemView;
import com.belnovan.psbd.Activities.report.item.video.VideoPresenter;
import com.belnovan.psbd.Helper.RestKeys;
import com.lanririo.ui.chatdetail.item.AudioListner;
import com.belnovan.psbd.Interface.DownloadListner;
import com.belnovan.psbd.Model.Constant.DraftAttachment;
import com.belnovan.psbd.R;
import com.belnovan.psbd.recyclerview.FileHelper;
import com.belnovan.psbd.recyclerview.adapter.BaseObjectAdapter;
import com.belnovan.psbd.recyclerview.base.ItemBridgeAdapter;

import java.io.File;
import java.io.IOException;

/**
 * The read-only counterpart of BaseReport for a submitted report: it shows the report type, the
 * classification row and the attachments in three grids. Attachments come from the server; a tap
 * downloads the original once (DownloadManager) and then opens it, audio plays in place.
 */
public abstract class BaseViewReport extends AppCompatActivity implements DownloadListner {

    protected String mIncidentID;
    protected View _inner_most_container_gallery;
    protected View spinnerTvLL;
    protected TextView spinnerTv;

    protected BaseObjectAdapter<DraftAttachment> mImagesAdapter = new BaseObjectAdapter<>(new ImagePresenter());
    protected BaseObjectAdapter<DraftAttachment> mVideosAdapter = new BaseObjectAdapter<>(new VideoPresenter());
    protected BaseObjectAdapter<DraftAttachment> mAudioAdapter = new BaseObjectAdapter<>(new AudioPresenter());

    private ImagesBridgeAdapter imagesBridgeAdapter;
    private VideosBridgeAdapter videosBridgeAdapter;

    private LinearLayout ImageLayout;
    private LinearLayout VideoLayout;
    private LinearLayout AudioLayout;

    private TextView mType;
    private final Integer[] mReportTypes = {1615, 1616, 1617, 1618};

    private FileLoader fileLoader;

    // Audio
    private AudioListner audioListner;
    private MediaPlayer mediaPlayer;
    private Visualizer mVisualizer;
    private String selectedAudio;
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected void initAttachmentRV() {
        fileLoader = new FileLoader();
        imagesBridgeAdapter = new ImagesBridgeAdapter();
        videosBridgeAdapter = new VideosBridgeAdapter();
        createGrid(R.id.image_container, 3, imagesBridgeAdapter, mImagesAdapter);
        createGrid(R.id.video_container, 3, videosBridgeAdapter, mVideosAdapter);
        createGrid(R.id.audio_container, 1, new AudioBridgeAdapter(), mAudioAdapter);

        ImageLayout = findViewById(R.id.et_your_image_ll);
        VideoLayout = findViewById(R.id.et_your_video_ll);
        AudioLayout = findViewById(R.id.et_your_audio_ll);
    }

    /**
     * The type is shown as text; setReportType picks its name from R.array.types.
     */
    protected void initTypeRV() {
        mType = findViewById(R.id.spinner);
    }

    protected void initClasiificationSr() {
        spinnerTvLL = findViewById(R.id.spinnerTvLL);
        spinnerTv = findViewById(R.id.spinnerTv);
    }

    protected void setReportType(Long type) {
        if (type == null || mType == null) {
            return;
        }
        String[] names = getResources().getStringArray(R.array.types);
        for (int index = 0; index < mReportTypes.length; index++) {
            if (mReportTypes[index] == type.intValue()) {
                mType.setText(names[index]);
            }
        }
    }

    public void addImage(DraftAttachment image) {
        image.setType("I");
        ImageLayout.setVisibility(View.VISIBLE);
        mImagesAdapter.add(image);
    }

    public void addAudio(DraftAttachment audio) {
        audio.setType("A");
        AudioLayout.setVisibility(View.VISIBLE);
        mAudioAdapter.add(audio);
    }

    public void addVideo(DraftAttachment video) {
        video.setType("V");
        VideoLayout.setVisibility(View.VISIBLE);
        mVideosAdapter.add(video);
    }

    private void createGrid(int containerId, int columns, ItemBridgeAdapter bridgeAdapter,
                            BaseObjectAdapter<DraftAttachment> objectAdapter) {
        ViewGroup gridContainer = findViewById(containerId);
        if (gridContainer == null) {
            return;
        }
        RecyclerView gridView = (RecyclerView) LayoutInflater.from(gridContainer.getContext())
                .inflate(R.layout.vertical_grid, gridContainer, false);
        gridView.setLayoutManager(new GridLayoutManager(gridView.getContext(), columns));
        bridgeAdapter.setAdapter(objectAdapter);
        gridView.setAdapter(bridgeAdapter);
        gridContainer.addView(gridView);
    }

    private String originalUrl(DraftAttachment attachment) {
        return RestKeys.BASE_URL + "Attachment/GetOriginal?attachmentId=" + attachment.getAttachmentId()
                + "&filename=" + attachment.getFileName();
    }

    /**
     * Opens the attachment when a local copy exists (its own path or the download folder),
     * otherwise offers to download it.
     */
    private void open(DraftAttachment attachment) {
        if (!attachment.isDraft()) {
            handleFile(new File(attachment.getFilePath()));
            return;
        }
        String folder = FileHelper.getRootDir() + "/Downloads/Files/" + attachment.getAttachmentSourceId() + "/";
        File file = new File(folder + attachment.getFileName().trim() + "."
                + FileHelper.getFileFormat(attachment.getFileType().trim()));
        if (file.exists()) {
            handleFile(file);
        } else {
            DownloadManager.getDownloadManager().showPromptDialog(this, originalUrl(attachment), attachment,
                    "" + attachment.getAttachmentSourceId(), getToken2());
        }
    }

    private void handleFile(File file) {
        String path = file.getAbsolutePath();
        if (FileHelper.isAudio(path)) {
            if (selectedAudio != null && selectedAudio.contentEquals(path)) {
                onPlayPause();
            } else {
                onPlayAudio(path);
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        intent.setDataAndType(uri, FileHelper.getMIMEType(path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onDownloaded() {
        imagesBridgeAdapter.notifyDataSetChanged();
        videosBridgeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayAudio(String audio) {
        try {
            stopAudio();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(audio);
            mediaPlayer.prepare();
            if (audioListner != null) {
                audioListner.setDuration(mediaPlayer.getDuration());
                audioListner.showPause();
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    handler.removeCallbacks(updateTimer);
                    if (audioListner != null) {
                        audioListner.stopTimer();
                        audioListner.showPlay();
                    }
                }
            });
            mediaPlayer.start();
            selectedAudio = audio;
            startVisualizer(mediaPlayer);
            handler.post(updateTimer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void onPlayPause() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(updateTimer);
            if (audioListner != null) {
                audioListner.showPlay();
            }
        } else {
            mediaPlayer.start();
            handler.post(updateTimer);
            if (audioListner != null) {
                audioListner.showPause();
            }
        }
    }

    private void startVisualizer(MediaPlayer player) {
        try {
            if (mVisualizer != null) {
                mVisualizer.release();
            }
            mVisualizer = new Visualizer(player.getAudioSessionId());
            mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                    if (audioListner != null) {
                        audioListner.updateVisualizer(bytes);
                    }
                }

                public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                }
            }, Visualizer.getMaxCaptureRate() / 2, true, false);
            mVisualizer.setEnabled(true);
        } catch (RuntimeException e) {
            // The visualizer is only decoration; playback goes on without it.
            Log.d("BaseViewReport", "visualizer not available", e);
        }
    }

    private final Runnable updateTimer = new Runnable() {
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (audioListner != null) {
                    audioListner.updateDuration(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, 100);
            }
        }
    };

    private void stopAudio() {
        handler.removeCallbacks(updateTimer);
        if (mVisualizer != null) {
            mVisualizer.release();
            mVisualizer = null;
        }
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        selectedAudio = null;
    }

    @Override
    protected void onStop() {
        stopAudio();
        super.onStop();
    }

    private class ImagesBridgeAdapter extends ItemBridgeAdapter {
        @Override
        protected void onBind(final ViewHolder viewHolder) {
            final ImageItemView itemView = (ImageItemView) viewHolder.mHolder.view;
            itemView.hideshow(true);
            itemView.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open((DraftAttachment) viewHolder.getItem());
                }
            });
            DraftAttachment attachment = (DraftAttachment) viewHolder.mItem;
            if (attachment.isDraft()) {
                String filePath = FileHelper.getRootDir() + "/Downloads/Files/" + attachment.getAttachmentSourceId() + "/";
                if (!new File(filePath + "thumb_" + attachment.getFileName().trim()).exists()) {
                    fileLoader.get(attachment, getToken2(), itemView.callback);
                }
            }
        }
    }

    private class VideosBridgeAdapter extends ItemBridgeAdapter {
        @Override
        protected void onBind(final ViewHolder viewHolder) {
            VideoItemView itemView = (VideoItemView) viewHolder.mHolder.view;
            itemView.hideshow(true);
            itemView.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open((DraftAttachment) viewHolder.getItem());
                }
            });
        }
    }

    private class AudioBridgeAdapter extends ItemBridgeAdapter {
        @Override
        protected void onBind(final ViewHolder viewHolder) {
            final AudioItemView itemView = (AudioItemView) viewHolder.mHolder.view;
            itemView.hideshow(true);
            itemView.play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (audioListner != null && audioListner != itemView) {
                        audioListner.showPlay();
                    }
                    audioListner = itemView;
                    open((DraftAttachment) viewHolder.getItem());
                }
            });
            itemView.seekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (audioListner == itemView && mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.seekTo(seekBar.getProgress() * mediaPlayer.getDuration() / 100);
                    }
                }
            });
        }
    }

    protected abstract String getToken();

    protected abstract String getToken2();
}
