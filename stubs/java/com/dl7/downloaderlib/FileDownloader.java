/**
 * Stands in for com.dl7.downloaderlib's FileDownloader: downloads a URL over HTTP on a worker
 * thread into the app's download folder and reports to the listener on the main thread.
 */
package com.dl7.downloaderlib;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.dl7.downloaderlib.entity.FileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The context and main-thread handler must first be set by calling a(Context), or the other
 * methods fail; each download then runs on its own thread, reports start, progress at most every
 * 0.2 s plus once at the end, and then finish or failure.
 */
public class FileDownloader {
    private static Context context;
    private static Handler main;

    public static void a(Context appContext) {
        context = appContext.getApplicationContext();
        main = new Handler(Looper.getMainLooper());
    }

    /** The downloaded file of that name. */
    public static File a(String name) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
    }

    /** Downloads url into the file name; each download starts afresh, whatever restart says. */
    public static void a(final String url, final String name, final DownloadListener listener, boolean restart) {
        new Thread() {
            @Override
            public void run() {
                final FileInfo info = new FileInfo(name);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    info.total = connection.getContentLength();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(info);
                        }
                    });
                    long start = System.nanoTime();
                    long reported = start;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(a(name))) {
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            info.loaded += n;
                            if (System.nanoTime() - reported >= 200000000L) {
                                reported = progress(listener, info, start);
                            }
                        }
                    }
                    progress(listener, info, start);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.d(info);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(info, e.toString());
                        }
                    });
                }
            }
        }.start();
    }

    /** Works out the speed and reports the progress; returns the time of the report. */
    private static long progress(final DownloadListener listener, final FileInfo info, long start) {
        long now = System.nanoTime();
        // Average since the start, e.g. 4,000,000 bytes after 2 s gives 2,000,000 bytes per
        // second.
        info.speed = info.loaded * 1000000000L / Math.max(1, now - start);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.b(info);
            }
        });
        return now;
    }
}
