/*
 * Parses a file description from JSON and exposes its download URL, its size and the raw text.
 * create returns null when the text is not valid JSON or has no "file" object, so callers get
 * either a parsed instance or null.
 */
package com.lanririo.ui_improve.chatdetail.item;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FileInfo {
    public abstract String getUrl();
    public abstract long getSize();
    public abstract String getRaw();

    public static FileInfo create(String json) {
        try {
            return new FileInfoJson(json);
        } catch (JSONException e) {
            return null;
        }
    }

    private static class FileInfoJson extends FileInfo {
        private static final String FILE = "file";
        private static final String FILE_URL = "fileUrl";
        private static final String FILE_SIZE = "fileSize";
        private static final String VALIDITY = "validity";

        private String mUrl;
        private long mSize;
        private String mJson;

        FileInfoJson(String json) throws JSONException {
            mJson = json;
            // Expects input shaped like {"file":{"fileUrl":"...","fileSize":2048}}. A missing
            // fileUrl gives a null URL, and a missing fileSize gives 0.
            JSONObject fileInfo = (new JSONObject(json))
                .getJSONObject(FILE);

            mUrl = fileInfo.has(FILE_URL) ?
                    fileInfo.getString(FILE_URL) : null;

            mSize = fileInfo.has(FILE_SIZE) ?
                    fileInfo.getLong(FILE_SIZE) : 0;
        }

        public String getUrl() { return mUrl; }
        public long getSize() { return mSize; }
        public String getRaw() { return mJson; }
    }
}
