package com.lanririo.util;

import com.lanririo.app.ChatApplication;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Small helpers of the chat module.
 */
public class Utilities {

    /**
     * Reads a JSON array from a file in the app's assets.
     */
    public static JSONArray readJsonArray(String assetName) throws IOException, JSONException {
        return new JSONArray(readAsset(assetName));
    }

    public static String readAsset(String assetName) throws IOException {
        InputStream in = ChatApplication.context().getAssets().open(assetName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
