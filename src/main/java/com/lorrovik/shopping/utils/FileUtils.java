package com.lorrovik.shopping.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * 图片文件
 */
public class FileUtils {

    /**
     * Hands the picture on for upload. No image compressor is available to the app, so the file
     * is passed back as it is: success(path) for an existing file, error() otherwise.
     */
    public static void LuBanHandle(Activity activity, String path, LuBanCallback callback) {
        if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
            callback.success(path);
        } else {
            callback.error();
        }
    }

    public static Uri getImageFileUri(File file) {
        return Uri.fromFile(file);
    }

    public interface LuBanCallback {
        void success(String path);

        void error();
    }
}
