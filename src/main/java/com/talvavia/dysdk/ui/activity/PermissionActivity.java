/*
 * Asks the user for one permission and reports the outcome through setResult. A request code of 0
 * means the draw-over-other-apps permission, which is granted on the system settings screen. Any
 * other code, including -1 when the extra is missing, means the runtime permission named by the
 * permission extra. The button starts the request, and onCreate, onResume, onRestart, the
 * permission callback and Back each re-check the grant. Each of these can end the screen through
 * finishWithResult with RESULT_OK, or with RESULT_FAIL plus a message under RESULT_MSG_KEY.
 */
package com.talvavia.dysdk.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talvavia.dysdk.annotation.ContentView;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.utils.PermissionUtil;

@ContentView(name = "shunbdysdk_activity_permission")
public class PermissionActivity extends BaseActivity {


    public static final String REQUEST_PERMISSION_NAME_KEY = "KEY_REQUEST_PERMISSION_NAME";
    public static final String REQUEST_PERMISSION_KEY = "KEY_REQUEST_PERMISSION";
    public static final String REQUEST_PERMISSIONS_KEY = "KEY_REQUEST_PERMISSIONS";
    public static final String REQUEST_PERMISSION_CODE_KEY = "KEY_REQUEST_PERMISSION_CODE";
    public static final String RESULT_MSG_KEY = "KEY_RESULT_MSG";

    /**
     * Selects overlay mode in every check and is also passed as the request code for the overlay
     * settings screen.
     */
    public static final int REQUEST_OVERLAY_CODE = 0;

    /**
     * Differs from RESULT_OK (-1) and RESULT_CANCELED (0), so callers can tell a refusal from a
     * plain cancel.
     */
    public static final int RESULT_FAIL = 2;

    private int requestCode = REQUEST_OVERLAY_CODE;

    private String permission = "";

    /**
     * Passed together with permission to requestPermission. The grant checks themselves look only
     * at the single permission string.
     */
    private String[] permissions = null;

    /**
     * failMessage and descMessage are format strings that take permissionName as their only
     * argument.
     */
    @ResInject(name = "shunbdy_sdk_msg_request_permission_fail2", type = ResInjectType.STRING)
    private String failMessage;

    @ResInject(name = "shunbdy_sdk_msg_request_permission_desc", type = ResInjectType.STRING)
    private String descMessage;

    private String permissionName;

    private String message = "";

    @ResInject(name = "shunbdy_sdk_permission_tview_msg", type = ResInjectType.VIEW)
    private TextView messageView;

    @ResInject(name = "shunbdy_sdk_permission_btn_toshow", type = ResInjectType.VIEW)
    private Button permissionButton;


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        super.onCreate(savedInstanceState);

        // A missing extra gives -1, which selects the runtime-permission path.
        requestCode = getIntent().getIntExtra(REQUEST_PERMISSION_CODE_KEY, -1);
        permission = getIntent().getStringExtra(REQUEST_PERMISSION_KEY);
        permissions = getIntent().getStringArrayExtra(REQUEST_PERMISSIONS_KEY);
        permissionName = getIntent().getStringExtra(REQUEST_PERMISSION_NAME_KEY);
        message = String.format(descMessage, permissionName);

        setFinishOnTouchOutside(false);
        messageView.setText(message);
        permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissionOrSettings();
            }
        });
        boolean isPermissionGranted = false;

        // If the permission is already granted, the screen finishes with RESULT_OK before the user
        // sees anything.
        if (requestCode == REQUEST_OVERLAY_CODE) {
            if (Settings.canDrawOverlays(this)) {
                isPermissionGranted = true;
            }
        } else {
            if (PermissionUtil.isPermissionGranted(this, permission)) {
                isPermissionGranted = true;
            }
        }
        if (isPermissionGranted) {
            finishWithResult(Activity.RESULT_OK, "");
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {

        // Back never cancels silently: it returns RESULT_OK if the permission was granted
        // meanwhile, otherwise RESULT_FAIL with the formatted failMessage.
        boolean isPermissionGranted = false;
        if (requestCode == REQUEST_OVERLAY_CODE) {
            if (Settings.canDrawOverlays(this)) {
                isPermissionGranted = true;
            }
        } else {
            if (PermissionUtil.isPermissionGranted(this, permission)) {
                isPermissionGranted = true;
            }
        }

        if (isPermissionGranted) {
            finishWithResult(Activity.RESULT_OK, "");
        } else {
            finishWithResult(RESULT_FAIL, String.format(failMessage, permissionName));
        }

    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        // Catches a grant made elsewhere, for example on the settings screen, and finishes with
        // RESULT_OK as soon as this screen is visible again.
        boolean isPermissionGranted = false;

        if (requestCode == REQUEST_OVERLAY_CODE) {
            if (Settings.canDrawOverlays(this)) {
                isPermissionGranted = true;
            }
        } else {
            if (PermissionUtil.isPermissionGranted(this, permission)) {
                isPermissionGranted = true;
            }
        }
        if (isPermissionGranted) {
            finishWithResult(Activity.RESULT_OK, "");
        }

    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result counts. An empty array, as for an interrupted request, is treated
        // as denied.
        boolean isGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        logError("onRequestPermissionsResult " + grantResults.length + " " + isGranted + " " + requestCode);
        switch (requestCode) {
            // An overlay refusal only shows a toast and leaves the screen open for another try; a
            // runtime refusal ends it with RESULT_FAIL.
            case REQUEST_OVERLAY_CODE:
                if (Settings.canDrawOverlays(this)) {
                    finishWithResult(Activity.RESULT_OK, "");
                } else {
                    showToast(String.format(failMessage, permissionName));
                }
                break;
            default:
                if (isGranted) {
                    finishWithResult(Activity.RESULT_OK, "");
                } else {
                    finishWithResult(RESULT_FAIL, String.format(failMessage, permissionName));
                }
                break;
        }

    }


    private void requestPermissionOrSettings() {

        if (requestCode == REQUEST_OVERLAY_CODE) {

            // Opens this app's overlay settings. The return is picked up by onRestart and onResume
            // rather than through the result of this call.
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), requestCode);

        } else {
            if (PermissionUtil.isPermissionGranted(this, permission)) {
                finishWithResult(Activity.RESULT_OK, "");
            } else {
                // The answer comes back in onRequestPermissionsResult under the same requestCode.
                requestPermission(permission, permissions, requestCode);
            }
        }
    }

    private void finishWithResult(int resultCode, String resultMsg) {

        // RESULT_OK results carry an empty message, and failures carry the formatted failMessage.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(RESULT_MSG_KEY, resultMsg);
        intent.putExtras(bundle);
        setResult(resultCode, intent);
        finish();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs before onResume when the user returns. If the permission is still
        // missing, the screen ends with RESULT_FAIL here; if it was granted, nothing happens and
        // onResume finishes with RESULT_OK.
        if (requestCode == REQUEST_OVERLAY_CODE) {
            if (!Settings.canDrawOverlays(this)) {
                finishWithResult(RESULT_FAIL, String.format(failMessage, permissionName));
            }
        } else {
            if (!PermissionUtil.isPermissionGranted(this, permission)) {
                finishWithResult(RESULT_FAIL, String.format(failMessage, permissionName));
            }
        }
    }
}
