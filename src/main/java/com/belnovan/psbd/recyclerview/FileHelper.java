/*
 * Static helpers for files the app keeps on external storage. They build paths under the PSBDFiles
 * root and under per-appointment mforce folders, check whether downloaded attachments exist, and
 * list, measure, copy and delete files. They also classify paths by the text after the last dot.
 * Extensions come from a file name or from a fixed table of eight image and video content types,
 * and the url-and-content-type methods each repeat that table. checkFile, checkFile2 and
 * copyToReports resolve under getRootDir, while the signature listings read
 * Environment.getExternalStorageDirectory directly. Every method is static and no state is shared
 * between calls.
 */
package com.belnovan.psbd.recyclerview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.belnovan.psbd.Model.Constant.DraftAttachment;
import com.google.common.io.Files;
import com.lanririo.ui.recyclerview.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class FileHelper {
    public static final String FOLDER_NAME = "Rcs";

    /**
     * Returns the text after the last dot, without the dot, and "" for input StringUtils.isEmpty
     * flags. With no dot, lastIndexOf gives -1, so the whole input comes back: "a/b.jpg" gives
     * "jpg" but "README" gives "README".
     */
    public static String getFileFormat(String path) {
        if (StringUtils.isEmpty(path))
            return "";
        return path.substring(path.lastIndexOf('.') + 1, path.length());
    }

    public static boolean checkFile2(DraftAttachment attachment, String fileUrl) {
        String ext = FileHelper.getFileFormat(attachment.getFileType().trim());
        String fileName = attachment.getFileName().trim() + "_thumb." + ext;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String filePath = getRootDir() + "/Downloads/Files/" + attachment.getAttachmentSourceId() + "/";
            File dir = new File(filePath);
            // Creating the folder is a side effect of the check; the mkdirs result is ignored and
            // only the exists test below decides the answer.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(filePath + fileName);

            return file.exists();
        }

        return false;
    }

    /**
     * Uses the same folder as checkFile2, but the name is the URL's last segment without its
     * extension, plus the content-type extension. For ".../files/photo" and "image/jpeg" it looks
     * for "photo.jpeg". Both arguments must be non-null, since they feed a String switch and
     * endsWith.
     */
    public static boolean checkFile(DraftAttachment attachment, String fileUrl, String contentType) {
        String ext = FileHelper.getFileFormatFromUrlAndContentType(fileUrl, contentType);
        String fileName = FileHelper.getFileNameFromUrl(fileUrl) + ext;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String filePath = getRootDir() + "/Downloads/Files/" + attachment.getAttachmentSourceId() + "/";
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(filePath + fileName);
            return file.exists();
        }

        return false;
    }

    /**
     * Lists absolute paths of entries in <external storage>/mforce/<appointmentId>/signature/. A
     * missing folder gives an empty list. If listFiles returns null, the loop throws and the
     * exception is printed and caught, so the list is still empty. Order follows listFiles, which
     * is unspecified.
     */
    public static ArrayList<String> getSignatures(String appointmentId) {
        ArrayList<String> attachments = new ArrayList<String>();
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mforce/" + appointmentId;

        File folder = new File(filePath + "/signature/");

        if (folder.exists()) {
            try {
                File[] files = folder.listFiles();
                for (File file : files) {
                    attachments.add(file.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return attachments;
    }

    /**
     * Formats a byte count in 1024-based units with at most two decimals: 1536 gives "1.5K", 1500
     * gives "1.46K" and 3145728 gives "3M". Zero or negative gives "0" with no unit. The "##.##"
     * pattern needs no integer digit, so 512 gives ".5K". There is no unit above M, so 5 GB shows
     * as "5120M". The decimal separator follows the default locale.
     */
    public static String getFileSize(long size) {

        if (size <= 0) return "0";

        DecimalFormat d = new DecimalFormat("##.##");

        float kb = ((float) size / 1024);
        if (kb >= 1024)
            return d.format(kb / 1024) + "M";
        return d.format(kb) + "K";
    }

    /**
     * Returns the length in bytes, or 0 when nothing exists at path, so a missing file and an
     * empty one look the same.
     */
    public static long getFileSize(String path) {
        File file = new File(path);
        if (file.exists())
            return file.length();
        return 0;

    }

    /**
     * Reads the same <external storage>/mforce/<appointmentId>/signature/ folder as getSignatures
     * and builds its list the same way, with the same empty result on a missing folder or a failed
     * listing.
     */
    public static ArrayList<String> getRedLines(String appointmentId) {
        ArrayList<String> attachments = new ArrayList<String>();
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mforce/" + appointmentId;

        File folder = new File(filePath + "/signature/");

        if (folder.exists()) {
            try {
                File[] files = folder.listFiles();
                for (File file : files) {
                    attachments.add(file.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return attachments;
    }

    /**
     * File.delete removes a file or an empty directory but not a non-empty one, and its boolean
     * result is dropped, so a failure is silent.
     */
    public static void clearAttachment(String filePath) {
        File files = new File(filePath);
        files.delete();
    }

    /**
     * Builds <external storage directory>/PSBDFiles as a File only; nothing is created on disk
     * here.
     */
    public static File getRootDir() {
        return new File(Environment.getExternalStorageDirectory() + File.separator + "PSBDFiles");
    }

    /**
     * Deletes recursively, children first, because File.delete fails on a non-empty directory. A
     * missing path is a no-op and individual delete failures are ignored.
     */
    public static void deleteall(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteall(files[i].getPath());
                }
            }
            file.delete();
        }
    }

    /**
     * Same walk as the String overload; each child recurses through that overload.
     */
    public static void deleteall(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteall(files[i].getPath());
                }
            }
            file.delete();
        }
    }

    /**
     * Returns the text after the last File.separator, or the whole path when there is none:
     * "/a/b/c.txt" and "c.txt" both give "c.txt".
     */
    public static String getFileName(String path) {
        if (StringUtils.isEmpty(path))
            return "";
        return path.substring(path.lastIndexOf(File.separator) + 1, path.length());
    }

    /**
     * Returns the last path segment with its final extension removed: "/a/b/c.tar.gz" gives
     * "c.tar". Gives "" when StringUtils.hasNoSeperator reports true, and the whole segment when
     * StringUtils.hasNoDot does.
     */
    public static String getFileNameFromUrl(String path) {
        if (StringUtils.isEmpty(path))
            return "";

        if (StringUtils.hasNoSeperator(path))
            return "";

        String arg = path.substring(path.lastIndexOf(File.separator) + 1, path.length());
        if (StringUtils.hasNoDot(arg))
            return arg;

        return arg.substring(0, arg.lastIndexOf('.'));
    }

    /**
     * Like getFileName, except that a path StringUtils.hasNoSeperator flags gives "" instead of
     * itself.
     */
    public static String getFileNameWithExtension(String path) {
        if (StringUtils.isEmpty(path))
            return "";

        if (StringUtils.hasNoSeperator(path))
            return "";
        return path.substring(path.lastIndexOf(File.separator) + 1, path.length());
    }

    /**
     * Same steps as getFileNameFromUrl: "/a/b/c.txt" gives "c" and "/a/b/c" gives "c".
     */
    public static String getFileNameWithOutExtension(String path) {
        if (StringUtils.isEmpty(path))
            return "";

        if (StringUtils.hasNoSeperator(path))
            return "";

        String arg = path.substring(path.lastIndexOf(File.separator) + 1, path.length());
        if (StringUtils.hasNoDot(arg))
            return arg;

        return arg.substring(0, arg.lastIndexOf('.'));
    }

    public static String getFileFormatFromUrl(String url) {
        String file = getFileNameWithExtension(url);

        if (StringUtils.isEmpty(file))
            return "";

        if (StringUtils.hasNoDot(file))
            return "";

        return file.substring(file.lastIndexOf('.'), file.length());
    }

    /**
     * Mapping is case-sensitive, so "IMAGE/PNG" or any unlisted type gives "". contentType must
     * not be null, since a switch on a null String throws NullPointerException.
     */
    public static String getFileFormatFromContentType(String contentType) {
        String fileFormat = "";
        switch (contentType) {
            case "image/jpeg":
                fileFormat = ".jpeg";
                break;
            case "image/jpg":
                fileFormat = ".jpg";
                break;
            case "video/mp4":
                fileFormat = ".mp4";
                break;
            case "video/mpeg":
                fileFormat = ".mpeg";
                break;
            case "image/gif":
                fileFormat = ".gif";
                break;
            case "video/x-msvideo":
                fileFormat = ".avi";
                break;
            case "video/webm":
                fileFormat = ".webm";
                break;
            case "image/png":
                fileFormat = ".png";
                break;
            default:
                break;
        }

        return fileFormat;
    }

    /**
     * Returns the extension still to append to url, or "" when url already ends with it. An
     * unmapped type also gives "", because every string ends with "". For "image/png", ".../a"
     * gives ".png" and ".../a.png" gives "".
     */
    public static String getFileFormatFromUrlAndContentType(String url, String contentType) {
        String fileFormat = "";
        switch (contentType) {
            case "image/jpeg":
                fileFormat = ".jpeg";
                break;
            case "image/jpg":
                fileFormat = ".jpg";
                break;
            case "video/mp4":
                fileFormat = ".mp4";
                break;
            case "video/mpeg":
                fileFormat = ".mpeg";
                break;
            case "image/gif":
                fileFormat = ".gif";
                break;
            case "video/x-msvideo":
                fileFormat = ".avi";
                break;
            case "video/webm":
                fileFormat = ".webm";
                break;
            case "image/png":
                fileFormat = ".png";
                break;
            default:
                break;
        }

        if (url.endsWith(fileFormat))
            return "";

        return fileFormat;
    }

    /**
     * Appends the mapped extension unless url already ends with it: ".../a" with "video/mp4" gives
     * ".../a.mp4". Unmapped types return url unchanged.
     */
    public static String getFileURLFromUrlAndContentType(String url, String contentType) {
        String fileFormat = "";
        switch (contentType) {
            case "image/jpeg":
                fileFormat = ".jpeg";
                break;
            case "image/jpg":
                fileFormat = ".jpg";
                break;
            case "video/mp4":
                fileFormat = ".mp4";
                break;
            case "video/mpeg":
                fileFormat = ".mpeg";
                break;
            case "image/gif":
                fileFormat = ".gif";
                break;
            case "video/x-msvideo":
                fileFormat = ".avi";
                break;
            case "video/webm":
                fileFormat = ".webm";
                break;
            case "image/png":
                fileFormat = ".png";
                break;
            default:
                break;
        }

        if (url.endsWith(fileFormat))
            return url;

        return url + fileFormat;
    }

    /**
     * contentType must not be null, as the String switch throws on null.
     */
    public static String getFileThumbURLFromUrlAndContentType(String url, String contentType) {
        String fileFormat = "";
        switch (contentType) {
            case "image/jpeg":
                fileFormat = ".jpeg";
                break;
            case "image/jpg":
                fileFormat = ".jpg";
                break;
            case "video/mp4":
                fileFormat = ".mp4";
                break;
            case "video/mpeg":
                fileFormat = ".mpeg";
                break;
            case "image/gif":
                fileFormat = ".gif";
                break;
            case "video/x-msvideo":
                fileFormat = ".avi";
                break;
            case "video/webm":
                fileFormat = ".webm";
                break;
            case "image/png":
                fileFormat = ".png";
                break;
            default:
                break;
        }

        if (url.endsWith(fileFormat))
            return url;


        return url;
    }

    /**
     * True when the lowercased text after the last dot of the file name is m4a, mp3, mid, xmf, ogg
     * or wav, so "/s/Song.MP3" counts. Names StringUtils.hasNoDot flags give false.
     */
    public static boolean isAudio(String path) {
        boolean result = false;
        String fileName = getFileName(path);
        if (StringUtils.hasNoDot(fileName))
            return false;
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();

        if (extension.equals("m4a") || extension.equals("mp3") || extension.equals("mid") || extension.equals("xmf") || extension.equals("ogg") || extension.equals("wav")) {
            result = true;
        }
        return result;
    }


    /**
     * Tests only 3gp, mp4 and avi, so webm or mpeg names, which the content-type table can
     * produce, give false.
     */
    public static boolean isVideo(String path) {
        boolean result = false;
        String fileName = getFileName(path);
        if (StringUtils.hasNoDot(fileName))
            return false;

        String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();

        if (extension.equals("3gp") || extension.equals("mp4") || extension.equals("avi")) {
            result = true;
        }
        return result;
    }

    /**
     * True only for a gif extension, in any letter case.
     */
    public static boolean isGif(String path) {
        boolean result = false;
        String fileName = getFileName(path);
        if (StringUtils.hasNoDot(fileName))
            return false;
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();

        if (extension.equals("gif")) {
            result = true;
        }
        return result;
    }

    /**
     * Accepts jpg, gif, png, jpeg and bmp, so a gif name passes both this test and isGif.
     */
    public static boolean isImage(String path) {
        boolean result = false;
        String fileName = getFileName(path);
        if (StringUtils.hasNoDot(fileName))
            return false;


        String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
        if (extension.contentEquals("jpg") || extension.contentEquals("gif") ||
                extension.contentEquals("png") || extension.contentEquals("jpeg") || extension.contentEquals("bmp")) {
            result = true;
        }
        return result;
    }

    public static String getMIMEType(String path) {
        String fileName = getFileName(path);
        String extension = "";
        if (!StringUtils.hasNoDot(fileName))
            extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
        String type = "*"; //other.

        if (extension.equals("m4a") || extension.equals("mp3") || extension.equals("mid") || extension.equals("xmf") || extension.equals("ogg") || extension.equals("wav")) {
            type = "audio";
        } else if (extension.equals("3gp") || extension.equals("mp4") || extension.equals("avi")) {
            type = "video";
        } else if (extension.equals("jpg") || extension.equals("gif") || extension.equals("png") || extension.equals("jpeg") || extension.equals("bmp")) {
            type = "image";
        } else if (extension.equals("doc") || extension.equals("docx")) {
            type = "application/msword";
        } else if (extension.equals("xls")) {
            type = "application/vnd.ms-excel";
        } else if (extension.equals("ppt") || extension.equals("pptx") || extension.equals("pps") || extension.equals("dps")) {
            type = "application/vnd.ms-powerpoint";
        }
        return type.contains("/") ? type : type + "/*";
    }

    /**
     * Creates path and any missing parents, then returns it whether or not mkdirs succeeded, so
     * the directory may still not exist.
     */
    public static File createFolder(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Copies a file the user picked, byte for byte, into the reports folder under its own name and
     * returns the copy's path. The report screens attach the copy, since they delete the files
     * they attached once a report is done.
     */
    public static String copyToReports(String pickedPath) throws IOException {
        File picked = new File(pickedPath);
        // createFolder makes <root>/reports first so the copy has a parent directory; Guava's
        // Files.copy replaces an existing file of the same name.
        File copy = new File(createFolder(getRootDir() + "/reports"), picked.getName());
        Files.copy(picked, copy);
        return copy.getPath();
    }

    /**
     * This is not a byte copy. It decodes srcFile with default options and re-encodes it through
     * saveImageToSD as JPEG at the given quality, whatever the source format or destFile's
     * extension. srcFile must be an image BitmapFactory can decode.
     */
    public static String copyFile(File srcFile, File destFile, int quality) throws IOException {
        BitmapFactory.Options defaultBitmapOptions = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeFile(srcFile.getAbsolutePath(),
                defaultBitmapOptions);
        return saveImageToSD(destFile, bitmap, quality);
    }

    /**
     * Writes bitmap as JPEG to destFile, replacing any existing content, and returns its absolute
     * path. quality follows Bitmap.compress, from 0 to 100, where higher means larger and better.
     */
    public static String saveImageToSD(File destFile, Bitmap bitmap, int quality)
            throws IOException {
        // The stream is closed even if compress or flush throws.
        FileOutputStream out = new FileOutputStream(destFile);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } finally {
            out.close();
        }
        return destFile.getAbsolutePath();
    }
}
