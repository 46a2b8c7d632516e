/*
 * Stateless static helpers used across screens. They cover text checks, screen measures in pixels,
 * the app's own version, whether another package is installed, and intents for the market page,
 * camera, gallery and crop. They also read the file path behind a picked image and the year, month
 * and day parts of a date string. Each works only from its arguments and the Android services it
 * asks.
 */
package com.norvavel.zecheng.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AppUtils {

    /**
     * True for null, "" and text of white space only.
     */
    public static boolean checkBlankSpace(String text) {
        // trim drops characters up to U+0020, so spaces and tabs count as blank but a full-width
        // space does not.
        return text == null || text.trim().length() == 0;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds instead of truncating: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidthPx(Context context) {
        // The display width in pixels for the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The versionCode of this app as text, "" if it can't be read.
     */
    public static String getAppVersionCode(Context context) {
        try {
            // Concatenating with "" turns the int into text, so 12 becomes "12".
            return "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package gives "", and the manifest's versionName is returned as it
            // is, which can be null.
            return "";
        }
    }

    public static boolean checkApkExist(Context context, String packageName) {
        try {
            // Only the lookup's success matters, and the ApplicationInfo is discarded; on newer
            // Android versions a package this app is not allowed to see also reads as missing.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the app's page in the given market app; context may be the application context.
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        intent.setPackage(marketPkg);
        // NEW_TASK is needed because an application context has no task to start a screen in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException when marketPkg is not installed or cannot open the
        // link; checkApkExist can be asked first.
        context.startActivity(intent);
    }

    public static boolean hasSdcard() {
        // True only when external storage is mounted for reading and writing; read-only media
        // gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void takePicture(Activity activity, Uri imageUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full picture to imageUri, so the result intent may carry no data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Lets the camera app write to a content uri that this app owns.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void cropImageUri(Activity activity, Uri orgUri, Uri desUri, int aspectX, int aspectY, int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Lets the cropping app read orgUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        // The crop goes to desUri instead of coming back as a bitmap inside the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file path behind a picked image's uri.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Only the DATA column is requested, so getString(0) reads it, and a provider without
            // that column may give null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    // Closed in finally so both the return inside and an exception still free the
                    // cursor.
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }

    /**
     * The year, month (1 to 12) and day of a date sent as "yyyy-MM-dd".
     */
    public static int stampToYear(String stamp) throws ParseException {
        return toCalendar(stamp).get(Calendar.YEAR);
    }

    public static int stampToMonth(String stamp) throws ParseException {
        // Calendar counts months from 0, so a March date reads MONTH 2 and 3 is returned.
        return toCalendar(stamp).get(Calendar.MONTH) + 1;
    }

    public static int stampToDay(String stamp) throws ParseException {
        return toCalendar(stamp).get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar toCalendar(String stamp) throws ParseException {
        // The default time zone both parses and reads the fields, so the parts match the text.
        Calendar calendar = Calendar.getInstance();
        // A new formatter on each call, since SimpleDateFormat is not thread-safe. parse reads a
        // leading yyyy-MM-dd and ignores any text after it. It is lenient, so a month of 13 rolls
        // into the next year instead of throwing.
        calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(stamp));
        return calendar;
    }
}
