package org.cocos2dx.cpp;

import android.net.Uri;
import android.os.Looper;

import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import stubs.Device;
import stubs.FacebookDialogs;
import stubs.FacebookGraph;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: a game started and logged in through the stand-ins, as the game does. */
final class Play {

    /**
     * Starts the game with the SDK's and FacebookActivity's state as a new process has it, logs in as userId
     * (named "User " + userId) with the granted permissions and the friends, and waits for the
     * Graph API's answers.
     */
    static AppActivity logIn(String userId, String granted, JSONObject... friends) throws Exception {
        AppActivity app = Device.start();
        LoginManager.getInstance().logOut();
        FacebookActivity.friendIds.clear();
        FacebookActivity.friendNames.clear();
        FacebookActivity.friendPics.clear();
        FacebookGraph.user = new JSONObject().put("id", userId).put("name", "User " + userId);
        FacebookGraph.friends = new JSONArray(Arrays.asList(friends));
        FacebookActivity.facebookLogin();
        FacebookDialogs.open(app).logIn(userId, "token-" + userId, granted);
        await(() -> FacebookActivity.getFriendCount() == friends.length
                && userId.equals(FacebookActivity.userID)
                && userId.equals(FacebookActivity.getFacebookUserID()));
        return app;
    }

    static JSONObject friend(String id) throws Exception {
        return new JSONObject().put("id", id).put("name", "Friend " + id).put("picture", FacebookGraph.pictureOf(id));
    }

    /** Runs the main looper, where the SDK's callbacks arrive, until done, for at most 10 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits for the Graph stand-in to receive a POST to the path and returns the newest. */
    static Uri posted(String path) throws InterruptedException {
        await(() -> FacebookGraph.posts.stream().anyMatch(post -> post.getPath().endsWith(path)));
        return FacebookGraph.posts.stream().filter(post -> post.getPath().endsWith(path)).reduce((a, b) -> b).get();
    }

    /** Whether the game's native stand-in logged the call. */
    static boolean logged(String call) {
        return ShadowLog.getLogsForTag("MyGame").stream().anyMatch(item -> item.msg.equals(call));
    }
}
