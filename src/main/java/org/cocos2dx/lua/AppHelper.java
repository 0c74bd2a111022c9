/*
 * Connects the Lua game layer to Android device queries and to a login and payment SDK, all
 * through static methods on one activity. init(Activity) must run first. It stores the activity
 * and the system services that nearly every other method reads, prepares the package self-updater
 * and registers the SDK login, logout and exit listeners. sdkInit sets the shared initSuccess flag
 * from the SDK's callback, and login, switchAccount, logout, pay and exitGame do nothing until
 * that flag is true. A successful login stores mLoginResult and sends a "key:value|" string to
 * QXHelper, and pay later reads the token from that stored result. Dialogs and toasts are posted
 * to the main thread, so callers on other threads get control back before the UI changes.
 */
package org.cocos2dx.lua;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.ShunbDySdkListener;
import com.talvavia.dysdk.entity.ExitResult;
import com.talvavia.dysdk.entity.InitResult;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.entity.LogoutResult;
import com.talvavia.dysdk.entity.PayParams;
import com.talvavia.dysdk.entity.PayResult;
import com.dratatro.jyjz.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Locale;

import org.json.JSONObject;

/**
 * All state is static, so one activity is served at a time and a second init call overwrites every
 * field set by the first.
 */
public class AppHelper {
	private static final int HANDLER_SHOW_DIALOG = 1;
	private static final String TAG = "Cocos2dxActivity";

	private static Handler handler;

	/**
	 * Obtained as a singleton in init; updatePackage and showInstallConfirmDialog delegate to it.
	 */
	private static PackageSelfUpdate mPackageSelfUpdate;
	/**
	 * Created lazily by the first showProgress and then reused; hideProgress only hides it, so the
	 * next showProgress updates and re-shows the same instance.
	 */
	private static ProgressDialog mProgressDialog;

	/**
	 * Null until init; every method that dereferences it throws NullPointerException if called
	 * earlier, except getInstallPath, which catches the exception.
	 */
	private static Activity mContext = null;
	protected static ConnectivityManager cManager;

	protected static PowerManager.WakeLock mWakeLock;
	private static TelephonyManager mTelMgr;
	protected static ActivityManager activityManager;

	private static String packageName;
	private static boolean accelerometerEnabled = false;
	/**
	 * Default "cocos2d" until setStorageName replaces it; getCocos2dxPackageName returns this
	 * value rather than the real package name.
	 */
	private static String storageName = "cocos2d";

	public static void init(Activity activity) {
		mContext = activity;
		activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		cManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		mTelMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		// The app name string is passed to the updater at initialization, before any update or
		// install dialog can be requested.
		mPackageSelfUpdate = PackageSelfUpdate.getSingleton();
		mPackageSelfUpdate.initialize(activity, activity.getString(R.string.app_name));
		// The receiver is an inner instance bound to the updater singleton, so DOWNLOAD_COMPLETE
		// broadcasts reach that same object; each init call registers another receiver.
		activity.registerReceiver(mPackageSelfUpdate.new mDownloadBroadcastReceiver(), new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
		// The layout must contain this view, or setVisibility throws. It stays hidden until a
		// successful login makes it visible.
		floatView = mContext.findViewById(R.id.demo_floatview);
		floatView.setVisibility(View.GONE);
		ShunbDySdk.getInstance().setLoginListener(new ShunbDySdkListener.LoginListener() {
			@Override
			public void onLoginCallBack(LoginResult result) {
				// Cleared first so a failed login leaves no earlier session behind for pay to use.
				mLoginResult = null;
				if (result.isSeccuss()) {
					showMsg("登录成功");
					mLoginResult = result;
					floatView.setVisibility(View.VISIBLE);
					// Login data passed back to Lua as "key:value|" pairs
					String param = "";
					// Each value is also kept in a QXHelper static field. Example: time 12345,
					// token "abc" and uid "42" give
					// "comsdk_time:12345|comsdk_token:abc|sdk_uid:42|uid:42|", with the uid
					// repeated under two keys.
					QXHelper.comsdk_time = "" + System.currentTimeMillis();
					param = param + "comsdk_time:" + QXHelper.comsdk_time + "|";
					QXHelper.comsdk_token = mLoginResult.getToken();
					param = param + "comsdk_token:" + QXHelper.comsdk_token + "|";
					QXHelper.sdk_uid = mLoginResult.getUid();
					param = param + "sdk_uid:" + QXHelper.sdk_uid + "|";
					QXHelper.uid = mLoginResult.getUid();
					param = param + "uid:" + QXHelper.uid + "|";
					QXHelper.doLoginCallback(115, param);
				} else {
					showMsg(result.getErrorMsg());
				}
			}
		});
		ShunbDySdk.getInstance().setLogoutListener(new ShunbDySdkListener.LogoutListener() {
			@Override
			public void onLogoutCallBack(LogoutResult result) {
				// Only a successful logout clears the stored session and notifies QXHelper; the
				// SDK's message is toasted whatever the outcome.
				if (result.isSeccuss()) {
					mLoginResult = null;
					QXHelper.doLogoutCallback(120, "");
				}
				showMsg(result.getErrorMsg());
			}
		});
		ShunbDySdk.getInstance().setExitListener(new ShunbDySdkListener.ExitListener() {
			@Override
			public void onExitCallBack(ExitResult result) {
				// On success the session is cleared and the activity finished before QXHelper's
				// exit callback runs; a failed exit changes nothing.
				if (result.isSeccuss()) {
					mLoginResult = null;
					mContext.finish();
					QXHelper.doExitCallback(142, "");
				}
			}
		});
	}

	/**
	 * Returns the activity stored by init, or null before init has run.
	 */
	public static Activity getsActivity() {
		return mContext;
	}

	public static String getCurrentLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getFilesDir() {
		return mContext.getFilesDir().toString();
	}

	public static String getCacheDir() {
		return mContext.getCacheDir().toString();
	}

	public static String getExternalCacheDir() {
		return mContext.getExternalCacheDir().toString();
	}

	public static String getExternalFilesDir() {
		return mContext.getExternalFilesDir(null).toString();
	}

	public static String getCocos2dxPackageName() {
		return storageName;
	}

	public static void setStorageName(String name) {
		storageName = name;
	}

	public static void terminateProcess() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void finishActivity() {
		mContext.finish();
	}

	/**
	 * availMem is in bytes and the shift by 10 converts it to KiB, e.g. 2147483648 bytes becomes
	 * 2097152.
	 */
	public static long getAvailableMemory() {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mi);
		return mi.availMem >> 10;
	}

	public static boolean isLowMemory() {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mi);
		return mi.lowMemory;
	}

	public static long getThreshold() {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mi);
		// Converted to KiB by the same shift as getAvailableMemory, so the two values can be
		// compared directly.
		return mi.threshold >> 10;
	}

	public static int getMemoryUsage() {
		// The array holds only this process's pid, so the result has exactly one entry, read at
		// index 0; total PSS is already reported in KiB.
		int[] myMempid = new int[] { android.os.Process.myPid() };
		Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(myMempid);
		return memoryInfo[0].getTotalPss();
	}

	public static String getSDcardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * Returns "" when getFilesDir throws, e.g. a NullPointerException because init has not set
	 * mContext.
	 */
	public static String getInstallPath() {
		String installPath = "";
		try {
			installPath = mContext.getFilesDir().getAbsolutePath();
		} catch (Exception e) {
		}
		return installPath;
	}

	public static boolean is3GConnected() {
		boolean is3g = false;
		// Any connected mobile data network counts, whatever its generation; the result is also
		// logged.
		NetworkInfo mobileNetwork = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileNetwork != null && mobileNetwork.isConnected())
			is3g = true;
		Log.d(TAG, "is3GConnected:" + is3g);
		return is3g;
	}

	public static boolean isWiFiConnected() {
		boolean isWifi = false;
		NetworkInfo wifiNetwork = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetwork != null && wifiNetwork.isConnected())
			isWifi = true;
		Log.d(TAG, "isWiFiConnected:" + isWifi);
		return isWifi;
	}

	/**
	 * Returns false immediately while the dialog is only posted to the main thread, so the caller
	 * never waits for the user's choice.
	 */
	public static boolean isNetwork() {
		NetworkInfo gprs = cManager.getActiveNetworkInfo();
		if ((gprs == null) || (!gprs.isAvailable())) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setMessage("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u672a\u951f\u65a4\u62f7\u951f\u65a4\u62f7,\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
					builder.setPositiveButton("\u951f\u65a4\u62f7\u951f\u65a4\u62f7", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Opens system settings with request code 0; this class's
							// onActivityResult does nothing with the result.
							Intent i = new Intent(Settings.ACTION_SETTINGS);
							mContext.startActivityForResult(i, 0);

						}
					});
					builder.setNegativeButton("\u951f\u527f\u7b79\u62f7", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The negative button ends the whole process at once instead of only
							// dismissing the dialog.
							System.exit(0);
						}
					});

					// 显示对话框
					builder.show();
				};
			});
			return false;
		} else {
			return true;
		}
	}

	public static String getPhoneState() {
		String brand = android.os.Build.BRAND;
		String model = android.os.Build.MODEL;
		int SDK_version = Build.VERSION.SDK_INT;
		// Joins brand and model with a space and appends the API level after a comma, e.g. brand
		// "acme", model "X1" on API 29 gives "acme X1,29".
		return brand + " " + model + "," + SDK_version;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static String getSerialNumber() {
		String serialName="";
		Log.i("sdk do getSerialNumber","6");
		// Build.SERIAL exists only from API 9, so older devices get an empty string; both branches
		// are logged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			 serialName = Build.SERIAL;
			 Log.i("sdk do getSerialNumber",""+serialName);
		} else {
			Log.i("sdk do getSerialNumber","0000");
			 serialName = "";
		}
		return serialName;
	}
	/**
	 * 获取网卡MAC地址
	 */

	public static String getMacAddress() {
		String result = "";

		try {
			// eth1 is tried before wlan0. If neither interface exists, it has no hardware address,
			// or a SocketException is thrown, the fixed value "02:00:00:00:00:02" is returned.
			NetworkInterface networkInterface = NetworkInterface
					.getByName("eth1");
			if (networkInterface == null) {
				networkInterface = NetworkInterface.getByName("wlan0");
			}
			if (networkInterface == null) {
				return "02:00:00:00:00:02";
			}

			byte[] mac = networkInterface.getHardwareAddress();
			if (mac == null) {
				return "02:00:00:00:00:02";
			}

			// Each byte becomes two uppercase hex digits plus a colon; Formatter prints negative
			// bytes as unsigned, so (byte)-1 gives "FF", and six bytes give 17 characters once the
			// trailing colon is removed.
			StringBuffer buf = new StringBuffer();

			for (byte b : mac) {
				buf.append(String.format("%02X:", b));
			}

			// Guards the trailing-colon removal so an empty hardware address yields "" instead of
			// failing at deleteCharAt(-1).
			if (buf.length() > 0) {
				buf.deleteCharAt(buf.length() - 1);
			}

			result = buf.toString();

		} catch (SocketException e) {
			e.printStackTrace();
			return "02:00:00:00:00:02";
		}

		return result;
	}

	/**
	 * 获取设备型号如SM2013111
	 */
	public static String getPhoneName() {
		return android.os.Build.MODEL;
	}

	/**
	 * Recurses depth-first so each directory is emptied before its own delete; results for
	 * children are ignored, and only the delete of the path itself decides the return value.
	 */
	public static boolean deleteDirectory(File path) {
		if (path.exists()) {
			File[] files = path.listFiles();
			if (files == null) {
				return true;
			}
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteDirectory(files[i]);
				} else {
					files[i].delete();
				}
			}
		}
		return (path.delete());
	}

	public static boolean isExternalStorageAvailable() {
		try {
			boolean mExternalStorageAvailable = false;
			boolean mExternalStorageWriteable = false;
			String state = Environment.getExternalStorageState();
			// Only a fully mounted, writable volume gives true; a read-only mount sets available
			// but not writeable, so the method still returns false.
			if (Environment.MEDIA_MOUNTED.equals(state)) {

				mExternalStorageAvailable = mExternalStorageWriteable = true;
			} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				mExternalStorageAvailable = true;
				mExternalStorageWriteable = false;
			} else {
				mExternalStorageAvailable = mExternalStorageWriteable = false;
			}
			return (mExternalStorageAvailable && mExternalStorageWriteable);
		} catch (Exception err) {
			err.printStackTrace();
		}
		return false;
	}

	public static long getExternalStorageSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Block size times block count gives total bytes as a long, e.g. 4096 * 1000000 =
		// 4096000000, which would overflow an int.
		return stat.getBlockSizeLong() * stat.getBlockCountLong();

	}

	/**
	 * Relaunches the app's own launcher activity with CLEAR_TOP; any exception, including a
	 * NullPointerException when no launch intent exists, makes it return false.
	 */
	public static boolean restartPackage() {
		boolean ok = true;
		try {
			Intent i = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
			ok = false;
		}
		return ok;
	}

	public static boolean gotoURL(String url) {
		boolean ok = true;
		try {
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				url = "http://" + url;
			}
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			ok = false;
		}
		return ok;
	}

	public static int updatePackage(String url, String version) {
		int result = 0;
		// Self-update runs only above API 8 (FROYO) and returns the updater's code; older devices
		// always get -1.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			result = mPackageSelfUpdate.update(url, version);
		} else {
			result = -1;
		}

		return result;
	}

	/**
	 * Returns 0 once the install dialog has been requested, or -1 on API 8 and below, where the
	 * updater is not touched.
	 */
	public static int showInstallConfirmDialog(String cachePath, String InstallMessage) {
		int result = 0;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			mPackageSelfUpdate.setInstallMessage(InstallMessage);
			mPackageSelfUpdate.showInstallConfirmDialog(mContext, cachePath);
		} else {
			result = -1;
		}
		return result;
	}

	public static String getSDKReleaseVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	public static String getNetworkOperator() {
		return mTelMgr.getNetworkOperator();
	}

	public static String getNetworkOperatorName() {
		return mTelMgr.getNetworkOperatorName();
	}

	public static String getLine1Number() {
		return mTelMgr.getLine1Number();
	}

	public static String getPhoneIMEI() {
		return mTelMgr.getDeviceId();
	}

	/**
	 * Possible results are "NO_NETWORK", "WIFI", a mobile subtype name, "UNKNOWN", or
	 * "CANNOT_DETECT" for any other connection type.
	 */
	public static String getConnectionState() {
		String connectionState = "NO_NETWORK";
		NetworkInfo networkInfo = cManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			int netType = networkInfo.getType();
			int subType = networkInfo.getSubtype();
			if (netType == ConnectivityManager.TYPE_WIFI) {
				connectionState = "WIFI";
			} else if (netType == ConnectivityManager.TYPE_MOBILE) {
				switch (subType) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
					connectionState = "GPRS";
					break;
				case TelephonyManager.NETWORK_TYPE_EDGE:
					connectionState = "EDGE";
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
					connectionState = "UMTS";
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					connectionState = "CDMA";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
					connectionState = "EVDO_0";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					connectionState = "EVDO_A";
					break;
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					connectionState = "1xRTT";
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					connectionState = "HSDPA";
					break;
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					connectionState = "HSUPA";
					break;
				case TelephonyManager.NETWORK_TYPE_HSPA:
					connectionState = "HSPA";
					break;
				case TelephonyManager.NETWORK_TYPE_IDEN:
					connectionState = "IDEN";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					// Subtypes added in later API levels are reported as "UNKNOWN" when the device
					// runs below the level that defines them.
					connectionState = (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD ? "UNKNOWN" : "EVDO_B");
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					connectionState = (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? "UNKNOWN" : "LTE");
					break;
				case TelephonyManager.NETWORK_TYPE_EHRPD:
					connectionState = (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? "UNKNOWN" : "EHRPD");
					break;
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					connectionState = (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2 ? "UNKNOWN" : "HSPAP");
					break;
				default:
					connectionState = "UNKNOWN";
					break;
				}
			} else {
				connectionState = "CANNOT_DETECT";
			}
		}
		return connectionState;
	}

	public static int tx_getSP() {
		// The short constant widens to the int return type; any operator code not listed below
		// keeps this unknown value.
		short result = AnsQueryConstants.E_MOBILE_UNKNOWN;
		try {
			// getSimOperator returns the SIM's MCC+MNC digits, e.g. "46001", which picks the
			// unicom constant; a null value skips matching, logging and the early return.
			String imsi = mTelMgr.getSimOperator();
			if (imsi != null) {
				if (imsi.equals("46000") || imsi.equals("46002") || imsi.equals("46007") || imsi.equals("46020")) {
					// 中国移动
					result = AnsQueryConstants.E_MOBILE_CHINAMOBILE;
				} else if (imsi.equals("46001") || imsi.equals("46006")) {
					// 中国联通
					result = AnsQueryConstants.E_MOBILE_UNICOM;
				} else if (imsi.equals("46003") || imsi.equals("46005")) {
					// 中国电信
					result = AnsQueryConstants.E_MOBILE_TELCOM;
				}
				Log.d(TAG, ">>> getSP():[operator:" + imsi + "][code:]");
				return result;
			}
		} catch (Exception e) {
			Log.e(TAG, ">>> getSP()\u951f\u5c4a\u5e38:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Decision order: no manager gives unknown; no active network, or one that is not both
	 * available and connected, gives unconnected; Wi-Fi and mobile subtypes are then bucketed into
	 * 2G, 3G or 4G.
	 */
	public static int tx_getNetworkType() {
		int networkType = AnsQueryConstants.NETWORK_TYPE_UNKNOWN;
		try {
			if (cManager == null) {
				networkType = AnsQueryConstants.NETWORK_TYPE_UNKNOWN;
			} else {
				NetworkInfo networkInfo = cManager.getActiveNetworkInfo();
				if (networkInfo == null) {
					networkType = AnsQueryConstants.NETWORK_TYPE_UNCONNECTED;
				} else {
					if (networkInfo.isAvailable() && networkInfo.isConnected()) {
						if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
							networkType = AnsQueryConstants.NETWORK_TYPE_WIFI;
						} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
							switch (networkInfo.getSubtype()) {
							case TelephonyManager.NETWORK_TYPE_GPRS:
							case TelephonyManager.NETWORK_TYPE_EDGE:
							case TelephonyManager.NETWORK_TYPE_CDMA:
							case TelephonyManager.NETWORK_TYPE_1xRTT:
							case TelephonyManager.NETWORK_TYPE_IDEN:
								networkType = AnsQueryConstants.NETWORK_TYPE_2G;
								break;
							case TelephonyManager.NETWORK_TYPE_UMTS:
							case TelephonyManager.NETWORK_TYPE_EVDO_0:
							case TelephonyManager.NETWORK_TYPE_EVDO_A:
							case TelephonyManager.NETWORK_TYPE_HSDPA:
							case TelephonyManager.NETWORK_TYPE_HSUPA:
							case TelephonyManager.NETWORK_TYPE_HSPA:
							case TelephonyManager.NETWORK_TYPE_HSPAP:
								networkType = AnsQueryConstants.NETWORK_TYPE_3G;
								break;
							case TelephonyManager.NETWORK_TYPE_LTE:
								networkType = AnsQueryConstants.NETWORK_TYPE_4G;
								break;
							default:
								networkType = AnsQueryConstants.NETWORK_TYPE_UNKNOWN;
								break;
							}
						} else {
							networkType = AnsQueryConstants.NETWORK_TYPE_UNKNOWN;
						}
					} else {
						networkType = AnsQueryConstants.NETWORK_TYPE_UNCONNECTED;
					}
				}

			}
		} catch ( Exception e) {
			// Any exception while querying is reported as unconnected rather than unknown.
			Log.e(TAG, ">>> getNetworkType()\u951f\u5c4a\u5e38:" + e.getMessage());
			networkType = AnsQueryConstants.NETWORK_TYPE_UNCONNECTED;
		}
		return networkType;
	}

	public static boolean isTablet() {
		// Masks screenLayout down to its size bits, so both LARGE and XLARGE screens count as
		// tablets, while SMALL and NORMAL do not.
		return (mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static void showProgress(String title, String message, boolean indeterminate, boolean cancelable) {
		// Copied into finals so the posted Runnable can capture them; the dialog is shown later on
		// the main thread, and any error there is swallowed.
		final CharSequence finalTitle = title;
		final CharSequence finalMessage = message;
		final boolean finalIndeterminate = indeterminate;
		final boolean finalCancelable = cancelable;

		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {

				try {
					if (mProgressDialog == null) {
						mProgressDialog = new ProgressDialog(mContext);
					}

					mProgressDialog.setTitle(finalTitle);
					mProgressDialog.setMessage(finalMessage);
					mProgressDialog.setIndeterminate(finalIndeterminate);
					mProgressDialog.setCancelable(finalCancelable);
					mProgressDialog.show();
				} catch (Exception e) {
				}
			}
		});
	}

	public static void hideProgress() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					if (mProgressDialog != null) {
						mProgressDialog.hide();
					}
				} catch (Exception e) {
				}
			}
		});
	}

	public static void setWindowBrightness(final float brightness) {
		getsActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					Window window = AppHelper.getsActivity().getWindow();
					WindowManager.LayoutParams layoutParams = window.getAttributes();

					// Any negative input is normalised to -1, which tells the window to follow the
					// system brightness; values from 0 to 1 override it.
					if (brightness < 0.0f) {
						layoutParams.screenBrightness = -1.0f;
					} else {
						layoutParams.screenBrightness = brightness;
					}

					window.setAttributes(layoutParams);
				} catch (Exception e) {
					Log.i("lua setWindowBrightness", e.toString());
				}
			}
		});
	}

	/**
	 * "logcat -d" dumps the buffer and exits. At most 32 lines are kept and joined without
	 * separators, and "" is returned on any error.
	 */
	public static String collectLogCat() {
		try {
			StringBuilder logCatBuf = new StringBuilder();
			Process process = Runtime.getRuntime().exec("logcat -d");
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 8192);
			String line = null;
			// readLine runs before the count check, so once 32 lines are kept a 33rd line is read
			// and dropped before the loop stops.
			for (int i = 0; (line = bufferedReader.readLine()) != null && i < 32; i++) {
				logCatBuf.append(line);
			}
			bufferedReader.close();
			process.destroy();
			return logCatBuf.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static void openArchiveFile(String filename, String fileType) {
		try {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(filename)), fileType);
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches Lua requests by "func_name". A missing func_name makes getString throw and the
	 * exception is caught, so nothing runs. Other fields use opt defaults (0, "", false, NaN),
	 * e.g. {"func_name":"pay","price":"0.99"} reaches pay with every other key empty. Unknown
	 * names are ignored.
	 */
	public static void sendMsgToPhone(String args) {
		try {
		Log.d("AppHelper","sendMsgToPhone : " + args);
		JSONObject json = new JSONObject(args);
		if (json != null && json.length() > 0) {
			String func_name = json.getString("func_name");
			Log.d("AppHelper","func_name : " + func_name);
			String server_name = json.optString("server_name");
			String role_name = json.optString("role_name");
			int server_id = json.optInt("server_id");
			int role_id = json.optInt("role_id");
			int role_lv = json.optInt("role_lv");
			int createTime = json.optInt("createTime");
			int role_vip = json.optInt("role_vip");
			int ditch_id = json.optInt("ditch_id");
			String level = json.optString("level");

			String contentData = json.optString("contentData");
			String contentId = json.optString("contentId");
			boolean success = json.optBoolean("success");
			String contentType = json.optString("contentType");
			double totalValue = json.optDouble("totalValue");
			String description = json.optString("description");
			String currency = json.optString("currency");
			double price_d = json.optDouble("price");


            if (func_name.equals("QX_createrole")) {
				QX_createrole(server_name, role_name, server_id, role_id, role_lv, createTime, role_vip, ditch_id);
			} else if (func_name.equals("pay")) {
				pay(json);
			}else if (func_name.equals("switchAccount")) {
				switchAccount();
			}else if (func_name.equals("QX_enter_server")) {
				QX_enter_server(server_name, role_name, server_id, role_id, role_lv, createTime, role_vip, ditch_id);
			}else if(func_name.equals("fk_logCompletedTutorialEvent")){
				ShunbDySdk.getInstance().uploadCompletedTutorial(contentData, contentId, success);
			}else if(func_name.equals("fk_flogSpentCreditsEvent")){
				ShunbDySdk.getInstance().uploadSpentCredits( contentData,contentId, contentType,totalValue);
			}else if(func_name.equals("fk_logUnlockedAchievementEvent")){
				ShunbDySdk.getInstance().uploadUnlockedAchievement(description);
			}else if(func_name.equals("uploadUnlockedAchievement")){
				ShunbDySdk.getInstance().uploadUnlockedAchievement(description);
			}else if(func_name.equals("uploadCompletedTutorial")){
				ShunbDySdk.getInstance().uploadCompletedTutorial(contentData, contentId, success);
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the toast to the UI thread so callers on any thread can use it; requires init to have
	 * set the activity.
	 */
	static void showMsg(final String msg) {
		getsActivity().runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Set only by the sdkInit callback; login, switchAccount, logout, pay and exitGame check it
	 * before doing anything.
	 */
	private static boolean initSuccess = false;// 是否初始化成功
	/**
	 * Shared by the login, logout and exit listeners and by pay; non-null only after a successful
	 * login.
	 */
	private static LoginResult mLoginResult = null;// 登录返回的状态

	/**
	 * Initialization runs on the UI thread; the callback toasts the result and sets the flag to
	 * true or false.
	 */
	public static void sdkInit() {
		AppHelper.getsActivity().runOnUiThread(new Runnable() {
			public void run() {
			Log.i("LMLMsdkintialName1","sdkInit");
			ShunbDySdk.getInstance().initSdk(mContext, new ShunbDySdkListener.InitListener() {

					@Override
					public void onInitCallBack(InitResult result) {
						showMsg(result.toString());
						if (result.isSeccuss()) {
							initSuccess = true;
						} else {
							initSuccess = false;
						}

					}
				});
			}
		});
	}

	public static void login() {
		if (initSuccess) {
			AppHelper.getsActivity().runOnUiThread(new Runnable() {
				public void run() {
					try {
						// Passes true here, while switchAccount passes false; both are ignored
						// silently until initialization has succeeded.
						ShunbDySdk.getInstance().showLoginDialog(mContext, true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	public static void switchAccount() {
		if (initSuccess) {
			AppHelper.getsActivity().runOnUiThread(new Runnable() {
				public void run() {
					try {
						ShunbDySdk.getInstance().showLoginDialog(mContext, false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	public static void logout() {
		Log.i("java logout","1");
		if (initSuccess) {
			AppHelper.getsActivity().runOnUiThread(new Runnable() {
				public void run() {
					try {
						// Only forwards logout code 120 to QXHelper; the stored login result is
						// left unchanged, and only the SDK logout listener clears it.
						QXHelper.doLogoutCallback(120, "");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});
		}
	}

	public static void pay(final JSONObject json) {
		if (initSuccess) {
		AppHelper.getsActivity().runOnUiThread(new Runnable() {
			public void run() {
			try {
				if (!initSuccess) {
					showMsg("初始化失败");
				} else {
					// A successful stored login is required because the payment token comes from
					// it.
					if (mLoginResult == null || !mLoginResult.isSeccuss()) {
						showMsg("未登录或登录失败");
					} else {

			String server_name = json.optString("server_name");
			String role_name = json.optString("role_name");
			String goodsName = json.optString("goodsName");
			String price = json.optString("price");
			String orderId = json.optString("orderId");
			String cur_time = json.optString("cur_time");
		
			String ext = json.optString("ext");
			String sign = json.optString("sign");
			int server_id = json.optInt("server_id");
			int role_id = json.optInt("role_id");
			int role_lv = json.optInt("role_lv");
			int createTime = json.optInt("createTime");
			int role_vip = json.optInt("role_vip");
			int ditch_id = json.optInt("ditch_id");
			PayParams params = new PayParams();
			// Example:
			// {"orderId":"o1","goodsName":"gems","price":"0.99","cur_time":"12345","sign":"s","ext":"e"}
			// sets cpOrder "o1", fee "0.99" and timestamp "12345", with fixed model, cpId, gameId
			// and USD currency; missing keys become "".
			params.setToken(mLoginResult.getToken());
			params.setModel("1");
			params.setCpId("43");
			params.setGameId("55");
			params.setCpOrder(orderId);
			params.setGoodsName(goodsName);
			params.setFee(price);
			params.setTimestamp(cur_time);
			params.setCurrency(PayParams.Currency.USD);
			params.setSign(sign);
			JSONObject extJson =new  JSONObject();						
			try{
			extJson.put("", "");						
			}catch(Exception e){
			e.printStackTrace();
			}
			params.setExt(ext);
			ShunbDySdk.getInstance().pay(mContext, params, new ShunbDySdkListener.PayListener() {
						@Override
						public void onPayCallBack(PayResult result) {
							// The payment outcome is only toasted; nothing is sent back to Lua
							// here.
							showMsg(result.toString());
						}
					});
					}
				}
				} catch (Exception e) {
						e.printStackTrace();
					}
			}
		});
		}

	}

	public static void exitGame() {
		Log.i("java exitGame","1");
		if (initSuccess) {
			AppHelper.getsActivity().runOnUiThread(new Runnable() {
				public void run() {
					try {
						// The exit dialog's result arrives through the exit listener registered in
						// init, which finishes the activity on success.
						ShunbDySdk.getInstance().showExitDialog(mContext);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

	}

	public static void getPhoneId() {
		// Sends Build.SERIAL to QXHelper.getPhoneId on API 9 and above, or an empty string on
		// older devices.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			String serialName = Build.SERIAL;
			Log.i("LMLMLMserialName1",""+serialName);
			QXHelper.getPhoneId(serialName); 
		}else{
			Log.i("LMLMLMserialName2","");
			QXHelper.getPhoneId(""); 
		}
	}

	public static void initQXCustomer(String pid,String ditchid) {
	          
	}
	
	  public static void DestroyQXCustomer(){

			    }
	
	public static void loginQXCustomer(String roleName,String sdkver,int rid,int level,int sid,int charge,int vip,int cp){

			    }
	
	
	public static void logoutQXCustomer(){


			    }
	
	public static void openQXCustomer(String roleName,int level,int charge,int vip){

			    }

	public static void openQXSVIPWin(String roleName, int level, int charge, int vip)
	{

			    }    
	
	
	public static void openQXChatWin(){

			    }
	
	public static void openQXQQWin(){

			    }
	
	
	
	
	public static void QX_createrole(String server_name, String role_name, int server_id, int role_id,
			int role_lv, int createTime, int role_vip, int ditch_id) {
	}

	public static void QX_levelup(String server_name, String role_name, int server_id, int role_id,
			int role_lv, int createTime, int role_vip, int ditch_id) {
	}

	public static void QX_enter_server(String server_name, String role_name, int server_id,
			int role_id, int role_lv, int createTime, int role_vip, int ditch_id) {
	}

	public static void QX_Load_Resource() {
	}

	public static void QX_Login_Game() {
	}

	public static void QX_Select_Server() {
	}

	public static void onStart() {
	}

	public static void onRestart() {
		// The view's visibility follows the SDK's current login state each time the activity
		// restarts.
		floatView.setVisibility( ShunbDySdk.getInstance().isLogin() ? View.VISIBLE : View.GONE );
		
		// When the SDK reports successful initialization but no login, the login dialog is shown
		// again with the same false flag that switchAccount uses.
		if ( ShunbDySdk.getInstance().getInitResult().getStatus()==InitResult.Status.SECCUSS && !ShunbDySdk.getInstance().isLogin() ) {
			ShunbDySdk.getInstance().showLoginDialog(mContext, false);      //SDK初始化成功了没有登录，显示登陆界面
		}
		
	}

	public static void onPause() {
	}

	public static void onResume() {
	}

	public static void onStop() {
		// Hidden while the activity is stopped; onRestart decides whether to show it again.
		floatView.setVisibility( View.GONE );
	}

	public static void onDestroy() {
	}
	
	/**
	 * Assigned in init from the activity layout; onRestart and onStop dereference it, so they
	 * require init to have run.
	 */
	private static View floatView;  
	
	public static void onNewIntent(Intent intent) {
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Declared native, so a native library providing it must be loaded before any call, or the
	 * call throws UnsatisfiedLinkError.
	 */
	private static native void nativeSetPaths(String apkPath);
}
