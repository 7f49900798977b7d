package com.belnovan.psbd.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers shared by the screens: network and GPS state, the app language, the app and OS
 * versions, the PSBD media folders, date conversions between the screens' texts and the server's
 * "yyyy-MM-dd'T'HH:mm:ss" UTC stamps, and Base64 for photos and videos.
 */
public class UtilHelper {

    /** Date and time as the screens show them, e.g. "03-05-2018 09:07 PM". */
    private static final String VIEW_DATE_TIME = "dd-MM-yyyy hh:mm aa";
    /** Date stamps as the server sends and takes them. */
    private static final String JSON_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Switches the locale of the process, of the given context and of the application to
     * language ("ar" or "en"); labels already on screen are relabelled by the caller.
     */
    public static void language(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        updateLocale(context.getResources(), locale);
        Context app = context.getApplicationContext();
        if (app != null && app.getResources() != context.getResources()) {
            updateLocale(app.getResources(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void updateLocale(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static String getAppVersion(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return info.versionName;
    }

    public static String getOSVerison() {
        return Build.VERSION.RELEASE;
    }

    public static void fullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private static File psbdFolder() {
        return new File(Environment.getExternalStorageDirectory(), RestKeys.PARENT_FOLDER);
    }

    /** Deletes the PSBD folder with every photo, video and audio file in it. */
    public static void delPSBDFolder() {
        deleteRecursive(psbdFolder());
    }

    private static void deleteRecursive(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
        }
        file.delete();
    }

    public static void createPSBDFolder() {
        psbdFolder().mkdirs();
    }

    public static void createPhotoFolder() {
        new File(psbdFolder(), RestKeys.PHOTOS_FOLDER).mkdirs();
    }

    public static void createVideoFolder() {
        new File(psbdFolder(), RestKeys.VIDEO_FOLDER).mkdirs();
    }

    public static void createAudioFolder() {
        new File(psbdFolder(), RestKeys.AUDIO_FOLDER).mkdirs();
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }

    @SuppressWarnings("deprecation")
    public static boolean hasCamera() {
        return Camera.getNumberOfCameras() > 0;
    }

    /** The number written with ASCII digits, whatever the default locale's digits are. */
    public static String convertToEnglish(int number) {
        return String.format(Locale.ENGLISH, "%d", number);
    }

    /**
     * Reads a local "dd-MM-yyyy hh:mm aa" text as the screens show it and returns the same
     * instant as the server's UTC stamp "yyyy-MM-dd'T'HH:mm:ss"; "" when the text doesn't parse.
     */
    public static String convertStringToUTC(String localDateTime) {
        try {
            SimpleDateFormat local = new SimpleDateFormat(VIEW_DATE_TIME, Locale.ENGLISH);
            local.setTimeZone(TimeZone.getDefault());
            Date date = local.parse(localDateTime);
            SimpleDateFormat utc = new SimpleDateFormat(JSON_DATE_TIME, Locale.ENGLISH);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            return utc.format(date);
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
            return "";
        }
    }

    /** True when the UTC stamp (as convertStringToUTC gives it) is not later than now. */
    public static boolean isTimeValid(Date now, String utcDateTime) {
        try {
            SimpleDateFormat utc = new SimpleDateFormat(JSON_DATE_TIME, Locale.ENGLISH);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = utc.parse(utcDateTime);
            return !date.after(now);
        } catch (ParseException e) {
            DiagnosticHelper.writeException(e);
            return false;
        }
    }

    /** Parses a server stamp ("yyyy-MM-dd'T'HH:mm:ss", fractions ignored) as local wall-clock time. */
    public static Date jsonDateToDate(String jsonDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(JSON_DATE_TIME, Locale.ENGLISH);
        return format.parse(jsonDate);
    }

    private static Date utcJsonDate(String jsonDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(JSON_DATE_TIME, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(jsonDate);
    }

    /**
     * A server UTC stamp as the local "dd-MM-yyyy;HH:mm" that Report splits at ';' into its date
     * and time fields; the input unchanged when it doesn't parse.
     */
    public static String jsonDateToFormatedDate(String jsonDate) {
        try {
            return new SimpleDateFormat("dd-MM-yyyy;HH:mm", Locale.ENGLISH).format(utcJsonDate(jsonDate));
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
            return jsonDate;
        }
    }

    /** A server UTC stamp as local "dd-MM-yyyy hh:mm aa"; the input unchanged when it doesn't parse. */
    public static String jsonDateToFormated(String jsonDate) {
        try {
            return new SimpleDateFormat(VIEW_DATE_TIME, Locale.ENGLISH).format(utcJsonDate(jsonDate));
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
            return jsonDate;
        }
    }

    /** A server UTC stamp as local "MMM dd, yyyy"; the input unchanged when it doesn't parse. */
    public static String jsonDateToFormated2(String jsonDate) {
        try {
            return new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(utcJsonDate(jsonDate));
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
            return jsonDate;
        }
    }

    /** A server UTC stamp as a Date; null when it doesn't parse. */
    public static Date toDate(String jsonDate) {
        try {
            return utcJsonDate(jsonDate);
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
            return null;
        }
    }

    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    public static Bitmap base64StringToImage(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The whole file at path as Base64; "" when it can't be read. */
    public static String toBase64Video(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            DiagnosticHelper.writeException(e);
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
