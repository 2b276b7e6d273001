/**
 * Stands in for multi-image-selector's FileUtils: makes the empty file a camera picture is
 * written into.
 */
package me.nereo.multi_image_selector.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    /** A new empty picture file in the device's DCIM/Camera folder. */
    public static File createTmpFile(Context context) throws IOException {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        folder.mkdirs();
        return File.createTempFile("IMG_", ".jpg", folder);
    }
}
