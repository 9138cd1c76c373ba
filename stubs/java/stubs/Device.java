/*
 * Stand-in for the Android device that the game runs on, under Robolectric: the app's declared
 * INTERNET permission is granted, as Android grants it, and there are no Google Play services, so
 * the Facebook SDK's advertising-id service can't be bound. start() readies the device and
 * FacebookGraph, then launches AppActivity as the launcher would.
 */
package stubs;

import android.Manifest;

import org.cocos2dx.cpp.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.robolectric.Shadows.shadowOf;

public final class Device {

    public static AppActivity start() {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        application.grantPermissions(Manifest.permission.INTERNET);
        application.declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        FacebookGraph.install();
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }
}
