/*
 * Tests the game's Facebook jobs beyond login: friend invites, jackpot and big-win shares, app
 * events and profile pictures. Each test starts from a game that Play has logged in, then checks
 * what reaches the web dialogs or the Graph API and what the game is told. loginBefore is static,
 * so it is reset after each test.
 */
package org.cocos2dx.cpp;

import android.net.Uri;

import com.facebook.appevents.AppEventsLogger;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubs.Device;
import stubs.FacebookDialogs;
import stubs.FacebookGraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    /**
     * Both share paths attach this link, in the dialog's query and in the feed post.
     */
    private static final String STORE_LINK = "http://play.google.com/store/apps/details?id=com.example.slotgame";

    @After
    public void forgetLoginBefore() {
        FacebookActivity.setLoginBefore(false);
    }

    @Test
    public void inviteAddressesTheChosenFriendsAndReportsTheAnswer() throws Exception {
        // With loginBefore set, login asks for no publish_actions, so the next dialog the game
        // starts is the invite.
        FacebookActivity.setLoginBefore(true);
        AppActivity app = Play.logIn("1101", "public_profile,user_friends",
                Play.friend("2101"), Play.friend("2102"), Play.friend("2103"));

        // Indices 0 and 2, with count 2, pick the first and third friends that login read, 2101
        // and 2103, and the dialog receives them as to=2101,2103.
        FacebookActivity.inviteFriend(new int[]{0, 2}, 2, "Come and spin");
        FacebookDialogs invite = FacebookDialogs.open(app);
        assertEquals("2101,2103", invite.url().getQueryParameter("to"));
        assertEquals("Come and spin", invite.url().getQueryParameter("message"));
        // A sent game request answers with its recipients as to[0] and to[1], and the game is then
        // told true.
        invite.succeed("request=1&to%5B0%5D=2101&to%5B1%5D=2103");
        assertTrue(Play.logged("FacebookInviteFriend(true)"));

        FacebookActivity.inviteFriend(new int[]{1}, 1, "Come and spin");
        // A cancelled request is reported to the game as false.
        FacebookDialogs.open(app).cancel();
        assertTrue(Play.logged("FacebookInviteFriend(false)"));
    }

    @Test
    public void shareWithoutPublishActionsOpensTheShareDialog() throws Exception {
        FacebookActivity.setLoginBefore(true);
        // The granted permissions lack publish_actions, so the jackpot share goes through the
        // share dialog, not the feed.
        AppActivity app = Play.logIn("1102", "public_profile,user_friends");

        FacebookActivity.facebookShareJackpot("Jackpot!", "Five sevens");
        FacebookDialogs share = FacebookDialogs.open(app);
        assertEquals(STORE_LINK, share.url().getQueryParameter("link"));
        share.succeed("post_id=1");
        assertTrue(ShadowLog.getLogsForTag("FB").stream().anyMatch(item -> item.msg.equals("ShareCB Success!")));
    }

    @Test
    public void shareWithPublishActionsPostsToTheFeed() throws Exception {
        // With publish_actions granted, the share posts straight to /me/feed through the Graph
        // API, with no dialog.
        Play.logIn("1103", "public_profile,user_friends,publish_actions");

        FacebookActivity.facebookShareBigWin("Big win", "500 coins");
        Uri post = Play.posted("/me/feed");
        assertEquals(STORE_LINK, post.getQueryParameter("link"));
        assertEquals(FacebookActivity.FACEBOOK_SHARE_BIGWIN_IMG, post.getQueryParameter("picture"));
        assertEquals("Big win", post.getQueryParameter("name"));
        assertEquals("500 coins", post.getQueryParameter("description"));

        // testShare posts fixed content on the same feed path, and posted() returns the newest
        // post there, not the big win.
        FacebookActivity.testShare();
        assertEquals("Test Name", Play.posted("/me/feed").getQueryParameter("name"));
    }

    @Test
    public void appEventsReachTheActivitiesPost() throws Exception {
        AppActivity app = Device.start();

        FacebookActivity.facebookLoggerEventWithDescription("jackpot_won", "five sevens");
        FacebookActivity.facebookLoggerEvent("spin");
        // Flushing makes the SDK send the queued events in one POST to the activities path, as a
        // JSON array in custom_events_file, in the order they were logged.
        AppEventsLogger.newLogger(app).flush();

        JSONArray events = new JSONArray(Play.posted("/1234567890/activities").getQueryParameter("custom_events_file"));
        assertEquals("jackpot_won", events.getJSONObject(0).getString("_eventName"));
        assertEquals("five sevens", events.getJSONObject(0).getString("fb_description"));
        assertEquals("spin", events.getJSONObject(1).getString("_eventName"));
        // facebookLoggerEvent sends the event name only, with no description parameter.
        assertFalse(events.getJSONObject(1).has("fb_description"));
    }

    @Test
    public void picturesComeFromTheGraph() throws Exception {
        FacebookActivity.setLoginBefore(true);
        Play.logIn("1104", "public_profile,user_friends");

        // The URL is built from the logged-in user's id, with type=large.
        assertEquals("https://graph.facebook.com/1104/picture?type=large", FacebookActivity.getUserFacebookPictureURL());
        // Both getters download the image, and every /picture read is answered with a square
        // PICTURE_SIZE PNG, so the width and the height both match.
        assertEquals(FacebookGraph.PICTURE_SIZE, FacebookActivity.getUserFacebookPicture().getWidth());
        assertEquals(FacebookGraph.PICTURE_SIZE, FacebookActivity.getFacebookProfilePicture("2104").getHeight());
    }
}
