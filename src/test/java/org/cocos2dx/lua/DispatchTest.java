/*
 * Sends JSON messages from the Lua side through AppHelper.sendMsgToPhone and checks where they
 * land: the three analytics trackers' recorded events, an opened login screen, or nothing at all
 * for bad input. setUp clears the trackers' event lists, and tracked() reads and then clears them
 * again. As a result, each assertion sees only the events caused by the call just before it.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.adjust.sdk.Adjust;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talvavia.dysdk.Game;
import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.entity.PayParams;
import com.talvavia.dysdk.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DispatchTest {

    private Game game;

    @Before
    public void setUp() {
        // A fresh Game for each test; its server is stopped in tearDown.
        game = new Game();
        AppEventsLogger.EVENTS.clear();
        FirebaseAnalytics.EVENTS.clear();
        Adjust.EVENTS.clear();
    }

    @After
    public void tearDown() {
        game.server.stop();
    }

    /** The events each tracker got, as "facebook / firebase / adjust token". */
    private static String tracked() {
        // Adjust events are reported by their event token; the other two trackers are reported by
        // event name.
        List<String> adjust = new ArrayList<>();
        for (int i = 0; i < Adjust.EVENTS.size(); i++) {
            adjust.add(Adjust.EVENTS.get(i).getEventToken());
        }
        // A tracker with no event leaves its slot empty, so nothing between two slashes means that
        // tracker logged nothing.
        String all = String.join(",", AppEventsLogger.EVENTS) + " / " + String.join(",", FirebaseAnalytics.EVENTS)
                + " / " + String.join(",", adjust);
        // Clearing here makes the next call report only events logged after this one.
        AppEventsLogger.EVENTS.clear();
        FirebaseAnalytics.EVENTS.clear();
        Adjust.EVENTS.clear();
        return all;
    }

    @Test
    public void trackingMessagesReachTheThreeTrackers() {
        AppHelper.sendMsgToPhone("{\"func_name\":\"fk_logCompletedTutorialEvent\",\"contentData\":\"intro\",\"contentId\":\"1\",\"success\":true}");
        assertEquals("fb_mobile_tutorial_completion / tutorial_complete / adj-tutorial", tracked());
        // The upload* name is expected to log the same three events as the fk_* name above.
        AppHelper.sendMsgToPhone("{\"func_name\":\"uploadCompletedTutorial\",\"contentData\":\"intro\",\"contentId\":\"2\"}");
        assertEquals("fb_mobile_tutorial_completion / tutorial_complete / adj-tutorial", tracked());
        AppHelper.sendMsgToPhone("{\"func_name\":\"fk_flogSpentCreditsEvent\",\"contentData\":\"gems\",\"contentId\":\"3\",\"contentType\":\"shop\",\"totalValue\":20}");
        // The empty part after the last slash means spent credits produce no Adjust event.
        assertEquals("fb_mobile_spent_credits / spend_virtual_currency / ", tracked());
        AppHelper.sendMsgToPhone("{\"func_name\":\"fk_logUnlockedAchievementEvent\",\"description\":\"first win\"}");
        assertEquals("fb_mobile_achievement_unlocked / unlock_achievement / ", tracked());
        AppHelper.sendMsgToPhone("{\"func_name\":\"uploadUnlockedAchievement\",\"description\":\"first boss\"}");
        assertEquals("fb_mobile_achievement_unlocked / unlock_achievement / ", tracked());

        // The calls Lua makes through the SDK directly.
        ShunbDySdk.getInstance().uploadAchievedLevel("5");
        assertEquals("fb_mobile_level_achieved / level_up / adj-level-up", tracked());
        ShunbDySdk.getInstance().uploadPassNum(3);
        // Only Adjust records the pass count; Facebook and Firebase log nothing for it.
        assertEquals(" /  / adj-pass-num", tracked());
        ShunbDySdk.getInstance().uploadViewedContent("hero", "h1", "4", PayParams.Currency.USD, 1.5);
        assertEquals("fb_mobile_content_view / select_content / ", tracked());
    }

    @Test
    public void switchAccountMessageOpensTheLoginScreen() {
        AppHelper.sendMsgToPhone("{\"func_name\":\"switchAccount\"}");
        Game.opened(game.activity, LoginActivity.class);
    }

    @Test
    public void malformedAndUnknownMessagesDoNothing() {
        // Broken JSON, an empty object, a message without func_name and an unknown func_name must
        // each be ignored without throwing.
        AppHelper.sendMsgToPhone("{func_name:");
        AppHelper.sendMsgToPhone("{}");
        AppHelper.sendMsgToPhone("{\"contentData\":\"x\"}");
        AppHelper.sendMsgToPhone("{\"func_name\":\"fk_unknown\"}");
        assertEquals(" /  / ", tracked());
        // No screen was opened by any of the four messages.
        assertNull(shadowOf(game.activity).getNextStartedActivity());
    }
}
