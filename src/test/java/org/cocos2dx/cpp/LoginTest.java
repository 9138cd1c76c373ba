/*
 * Tests the login flow through Play.logIn and the SDK's web dialog. It covers what a successful
 * login stores (token, user name, friends and their pictures), the single follow-up request for
 * publish_actions, failure on an error, logout, and a friend without a picture. loginBefore is
 * static and is reset after each test.
 */
package org.cocos2dx.cpp;

import com.facebook.AccessToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Device;
import stubs.FacebookDialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void forgetLoginBefore() {
        FacebookActivity.setLoginBefore(false);
    }

    @Test
    public void loginReadsTheUserAndFriendsAndAsksOnceForPublishActions() throws Exception {
        // Without loginBefore, a successful read login is followed by a second dialog that asks
        // only for publish_actions.
        AppActivity app = Play.logIn("1001", "public_profile,user_friends", Play.friend("2001"), Play.friend("2002"));

        assertTrue(FacebookActivity.getLoginFinish());
        assertTrue(FacebookActivity.getLoginSuccess());
        assertEquals("token-1001", FacebookActivity.getFacebookAccessToken());
        assertEquals("User 1001", FacebookActivity.getFacebookUserName());
        assertEquals(2, FacebookActivity.getFriendCount());
        // Friends keep the order of the invitable_friends list, so index 1 is the second friend,
        // 2002.
        assertEquals("2002", FacebookActivity.getFriendIDByIndex(1));
        assertEquals("Friend 2002", FacebookActivity.getFriendNameByIndex(1));
        assertEquals("https://graph.facebook.com/2002/picture", FacebookActivity.getFriendPicByIndex(1));
        // An index outside 0..count-1, on either side, gives an empty string rather than throwing.
        assertEquals("", FacebookActivity.getFriendIDByIndex(2));
        assertEquals("", FacebookActivity.getFriendNameByIndex(-1));
        assertEquals("", FacebookActivity.getFriendPicByIndex(2));
        assertTrue(Play.logged("FacebookLoginOnSuccess()"));

        FacebookDialogs publish = FacebookDialogs.open(app);
        assertEquals("publish_actions", publish.url().getQueryParameter("scope"));
        // Granting publish_actions ends the flow and starts no further dialog, so it is asked for
        // once only.
        publish.logIn("1001", "token-1001", "public_profile,user_friends,publish_actions");
        assertNull(shadowOf(app).getNextStartedActivityForResult());
    }

    @Test
    public void withLoginBeforePublishActionsIsNotAskedFor() throws Exception {
        FacebookActivity.setLoginBefore(true);
        AppActivity app = Play.logIn("1002", "public_profile,user_friends");

        assertTrue(FacebookActivity.getLoginSuccess());
        assertNull(shadowOf(app).getNextStartedActivityForResult());
    }

    @Test
    public void anErrorEndsTheLoginAsFailed() {
        AppActivity app = Device.start();
        FacebookActivity.setLoginFinish(false);
        // The flags are set opposite to the expected outcome, so the asserts prove the error path
        // changed both.
        FacebookActivity.setLoginSuccess(true);

        FacebookActivity.facebookLogin();
        // The dialog's error redirect reaches the login callback as an error, and that ends the
        // login as failed.
        FacebookDialogs.open(app).fail("server down");

        assertTrue(FacebookActivity.getLoginFinish());
        assertFalse(FacebookActivity.getLoginSuccess());
        assertTrue(Play.logged("FacebookLoginFail()"));
    }

    @Test
    public void logoutEndsTheSessionAndKeepsLoginFinish() throws Exception {
        FacebookActivity.setLoginBefore(true);
        Play.logIn("1003", "public_profile,user_friends");

        FacebookActivity.facebookLogout();

        assertFalse(FacebookActivity.getLoginSuccess());
        assertNull(AccessToken.getCurrentAccessToken());
        // Logout clears success and the SDK's token but leaves loginFinish as it was.
        assertTrue(FacebookActivity.getLoginFinish());
    }

    @Test
    public void aFriendWithoutAPictureLeavesThePictureListShorter() throws Exception {
        FacebookActivity.setLoginBefore(true);
        Play.logIn("1004", "public_profile,user_friends",
                Play.friend("2003").put("picture", null), Play.friend("2004"));

        assertEquals("2003", FacebookActivity.getFriendIDByIndex(0));
        // Pictures are kept in their own list, which skips friends without one, so picture index 0
        // belongs to 2004 while id index 0 is 2003.
        assertEquals("https://graph.facebook.com/2004/picture", FacebookActivity.getFriendPicByIndex(0));
        assertEquals("", FacebookActivity.getFriendPicByIndex(1));
    }
}
