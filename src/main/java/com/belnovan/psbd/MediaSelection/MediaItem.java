package com.belnovan.psbd.MediaSelection;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * A photo or video picked in MediaPickerActivity: its content uri and, when MediaStore gave it,
 * the path of the file on the device.
 */
public class MediaItem implements Parcelable {
    public static final int PHOTO = 1;
    public static final int VIDEO = 2;

    private final int mMediaType;
    private final Uri mUriOrigin;
    private final String mPathOrigin;

    public MediaItem(int mediaType, Uri uriOrigin, String pathOrigin) {
        mMediaType = mediaType;
        mUriOrigin = uriOrigin;
        mPathOrigin = pathOrigin;
    }

    protected MediaItem(Parcel in) {
        mMediaType = in.readInt();
        mUriOrigin = in.readParcelable(Uri.class.getClassLoader());
        mPathOrigin = in.readString();
    }

    public Uri getUriOrigin() {
        return mUriOrigin;
    }

    /**
     * The file path of the item; when only the uri is known it is looked up in MediaStore, and a
     * file uri gives its own path.
     */
    public String getPathOrigin(Context context) {
        if (mPathOrigin != null) {
            return mPathOrigin;
        }
        if (mUriOrigin == null) {
            return null;
        }
        if ("file".equals(mUriOrigin.getScheme())) {
            return mUriOrigin.getPath();
        }
        Cursor cursor = context.getContentResolver().query(mUriOrigin,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MediaItem)) {
            return false;
        }
        MediaItem other = (MediaItem) o;
        return mMediaType == other.mMediaType
                && (mUriOrigin == null ? other.mUriOrigin == null : mUriOrigin.equals(other.mUriOrigin));
    }

    @Override
    public int hashCode() {
        return 31 * mMediaType + (mUriOrigin == null ? 0 : mUriOrigin.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMediaType);
        dest.writeParcelable(mUriOrigin, flags);
        dest.writeString(mPathOrigin);
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
