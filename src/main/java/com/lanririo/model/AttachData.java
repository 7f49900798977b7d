/*
 * Holds a content type string and an Android Uri, both set once by the constructor and read
 * through final getters, with no setters.
 */
package com.lanririo.model;

import android.net.Uri;

public class AttachData {


    private String mContentType = null;
    private Uri mContentUri = null;

    public AttachData(String contentType, Uri contentUri) {
        mContentType = contentType;
        mContentUri = contentUri;

    }


    public final String getContentType() {
        return mContentType;
    }

    public final Uri getContentUri() {
        return mContentUri;
    }
}
