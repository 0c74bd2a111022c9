/*
 * Defines codes for mobile carriers and network connection types as static fields that other code
 * reads to classify the device's network.
 */
package org.cocos2dx.lua;

public class AnsQueryConstants {
    /**
     * Carrier codes are short values 0, 1, 2 and 4, while network types run from -1 (unconnected)
     * to 4.
     */
    public static short E_MOBILE_UNKNOWN = 0;
    public static short E_MOBILE_TELCOM = 1;
    public static short E_MOBILE_UNICOM = 2;
    public static short E_MOBILE_CHINAMOBILE = 4;

    // Network type
    public static int NETWORK_TYPE_UNCONNECTED = -1;
    public static int NETWORK_TYPE_UNKNOWN = 0;
    public static int NETWORK_TYPE_WIFI = 1;
    public static int NETWORK_TYPE_2G = 2;
    public static int NETWORK_TYPE_3G = 3;
    public static int NETWORK_TYPE_4G = 4;
}
