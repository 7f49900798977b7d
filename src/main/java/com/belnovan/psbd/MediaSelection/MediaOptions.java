package com.belnovan.psbd.MediaSelection;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What MediaPickerActivity may offer: photos, videos or both, and whether several of each may be
 * picked at once.
 */
public class MediaOptions implements Parcelable {
    private final boolean canSelectPhoto;
    private final boolean canSelectVideo;
    private final boolean canSelectMultiPhoto;
    private final boolean canSelectMultiVideo;

    private MediaOptions(Builder builder) {
        canSelectPhoto = builder.canSelectPhoto;
        canSelectVideo = builder.canSelectVideo;
        canSelectMultiPhoto = builder.canSelectMultiPhoto;
        canSelectMultiVideo = builder.canSelectMultiVideo;
    }

    protected MediaOptions(Parcel in) {
        canSelectPhoto = in.readByte() != 0;
        canSelectVideo = in.readByte() != 0;
        canSelectMultiPhoto = in.readByte() != 0;
        canSelectMultiVideo = in.readByte() != 0;
    }

    public boolean canSelectPhoto() {
        return canSelectPhoto;
    }

    public boolean canSelectVideo() {
        return canSelectVideo;
    }

    public boolean canSelectMultiPhoto() {
        return canSelectMultiPhoto;
    }

    public boolean canSelectMultiVideo() {
        return canSelectMultiVideo;
    }

    public static class Builder {
        private boolean canSelectPhoto = true;
        private boolean canSelectVideo = false;
        private boolean canSelectMultiPhoto = false;
        private boolean canSelectMultiVideo = false;

        public Builder canSelectBothPhotoVideo() {
            canSelectPhoto = true;
            canSelectVideo = true;
            return this;
        }

        public Builder canSelectMultiPhoto(boolean multi) {
            canSelectMultiPhoto = multi;
            return this;
        }

        public Builder canSelectMultiVideo(boolean multi) {
            canSelectMultiVideo = multi;
            return this;
        }

        public MediaOptions build() {
            return new MediaOptions(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (canSelectPhoto ? 1 : 0));
        dest.writeByte((byte) (canSelectVideo ? 1 : 0));
        dest.writeByte((byte) (canSelectMultiPhoto ? 1 : 0));
        dest.writeByte((byte) (canSelectMultiVideo ? 1 : 0));
    }

    public static final Creator<MediaOptions> CREATOR = new Creator<MediaOptions>() {
        @Override
        public MediaOptions createFromParcel(Parcel in) {
            return new MediaOptions(in);
        }

        @Override
        public MediaOptions[] newArray(int size) {
            return new MediaOptions[size];
        }
    };
}
