/**
 * Stands in for the downloader's listener; every call comes on the main thread.
 */
package com.dl7.downloaderlib;

import com.dl7.downloaderlib.entity.FileInfo;

public interface DownloadListener {
    /** Started; the total size is known. */
    void a(FileInfo info);

    /** Progress. */
    void b(FileInfo info);

    /** Stopped. */
    void c(FileInfo info);

    /** Finished. */
    void d(FileInfo info);

    /** Cancelled. */
    void e(FileInfo info);

    /** Failed, with the reason. */
    void a(FileInfo info, String message);
}
