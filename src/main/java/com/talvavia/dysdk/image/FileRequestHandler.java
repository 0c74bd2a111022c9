/*
 * Lets Picasso load images stored encrypted on local storage. It accepts URIs whose scheme is
 * filex, turns the rest of the URI into a file path, decrypts the file through
 * FileUtils.readDecrypted and decodes the bytes into a bitmap.
 */
package com.talvavia.dysdk.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talvavia.dysdk.utils.FileUtils;
import com.talvavia.dysdk.utils.LogHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.File;

/**
 * 自定义文件请求
 */
public class FileRequestHandler extends RequestHandler {

    public final String scheme = "filex";

    private final String tag = FileRequestHandler.class.getSimpleName();

    @Override
    public boolean canHandleRequest(Request data) {
        String scheme = data.uri.getScheme();
        return (this.scheme.equals(scheme));
    }

    @Override
    public Result load(Request request, int networkPolicy) {
        Result result = null;
        // Drops the scheme and its colon, so filex:/sdcard/a.png becomes /sdcard/a.png.
        String filePath = request.uri.toString().substring(scheme.length() + 1);
        File file = new File(filePath);
        if (file.exists()) {
            byte[] decryptData = FileUtils.readDecrypted(file, true);
            if (decryptData != null && decryptData.length != 0) {
                LogHelper.e(tag, "读取解密数据 " + decryptData);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decryptData,
                        0, decryptData.length);
                result = new Result(bitmap, Picasso.LoadedFrom.DISK);
            }
        }
        // Stays null when the file is absent or decrypts to no bytes.
        return result;
    }

}
