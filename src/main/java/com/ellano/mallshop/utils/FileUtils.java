package com.ellano.mallshop.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {
    /**
     * Where the camera writes a new avatar and the cropped avatar is saved before its upload.
     */
    public static final String AVATAR_PATH = new File(Environment.getExternalStorageDirectory(), "mallshop_avatar.png").getPath();
}
