/*
 * Resolves and creates the app's storage directories and converts byte counts to rounded sizes,
 * plus a CJK-character test. Directory getters create the directory when missing and ignore
 * whether mkdirs succeeded. The cache and files paths come from the context in AppContext and
 * throw NullPointerException when the platform returns no external directory.
 */
package com.ixvator.zx.util;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Objects;

public class StorageUtils {

    /**
     * sizeUnit 1 to 4 selects bytes, KiB, MiB or GiB; any other unit returns 0.0. Example: 1536
     * with unit 2 is 1.5, formatted "1.50" and parsed back to 1.5; 512 with unit 2 formats as
     * ".50" and parses to 0.5.
     */
    public static double formatSize(long capacity, int sizeUnit){
        String format = "#.00";
        DecimalFormat dec = new DecimalFormat(format, DecimalFormatSymbols.getInstance(Locale.US));
        double size = 0.0;
        switch (sizeUnit) {
            case 1:
                // Rounding to two decimals goes through a string, formatted with '.' as the
                // separator so that parsing it back works in every locale.
                size = Double.valueOf(dec.format((double) capacity));
                break;
            case 2:
                size = Double.valueOf(dec.format((double) capacity / 1024));
                break;
            case 3:
                size = Double.valueOf(dec.format((double) capacity / 1048576));
                break;
            case 4:
                size = Double.valueOf(dec.format((double) capacity / 1073741824));
                break;
        }
        return size;
    }

    public static File getApkDir(){
        File dir = new File(getAppDir(),"apk");
        if (!dir.exists()){
            dir.mkdirs();
        }
        return dir;
    }

    public static File getAppDir(){
        // Lives under getStorageRoot, so it is on external storage only while that is mounted.
        File dir = new File(getStorageRoot(),"gszx");
        if (!dir.exists()){
            dir.mkdirs();
        }
        return dir;
    }

    private static String getExternalCacheDirPath() {
        // getExternalCacheDir returns null when shared storage is unavailable, and requireNonNull
        // turns that into an exception here.
        File file = Objects.requireNonNull(AppContext.getContext().getExternalCacheDir());
        return file.getAbsolutePath();
    }

    private static String getExternalFilesDirPath() {
        File file = Objects.requireNonNull(AppContext.getContext().getExternalFilesDir(""));
        return file.getAbsolutePath();
    }

    public static File getImagesDir(){
        File dir = new File(getAppDir(),"images");
        if (!dir.exists()){
            dir.mkdirs();
        }
        return dir;
    }

    public static String getImagesCachePath() {
        String path = getExternalCacheDirPath()+ File.separator+"images";
        File dir = new File(path);
        if (!dir.exists()){
            // mkdirs on the .nomedia path creates the images directory and a .nomedia directory
            // inside it in one call.
            File nomedia = new File(dir,".nomedia");
            nomedia.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getImagesPath() {
        // Same directory as getImagesCachePath, but created without the .nomedia entry.
        String path = getExternalCacheDirPath()+ File.separator+"images";
        File dir = new File(path);
        if (!dir.exists()){
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getPdfPath() {
        String path = getExternalFilesDirPath()+ File.separator+"pdf";
        File dir = new File(path);
        if (!dir.exists()){
            File nomedia = new File(dir,".nomedia");
            nomedia.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static File getStorageRoot() {
        // Falls back to the internal data directory when external storage is not mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        } else {
            return Environment.getDataDirectory();
        }
    }

    public static boolean isCjkOrPunctuation(char char_) {
        // Takes a single char, so ideographs outside the Basic Multilingual Plane, stored as
        // surrogate pairs, never match.
        Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of( char_ );

        return unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
            || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
            || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
            || unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION
            || unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
            || unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }
}
