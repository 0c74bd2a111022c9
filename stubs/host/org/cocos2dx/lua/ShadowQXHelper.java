/*
 * Under Robolectric, these bodies replace QXHelper's static methods, and each only hands
 * CocosEngine.receive its name and arguments joined by spaces.
 */
package org.cocos2dx.lua;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the Cocos2d-x engine: receives QXHelper's native callbacks to Lua.
 */
@Implements(QXHelper.class)
public class ShadowQXHelper {

    @Implementation
    protected static void doInitCallback(int guid, String msg) {
        CocosEngine.receive("doInitCallback " + guid + " " + msg);
    }

    @Implementation
    protected static void doExitCallback(int guid, String msg) {
        CocosEngine.receive("doExitCallback " + guid + " " + msg);
    }

    @Implementation
    protected static void doLoginCallback(int guid, String msg) {
        CocosEngine.receive("doLoginCallback " + guid + " " + msg);
    }

    @Implementation
    protected static void doLogoutCallback(int guid, String msg) {
        CocosEngine.receive("doLogoutCallback " + guid + " " + msg);
    }

    @Implementation
    protected static void doPayCallback(int guid) {
        CocosEngine.receive("doPayCallback " + guid);
    }

    @Implementation
    protected static void getPhoneId(String id) {
        CocosEngine.receive("getPhoneId " + id);
    }

    @Implementation
    protected static void updateQXCustomer(int nCode) {
        CocosEngine.receive("updateQXCustomer " + nCode);
    }
}
