/*
 * Serves http and https images to Picasso through an encrypted disk cache. The URL is hashed
 * through the Md5Digest-backed StringCipher into a .png file name in the images directory. A
 * cached file is decrypted and decoded. Otherwise the bytes are downloaded, encrypted with the
 * DesCipher-backed cipher, written to that file, and decoded from the plain copy. A later request
 * for the same URL therefore reads the file written by an earlier one.
 */
package com.talvavia.dysdk.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talvavia.dysdk.crypto.DesCipher;
import com.talvavia.dysdk.crypto.Md5Digest;
import com.talvavia.dysdk.crypto.StringCipher;
import com.talvavia.dysdk.utils.FileUtils;
import com.talvavia.dysdk.utils.LogHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * 自定义HTTP, HTTPS 请求地址
 */
public class HttpRequestHandler extends RequestHandler {

    /**
     * Schemes are compared with equals, so only these exact lowercase strings match.
     */
    public final String httpScheme = "http";

    public final String httpsScheme = "https";

    private final String tag = HttpRequestHandler.class.getSimpleName();

    /**
     * Maps a URL string to the same name every time, so repeat requests land on one cache file.
     */
    private StringCipher fileNameEncoder = new StringCipher(new Md5Digest());

    private StringCipher dataCipher = new StringCipher(new DesCipher());

    @Override
    public boolean canHandleRequest(Request data) {
        String scheme = data.uri.getScheme();
        return (httpScheme.equals(scheme) || httpsScheme.equals(scheme));
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        Result result = null;
        // The whole URI string, query included, is hashed, so URLs that differ only in their query
        // get separate files.
        String encodedFileName = fileNameEncoder.encryptText(request.uri.toString()) + ".png";
        File file = new File(FileUtils.getImagesDir(), encodedFileName);
        LogHelper.e(tag, request.uri.toString());
        LogHelper.e(tag, file.getAbsolutePath());
        // A cached file is used when it exists; if its decrypted data is empty, it is downloaded
        // again and overwritten.
        if (file.exists()) {
            byte[] decryptedData = FileUtils.readDecrypted(file, true);
            if (decryptedData == null || decryptedData.length == 0) {
                LogHelper.e(tag, "encryptData null or length=0");
            } else {
                LogHelper.e(tag, "读取解密数据 " + decryptedData);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decryptedData,
                        0, decryptedData.length);
                result = new Result(bitmap, Picasso.LoadedFrom.DISK);
            }
        }
        if (result == null) {
            // On a cache miss or a bad cached file the bytes are downloaded and saved encrypted, while the plain bytes
            // are decoded for this request.
            byte[] srcData = FileUtils.downloadBytes(new URL(request.uri.toString()));
            if (srcData == null || srcData.length == 0) {
                LogHelper.e(tag, "srcData null or length=0");
            } else {
                // The download is encrypted before writing, so the cache holds only cipher bytes.
                // Decoding uses srcData, so the bitmap does not depend on reading the file back.
                byte[] encryptData = dataCipher.encrypt(srcData);
                FileUtils.writeBytes(file, encryptData);
                Bitmap bitmap = BitmapFactory.decodeByteArray(srcData,
                        0, srcData.length);
                result = new Result(bitmap, Picasso.LoadedFrom.DISK);
            }
        }
        // Null when the cache gives no bytes and the download returns none.
        return result;
    }

}
