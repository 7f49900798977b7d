package com.belnovan.psbd.Activities.profile;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One document page of the profile pager: the path of its image and whether it is selected.
 * Parcelable so DocFragment can receive it in its arguments.
 */
public class DocItem implements Parcelable {

    private String path;
    private boolean selected;

    public DocItem(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }

    protected DocItem(Parcel in) {
        path = in.readString();
        selected = in.readByte() != 0;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DocItem> CREATOR = new Creator<DocItem>() {
        @Override
        public DocItem createFromParcel(Parcel in) {
            return new DocItem(in);
        }

        @Override
        public DocItem[] newArray(int size) {
            return new DocItem[size];
        }
    };
}
