/*
 * Dialog that shows a text and a button, which saves an image of the dialog's own root view as a
 * PNG in the public DCIM folder and then posts a notification that opens the file. The button
 * first checks the storage write permission. Without it, the dialog hands control to the Action
 * callback or simply closes. Both onCreate and show make sure the save folder exists, and
 * saveScreenshot dismisses the dialog whether writing succeeds or fails.
 */
package com.talvavia.dysdk.ui.dialog;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.talvavia.dysdk.annotation.ContentView;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.utils.PermissionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@ContentView(name = "shunbdysdk_dialog_onereg_screenshot")
public class ScreenshotDialog extends BaseDialog implements View.OnClickListener {

    @ResInject(name = "shunbdy_sdk_screenshot_tview_content", type = ResInjectType.VIEW)
    private TextView contentView;

    @ResInject(name = "shunbdy_sdk_msg_request_permission_desc_external_storage", type = ResInjectType.STRING)
    private String permissionDesc;

    private String content;

    /**
     * Runs instead of saving when the write permission is missing. If it is null, the dialog just
     * closes.
     */
    private Action callback;

    /**
     * DCIM folder the PNG goes into. It is set in onCreate and, if still null, in show.
     */
    private File saveDir;

    public ScreenshotDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findView("shunbdy_sdk_screenshot_btn_screenshot").setOnClickListener(this);
        final int WIDTH = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        rootView.getLayoutParams().width = (int) (WIDTH * 0.8);
        rootView.requestLayout();

        // Content set before creation is applied here. The same text becomes the notification
        // body.
        contentView.setText(content);
        saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
    }

    @Override
    public void show() {
        super.show();
        // super.show creates the dialog on its first call, so saveDir is usually set by now. This
        // covers the case where it is not, and recreates the folder if it was removed in the
        // meantime.
        if (saveDir == null) {
            saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        }
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getResId("shunbdy_sdk_screenshot_btn_screenshot")) {
            if (PermissionUtil.isPermissionGranted(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                saveScreenshot();
            } else {
                if (callback == null) {
                    dismiss();
                } else {
                    callback.perform();
                }
            }
        }
    }

    public void setContent(String content) {
        this.content = content;
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    public void setCallback(Action callback) {
        this.callback = callback;
    }

    public void saveScreenshot() {
        // The drawing cache is copied into a new Bitmap before it is disabled, because turning the
        // cache off can release the cached bitmap.
        rootView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
        rootView.setDrawingCacheEnabled(false);
        if (bitmap == null) {
            showToastByName("shunbdy_sdk_msg_screenshot_fail");
            dismiss();
            return;
        }
        File file = null;
        try {
            // The name carries the local time to the second, so two saves in the same second write
            // the same file and the second one overwrites the first.
            String fileName = "screenshot_"
                    + new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss")
                    .format(new Date(System.currentTimeMillis())) + ".png";
            file = new File(saveDir, fileName);
            // try-with-resources closes the stream even when compress or flush throws. PNG is
            // lossless, so the quality value 100 is ignored.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            }
            showToastByName("shunbdy_sdk_msg_screenshot_ok");
            showSavedNotification(file);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures show the exception text as a toast rather than a named string resource.
            showToast(e == null ? "exception is null" : e.toString());
        } finally {
            // Runs on success and on failure, so the dialog closes after every write attempt.
            dismiss();
        }
    }

    private void showSavedNotification(File saveFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        // From Marshmallow on, the file is shared through a FileProvider content URI, whose
        // authority must match a provider declared as the package name plus .fileprovider. Older
        // versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(),
                    context.getPackageName() + ".fileprovider", saveFile);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = Uri.fromFile(saveFile);
        }
        intent.setDataAndType(uri, "image/*");
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String title = context.getString(resNames.getResId("shunbdy_sdk_reg_phone_title"));
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.ic_dialog_info);
        builder.setTicker(title);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(contentIntent);
        builder.setDefaults(Notification.DEFAULT_ALL);

        Notification notification;
        // Notification.Builder.build exists only from API 16; earlier versions use
        // getNotification.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.getNotification();
        } else {
            notification = builder.build();
        }

        // Auto-cancel removes the notification once it is tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Id 0 means each save replaces the previous notification instead of adding another.
        nm.notify(0, notification);
    }
}
