/*
 * Keeps SDK state flags and strings as static fields and declares native methods that pass SDK
 * results into native code.
 */
package org.cocos2dx.lua;

public class QXHelper {
  public static boolean is_init_fini = false;
  public static boolean is_customer_init_fini = false;
  public static String comsdk_time = "";
  public static String comsdk_token = "";
  public static String sdk_uid = "";
  public static String uid = "";
  public static String CommonSDK_AppID = "";

  /**
   * These native methods need their library loaded before the first call, or the JVM throws
   * UnsatisfiedLinkError.
   */
  public static native void doInitCallback(int guid, String msg);

  public static native void doExitCallback(int guid, String msg);

  public static native void doLoginCallback(int guid, String msg);

  public static native void doLogoutCallback(int guid, String msg);

  public static native void doPayCallback(int guid);

  public static native void getPhoneId(String id);

  public static native void updateQXCustomer(int nCode);
}
