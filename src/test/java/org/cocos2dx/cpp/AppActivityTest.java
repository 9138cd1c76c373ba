/*
 * Checks under Robolectric that a login dialog started by the game, once cancelled, comes back
 * through AppActivity to the login callback.
 */
package org.cocos2dx.cpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Device;
import stubs.FacebookDialogs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startHandsALoginResultToTheLoginCallback() {
        AppActivity app = Device.start();

        FacebookActivity.facebookLogin();
        // A cancel finishes the login without success, and the game's native side logs
        // FacebookLoginFail().
        FacebookDialogs.open(app).cancel();

        assertTrue(FacebookActivity.getLoginFinish());
        assertFalse(FacebookActivity.getLoginSuccess());
        assertTrue(Play.logged("FacebookLoginFail()"));
    }
}
