/*
 * Reports whether external storage is mounted and returns its root directory only in that case;
 * otherwise getExternalStorageDir returns null, so callers must check.
 */
package com.talvavia.dysdk.utils;

import android.os.Environment;

import java.io.File;

/**
 * 存储工具类
 * 
 */
public final class StorageUtil {

    /**
     * 检查SD卡是否存在
     */
    public static boolean isExternalStorageMounted(){

        // A read-only mount reports MEDIA_MOUNTED_READ_ONLY, so it counts as not mounted here.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取SD卡根路径全路径名
     */
    public static File getExternalStorageDir(){
        File file = null;
        if(isExternalStorageMounted()){
            file = Environment.getExternalStorageDirectory();
        }
        return file;
    }
}
