package com.ixvator.zx.download;

import android.net.Uri;

import com.ixvator.zx.util.AppContext;
import com.liulishuo.filedownloader.FileDownloadListener;

import java.io.File;

/**
 * Downloads a url into a folder with FileDownloader (liulishuo); the file keeps the url's last
 * path segment as its name, and the listener gets that file's path from the task's getPath().
 */
public class FileDownloader {

    private static FileDownloader instance;

    private FileDownloader() {
        // The library must be set up with the app context before getImpl(). Putting this in the
        // constructor makes it run once.
        com.liulishuo.filedownloader.FileDownloader.setup(AppContext.getContext());
    }

    /**
     * Synchronized so that two threads cannot build two instances and set the library up twice.
     */
    public static synchronized FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    /**
     * Starts the download; the listener hears of its progress, end or failure.
     */
    public void download(String url, String dirPath, FileDownloadListener listener) {
        // The query is not part of the name: ".../files/a.pdf?x=1" gives "a.pdf". Two urls that
        // end alike write to the same file.
        String fileName = Uri.parse(url).getLastPathSegment();
        com.liulishuo.filedownloader.FileDownloader.getImpl()
                .create(url)
                .setPath(dirPath + File.separator + fileName)
                .setListener(listener)
                .start();
    }
}
