/*
 * Parses a chat message's JSON into the file URL and size it describes, and keeps the raw text.
 * create wraps construction and returns null on any JSONException, including text that is not a
 * JSON object or has no "file" object.
 */
package com.lanririo.ui.chatdetail.item;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FileInfo {
    public static FileInfo create(String json) {
        try {
            return new FileInfo.FileInfoJson(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public abstract String getUrl();

    public abstract long getSize();

    public abstract String getRaw();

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

            JSONObject main = new JSONObject(json);
            JSONObject file = main.getJSONObject(FILE);
            // A missing fileUrl leaves the URL null and a missing fileSize leaves the size at 0; a
            // fileSize that cannot be read as a long throws, so create returns null.
            mUrl = file.has(FILE_URL) ? file.getString(FILE_URL) : null;
            mSize = file.has(FILE_SIZE) ? file.getLong(FILE_SIZE) : 0L;
        }

        public String getUrl() {
            return mUrl;
        }

        public long getSize() {
            return mSize;
        }

        public String getRaw() {
            return mJson;
        }
    }

}
