/*
 * Activity base for report screens that hold image, video and audio attachments. It shows each
 * kind in its own grid and records which attachments are added or deleted. Through its
 * ReportMvp.View methods it gives ReportPresenter the next file to upload and the next attachment
 * to delete. Attachments flagged as drafts are fetched from the server by id before they open; the
 * others are read from their local file path. Audio plays inside the screen on one shared
 * MediaPlayer, with a 100 ms timer loop and a waveform Visualizer that report to whichever audio
 * row was tapped last, held in audioListner. initAttachmentRV looks views up with findViewById, so
 * it has to run after the layout is set.
 */
package com.belnovan.psbd.Activities.report.item;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnovan.psbd.Activities.report.item.attachment.DownloadManager;
import com.belnovan.psbd.Activities.missing.detail.item.audio.AudioItemView;
import com.belnovan.psbd.Activities.missing.detail.item.audio.AudioPresenter;
import com.belnovan.psbd.Activities.report.item.image.FileLoader;
import com.belnovan.psbd.Activities.report.item.image.ImageItemView;
import com.belnovan.psbd.Activities.report.item.image.ImagePresenter;
import com.belnovan.psbd.Activities.report.item.video.VideoItemView;
import com.belnovan.psbd.Activities.report.item.video.VideoPresenter;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.ImageUtilss;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Helper.UtilHelper;
import com.lanririo.ui.chatdetail.item.AudioListner;
import com.belnovan.psbd.Interface.DownloadListner;
import com.belnovan.psbd.Model.Constant.DraftAttachment;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.R;
import com.belnovan.psbd.recyclerview.FileHelper;
import com.belnovan.psbd.recyclerview.adapter.BaseObjectAdapter;
import com.belnovan.psbd.recyclerview.base.ItemBridgeAdapter;
import com.belnovan.psbd.session.SessionActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The class passes itself to ReportPresenter in onCreate as the view. initAttachmentRV registers
 * it as the MediaPlayer completion listener. onDownloaded redraws the image and video grids when
 * it is called.
 */
public abstract class BaseReport extends SessionActivity implements ReportMvp.View, MediaPlayer.OnCompletionListener, DownloadListner {

    public static List<Integer> attachmentIdList;
    /**
     * Static, so it is shared by every instance. The video grid writes its item count here each
     * time it binds a local video.
     */
    public static int numberOfVideo=0;

    /**
     * Built at field initialisation with the activity as its Context. The grids use it to ask
     * whether a local path has already been sent.
     */
    DatabaseHelper db = new DatabaseHelper(this);
    protected ReportPresenter reportPresenter;

    /**
     * Set by getFiles when it builds the upload queue. getTotalFiles reports it as a string, which
     * is "0" before the first getFiles call.
     */
    private int fileCount = 0;

    protected int _photoSentCount = 0;


    protected BaseObjectAdapter<DraftAttachment> mImagesAdapter = new BaseObjectAdapter<>(new ImagePresenter());
    protected BaseObjectAdapter<DraftAttachment> mVideosAdapter = new BaseObjectAdapter<>(new VideoPresenter());
    protected BaseObjectAdapter<DraftAttachment> mAudioAdapter = new BaseObjectAdapter<>(new AudioPresenter());

    private AudioBridgeAdapter audioBridgeAdapter;
    private ImagesBridgeAdapter imagesBridgeAdapter;
    private VideosBridgeAdapter videosBridgeAdapter;

    private LinearLayout ImageLayout;
    private LinearLayout VideoLayout;
    private LinearLayout AudioLayout;

    private AlertDialog deleteDialog;
    private DraftAttachment attachment;

    /**
     * Stays -1 until the spinner reports a selection. After that it holds the entry of
     * mReportTypes at the selected position.
     */
    protected int mSelectedType = -1;
    protected HashMap<String, DraftAttachment> mFailedFiles = new HashMap<>();

    /**
     * Pending deletions. Local attachments are keyed by file path and draft attachments by file
     * name. showDeleteSuccess looks up the ref it receives in this map and then clears the whole
     * map.
     */
    protected HashMap<String, DraftAttachment> mDeletedFiles = new HashMap<>();
    /**
     * Stays null until the first getFiles call, which fills it. From then on it works as a queue
     * that getFiles empties from the front.
     */
    protected ArrayList<DraftAttachment> mUploadingFiles;

    // Files Downloader
    private FileLoader fileLoader;

    // Audio Manager
    AudioListner audioListner;
    private MediaPlayer mediaPlayer;
    private Visualizer mVisualizer;
    /**
     * Path of the audio currently loaded into mediaPlayer. A tap on the same path pauses or
     * resumes playback; a tap on a different path reloads the player.
     */
    private String selectedAudio;
    /**
     * Controls whether updateTimer schedules itself again. Pausing, completion and stopping clear
     * it, so the 100 ms loop ends on its next run.
     */
    private boolean isRecordPlaying;

    /**
     * Report type read from a draft by setReportType, or -1 if none. initSpinner selects the
     * matching spinner entry when it runs later.
     */
    private int mSelectedDraftType = -1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        reportPresenter = new ReportPresenter(this);
    }

    @Override
    public String getFiles() {
        if (mUploadingFiles != null) {
            // Once the queue exists, each call removes and returns the path at its head, and
            // returns null when the queue is empty. This method does not rebuild a non-null queue,
            // so fileCount keeps the size counted on the first call.
            return mUploadingFiles.size() > 0 ? mUploadingFiles.remove(0).getFilePath() : null;
        }
        // First call: collects every non-draft attachment, images first, then audio, then videos.
        // For example, with two local images, one local audio and one draft video, fileCount
        // becomes 3. The calls then return image 1, image 2, the audio and then null.
        mUploadingFiles = new ArrayList<>();
        for (DraftAttachment draftAttachment : mImagesAdapter.getList()) {
            if (!draftAttachment.isDraft()) {
                mUploadingFiles.add(draftAttachment);
            }
        }
        for (DraftAttachment draftAttachment : mAudioAdapter.getList()) {
            if (!draftAttachment.isDraft()) {
                mUploadingFiles.add(draftAttachment);
            }
        }
        for (DraftAttachment draftAttachment : mVideosAdapter.getList()) {
            if (!draftAttachment.isDraft()) {
                mUploadingFiles.add(draftAttachment);
            }
        }
        fileCount = mUploadingFiles.size();
        return mUploadingFiles.size() > 0 ? mUploadingFiles.remove(0).getFilePath() : null;
    }

    @Override
    public String getFile() {
        return null;
    }

    @Override
    public String getTotalFiles() {
        return String.valueOf(fileCount);
    }

    protected void initAttachmentRV() {

        // The grids must exist before the section layouts are shown. The spinner lookup must come
        // before initSpinner, which uses mType.
        fileLoader = new FileLoader();
        createImagesRV();
        createVideosRV();
        createAudioRV();


        ImageLayout = (LinearLayout) findViewById(R.id.et_your_image_ll);
        VideoLayout = (LinearLayout) findViewById(R.id.et_your_video_ll);
        AudioLayout = (LinearLayout) findViewById(R.id.et_your_audio_ll);
        mType = (Spinner) findViewById(R.id.spinner);

        initSpinner();

        // This player uses the activity as its completion listener, whose onCompletion does
        // nothing. onPlayAudio later installs its own completion listener on whichever player it
        // uses.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
    }


    /**
     * Spinner position i maps to mReportTypes[i], so this array must list its entries in the same
     * order as R.array.types.
     */
    Integer[] mReportTypes = {1615, 1616, 1617, 1618};

    private void initSpinner() {

        mType.setAdapter(
                new ArrayAdapter<String>(
                        this,
                        R.layout.list_view_type,
                        R.id.type, getResources().getStringArray(R.array.types)
                )
        );

        mType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(
                    AdapterView<?> parent,
                    View view,
                    int position,
                    long id) {
                if (position == -1) {
                    mSelectedType = -1;
                    ((TextView) view.findViewById(R.id.type)).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.hint_color));

                } else {
                    // Converts the spinner position into the report type code stored in
                    // mSelectedType.
                    mSelectedType = mReportTypes[position];
                }
            }

            public void onNothingSelected(
                    AdapterView<?> adapterView) {
                return;
            }
        });

        // Starts at the first entry, then moves to the index whose code equals mSelectedDraftType.
        // If no entry matches, as when it is -1, the first entry stays selected.
        mType.setSelection(0);
        int itemno=0;

        for (int no :
                mReportTypes) {
            if (no == mSelectedDraftType) {


                mType.setSelection(itemno);
            }
            itemno++;
        }

    }

    protected void setReportType(Long draftType) {
        try {
            // Stored before mType is used. If mType is not yet assigned, the exception is caught
            // and printed, and initSpinner applies the stored type later. If draftType is null,
            // the exception is thrown before this field changes.
            mSelectedDraftType = draftType.intValue();
            int itemno=0;
            for (int no :
                    mReportTypes) {
                if (no == mSelectedDraftType) {


                    mType.setSelection(itemno);
                }
                itemno++;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Images
     */


    public void addImage(String imagePath) {
        // New local attachment. The flag is set to non-draft so that getFiles queues it for
        // upload. The type "I" is what showDeleteSuccess matches on to pick the image adapter.
        DraftAttachment draftAttachment = new DraftAttachment();
        draftAttachment.setIsDraft(false);
        draftAttachment.setFilePath(imagePath);
        draftAttachment.setType("I");
        // ImageLayout is assigned in initAttachmentRV, so adding an image before that call fails
        // here.
        ImageLayout.setVisibility(View.VISIBLE);

        mImagesAdapter.add(draftAttachment);
    }

    /**
     * Used for attachments that already exist, such as those loaded from a draft. Only the type
     * and visibility are set here; the draft flag is kept as it came in.
     */
    public void addImage(DraftAttachment image) {
        image.setType("I");
        ImageLayout.setVisibility(View.VISIBLE);

        mImagesAdapter.add(image);
    }

    /**
     * Audios
     */

    public void addAudio(String audioPath) {
        DraftAttachment draftAttachment = new DraftAttachment();
        draftAttachment.setIsDraft(false);
        // The type "A" routes this item to the audio adapter in showDeleteSuccess.
        draftAttachment.setType("A");

        draftAttachment.setFilePath(audioPath);
        AudioLayout.setVisibility(View.VISIBLE);

        mAudioAdapter.add(draftAttachment);
    }
    public void addAudio(DraftAttachment image) {
        image.setType("A");
        AudioLayout.setVisibility(View.VISIBLE);

        mAudioAdapter.add(image);
    }

    /**
     * Videos
     */

    public void addVideo(String videoPath) {
        DraftAttachment draftAttachment = new DraftAttachment();
        draftAttachment.setIsDraft(false);
        draftAttachment.setFilePath(videoPath);
        // The type "V" routes this item to the video adapter in showDeleteSuccess.
        draftAttachment.setType("V");
        VideoLayout.setVisibility(View.VISIBLE);


        mVideosAdapter.add(draftAttachment);
    }
    public void addVideo(DraftAttachment image) {
        image.setType("V");
        VideoLayout.setVisibility(View.VISIBLE);


        mVideosAdapter.add(image);
    }

    /**
     * Delete
     */

    public void deleteImage(DraftAttachment draftAttachment) {
        // Local files leave the grid at once. Here they are only recorded in mDeletedFiles under
        // their path, and no presenter call is made.
        mImagesAdapter.remove(draftAttachment);
        // Delete Server
        String refId = draftAttachment.getFilePath();
        Log.d("BaseReport.class", "reference "+    refId);
        Log.d("BaseReport.class", "file type "+    draftAttachment.getType());
        mDeletedFiles.put(refId, draftAttachment);
        int size = mImagesAdapter.size();
        // The section hides when its last image is removed. For example, removing the only image
        // gives size 0 and GONE.
        ImageLayout.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
    }

    public void deleteAudio(DraftAttachment draftAttachment) {
        mAudioAdapter.remove(draftAttachment);
        // Delete Server
        String refId = draftAttachment.getFilePath();
        Log.d("BaseReport.class", "reference "+    refId);
        Log.d("BaseReport.class", "file type "+    draftAttachment.getType());

        mDeletedFiles.put(refId, draftAttachment);
        int size = mAudioAdapter.size();
        AudioLayout.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
    }

    public void deleteVideo(DraftAttachment draftAttachment) {
        mVideosAdapter.remove(draftAttachment);
        // Delete Server
        String refId = draftAttachment.getFilePath();
        Log.d("BaseReport.class", "reference "+    refId);
        Log.d("BaseReport.class", "file type "+    draftAttachment.getType());
        mDeletedFiles.put(refId, draftAttachment);
        int size = mVideosAdapter.size();
        VideoLayout.setVisibility(size > 0 ? View.VISIBLE : View.GONE);

    }
    /**
     * Draft attachments stay in their grid until the presenter reports success through
     * showDeleteSuccess, which removes them there. They are keyed by file name rather than path.
     */
    public void deleteDraft(DraftAttachment draftAttachment) {
        Log.d("BaseReport.class", "calling delete draft");
        String refId = draftAttachment.getFileName();
        Log.d("BaseReport.class", "draft reference "+    refId);
        Log.d("BaseReport.class", "file type "+    draftAttachment.getType());
        mDeletedFiles.put(refId, draftAttachment);

        reportPresenter.deleteFiles();

    }

    @Override
    public DraftAttachment getDeleteFiles() {

        // This returns the first draft value of a HashMap, or the first value if none is a draft.
        // Its iteration order is not insertion order, so which one comes back is not tied to when
        // it was added.
        if(mDeletedFiles !=null && mDeletedFiles.values().size()>0) {


            Set<String> keys = mDeletedFiles.keySet();
            ArrayList<DraftAttachment> values = new ArrayList<>(mDeletedFiles.values());
            Log.d("BaseReport.class", "-------------------");
            for (String reference:
                 keys) {
                Log.d("BaseReport.class", "ref key "+    reference);
            }

            for (DraftAttachment attach :
                    (ArrayList<DraftAttachment>) values) {

                Log.d("BaseReport.class", "-------------------");
                Log.d("BaseReport.class", "filePath is "+    attach.getFilePath());
                Log.d("BaseReport.class", "fileName is "+    attach.getFileName());
                Log.d("BaseReport.class", "fileType is "+    attach.getType());

            }
            Log.d("BaseReport.class", "-------------------");

            // The default is the first value in the map's iteration order. The loop replaces it
            // with the first draft it finds, so draft entries are handed to the presenter ahead of
            // local ones. The map is not changed here; showDeleteSuccess removes the entry.
            DraftAttachment toDelete = values.get(0);
            for (DraftAttachment attach : values) {
                if (attach.isDraft()) {
                    toDelete = attach;
                    break;
                }
            }
            // The attachment id is only logged; the whole attachment object is returned.
            String fileToDelete = "" + toDelete.getAttachmentId();
            Log.d("BaseReport.class", "filePath is "+   fileToDelete);

            return toDelete;
        }
        return null;
    }

    @Override
    public void showDeleteSuccess(String ref) {
        Log.d("BaseReport.class", "success ref is  "+   ref );
        // The lookup uses the ref the presenter passes back. For drafts that ref has to equal the
        // file name used as the key in deleteDraft.
        DraftAttachment attachment = mDeletedFiles.remove(ref);
        // After the lookup every other pending entry is discarded too, including local deletions
        // recorded by deleteImage, deleteAudio or deleteVideo.
        mDeletedFiles.clear();

        if(attachment!=null)
            Log.d("BaseReport.class", "deleteType is  "+   attachment.getType() );
        else
            Log.d("BaseReport.class", "deleteType is-  "+   attachment );

        if (attachment != null) {
            // The type letter set when the item was added decides which adapter loses the item and
            // which grid redraws. A type other than I, A or V removes nothing.
            if (attachment.getType().contentEquals("I")) {
                mImagesAdapter.remove(attachment);
                imagesBridgeAdapter.notifyDataSetChanged();
            } else if (attachment.getType().contentEquals("A")) {
                mAudioAdapter.remove(attachment);
                audioBridgeAdapter.notifyDataSetChanged();
            } else if (attachment.getType().contentEquals("V")) {
                mVideosAdapter.remove(attachment);
                videosBridgeAdapter.notifyDataSetChanged();
            }
        }
        setLoadingIndicator(false);

        // The visibility of all three sections is recomputed from the adapter sizes, whichever
        // type was deleted.
        ImageLayout.setVisibility(mImagesAdapter.size() > 0 ? View.VISIBLE : View.GONE);
        AudioLayout.setVisibility(mAudioAdapter.size() > 0 ? View.VISIBLE : View.GONE);
        VideoLayout.setVisibility(mVideosAdapter.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDeleteFileProgress(String ref) {

        // Only the loading indicator is changed here; the ref is not used.
        setLoadingIndicator(true);
    }

    @Override
    public void showDeleteError(String ref) {
        setLoadingIndicator(false);
        String message = getResources().getString(R.string.incidentfailed);
        GenericDialogHelper.showGenericDialogExit(this, getResources().getString(R.string.deleteAttachment), message, false);
    }


    /**
     * Utility Methods
     */

    private void createImagesRV() {
        ViewGroup gridContainer = (ViewGroup) findViewById(R.id.image_container);
        // Without this container in the layout, no grid is built and imagesBridgeAdapter stays
        // null.
        if (gridContainer == null) {
            return;
        }
        View verticalGridView = LayoutInflater.from(
                gridContainer.getContext()).inflate(R.layout.vertical_grid,
                gridContainer, false);

        RecyclerView gridView = (RecyclerView) verticalGridView
                .findViewById(R.id.browse_grid);


        // Images are laid out in three columns. The RecyclerView found in the inflated layout is
        // what gets added to the container.
        gridView.setLayoutManager(
                new GridLayoutManager(gridView.getContext(), 3));
        imagesBridgeAdapter = new ImagesBridgeAdapter();
        imagesBridgeAdapter.setAdapter(mImagesAdapter);
        gridView.setAdapter(imagesBridgeAdapter);
        gridContainer.addView(gridView);
    }

    private void createVideosRV() {
        ViewGroup gridContainer = (ViewGroup) findViewById(R.id.video_container);
        if (gridContainer == null) {
            return;
        }
        View verticalGridView = LayoutInflater.from(
                gridContainer.getContext()).inflate(R.layout.vertical_grid,
                gridContainer, false);

        RecyclerView gridView = (RecyclerView) verticalGridView
                .findViewById(R.id.browse_grid);


        // Videos use the same three-column grid as images.
        gridView.setLayoutManager(new GridLayoutManager(gridView.getContext(), 3));
        videosBridgeAdapter = new VideosBridgeAdapter();
        videosBridgeAdapter.setAdapter(mVideosAdapter);
        gridView.setAdapter(videosBridgeAdapter);
        gridContainer.addView(gridView);
    }

    private void createAudioRV() {
        ViewGroup gridContainer = (ViewGroup) findViewById(R.id.audio_container);
        if (gridContainer == null) {
            return;
        }
        View verticalGridView = LayoutInflater.from(
                gridContainer.getContext()).inflate(R.layout.vertical_grid,
                gridContainer, false);

        RecyclerView gridView = (RecyclerView) verticalGridView
                .findViewById(R.id.browse_grid);


        // Audio rows use one column, so each seek bar takes the full width.
        gridView.setLayoutManager(new GridLayoutManager(gridView.getContext(), 1));
        audioBridgeAdapter = new AudioBridgeAdapter();
        audioBridgeAdapter.setAdapter(mAudioAdapter);
        gridView.setAdapter(audioBridgeAdapter);
        gridContainer.addView(gridView);
    }


    /**
     * Audio Visualizer
     */

    private void setupVisualizerFxAndUI(MediaPlayer mp) {
        // Only one Visualizer exists at a time: the previous one is disabled and released before a
        // new one is bound to this player's audio session.
        if (mVisualizer != null) {
            mVisualizer.setEnabled(false);
            mVisualizer.release();
        }
        mVisualizer = new Visualizer(mp.getAudioSessionId());
        // Create the Visualizer object and attach it to our media player.
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        // Only waveform capture is requested, at half the maximum capture rate. Each waveform
        // buffer goes to the active row through audioListner.updateVisualizer, so audioListner
        // must be set before playback starts.
        mVisualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {
                    public void onWaveFormDataCapture(Visualizer visualizer,
                                                      byte[] bytes, int samplingRate) {
                        audioListner.updateVisualizer(bytes);
                    }

                    public void onFftDataCapture(Visualizer visualizer,
                                                 byte[] bytes, int samplingRate) {
                    }
                }, Visualizer.getMaxCaptureRate() / 2, true, false);

    }

    /**
     * Helper
     */
    private void handleDownload(String url, int tag, DraftAttachment attachment) {

        // Downloaded files are cached as <root>/Downloads/Files/<tag>/<fileName>.<format>. The
        // format comes from the attachment's file type, and tag is the attachment source id. A
        // cached file opens at once without a download prompt.
        String filePath = FileHelper.getRootDir() + "/Downloads/Files/" + tag + "/";
        String fileName = "" +
                attachment.getFileName().trim() +
                "." +
                FileHelper.getFileFormat(attachment.getFileType().trim());

        File file = new File(filePath + fileName);
        if (file.exists()) {
            handleFile(file);
            return;
        }
        // When no cached copy exists, the download manager prompts the user and the request
        // carries the subclass token from getToken2.
        DownloadManager.getDownloadManager().showPromptDialog(this, url, attachment, "" + tag, getToken2());
    }

    private void handleFile(File file) {

        // Audio never leaves the screen. The same path pauses or resumes the player, and a new
        // path is loaded into it.
        if (FileHelper.isAudio(file.getAbsolutePath())) {
            String audio = file.getAbsolutePath();
            if (selectedAudio != null && selectedAudio.contentEquals(audio)) {
                Log.d("AudioItemView.class" , " handling play/pause");

                onPlayPause();
            } else {
                Log.d("AudioItemView.class" , " preparing new audio file for playing");

                onPlayAudio(audio);
            }
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Other files are shared through the app's FileProvider, whose authority is the package
        // name plus ".provider". The read-permission flag lets the receiving app open the content
        // URI.
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        intent.setDataAndType(uri, FileHelper.getMIMEType(file.getAbsolutePath()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no installed app can handle the MIME type, nothing opens and nothing is shown to the
        // user.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Bound to the main looper, so updateTimer runs on the UI thread and can touch the row views.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Converts a seek bar percentage into milliseconds, working in whole seconds. For example,
     * progress 50 and a duration of 125400 ms give 125 s. Half of that is 62.5, truncated to 62,
     * so the result is 62000 ms.
     */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);
        return currentDuration * 1000;
    }

    @Override
    public void onDownloaded() {
        // Only the image and video grids are redrawn; the audio grid is left as it is.
        imagesBridgeAdapter.notifyDataSetChanged();
        videosBridgeAdapter.notifyDataSetChanged();
    }
    /**
     * Classes
     */

    private class AudioBridgeAdapter extends ItemBridgeAdapter {
        @Override
        protected void onBind(final ViewHolder viewHolder) {
            final AudioItemView itemView = (AudioItemView) viewHolder.mHolder.view;

            itemView.play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Before the active row changes, the previous row's timer is reset and
                    // stopped, so only one row shows a running timer.
                    if (audioListner != null) {
                        audioListner.resetTimer();
                        audioListner.startstopTimer();
                    }
                    // From here on, the player, the timer and the visualizer all report to this
                    // row.
                    audioListner = itemView;
                    DraftAttachment draftAttachment = (DraftAttachment) viewHolder.getItem();
                    // Draft audio goes through handleDownload. If a cached copy exists, handleFile
                    // plays it right away; otherwise the download prompt is shown.
                    if (draftAttachment.isDraft()) {

                        String filePath = RestKeys.BASE_URL + "Attachment/GetOriginal?attachmentId=" + draftAttachment.getAttachmentId() + "&filename=" + draftAttachment.getFileName();

                        handleDownload(filePath, draftAttachment.getAttachmentSourceId(), draftAttachment);

                    } else {
                        String audio = draftAttachment.getFilePath();
                        if (selectedAudio != null && selectedAudio.contentEquals(audio)) {
                            Log.d("AudioItemView.class" , " handling play/pause");
                            onPlayPause();
                        } else {
                            Log.d("AudioItemView.class" , " preparing new audio file for playing");
                            onPlayAudio(audio);
                        }
                    }
                }
            });

            itemView.seekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // The timer loop stops while the user drags, so updateDuration does not move
                    // the thumb under the finger.
                    removeCallbacks();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    Log.d("AudioItemView.class" , "seeking to "+seekBar.getProgress());
                    removeCallbacks();
                    // mp is your MediaPlayer instance
                    if (mediaPlayer != null && mediaPlayer.isPlaying()){
                        int fullDuration = mediaPlayer.getDuration();
                        int progress = progressToTimer(seekBar.getProgress(), fullDuration);
                        mediaPlayer.seekTo(progress);
                        handler.post(updateTimer);
                    }
                }
            });

            itemView.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped item is kept in a field shared by all three grids, and the
                    // confirm button reads it when pressed. Any dialog still open is dismissed
                    // first, so the field always matches the dialog on screen.
                    attachment = (DraftAttachment) viewHolder.getItem();
                    if (deleteDialog != null && deleteDialog.isShowing())
                        deleteDialog.dismiss();

                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseReport.this);
                    builder.setTitle(R.string.file_delete);
                    builder.setMessage(R.string.do_you_want_delete_image);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseReport.this.audioListner = itemView;
                            Log.d("AudioItemView.class","removing callbacks");
                            // The player is released and nulled before the item is removed, so
                            // nothing keeps playing a deleted file. The next onPlayAudio then
                            // creates a fresh MediaPlayer.
                            stopAudioIfPlaying();
                            removeCallbacks();
                            mediaPlayer=null;
                            selectedAudio=null;
                            isRecordPlaying=false;

                            // Drafts go through the presenter for a server delete; local audio is
                            // removed from the grid immediately.
                            if (attachment.isDraft()) {
                                deleteDraft(attachment);
                            } else {
                                // Delete the file
                                deleteAudio(attachment);

                            }
                        }
                    });
                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    deleteDialog = builder.create();
                    deleteDialog.show();
                }
            });


            DraftAttachment draftAttachment = (DraftAttachment) viewHolder.mItem;

            boolean transparent = false;
            itemView.hideshow(transparent);

            // For a local file, the whole file is read in 1024-byte chunks on every bind,
            // Base64-encoded and written to the diagnostic log. A read failure is logged and the
            // rest of the bind is skipped.
            if (!draftAttachment.isDraft()) {

                String path = draftAttachment.getFilePath();
                Context context = itemView.mContext;

                String strBase64 = "";
                boolean hasError = false;
                try {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    FileInputStream inputStream = new FileInputStream(new File(path));
                    try {
                        byte[] buffer = new byte[1024];
                        int readCount;
                        while ((readCount = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, readCount);
                        }
                    } finally {
                        inputStream.close();
                    }
                    strBase64 = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
                    DiagnosticHelper.writeLine("Audio Array::" + strBase64);
                } catch (Exception ex) {
                    hasError = true;
                    DiagnosticHelper.writeException(ex);
                }

                if (hasError) {
                    return;
                }

                DatabaseHelper dbHelper = new DatabaseHelper(context);
                String auth = dbHelper.getToken();

                int PUserId = PUserSinglton.getInstance(context).getCurrentUser().PUserId;
                String audiopayLoad = RestKeys.BASE_64_AUDIO + strBase64;

            }
        }
    }

    private class VideosBridgeAdapter extends ItemBridgeAdapter {
        @Override
        protected void onBind(final ViewHolder viewHolder) {
            final VideoItemView itemView = (VideoItemView) viewHolder.mHolder.view;
            itemView.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DraftAttachment draftAttachment = (DraftAttachment) viewHolder.getItem();
                    // Drafts are downloaded by attachment id and file name, or opened from the
                    // cache. Local videos go straight to an external viewer.
                    if (draftAttachment.isDraft()) {
                        // Download
                        String filePath = RestKeys.BASE_URL + "Attachment/GetOriginal?attachmentId=" + draftAttachment.getAttachmentId() + "&filename=" + draftAttachment.getFileName();

                        handleDownload(filePath, draftAttachment.getAttachmentSourceId(), draftAttachment);

                    } else {
                        String filePath = draftAttachment.getFilePath();
                        handleFile(new File(filePath));
                    }
                }
            });
            itemView.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attachment = (DraftAttachment) viewHolder.getItem();
                    if (deleteDialog != null && deleteDialog.isShowing())
                        deleteDialog.dismiss();

                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseReport.this);
                    builder.setTitle(R.string.file_delete);
                    builder.setMessage(R.string.do_you_want_delete_image);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (attachment.isDraft()) {
                                deleteDraft(attachment);
                            } else {
                                // Delete the file
                                deleteVideo(attachment);

                            }

                        }
                    });
                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    deleteDialog = builder.create();
                    deleteDialog.show();

                }
            });

            DraftAttachment draftAttachment = (DraftAttachment) viewHolder.mItem;
            boolean transparent = false;
            itemView.hideshow(transparent);

            // if not draft (==== there is a local file)
            if (!draftAttachment.isDraft()) {

                String path = draftAttachment.getFilePath();
                Context context = itemView.mContext;

                // Set on every bind of a local video, so it holds the grid's item count as of the
                // latest bind.
                numberOfVideo = getItemCount();
                // A path that the database reports as sent (value 1) gets the marked icon and its
                // progress view is hidden.
                if (db.getSentByPath(path) == 1) {
                    itemView.iv_close.setImageDrawable(context.getResources().getDrawable(R.drawable.marked));
                    itemView.progress.setVisibility(View.INVISIBLE);

                }else{
                    db.getToken();
                    int PUserId = PUserSinglton.getInstance(context).getCurrentUser().PUserId;
                    PsbdPrefs prefs = new PsbdPrefs(context);


                    String videopayLoad = RestKeys.BASE_64_VIDEO + prefs.getBASE_64();
                }

            }
        }
    }

    private class ImagesBridgeAdapter extends ItemBridgeAdapter {
        @Override
        protected void onBind(final ViewHolder viewHolder) {

            final ImageItemView itemView = (ImageItemView) viewHolder.mHolder.view;

            itemView.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type check keeps a non-DraftAttachment item from being cast; such items
                    // ignore taps.
                    if (viewHolder.getItem() instanceof DraftAttachment) {
                        DraftAttachment attachment = (DraftAttachment) viewHolder.getItem();
                        if (attachment.isDraft()) {
                            // Download
                            String url = RestKeys.BASE_URL + "Attachment/GetOriginal?attachmentId=" + attachment.getAttachmentId() + "&filename=" + attachment.getFileName();
                            handleDownload(url, attachment.getAttachmentSourceId(), attachment);

                        } else {
                            String filePath = attachment.getFilePath();
                            handleFile(new File(filePath));
                        }
                    }
                }
            });
            itemView.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHolder.getItem() instanceof DraftAttachment) {
                        attachment = (DraftAttachment) viewHolder.getItem();
                        if (deleteDialog != null && deleteDialog.isShowing())
                            deleteDialog.dismiss();

                        AlertDialog.Builder builder = new AlertDialog.Builder(BaseReport.this);
                        builder.setTitle(R.string.file_delete);
                        builder.setMessage(R.string.do_you_want_delete_image);
                        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (attachment.isDraft()) {
                                    deleteDraft(attachment);
                                } else {
                                    // Delete the file
                                    deleteImage(attachment);
                                }
                            }
                        });
                        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        deleteDialog = builder.create();
                        deleteDialog.show();
                    }

                }
            });
            DraftAttachment draftAttachment = (DraftAttachment) viewHolder.mItem;
            boolean transparent = false;
            itemView.hideshow(transparent);

            // if not draft (==== there is image)
            if (!draftAttachment.isDraft()) {

                // local img data

                String path = draftAttachment.getFilePath();
                String authName = db.getToken();
                Context context = itemView.mContext;

                Bitmap bitmap = ImageUtilss.getInstant().getCompressedBitmap(path);
                // When the compressed bitmap cannot be produced, the encoded string falls back to
                // empty.
                String encodeTobase64 = bitmap != null ? UtilHelper.encodeTobase64(bitmap) : "";
                if (db.getSentByPath(path) == 1) {
                    itemView.iv_close.setImageDrawable(context.getResources().getDrawable(R.drawable.marked));
                    itemView.progress.setVisibility(View.INVISIBLE);
                } else {
                    // The progress view is hidden whether or not the path is marked as sent; only
                    // the sent path also switches to the marked icon.
                    itemView.progress.setVisibility(View.INVISIBLE);

                    int PUserId = PUserSinglton.getInstance(context).getCurrentUser().PUserId;
                    String payload = RestKeys.BASE_64_PHOTO + encodeTobase64;

                }
            } else {
                // The thumbnail is cached as thumb_<fileName> under the same source-id folder that
                // handleDownload uses. It is fetched only when missing, and the result goes to the
                // row's callback.
                String filePath = FileHelper.getRootDir() + "/Downloads/Files/" + draftAttachment.getAttachmentSourceId() + "/";
                File outFile = new File(filePath + "thumb_" +  draftAttachment.getFileName().trim());
                if (!outFile.exists()) {
                    fileLoader.get(draftAttachment, getToken2(), itemView.callback);
                }
            }
        }
    }

    private void onPlayPause() {

        // Does nothing when no player exists. audioListner must be set, since both branches update
        // it.
        if (null != mediaPlayer) {

            if (mediaPlayer.isPlaying()) {
                Log.e("AudioItemView.class" , "pause playing");

                isRecordPlaying = false;
                mediaPlayer.pause();
                audioListner.showPlay();
            } else {
                Log.e("AudioItemView.class" , "resume playing");
                isRecordPlaying = true;
                // Resuming restarts the 100 ms timer loop. The loop runs only while
                // isRecordPlaying is true and the player is playing.
                mediaPlayer.start();
                Log.e("AudioItemView.class", "starting timer");
                handler.post(updateTimer);
                audioListner.showPause();
            }

        }
    }





    @Override
    public void onPlayAudio(String audio) {

        try {
            // An existing player is stopped if needed and reset, which returns it to the idle
            // state so that setDataSource can be called again.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                audioListner.resetTimer();
                audioListner.startstopTimer();
                isRecordPlaying = false;

            }
            // A null player means it was released by stopAudioIfPlaying or by the delete dialog,
            // so a new one is created here.
            if (mediaPlayer == null) {
                audioListner.resetTimer();
                audioListner.startstopTimer();
                mediaPlayer = new MediaPlayer();
            } else {
                audioListner.startstopTimer();
            }
            System.out.println("file name is " + audio);

            // When the player is ready, the row gets the track length and a pause icon. Any
            // pending timer callbacks are cleared before one loop is started, so two loops never
            // run together.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer player) {
                    Log.e("AudioItemView.class", "***onPrepared***");
                    audioListner.setDuration(player.getDuration());
                    audioListner.showPause();
                    Log.d("AudioItemView.class","removing callbacks");
                    removeCallbacks();
                    Log.d("AudioItemView.class","scheduling callbacks");
                    handler.post(updateTimer);
                    Log.e("AudioItemView.class", "******onPrepared******");
                }
            });

            // prepare() blocks until the file is ready. Only IOException is caught, which leaves
            // selectedAudio and isRecordPlaying unchanged.
            mediaPlayer.setDataSource(audio);
            mediaPlayer.prepare();
            mediaPlayer.start();
            setupVisualizerFxAndUI(mediaPlayer);
            // Make sure the visualizer is enabled only when you actually want to
            // receive data, and
            // when it makes sense to receive data.
            mVisualizer.setEnabled(true);
            // Recorded only after start succeeds, so a failed load is not treated as the current
            // track on the next tap.
            selectedAudio = audio;
            isRecordPlaying = true;
            // This listener replaces the one set in initAttachmentRV. On completion it stops the
            // row's timer and shows the play icon.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {


                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    isRecordPlaying = false;
                    audioListner.stopTimer();
                    audioListner.showPlay();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public Runnable updateTimer = new Runnable() {
        public void run() {
            Log.e("AudioItemView.class", "calculating playing status");

            // Each run pushes the current position to the active row.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                int currentDuration = mediaPlayer.getCurrentPosition();
                audioListner.updateDuration(currentDuration);
            }

            if (mediaPlayer != null && mediaPlayer.isPlaying()) {

                // The loop reschedules itself every 100 ms only while the player is playing and
                // isRecordPlaying is set. Otherwise it removes pending callbacks, which ends the
                // loop.
                if(isRecordPlaying) {
                    Log.d("AudioItemView.class", "scheduled callbacks");
                    handler.postDelayed(this, 100);
                }
                else{
                    Log.d("AudioItemView.class", "removing callbacks");
                    removeCallbacks();
                }

            } else {
                Log.d("AudioItemView.class", "removing callbacks");
                removeCallbacks();
            }
        }
    };

    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    protected void onStop() {
        // Leaving the screen releases the player and the visualizer and stops the timer loop. The
        // next tap on an audio row builds a new player.
        stopAudioIfPlaying();
        Log.d("AudioItemView.class",  "removing callbacks");
        removeCallbacks();

        super.onStop();
    }

    /**
     * The player is stopped if it is playing, then released and cleared, so the next play creates
     * a new one. isRecordPlaying is cleared either way.
     */
    private void stopAudioIfPlaying() {
        try {
            if (mVisualizer != null) {
                mVisualizer.setEnabled(false);
                mVisualizer.release();
                mVisualizer = null;
            }
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
                selectedAudio = null;
                isRecordPlaying=false;

            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void removeCallbacks() {
        try{
            handler.removeCallbacks(updateTimer);
            // Also drops every other message and runnable posted to this handler, not only
            // updateTimer.
            handler.removeCallbacksAndMessages(null);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Subclass token. It is sent with download prompts and thumbnail fetches.
     */
    protected abstract String getToken2();
    protected abstract void showNetworkDialog();

    /**
     * Assigned in initAttachmentRV. Until then setReportType cannot move the selection.
     */
    private Spinner mType;
}
