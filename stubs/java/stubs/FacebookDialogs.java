/*
 * Stand-in for Facebook's web dialogs (login, share, game request), which can't be reached here.
 * With no Facebook app on the device the SDK opens its own com.facebook.FacebookActivity with a
 * WebView on Facebook's dialog page. open() starts that activity from the intent that the caller
 * started last, as Android would; url() tells what the dialog asked for; each answer redirects
 * the WebView as Facebook's page would, and the dialog's result goes back to the caller.
 */
package stubs;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.FacebookActivity;

import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

public final class FacebookDialogs {

    private final Activity caller;
    private final ShadowActivity.IntentForResult request;
    private final FacebookActivity dialog;
    private final WebView webView;

    private FacebookDialogs(Activity caller) {
        this.caller = caller;
        request = shadowOf(caller).getNextStartedActivityForResult();
        ActivityController<FacebookActivity> controller =
                Robolectric.buildActivity(FacebookActivity.class, request.intent);
        dialog = controller.get();
        shadowOf(dialog).setCallingActivity(caller.getComponentName());
        controller.setup();
        webView = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Opens the dialog that the caller asked for last. */
    public static FacebookDialogs open(Activity caller) {
        return new FacebookDialogs(caller);
    }

    /** The dialog page that the SDK loaded, with what it asks for in its query. */
    public Uri url() {
        return Uri.parse(shadowOf(webView).getLastLoadedUrl());
    }

    /** A login that grants the comma-separated permissions to the given user. */
    public void logIn(String userId, String token, String grantedPermissions) {
        byte[] payload = ("{\"user_id\":\"" + userId + "\"}").getBytes(StandardCharsets.UTF_8);
        succeed("access_token=" + Uri.encode(token) + "&expires_in=3600&granted_scopes="
                + Uri.encode(grantedPermissions) + "&signed_request="
                + Uri.encode("x." + Base64.encodeToString(payload, Base64.NO_WRAP)));
    }

    /** Success with the given url-encoded fields, such as request=1 for a game request. */
    public void succeed(String fields) {
        answer("fbconnect://success?" + fields);
    }

    public void cancel() {
        answer("fbconnect://cancel");
    }

    public void fail(String message) {
        succeed("error=server_error&error_message=" + Uri.encode(message));
    }

    private void answer(String redirect) {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity result = shadowOf(dialog);
        shadowOf(caller).receiveResult(request.intent, result.getResultCode(), result.getResultIntent());
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
