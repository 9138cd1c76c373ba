/*
 * Starts the game: it keeps itself as the static instance, loads the native MyGame library and
 * initialises the Facebook SDK. It then has FacebookActivity create its callback manager and
 * register the login, share and invite callbacks, and it hands every activity result on to
 * FacebookActivity.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookSdk;

public class AppActivity extends Activity {

    static AppActivity instance;

    public static AppActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        System.loadLibrary("MyGame");
        FacebookSdk.sdkInitialize(getApplicationContext());
        FacebookActivity.createCallbackManager();
        FacebookActivity.setFacebookLoginCB();
        FacebookActivity.setFacebookShareCB(this);
        FacebookActivity.setFacebookInviveCB(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of the SDK's login, share and invite dialogs come back here, and passing them on
        // is how they reach the callbacks registered in onCreate.
        FacebookActivity.onCallbackActivityResult(requestCode, resultCode, data);
    }
}
