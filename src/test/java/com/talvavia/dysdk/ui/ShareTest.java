/*
 * Drives the share screen against the fixture server: refusal before login, the three gift tabs,
 * counted shares and invites, a cancelled share, and the encrypted on-disk cache for gift cover
 * images. openShare logs in, starts ShareActivity and waits until the gift list has loaded; tab
 * switches tabs and waits for the loading dialog to close. untilLoaded moves the looper clock and
 * runs the collector so Picasso's delayed, weakly held deliveries land. Shares and invites are
 * checked both through the server's recorded calls and through the event lists of the analytics
 * stubs.
 */
package com.talvavia.dysdk.ui;

import static com.talvavia.dysdk.Game.opened;
import static com.talvavia.dysdk.Game.view;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.facebook.share.widget.ShareDialog;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.talvavia.dysdk.Game;
import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.Wait;
import com.talvavia.dysdk.host.SdkServer;
import com.talvavia.dysdk.ui.activity.ShareActivity;
import com.talvavia.dysdk.utils.FileUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

// The SDK is a process-wide singleton: the refusal before login runs before the tests that log in.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private Game game;
    /**
     * The logged-in sharer's uid, filled by openShare and used to query the server's recorded
     * positives.
     */
    private String uid;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the image cache's place
        game = new Game();
    }

    @After
    public void tearDown() {
        game.server.stop();
    }

    /** Logs in, opens the share screen from the game and waits for its gifts. */
    private Activity openShare() {
        game.login("sharer", "secret1");
        // Read right after login so later waits can ask the server about this account only.
        uid = ShunbDySdk.getInstance().getLoginResult().getUid();
        ShunbDySdk.getInstance().showShareDialog(game.activity);
        Activity share = opened(game.activity, ShareActivity.class);
        // The screen is usable only once exactly one gift/list request has been made and the
        // loading dialog has closed; before that the lists are empty.
        Wait.until(() -> game.server.count("gift/list") == 1 && !ShadowDialog.getLatestDialog().isShowing());
        return share;
    }

    /** Opens a tab and waits until what it loads (list or cover image) has arrived. */
    private void tab(Activity share, int n) {
        view(share, "shunbdy_sdk_share_tview_tab" + n).performClick();
        // Only the loading dialog is waited on here, since a tab may load a list or a cover image.
        untilLoaded(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Picasso hands its images over 200 ms later on the looper clock, so the clock moves on; the
     * collector runs meanwhile, since Picasso holds its targets weakly.
     */
    private static void untilLoaded(BooleanSupplier done) {
        Wait.until(() -> {
            System.gc();
            // Each poll moves the clock by 50 ms, so Picasso's 200 ms handoff is reached after at
            // least four polls.
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    private static TextView rowText(Activity share, String list, String name) {
        ListView listView = (ListView) view(share, list);
        // Row 0 is built straight from the adapter with nothing to recycle, so the check rests on
        // the adapter's data rather than on what the ListView has drawn.
        View row = listView.getAdapter().getView(0, null, listView);
        // The id is resolved by name within the app's own package.
        return row.findViewById(share.getResources().getIdentifier(name, "id", share.getPackageName()));
    }

    @Test
    public void beforeLoginTheShareScreenIsRefused() {
        // The name sorts first under NAME_ASCENDING, so no earlier test in this class has logged
        // in yet.
        ShunbDySdk.getInstance().showShareDialog(game.activity);

        // A refused request starts no activity and only shows a toast.
        assertNull(shadowOf(game.activity).getNextStartedActivity());
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareScreenShowsTheThreeGiftTabs() {
        Activity share = openShare();

        // All three tab buttons are visible, and tab 1's layout shows on open.
        for (int n = 1; n <= 3; n++) {
            assertEquals(View.VISIBLE, view(share, "shunbdy_sdk_share_tview_tab" + n).getVisibility());
        }
        assertEquals(View.VISIBLE, view(share, "shunbdy_sdk_share_layout_giftpackage_1").getVisibility());
        assertEquals("Fan pack", rowText(share, "shunbdy_sdk_share_1_listview",
                "shunbdy_sdk_share_giftpackage_1_item_tview_title").getText().toString());

        // Switching to tab 3 hides tab 1's layout and fills a list of three rows.
        tab(share, 3);
        assertEquals(View.GONE, view(share, "shunbdy_sdk_share_layout_giftpackage_1").getVisibility());
        assertEquals(3, ((ListView) view(share, "shunbdy_sdk_share_3_listview")).getAdapter().getCount());
        assertEquals("1 friend", rowText(share, "shunbdy_sdk_share_3_listview",
                "shunbdy_sdk_share_giftpackage_3_item_tview_title").getText().toString());
        // Before any invite, the progress line counts 0 invited friends.
        assertEquals("邀请好友数量 (0/1)",
                ((TextView) view(share, "shunbdy_sdk_share_3_tview_invite_progress")).getText().toString());
    }

    @Test
    public void shareAndInviteAreCountedAndShown() {
        Activity share = openShare();

        tab(share, 2);
        view(share, "shunbdy_sdk_share_2_btn_share").performClick();
        // The share counts once the server has recorded one positive for this uid on gift "2", the
        // share tab's gift.
        Wait.until(() -> game.server.positives(uid, "2") == 1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // After a counted share the button's text changes too.
        assertEquals("已分享", ((TextView) view(share, "shunbdy_sdk_share_2_btn_share")).getText().toString());
        // A share is reported to both the Facebook and the Firebase event stubs.
        assertTrue(AppEventsLogger.EVENTS.contains("share") && FirebaseAnalytics.EVENTS.contains("share"));

        tab(share, 3);
        ListView friends = (ListView) view(share, "shunbdy_sdk_share_3_listview");
        // Invites are sent from the invite button of the first row in tab 3's list.
        friends.getAdapter().getView(0, null, friends).findViewById(share.getResources().getIdentifier(
                "shunbdy_sdk_share_giftpackage_3_item_btn_invite", "id", share.getPackageName())).performClick();
        // The progress line is refreshed after the server call and its dialog, so both are waited
        // for.
        Wait.until(() -> game.server.positives(uid, "3") == 1 && !ShadowDialog.getLatestDialog().isShowing());
        // One invite raises the counter from 0 to 1, and the second number now reads 3 instead of
        // 1.
        assertEquals("邀请好友数量 (1/3)",
                ((TextView) view(share, "shunbdy_sdk_share_3_tview_invite_progress")).getText().toString());
        assertTrue(AppEventsLogger.EVENTS.contains("invite") && FirebaseAnalytics.EVENTS.contains("invite"));
        // The invite is the last event sent to the Adjust stub, with its own token.
        assertEquals("adj-invite", Adjust.EVENTS.get(Adjust.EVENTS.size() - 1).getEventToken());
    }

    @Test
    public void shareCancelledIsNotCounted() {
        Activity share = openShare();

        tab(share, 2);
        // The stub ShareDialog reports a cancel for the next share instead of a success.
        ShareDialog.cancelNext = true;
        view(share, "shunbdy_sdk_share_2_btn_share").performClick();
        Wait.until(() -> true);
        assertEquals("已取消分享", ShadowToast.getTextOfLatestToast());
        // A cancelled share sends no gift/positive request at all.
        assertEquals(0, game.server.count("gift/positive"));
    }

    @Test
    public void giftCoverIsCachedEncryptedAndReadBack() throws Exception {
        Activity share = openShare();

        tab(share, 2);
        ImageView cover = (ImageView) view(share, "shunbdy_sdk_share_2_iview");
        // A decoded bitmap 16 pixels wide shows the cover both downloaded and decoded.
        assertEquals(16, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
        assertEquals(1, game.server.count("images/share.png"));
        // The image cache holds this single cover file after the first load.
        File cached = FileUtils.getImagesDir().listFiles()[0];
        byte[] png = SdkServer.png();
        // The bytes on disk differ from the served PNG, yet readDecrypted with true gives them
        // back exactly, so the cache stores them encrypted.
        assertFalse(Arrays.equals(png, Files.readAllBytes(cached.toPath())));
        assertArrayEquals(png, FileUtils.readDecrypted(cached, true));

        // Past Picasso's memory cache the cover is read back from the file, with no new download.
        ImageView again = new ImageView(share);
        // NO_CACHE skips Picasso's memory cache, so the load must go through the file cache.
        Picasso.with(share).load(game.server.url() + "images/share.png").memoryPolicy(MemoryPolicy.NO_CACHE).into(again);
        untilLoaded(() -> again.getDrawable() != null);
        assertEquals(16, ((BitmapDrawable) again.getDrawable()).getBitmap().getWidth());
        // The download count stays at 1, so the cover came from the file.
        assertEquals(1, game.server.count("images/share.png"));

        // A cached file left empty (an interrupted write) is downloaded again and rewritten.
        Files.write(cached.toPath(), new byte[0]);
        ImageView third = new ImageView(share);
        Picasso.with(share).load(game.server.url() + "images/share.png").memoryPolicy(MemoryPolicy.NO_CACHE).into(third);
        untilLoaded(() -> third.getDrawable() != null);
        // The empty file triggers a second download, and the file is rewritten so it again
        // decrypts to the PNG.
        assertEquals(2, game.server.count("images/share.png"));
        assertArrayEquals(png, FileUtils.readDecrypted(cached, true));
    }
}
