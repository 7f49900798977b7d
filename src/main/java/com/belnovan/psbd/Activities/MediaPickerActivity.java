package com.belnovan.psbd.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belnovan.psbd.MediaSelection.MediaItem;
import com.belnovan.psbd.MediaSelection.MediaOptions;
import com.belnovan.psbd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the photos or the videos on the device (MediaStore), newest first, and lets the user pick
 * some of one kind within the limits the caller passes. The result holds the picked items
 * (getMediaItemSelected) and the extra "isPhoto" telling which kind they are.
 */
public class MediaPickerActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String EXTRA_MEDIA_OPTIONS = "extra_media_options";
    private static final String EXTRA_MAX_PHOTOS = "extra_max_photos";
    private static final String EXTRA_MAX_VIDEOS = "extra_max_videos";
    private static final String EXTRA_MEDIA_SELECTED = "extra_media_selected";
    private static final String EXTRA_IS_PHOTO = "isPhoto";
    private static final int REQUEST_READ_STORAGE = 301;

    private MediaOptions mOptions;
    private int mMaxPhotos;
    private int mMaxVideos;
    private boolean mShowingPhotos;

    private final List<MediaItem> mItems = new ArrayList<>();
    private final ArrayList<MediaItem> mSelected = new ArrayList<>();

    private Button mBtnPhotos;
    private Button mBtnVideos;
    private TextView mTvEmpty;
    private TextView mTvCount;
    private MediaAdapter mAdapter;

    public static void open(Activity activity, int requestCode, MediaOptions options, int maxPhotos, int maxVideos) {
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        intent.putExtra(EXTRA_MEDIA_OPTIONS, options);
        intent.putExtra(EXTRA_MAX_PHOTOS, maxPhotos);
        intent.putExtra(EXTRA_MAX_VIDEOS, maxVideos);
        activity.startActivityForResult(intent, requestCode);
    }

    public static ArrayList<MediaItem> getMediaItemSelected(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getParcelableArrayListExtra(EXTRA_MEDIA_SELECTED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_picker);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Intent intent = getIntent();
        mOptions = intent.getParcelableExtra(EXTRA_MEDIA_OPTIONS);
        if (mOptions == null) {
            mOptions = new MediaOptions.Builder().build();
        }
        mMaxPhotos = intent.getIntExtra(EXTRA_MAX_PHOTOS, 1);
        mMaxVideos = intent.getIntExtra(EXTRA_MAX_VIDEOS, 1);

        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.btnMediaDone).setOnClickListener(this);
        mBtnPhotos = findViewById(R.id.btnPhotos);
        mBtnVideos = findViewById(R.id.btnVideos);
        mBtnPhotos.setOnClickListener(this);
        mBtnVideos.setOnClickListener(this);
        mBtnPhotos.setVisibility(canPickPhotos() ? View.VISIBLE : View.GONE);
        mBtnVideos.setVisibility(canPickVideos() ? View.VISIBLE : View.GONE);
        mTvEmpty = findViewById(R.id.tvMediaEmpty);
        mTvCount = findViewById(R.id.tvMediaCount);

        GridView grid = findViewById(R.id.mediaGrid);
        mAdapter = new MediaAdapter();
        grid.setAdapter(mAdapter);
        grid.setEmptyView(mTvEmpty);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mItems.get(position));
            }
        });

        mShowingPhotos = canPickPhotos() || !canPickVideos();
        if (hasReadPermission()) {
            load();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
        }
    }

    private boolean canPickPhotos() {
        return mOptions.canSelectPhoto() && mMaxPhotos > 0;
    }

    private boolean canPickVideos() {
        return mOptions.canSelectVideo() && mMaxVideos > 0;
    }

    private boolean hasReadPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                load();
            } else {
                Toast.makeText(this, R.string.media_permission_denied, Toast.LENGTH_SHORT).show();
                showState();
            }
        }
    }

    /**
     * Reads the shown kind from MediaStore, newest first; only files MediaStore has a path for are
     * listed, since the callers work on paths.
     */
    private void load() {
        mItems.clear();
        Uri base = mShowingPhotos ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        Cursor cursor = getContentResolver().query(base, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(1);
                    if (path != null) {
                        Uri uri = ContentUris.withAppendedId(base, cursor.getLong(0));
                        mItems.add(new MediaItem(mShowingPhotos ? MediaItem.PHOTO : MediaItem.VIDEO, uri, path));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        mAdapter.notifyDataSetChanged();
        showState();
    }

    private void toggle(MediaItem item) {
        if (mSelected.remove(item)) {
            showState();
            return;
        }
        boolean multi = mShowingPhotos ? mOptions.canSelectMultiPhoto() : mOptions.canSelectMultiVideo();
        int max = mShowingPhotos ? mMaxPhotos : mMaxVideos;
        if (!multi) {
            mSelected.clear();
        } else if (mSelected.size() >= max) {
            Toast.makeText(this, getString(R.string.media_limit_reached, max), Toast.LENGTH_SHORT).show();
            return;
        }
        mSelected.add(item);
        showState();
    }

    private void showState() {
        mBtnPhotos.setSelected(mShowingPhotos);
        mBtnVideos.setSelected(!mShowingPhotos);
        int max = mShowingPhotos ? mMaxPhotos : mMaxVideos;
        mTvCount.setText(getString(R.string.media_selected_count, mSelected.size(), max));
        mAdapter.notifyDataSetChanged();
    }

    private void showKind(boolean photos) {
        if (photos == mShowingPhotos) {
            return;
        }
        // One result carries one kind, so switching kind drops what was picked.
        mShowingPhotos = photos;
        mSelected.clear();
        if (hasReadPermission()) {
            load();
        } else {
            showState();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            onBackPressed();
        } else if (id == R.id.btnPhotos) {
            showKind(true);
        } else if (id == R.id.btnVideos) {
            showKind(false);
        } else if (id == R.id.btnMediaDone) {
            if (mSelected.isEmpty()) {
                setResult(RESULT_CANCELED);
            } else {
                Intent data = new Intent();
                data.putParcelableArrayListExtra(EXTRA_MEDIA_SELECTED, new ArrayList<>(mSelected));
                data.putExtra(EXTRA_IS_PHOTO, mShowingPhotos);
                setResult(RESULT_OK, data);
            }
            finish();
        }
    }

    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public MediaItem getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_picker, parent, false);
            }
            MediaItem item = getItem(position);
            ImageView thumb = convertView.findViewById(R.id.ivMediaThumb);
            TextView mark = convertView.findViewById(R.id.tvMediaSelected);
            Glide.with(MediaPickerActivity.this)
                    .load(item.getUriOrigin())
                    .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.dummy_image).error(R.drawable.dummy_image))
                    .into(thumb);
            int index = mSelected.indexOf(item);
            if (index >= 0) {
                mark.setVisibility(View.VISIBLE);
                mark.setText(String.valueOf(index + 1));
            } else {
                mark.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
