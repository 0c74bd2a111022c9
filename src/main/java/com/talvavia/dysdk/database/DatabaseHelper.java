/*
 * Opens the SDK's SQLite database at version 1. The account table is created from Account's create
 * statement only when the database file is first made.
 */
package com.talvavia.dysdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.talvavia.dysdk.database.account.Account;

import java.io.File;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "database.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context.getApplicationContext(), resolveDatabasePath(context), null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Account account = new Account();
        db.execSQL(account.getCreateTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * When external storage is mounted, the path is database.db in a nested folder under the app's
     * internal files directory, which is created if missing. Otherwise the bare name lets
     * SQLiteOpenHelper put the file in its default database directory. The two cases point at
     * different files, so data written in one state is not seen in the other.
     */
    private static String resolveDatabasePath(Context context) {
        String  path = null;
        String  state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File    dest = new File(context.getFilesDir(), "sample_sdk/sdk_v2.18.0606");
            if (!dest.exists()) {
                dest.mkdirs();
            }
            dest = new File(dest, DatabaseHelper.DATABASE_NAME);
            path = dest.getAbsolutePath();
        } else {
            path = DatabaseHelper.DATABASE_NAME;
        }
        return path;
    }
}
