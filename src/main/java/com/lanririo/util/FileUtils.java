package com.lanririo.util;

import com.lanririo.data.chat.local.LogUtil;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * Folder and file helpers for the chat download folders.
 */
public class FileUtils {

    /**
     * Creates the folder and any missing parents; true when it exists afterwards.
     */
    public static boolean createFolder(String path) {
        return createFolder(new File(path));
    }

    public static boolean createFolder(File folder) {
        if (folder.isDirectory()) {
            return true;
        }
        return folder.mkdirs();
    }

    /**
     * Creates an empty file of that name in the folder (creating the folder first) and returns it;
     * an existing file is kept as it is.
     */
    public static File createFile(String folderPath, String fileName) {
        File folder = new File(folderPath);
        createFolder(folder);
        File file = new File(folder, fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            LogUtil.Debug("could not create file " + file.getAbsolutePath() + " : " + e);
        }
        return file;
    }

    public static boolean checkFolderExists(String path) {
        return new File(path).isDirectory();
    }

    /**
     * Deletes the folder with everything in it; true when it is gone.
     */
    public static boolean deleteDirectory(File folder) {
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return folder.delete() || !folder.exists();
    }

    /**
     * Closes a stream left open by a failed transfer; null is skipped and a close error logged.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
