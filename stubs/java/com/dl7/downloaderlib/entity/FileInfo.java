/**
 * Stands in for the downloader's FileInfo: a download's file name, total size, loaded size and
 * speed.
 */
package com.dl7.downloaderlib.entity;

public class FileInfo {
    private final String name;
    public long total;
    public long loaded;
    public long speed;

    public FileInfo(String name) {
        this.name = name;
    }

    public String a() {
        return name;
    }

    /** Total size in bytes. */
    public long c() {
        return total;
    }

    /** Loaded bytes. */
    public long d() {
        return loaded;
    }

    /** Speed in bytes per second. */
    public long e() {
        return speed;
    }
}
