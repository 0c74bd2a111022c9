/*
 * Base activity for the SDK's screens. onCreate fetches the shared singletons for resource names,
 * preferences, database and server access, then runs ResInjector so annotated fields such as
 * rootView get filled. Subclasses look up resources and strings by name through resNames, show
 * toasts, and work with a single loading dialog held in loadingDialog. It also asks for runtime
 * permissions, opening the app's system settings page when it decides not to ask, and can start
 * the launcher activity of its own package.
 */
package com.talvavia.dysdk.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.view.View;

import com.talvavia.dysdk.ShunbDySdkImp;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.business.ServerApi;
import com.talvavia.dysdk.database.DBApi;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.model.ResNames;
import com.talvavia.dysdk.model.SharedPre;
import com.talvavia.dysdk.ui.dialog.LoadingDialog;
import com.talvavia.dysdk.utils.LogHelper;
import com.talvavia.dysdk.utils.ResInjector;
import com.talvavia.dysdk.utils.ToastUtil;

import java.util.List;

/**
 * Activity基类
 */

public class BaseActivity extends Activity {

    private final String TAG = BaseActivity.class.getSimpleName();
    
    /**
     * Target of the ResInject annotation, handled by ResInjector.injectActivity, which runs as the
     * last step of onCreate.
     */
    @ResInject(type = ResInjectType.VIEW, name = "shunbdy_activity_root_layout")
    protected View rootView;

    /**
     * Holds the dialog this activity is showing. It is replaced on each showLoadingDialog call and
     * is not cleared on dismissal.
     */
    protected LoadingDialog loadingDialog;

    protected DBApi dbApi;
    protected ServerApi serverApi;
    protected SharedPre sharedPre;
    protected ResNames resNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper fields are assigned first and injection runs last, so subclasses should call
        // super.onCreate before using any of them.
        resNames = ResNames.getInstance(this);
        sharedPre = SharedPre.getInstance(this);
        dbApi = DBApi.getInstance(this);
        serverApi = ServerApi.getInstance(this);
        ResInjector.injectActivity(this);
    }

    protected int getResId(String name) {
        return resNames.getResId(name);
    }

    protected void showToast(String message) {
        ToastUtil.showToast(this, message);
    }

    protected void showToastByName(String name) {
        showToast(resNames.getString(name));
    }

    protected String getStringByName(String name) {
        return resNames.getString(name);
    }

    protected void showToastById(int id) {
        showToast(getString(id));
    }

    protected LoadingDialog showLoadingDialogByName(String name) {
        return showLoadingDialog(getStringByName(name));
    }

    /**
     * Any earlier dialog is dismissed before the new one is created, so two loading dialogs never
     * stack. The new instance is both stored and returned.
     */
    protected LoadingDialog showLoadingDialog(String message) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(message);
        loadingDialog.show();
        return loadingDialog;
    }

    /**
     * Changes only the message. It returns null if no dialog has been shown yet; otherwise it
     * returns the stored dialog, even one that was already dismissed.
     */
    protected LoadingDialog updateLoadingDialog(String message) {
        if (loadingDialog == null) {
            return null;
        }
        loadingDialog.setMessage(message);
        return loadingDialog;
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    /**
     *
     * @return 当前的登录结果
     */
    protected LoginResult getLoginResult(){
        return ShunbDySdkImp.getInstance().getLoginResult();
    }

    /**
     * The single permission is what gets checked and used for the rationale and the preference
     * key, while the whole permissions array is requested under requestcode. The result arrives in
     * onRequestPermissionsResult. Below API 23 nothing is requested.
     */
    protected void requestPermission(String permission, String[] permissions, int requestcode) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            logError("系统版本低于6.0");
            return;
        }

        // Apps targeting API 23 or later use ContextCompat plus the stored first-request flag.
        // Older targets use PermissionChecker, which also reports app-op denials, and keep no
        // flag.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            logError("应用sdk目标版本高于6.0 ");

            int check = ContextCompat.checkSelfPermission(this, permission);

            if (check != PackageManager.PERMISSION_GRANTED) {

                // The first time the permission is requested; after that, if no rationale is
                // needed ("don't ask again"), the app's system settings page is opened instead.
                if (!sharedPre.getBoolean(permission, false)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    // The preference key is the permission string itself, so each permission has
                    // its own asked flag.
                    sharedPre.putBoolean(permission, true);
                    ActivityCompat.requestPermissions(this, permissions, requestcode);
                    logError("去申请授权");

                } else {
                    // The package URI makes the details-settings screen open on this app's own
                    // page.
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    startActivity(intent);
                }

            } else {
                logError(" 应用已被授权");
            }
        } else {
            logError("应用sdk目标版本低于6.0 ");

            int check = PermissionChecker.checkSelfPermission(this, permission);
            if (check != PackageManager.PERMISSION_GRANTED) {
                // Here the system dialog is shown only when a rationale is due. Otherwise,
                // including before any request has been made, the settings page for this package
                // is opened.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    ActivityCompat.requestPermissions(this, permissions, requestcode);
                    logError("去申请授权");
                } else {
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    startActivity(intent);
                }
            } else {
                logError(" 应用已被授权");
            }


        }

    }

    /**
     * @return 屏幕宽的缩放值
     */
    protected float getWidthScale() {
        return 1F;
    }

    /**
     * @return 屏幕高的缩放值
     */
    protected float getHeightScale() {
        // Subclasses can override both factors. The defaults are the full width and 0.61 of the
        // screen height.
        return 0.61F;
    }

    protected void logError(String msg) {
        LogHelper.e(TAG, msg);
    }

    /**
     * Finds this package's info, queries the activities in it that match MAIN with the LAUNCHER
     * category, and starts the first match by explicit component.
     */
    protected void openLaunchActivity() {
        PackageInfo packageinfo = null;
        try {
            packageinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            return;
        }

        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);

        List<ResolveInfo> resolveinfoList = getPackageManager()
                .queryIntentActivities(resolveIntent, 0);

        // When several launcher activities match, only the first one returned by the query is
        // used.
        ResolveInfo resolveinfo = resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            String packageName = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(packageName, className);
            intent.setComponent(cn);
            startActivity(intent);

        }
    }

}
