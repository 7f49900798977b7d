/*
 * Static helpers that create app folders on external storage, name files in them, and map between
 * file names, extensions and MIME types. Download paths are getRootDir() plus
 * "/Downloads/Sessions/". checkFile builds the expected name from getFileNameFromUrl and
 * getFileFormatFromUrlAndContentType, the same pair FileLoader.safeGet uses to name the file it
 * writes, so both must change together. Outgoing audio files go under PSBD/ChatSends, which
 * createNoMedia creates and marks with a .nomedia file first. The content-type lookups query
 * MediaStore only for media URIs and otherwise fall back to MimeTypeMap.
 */
package com.lanririo.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.ui.recyclerview.StringUtils;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FileHelper {
    /**
     * Relative to the external storage root; both outgoing audio methods create their files here.
     */
    public static final String SEND_FOLDER_NAME = "PSBD/ChatSends";
    public static final String FOLDER_NAME      = "PSBD/ChatDownloads";

    private static final File   AUDIO_SENT_ROOTc = new File(new File(Environment.getExternalStorageDirectory(), "psbd"), "audio");
    /**
     * Authority of the Android documents provider for media; isMediaStoreUri accepts it as well as
     * MediaStore.AUTHORITY.
     */
    private static final String   MEDIA_STORE_URI_KLP = "com.android.providers.media.documents";
    /**
     * Column index into MEDIA_CONTENT_PROJECTION, whose only entry, MIME_TYPE, is at index 0.
     */
    private static final int      INDEX_CONTENT_TYPE  = 0;

    /**
     * Date format for output files.
     */
    private static final DateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);

    private static final String[] MEDIA_CONTENT_PROJECTION = new String[] {
            MediaStore.MediaColumns.MIME_TYPE,
    };

    /**
     * Reports whether the downloaded copy of url already exists in the sessions folder; returns
     * false whenever external storage is not mounted.
     */
    public static boolean checkFile(String url, String fileFormat) {
        String fileFormatNew = getFileFormatFromUrlAndContentType(url, fileFormat);
        // With url ".../abc.jpg" and "image/jpeg" the name is "abc" + ".jpeg" = "abc.jpeg". With
        // ".../abc.jpeg" the format comes back empty because the url already ends with it, so the
        // name checked is just "abc".
        String fileName = getFileNameFromUrl(url) + fileFormatNew;

        String tmpName = getFileNameFromUrl(url) + ".tmp";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Get the target image dir folder
            String downloadsFiles = FileHelper.getRootDir() + "/Downloads/Sessions/";
            File pDirectoryTmp = new File(downloadsFiles);

            // The folder is created as a side effect even though the method only checks for
            // existence.
            if (!pDirectoryTmp.exists()) {
                pDirectoryTmp.mkdirs();
            }
            String filePath = downloadsFiles + fileName;
            File file = new File(filePath);

            return file.exists();
        } else {
            return false;
        }
    }

    /**
     * Returns the absolute path of every entry under <external
     * storage>/mforce/<strMobile>/signature/. The list is empty when that folder does not exist.
     */
    public static ArrayList<String> getSignatures(String strMobile) {

        ArrayList<String> fileList = new ArrayList<>();
        String dirName = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/mforce/" + strMobile;

        File fileSgn = new File(dirName + "/signature/");

        if (fileSgn.exists()) {
            try {
                // listFiles gives null when the path is not a listable directory; the loop then
                // throws, the catch logs it, and the list stays empty.
                File[] files = fileSgn.listFiles();
                for (File file : files) {
                    fileList.add(file.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileList;
    }

    /**
     * Formats a byte count with at most two decimals, in K below 1024 K and in M above. For
     * example, 1536 gives "1.5K" and 3145728 (3072 K) gives "3M". Because "##.##" sets no minimum
     * integer digit, 512 gives ".5K".
     */
    public static String getFileSize(long size) {
        if (size <= 0)
            return "0";
        // Convert the bytes to Needed size
        DecimalFormat df = new DecimalFormat("##.##");
        float temp = 1024.0f;
        float dividerValue = size / temp;
        String formatedSize;

        if (dividerValue >= temp) {
            formatedSize = df.format(dividerValue / temp) + "M";
        } else {
            formatedSize = df.format(dividerValue) + "K";
        }

        return formatedSize;
    }

    /**
     * Returns 0 both for a missing file and for an empty one.
     */
    public static long getFileSize(String filepath) {
        File file = new File(filepath);
        if (file.exists()) {
            return file.length();
        } else {
            return 0;
        }
    }

    /**
     * Returns a file with a fixed name, so every call hands back the same file.
     */
    public static File getPCFOutgoingAudioTempFile() throws IOException {
        return getPCFOutgoingAudioTempFile(new Date());
    }

    private static File getPCFOutgoingAudioTempFile(final Date date) throws IOException {
        final String root = Environment.getExternalStorageDirectory()
                .toString();
        LogUtil.Debug("FIleHelper", "View:-> root directory is " + root);
        LogUtil.Debug("FIleHelper", "View:-> folder name is "
                + SEND_FOLDER_NAME);
        final String folder = root + File.separator + SEND_FOLDER_NAME;

        LogUtil.Debug("FIleHelper", "creating no media file");
        FileHelper.createNoMedia(new File(folder));
        // The name does not vary with the date, so an existing file keeps its contents:
        // createNewFile leaves it alone and returns false.
        final File mOutputFile = new File(folder, "AudioRecordWav" + ".pcf");
        LogUtil.Debug("FIleHelper",
                "file created " + mOutputFile.getAbsolutePath());
        // If createNoMedia could not create the folder, createNewFile throws IOException because
        // the parent directory is missing.
        mOutputFile.createNewFile();

        return mOutputFile;
    }

    public static File getOutgoingAudioFile() throws IOException {
        return getOutgoingAudioFile(new Date());
    }

    /**
     * Names the file record_<timestamp>.wav using the shared yyyyMMdd_HHmmssSSS format. Two calls
     * in the same millisecond get the same file, since createNewFile's false result is ignored.
     */
    private static File getOutgoingAudioFile(final Date date)
            throws IOException {
        final String root = Environment.getExternalStorageDirectory().toString();
        LogUtil.Debug("FIleHelper", "View:-> root directory is " + root);

        LogUtil.Debug("FIleHelper", "View:-> folder name is " + SEND_FOLDER_NAME);

        final String folder = root + File.separator + SEND_FOLDER_NAME;
        LogUtil.Debug("FIleHelper", "creating no media file");

        FileHelper.createNoMedia(new File(folder));

        // Create a file object of output file
        String timeStamp = sDateFormat.format(date);

        final File mOutputFile = new File(folder, "record_" + timeStamp + ".wav");

        LogUtil.Debug("FIleHelper", "file created " + mOutputFile.getAbsolutePath());
        mOutputFile.createNewFile();

        return mOutputFile;
    }

    /**
     * True when the folder is already a directory or mkdirs created it, along with any missing
     * parents.
     */
    private static boolean createMedia(File folder) {
        return folder.isDirectory() || folder.mkdirs();
    }

    /**
     * Makes sure the folder exists and contains an empty .nomedia file, which tells the Android
     * media scanner to skip it. It returns false instead of throwing on any failure, and both
     * callers ignore the result.
     */
    private static boolean createNoMedia(File folder) {

        try {
            if (createMedia(folder)) {
                File f = new File(folder, ".nomedia");
                return f.isFile() || f.createNewFile();
            } else {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Lists the same <external storage>/mforce/<strMobile>/signature/ folder as getSignatures,
     * with the same handling of a missing or unlistable folder.
     */
    public static ArrayList<String> getRedLines(String strMobile) {
        ArrayList<String> fileList = new ArrayList<String>();
        String dirName = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/mforce/" + strMobile;

        File fileSgn = new File(dirName + "/signature/");
        if (fileSgn.exists()) {
            try {
                File[] files = fileSgn.listFiles();
                for (File file : files) {
                    fileList.add(file.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileList;
    }

    public static void clearAttachment(String filePath) {
        File file = new File(filePath);
        // The boolean result is dropped. A directory is removed only if it is already empty; use
        // deleteall for trees.
        file.delete();
    }


    /**
     * The base of the download tree. It is separate from the PSBD/ChatSends folder used for
     * outgoing audio.
     */
    public static File getRootDir() {
        return new File(Environment.getExternalStorageDirectory() + File.separator + "PSBDFiles");
    }

    /**
     * method to delete files
     *
     * @param delpath path of the file or directory to delete
     */
    public static void deleteall(String delpath) {
        // Deletes depth-first: children are removed before their parent, because File.delete does
        // not remove a non-empty directory.
        File file = new File(delpath);
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++)
                    deleteall(files[i].getPath());
            }
            file.delete();
        }
    }

    /**
     * Each child is passed to the String overload, which carries on the recursion.
     */
    public static void deleteall(File delpath) {
        File file = delpath;
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++)
                    deleteall(files[i].getPath());
            }
            file.delete();
        }
    }

    /*
     * return filename from path
     */
    public static String getFileName(String path) {
        if (StringUtils.isEmpty(path)) {
            return "";
        }
        // When the path has no separator, lastIndexOf gives -1 and the whole path is returned.
        return path.substring(path.lastIndexOf(File.separator) + 1);
    }

    /*
     * return file name from file path without extension
     */
    public static String getFileNameFromUrl(String path) {
        if (StringUtils.isEmpty(path)) {
            return "";
        }

        // Unlike getFileName, a path without a separator gives "" rather than the path itself.
        if (StringUtils.hasNoSeperator(path)) {
            return "";
        }

        String fileLastName = path.substring(
                path.lastIndexOf(File.separator) + 1, path.length());
        if (StringUtils.hasNoDot(fileLastName)) {
            return fileLastName;

        }
        // Only the last dot is cut: "/a/b/clip.v2.mp4" gives "clip.v2".
        return fileLastName.substring(0, fileLastName.lastIndexOf('.'));
    }

    /*
     * return file name from file path with extension
     */
    public static String getFileNameWithExtension(String path) {

        if (StringUtils.isEmpty(path)) {
            return "";
        }

        if (StringUtils.hasNoSeperator(path)) {
            return "";
        }

        return path.substring(path.lastIndexOf(File.separator) + 1, path.length());

    }

    /*
     * return file name from file path without extension
     */
    public static String getFileNameWithOutExtension(String path) {

        // Same steps and results as getFileNameFromUrl.
        if (StringUtils.isEmpty(path)) {
            return "";
        }

        if (StringUtils.hasNoSeperator(path)) {
            return "";
        }

        String fileLastName = path.substring(
                path.lastIndexOf(File.separator) + 1, path.length());
        if (StringUtils.hasNoDot(fileLastName)) {
            return fileLastName;

        }
        return fileLastName.substring(0, fileLastName.lastIndexOf('.'));
    }

    /*
     * return file extension (with the dot) from file path
     */
    public static String getFileFormatFromUrl(String path) {
        String fileLastName = getFileNameWithExtension(path);
        if (StringUtils.isEmpty(fileLastName)) {
            return "";
        }

        if (StringUtils.hasNoDot(fileLastName)) {
            return "";
        }
        // Includes the dot: "photo.png" gives ".png", and a name ending in a dot gives ".".
        return fileLastName.substring(fileLastName.lastIndexOf('.'));
    }

    /**
     * Returns the extension for contentType only when path does not already end with it. An
     * unmatched type gives "" because every string ends with "". A null contentType throws
     * NullPointerException from the switch.
     */
    public static String getFileFormatFromUrlAndContentType(String path, String contentType) {
        String temp;
        switch (contentType) {
            case "image/jpeg":
                temp = ".jpeg";
                break;
            case "image/jpg":
                temp = ".jpg";
                break;
            case "image/png":
                temp = ".png";
                break;
            case "image/gif":
                temp = ".gif";
                break;
            case "video/mp4":
                temp = ".mp4";
                break;
            case "video/mpeg":
                temp = ".mpeg";
                break;
            case "video/x-msvideo":
                temp = ".avi";
                break;
            case "video/webm":
                temp = ".webm";
                break;
            default:
                temp = "";
                break;
        }

        if (path.endsWith(temp)) {
            return  "";
        }

        return temp;
    }

    public static String getContentType(String path) {
        String extension = "";
        // The extension starts at the last dot anywhere in the path, so "/a.b/file" yields
        // ".b/file" and maps to "". The match is case-sensitive, so ".JPG" also maps to "".
        if (path.length() > 0) {
            if (path.contains(".")) {
                extension = path.substring(path.lastIndexOf("."), path.length());
            }
        }

        String temp;

        switch (extension) {
            case ".jpeg":
                temp = "image/jpeg";
                break;
            case ".jpg":
                temp = "image/jpg";
                break;
            case ".png":
                temp = "image/png";
                break;
            default:
                temp = "";
                break;
        }

        return temp;
    }

    /**
     * Appends the mapped extension unless path already ends with it. An unmatched contentType maps
     * to "", so path comes back unchanged.
     */
    public static String getFileURLFromUrlAndContentType(String path, String contentType) {
        String temp;
        switch (contentType) {
            case "image/jpeg":
                temp = ".jpeg";
                break;
            case "image/jpg":
                temp = ".jpg";
                break;
            case "image/png":
                temp = ".png";
                break;
            case "image/gif":
                temp = ".gif";
                break;
            case "video/mp4":
                temp = ".mp4";
                break;
            case "video/mpeg":
                temp = ".mpeg";
                break;
            case "video/x-msvideo":
                temp = ".avi";
                break;
            case "video/webm":
                temp = ".webm";
                break;
            default:
                temp = "";
                break;
        }

        if (path.endsWith(temp)) {
            return  path;
        } else {
            return path + temp;
        }
    }

    public static String getMIMEType(String filePath) {
        String type = "*";
        String fileName = getFileName(filePath);
        if (StringUtils.hasNoDot(fileName)) {
            return type + "/*";
        }

        int dotIndex = fileName.lastIndexOf(".");
        String end = fileName.substring(dotIndex + 1, fileName.length())
                .toLowerCase();

        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
                || end.equals("xmf") || end.equals("ogg")
                || end.equals("wav")) {
            type = "audio";
        } else if (end.equals("3gp") || end.equals("mp4") || end.equals("avi")) {
            type = "video";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
                || end.equals("jpeg") || end.equals("bmp")) {
            type = "image";
        } else if (end.equals("doc") || end.equals("docx")) {
            type = "application/msword";
        } else if (end.equals("xls")) {
            type = "application/vnd.ms-excel";
        } else if (end.equals("ppt") || end.equals("pptx") || end.equals("pps")
                || end.equals("dps")) {
            type = "application/vnd.ms-powerpoint";
        }
        return type.contains("/") ? type : type + "/*";
    }

    public static boolean checkFolderExists(String folderPath) {
        if (!folderPath.equals("")) {
            // exists is also true for a plain file, not only a folder.
            return new File(folderPath).exists();
        }
        return false;
    }

    public static String getContentType(ContentResolver cr, Uri uri) {
        final boolean isMediaUri = isMediaStoreUri(uri);
        String contentType = null;

        // Try to get the content type based on the uri if it's from the media store.
        if (isMediaUri) {
            Cursor cursor = null;
            try {
                cursor = cr.query(
                        uri,
                        MEDIA_CONTENT_PROJECTION,
                        null /* selection */,
                        null /* selection args */,
                        null /* sort order */);
                if (cursor != null && cursor.moveToFirst()) {
                    contentType = cursor.getString(INDEX_CONTENT_TYPE);
                }
            } finally {
                if (cursor != null) {
                    // Closing in finally releases the cursor even when query or getString throws.
                    cursor.close();
                }
            }
        }

        // If we haven't figured out the content type yet, try to get it from the file extension.
        if (contentType == null) {
            contentType = getContentTypeFromExtension(uri.toString(),
                    "*/*");
        }
        return contentType;
    }

    /**
     * Requires the content scheme and one of the two media authorities, so file URIs and URIs from
     * other providers return false.
     */
    public static boolean isMediaStoreUri(Uri uri) {
        final String authority = uri.getAuthority();
        return ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && (MediaStore.AUTHORITY.equals(authority)
                || MEDIA_STORE_URI_KLP.equals(authority));
    }

    public static String getContentTypeFromExtension(final String path, final String defaultContentType) {
        final MimeTypeMap instance = MimeTypeMap.getSingleton();
        final String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        final String mime = instance.getMimeTypeFromExtension(extension);
        // MimeTypeMap has no mapping for an unknown extension, so the caller's default is returned
        // instead.
        return mime == null ? defaultContentType : mime;
    }

    /**
     * Returns megabytes as a float, dividing by 1024 twice: 5242880 gives 5.0. A count of zero or
     * less gives 0.
     */
    public static float getFileSizeInMb(long size) {
        if (size <= 0) return 0;

        DecimalFormat df = new DecimalFormat("##.##");
        float temp = 1024.0f;
        float dividerValue = size / temp;
        float formattedSize2 = dividerValue / temp;

        return formattedSize2;
    }
}
