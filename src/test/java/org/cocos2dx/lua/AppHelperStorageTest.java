/*
 * Checks AppHelper's static memory, path, directory-deletion and storage queries against device
 * state that Robolectric controls. An activity is built first. Then ActivityManager memory info,
 * StatFs block counts and the external-storage state are set. Each AppHelper result is compared
 * either with what the same Android API gives the activity or with a figure worked from the
 * numbers set.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHelperStorageTest.ShadowProcessMemory.class)
public class AppHelperStorageTest {

    /** Robolectric's ActivityManager answers no per-process memory report; the system gives one. */
    @Implements(ActivityManager.class)
    public static class ShadowProcessMemory extends ShadowActivityManager {
        /**
         * Answers the same single report whatever pids are asked for, so any process the code
         * measures reads 4096 KB of Dalvik PSS and 2048 KB of native PSS.
         */
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            info.dalvikPss = 4096;
            info.nativePss = 2048;
            return new Debug.MemoryInfo[] { info };
        }
    }

    @Test
    public void memoryAndStorageFacts() throws Exception {
        // setup() takes the activity through create, start and resume. The AppHelper calls below
        // take no activity argument, so their answers are checked against this activity's own
        // directories.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 2147483648L;
        memory.threshold = 104857600L;
        memory.lowMemory = true;
        // The shadow hands this MemoryInfo back from getMemoryInfo, so the memory figures asserted
        // below come from here.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        // Both byte counts are expected in KB: 2147483648 / 1024 = 2097152 and 104857600 / 1024 =
        // 102400.
        assertEquals(2097152L, AppHelper.getAvailableMemory());
        assertEquals(102400L, AppHelper.getThreshold());
        assertTrue(AppHelper.isLowMemory());
        // 6144 is 4096 + 2048, the two PSS figures of the shadow's one report added together.
        assertEquals(6144, AppHelper.getMemoryUsage());

        // The files directory is compared as toString for getFilesDir and as getAbsolutePath for
        // getInstallPath.
        assertEquals(activity.getFilesDir().toString(), AppHelper.getFilesDir());
        assertEquals(activity.getFilesDir().getAbsolutePath(), AppHelper.getInstallPath());
        assertEquals(activity.getCacheDir().toString(), AppHelper.getCacheDir());
        assertEquals(activity.getExternalCacheDir().toString(), AppHelper.getExternalCacheDir());
        assertEquals(activity.getExternalFilesDir(null).toString(), AppHelper.getExternalFilesDir());
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), AppHelper.getSDcardPath());
        AppHelper.setStorageName("jyjz-data");
        // The name set just before is expected back unchanged.
        assertEquals("jyjz-data", AppHelper.getCocos2dxPackageName());

        // The tree holds a file two levels down and one at the top, so it checks that a non-empty
        // tree is removed whole and that true is returned.
        File tree = new File(AppHelper.getCacheDir(), "patch");
        assertTrue(new File(tree, "res/ui").mkdirs());
        assertTrue(new File(tree, "res/ui/a.png").createNewFile());
        assertTrue(new File(tree, "main.lua").createNewFile());
        assertTrue(AppHelper.deleteDirectory(tree));
        assertFalse(tree.exists());

        // registerStats takes the total, free and available block counts. The expected size is the
        // total count times Robolectric's 4096-byte block, so 1000 blocks give 4096000, not a
        // figure based on the 10 free blocks.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 10, 10);
        assertEquals(1000L * 4096, AppHelper.getExternalStorageSize());
        // Registering 250 blocks must change the answer to 1024000, which shows the size is read
        // again on each call.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 250, 10, 10);
        assertEquals(250L * 4096, AppHelper.getExternalStorageSize());

        // Only MEDIA_MOUNTED counts as available; a read-only mount is expected to give false.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(AppHelper.isExternalStorageAvailable());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertFalse(AppHelper.isExternalStorageAvailable());
    }
}
