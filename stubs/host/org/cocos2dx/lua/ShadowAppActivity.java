package org.cocos2dx.lua;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the Cocos2d-x engine: receives AppActivity's native traceback call.
 */
@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {

    @Implementation
    protected static void nativeSetTraceback(String traceback, int type) {
        CocosEngine.receive("nativeSetTraceback " + type + " " + traceback);
    }
}
