package org.cocos2dx.cpp;

import android.app.Activity;

import com.facebook.internal.CallbackManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startHandsALoginResultToTheLoginCallback() {
        AppActivity app = Device.start();

        app.onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                Activity.RESULT_CANCELED, null);

        assertTrue(FacebookActivity.getLoginFinish());
        assertFalse(FacebookActivity.getLoginSuccess());
        assertTrue(Play.logged("FacebookLoginFail()"));
    }
}
