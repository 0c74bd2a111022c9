/*
 * Reads, writes and downloads byte arrays for the SDK's image folder. getImagesDir places that
 * folder under StorageUtil's external storage directory and creates it on each call. Read and
 * write failures are logged under the class's simple name and not thrown; only downloadBytes
 * passes its IOException to the caller.
 */
package com.talvavia.dysdk.utils;

import com.talvavia.dysdk.ShunbDySdkConstants;
import com.talvavia.dysdk.crypto.DesCipher;
import com.talvavia.dysdk.crypto.StringCipher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * 文件工具类: the image cache's folder, reads, writes and downloads.
 */
public final class FileUtils {

    private static final String tag = FileUtils.class.getSimpleName();

    public static File getImagesDir() {
        // mkdirs creates any missing parents as well, so callers can write into the returned
        // folder at once; a folder that already exists is left as it is.
        File dir = new File(StorageUtil.getExternalStorageDir(), ShunbDySdkConstants.imagesDir);
        dir.mkdirs();
        return dir;
    }

    /**
     * The file's bytes, DES-decrypted when asked; null on a read error, empty when decryption fails.
     */
    public static byte[] readDecrypted(File file, boolean decrypt) {
        try {
            byte[] data = Files.readAllBytes(file.toPath());
            // A new DesCipher wrapped in a StringCipher is made on each call; an exception from
            // the read or the cipher goes to the catch below.
            return decrypt ? new StringCipher(new DesCipher()).decrypt(data) : data;
        } catch (Exception e) {
            LogHelper.e(tag, e.toString());
            return null;
        }
    }

    public static byte[] downloadBytes(URL url) throws IOException {
        // try-with-resources closes the stream even when a read throws, and the IOException still
        // reaches the caller.
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 only at end of stream, and only the count bytes read in each pass
            // are copied, so a short last read of 100 bytes adds just 100.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        }
    }

    public static void writeBytes(File file, byte[] data) {
        // Parent folders are made first so that a file in a folder that does not exist yet can
        // still be opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            LogHelper.e(tag, e.toString());
        }
    }
}
