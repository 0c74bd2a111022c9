/*
 * Checks AppHelper's device, telephony and network queries on a Robolectric device configured as
 * French and extra-large. Each test builds a fresh AppActivity and takes the shadows of its
 * connectivity and telephony services, so the values a test sets are what AppHelper reads back.
 * The tests cover three states: a device on mobile LTE with Wi-Fi down, a device with no active
 * network, and one with an empty SIM operator.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-xlarge")
public class AppHelperDeviceTest {

    private AppActivity activity;
    private ShadowConnectivityManager network;
    private ShadowTelephonyManager phone;

    @Before
    public void start() {
        // A fresh activity per test gives AppHelper a context whose system services the shadows
        // below control.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        network = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        phone = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
    }

    @Test
    public void deviceAndNetworkFacts() {
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setModel("X1");
        phone.setDeviceId("356938035643809");
        phone.setLine1Number("+8613800000000");
        phone.setNetworkOperator("46001");
        phone.setNetworkOperatorName("Unicom");
        phone.setSimOperator("46001");
        // The active network is mobile of subtype LTE and connected, while Wi-Fi is registered but
        // disconnected.
        NetworkInfo lte = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        network.setActiveNetworkInfo(lte);
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, lte);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        assertEquals("fr", AppHelper.getCurrentLanguage());
        // Brand and model as set above, joined by a space, then a comma and 35.
        assertEquals("Acme X1,35", AppHelper.getPhoneState());
        assertEquals(Build.SERIAL, AppHelper.getSerialNumber());
        // The address must be six uppercase hex pairs joined by colons.
        assertTrue(AppHelper.getMacAddress().matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));
        assertEquals("X1", AppHelper.getPhoneName());
        assertEquals("15", AppHelper.getSDKReleaseVersion());
        assertTrue(AppHelper.isTablet());
        assertEquals("356938035643809", AppHelper.getPhoneIMEI());
        assertEquals("+8613800000000", AppHelper.getLine1Number());
        assertEquals("46001", AppHelper.getNetworkOperator());
        assertEquals("Unicom", AppHelper.getNetworkOperatorName());
        // The SIM operator set above maps to the Unicom constant.
        assertEquals(AnsQueryConstants.E_MOBILE_UNICOM, AppHelper.tx_getSP());
        // The LTE subtype of the active mobile network gives both the name "LTE" and the 4G type.
        assertEquals("LTE", AppHelper.getConnectionState());
        assertEquals(AnsQueryConstants.NETWORK_TYPE_4G, AppHelper.tx_getNetworkType());
        // The mobile entry being connected makes is3GConnected true even on LTE, while the
        // disconnected Wi-Fi entry makes isWiFiConnected false.
        assertTrue(AppHelper.is3GConnected());
        assertFalse(AppHelper.isWiFiConnected());
        assertTrue(AppHelper.isNetwork());
    }

    @Test
    public void offlineOffersTheNetworkSettings() {
        // With no active network the device is treated as offline.
        network.setActiveNetworkInfo(null);

        assertFalse(AppHelper.isNetwork());
        assertEquals("NO_NETWORK", AppHelper.getConnectionState());
        assertEquals(AnsQueryConstants.NETWORK_TYPE_UNCONNECTED, AppHelper.tx_getNetworkType());
        // Running the main looper lets the dialog posted by the offline checks show.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button starts the system settings screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void noSimOperatorIsUnknown() {
        // An empty SIM operator maps to the unknown constant.
        phone.setSimOperator("");
        assertEquals(AnsQueryConstants.E_MOBILE_UNKNOWN, AppHelper.tx_getSP());
    }
}
