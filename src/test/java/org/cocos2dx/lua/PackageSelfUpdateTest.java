/*
 * Takes AppHelper.updatePackage through the device's DownloadManager. The call queues the APK
 * download and answers a status code. A completed-download broadcast then leads to an install
 * dialog, and the dialog's positive button starts the package installer. The other cases check the
 * codes for a bad URL and for a second call while a download is pending. A shadow DownloadManager
 * supplies the cursor method that the code's loops need.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PackageSelfUpdateTest.ShadowDownloads.class)
public class PackageSelfUpdateTest {

    /** Robolectric's download cursor lacks isAfterLast, which the code's loops call. */
    @Implements(DownloadManager.class)
    public static class ShadowDownloads extends ShadowDownloadManager {
        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            // isAfterLast is worked out from position and count. With one row, moving from
            // position 0 to 1 gives 1 >= 1, which is true; the starting position of -1 gives
            // false.
            return new CursorWrapper(super.query(query)) {
                @Override
                public boolean isAfterLast() {
                    return getPosition() >= getCount();
                }
            };
        }
    }

    private static final String URL = "https://updates.example/game-2.0.apk";

    private AppActivity activity;
    private DownloadManager downloads;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The device already holds a download, so the update's id is not 0 (the code's "none").
        downloads.enqueue(new DownloadManager.Request(Uri.parse("https://other.example/a.bin")));
    }

    @Test
    public void updateQueuesDownloadAndCompletionShowsInstallDialog() {
        // 0 means the download was queued.
        assertEquals(0, AppHelper.updatePackage(URL, "2.0"));
        ShadowDownloadManager shadow = shadowOf(downloads);
        // There are two requests: the one queued in start() and the update, which is therefore at
        // index 1.
        assertEquals(2, shadow.getRequestCount());
        DownloadManager.Request request = shadow.getRequest(1);
        assertEquals(URL, shadowOf(request).getUri().toString());
        // The downloaded file is named after the URL's last path segment.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/game-2.0.apk"));

        // Marks the update done, broadcasts completion and idles the main looper. This lets the
        // receiver run and show its dialog before the dialog is read.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        String message = shadowOf(dialog).getMessage().toString();
        // The message must contain that text and the version, and must end with the downloaded
        // file's path.
        assertTrue(message, message.contains("jyjz") && message.contains("2.0") && message.endsWith("/game-2.0.apk"));
        // The positive button is expected to start an ACTION_VIEW intent with the APK MIME type on
        // that file.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("/game-2.0.apk"));

        // Called directly, the dialog shows the message exactly as given. The looper is idled
        // before the dialog is read, so a dialog shown from a posted task is also seen.
        assertEquals(0, AppHelper.showInstallConfirmDialog("/sdcard/download/game.apk", "Install 2.0?"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Install 2.0?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void badUrlReturns5() {
        // This URL answers 5 and nothing is queued: the count stays at the one request from
        // start().
        assertEquals(5, AppHelper.updatePackage("ftp:/nowhere", "2.0"));
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void secondUpdateReportsInDownload() {
        assertEquals(0, AppHelper.updatePackage(URL, "2.0"));
        // A second call for the same URL while the first download is pending answers 4 and queues
        // nothing more.
        assertEquals(4, AppHelper.updatePackage(URL, "2.0"));
        assertEquals(2, shadowOf(downloads).getRequestCount());
    }
}
