/*
 * Bridges a game's native code to the Facebook Android SDK through static methods and static
 * fields. createCallbackManager must run first, because setFacebookLoginCB, setFacebookShareCB and
 * setFacebookInviveCB all register against that one CallbackManager. onCallbackActivityResult then
 * feeds activity results back into it so those callbacks fire. A successful login starts
 * asynchronous Graph requests that fill userName, userID and three friend lists, which native code
 * reads by index. Share methods post straight to the feed when the token holds publish_actions and
 * otherwise show a share dialog, while login and invite outcomes go back to native code through
 * the native methods at the end.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every entry point used here is static, so the class acts as a namespace, and nothing in this
 * code creates an instance of it.
 */
public class FacebookActivity {


	AccessTokenTracker accessTokenTracker;
	ProfileTracker profileTracker;
    /**
     * userName and userID start empty and are set only by the getMeRequest callback, so they stay
     * empty until that asynchronous response arrives.
     */
    static String userName = "";
    static String userID = "";
    static URL userPictureURL;

    /**
     * loginSuccess is true only after a successful login and goes back to false on cancel, error
     * or facebookLogout. loginFinish becomes true after any of the three login outcomes and is
     * never reset here. loginBefore decides whether a successful login also asks for publish
     * permission.
     */
    static boolean loginSuccess = false;
	static boolean loginFinish = false;
    static boolean loginBefore = false;

	/**
	 * getFriendRequest clears and refills these lists in response order. An entry that lacks a
	 * field adds nothing to that field's list.
	 */
	static ArrayList<String> friendIds = new ArrayList<String>();
	static ArrayList<String> friendNames = new ArrayList<String>();
	static ArrayList<String> friendPics = new ArrayList<String>();

	/**
	 * Shared by the login, share and invite registrations. It has to exist before any of them
	 * runs, or they register against null.
	 */
	static CallbackManager callbackManager;
	/**
	 * Created by setFacebookShareCB and setFacebookInviveCB. The share-dialog fallback and
	 * inviteFriend call show on them, so those setup methods must run first.
	 */
	static ShareDialog shareDialog;
	static GameRequestDialog requestDialog;



	/**
	 * There is one picture per share kind, and each facebookShare method uses its own constant on
	 * both the feed path and the dialog path.
	 */
	static String FACEBOOK_SHARE_LEVELUP_IMG = "http://cdn.gamestudio.example/goc/share/pic_2016_08_09_22_17_20.png";
	static String FACEBOOK_SHARE_BIGWIN_IMG = "http://cdn.gamestudio.example/goc/share/pic_2016_08_09_22_16_54.png";
    static String FACEBOOK_SHARE_MEGAWIN_IMG = "http://cdn.gamestudio.example/goc/share/pic_2017_03_24_11_24_12.png";
    static String FACEBOOK_SHARE_ULTRAWIN_IMG = "http://cdn.gamestudio.example/goc/share/pic_2017_03_24_11_24_25.png";
	static String FACEBOOK_SHARE_JACKPOT_IMG = "http://cdn.gamestudio.example/goc/share/pic_2016_08_09_22_17_07.png";

    /**
     * The count comes from friendNames, which the name and ID getters also use for their bounds
     * checks.
     */
    public static int getFriendCount() {
        return friendNames.size();
    }
    /**
     * Any index outside 0 to size-1 of friendNames returns "" instead of throwing. For example,
     * index 5 with 3 names gives "".
     */
    public static String getFriendIDByIndex(int index) {
        if(index < 0 || index >= friendNames.size())
            return "";
        return friendIds.get(index);
    }
    public static String getFriendNameByIndex(int index) {
        if(index < 0 || index >= friendNames.size())
            return "";
        return friendNames.get(index);
    }
    /**
     * Bounds are checked against friendPics' own size, so this getter can return a URL for an
     * index where the name getter returns "".
     */
    public static String getFriendPicByIndex(int index) {
        if(index < 0 || index >= friendPics.size())
            return "";
        return friendPics.get(index);
    }

	public static void setLoginSuccess(boolean s) {
		loginSuccess = s;
	}
	public static boolean getLoginSuccess() {
		return loginSuccess;
	}
	public static void setLoginFinish(boolean s) {
		loginFinish = s;
	}
	public static boolean getLoginFinish() {
		return loginFinish;
	}

	public static void setLoginBefore(boolean s) {
        loginBefore = s;
    }
	/**
	 * Reads the SDK's current Profile instead of the userName field, so it can return a value
	 * before getMeRequest completes. It returns "" when no profile is loaded.
	 */
	public static String getFacebookUserID() {
		Profile nowProfile = Profile.getCurrentProfile();
		if(nowProfile != null) {
			return nowProfile.getId();
		}
		return "";
	}
	public static String getFacebookUserName() {
		Profile nowProfile = Profile.getCurrentProfile();
		if(nowProfile != null) {
			return nowProfile.getName();
		}
		return "";
	}
	public static String getFacebookAccessToken() {
		return AccessToken.getCurrentAccessToken().getToken();
	}

	/**
	 * Must run before the setFacebook...CB registrations and before onCallbackActivityResult,
	 * because each of them uses this manager.
	 */
	public static void createCallbackManager() {
        callbackManager = CallbackManager.Factory.create();

    }
    /**
     * The outcome does not return here. It reaches the callback registered in setFacebookLoginCB
     * once onCallbackActivityResult forwards the login activity's result.
     */
    public static void facebookLogin() {
		LoginManager.getInstance().logInWithReadPermissions(AppActivity.getInstance(), Arrays.asList("public_profile", "user_friends"));
	}
    /**
     * Only loginSuccess is cleared. loginFinish keeps its last value, so a later check of it alone
     * cannot tell a logout happened.
     */
    public static void facebookLogout() {
		setLoginSuccess(false);
		LoginManager.getInstance().logOut();
	}

	/**
	 * All three outcomes set loginFinish before they notify native code, so code polling
	 * getLoginFinish sees the result once either native notification has been sent.
	 */
	public static void setFacebookLoginCB() {
		 LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						Log.d("FB", "FB onSuccess");
						setLoginFinish(true);
						setLoginSuccess(true);
                        //get publish_action permission
                        Set<String> permissions =AccessToken.getCurrentAccessToken().getPermissions();
                        Log.d("FB", permissions.toString());
                        if(!loginBefore && !permissions.contains("publish_actions")) {
                            Log.d("FB", "get publish_actions permission");
                            LoginManager.getInstance().logInWithPublishPermissions(AppActivity.getInstance(), Arrays.asList("publish_actions"));
                        }

						// Both Graph requests run asynchronously, so FacebookLoginOnSuccess
						// reaches native code before the friend lists and userName are filled.
						getFriendRequest("/me/invitable_friends");
						getMeRequest();
						FacebookLoginOnSuccess();
					}

					// Cancel and error take the same path: the login counts as finished but
					// failed, and native code gets FacebookLoginFail.
					@Override
					public void onCancel() {
						Log.d("FB", "FB onCancel");
						setLoginFinish(true);
						setLoginSuccess(false);
						FacebookLoginFail();
					}

					@Override
					public void onError(FacebookException exception) {
						Log.d("FB", "FB onError");
						setLoginFinish(true);
						setLoginSuccess(false);
						FacebookLoginFail();
					}
				});
	}

	/**
	 * Asks for id, name and picture URL. The callback overwrites userName and userID only when
	 * those keys are present, so a missing key keeps the previous value. The picture URL is only
	 * logged.
	 */
	private static void getMeRequest() {
		GraphRequest request = GraphRequest.newMeRequest(
			AccessToken.getCurrentAccessToken(),
			new GraphRequest.GraphJSONObjectCallback() {
				@Override
				public void onCompleted(JSONObject object, GraphResponse	response) {
					Log.d("FB", "complete");
					if(object == null) {
						return;
					}

					if(object.has("name")) {
						userName = object.optString("name");
						Log.d("FB", "FB NAME = "+userName);
					}
					if(object.has("id")) {
						userID = object.optString("id");
						Log.d("FB", "FB ID = "+userID);
					}
					// getJSONObject throws when picture or data is absent. Catching it here leaves
					// the name and ID already stored above in place.
					try {
						if(object.getJSONObject("picture").getJSONObject("data").has("url")) {
                            String userPictureURL = object.getJSONObject("picture").getJSONObject("data").getString("url");
							Log.d("FB", "FB picture url = "+userPictureURL);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			});

		// The fields parameter limits the response to these three values, and picture{url} nests
		// the URL under picture.data.
		Bundle parameters = new Bundle();
		parameters.putString("fields", "id,name,picture{url}");
		request.setParameters(parameters);
		request.executeAsync();
	}
	/**
	 * Requests up to 1000 entries from graphPath. Only the data array of this one response is
	 * read, and no further page is fetched.
	 */
	private static void getFriendRequest(String graphPath) {
		Bundle bundle = new Bundle();
		bundle.putInt("limit", 1000);

		new GraphRequest(
			AccessToken.getCurrentAccessToken(),
			graphPath,
			bundle,
			HttpMethod.GET, // HTTP request method
			new GraphRequest.Callback() { // GraphRequest.Callback instance callback method
				@Override
				public void onCompleted(GraphResponse graphResponse) {
					Log.d("FB", "friendRequest onCompleted");
					// The lists are cleared before the response is checked, so a null or
					// unparsable response leaves them empty rather than stale.
					friendIds.clear();
					friendNames.clear();
					friendPics.clear();
					JSONObject obj = graphResponse.getJSONObject();
					//If the response is JSONObject
					if(obj == null) {
						Log.d("FB", "obj = nullptr");
					}
					else {
						try {
							// A missing data array throws into the outer catch and leaves all
							// three lists empty.
							JSONArray array = obj.getJSONArray("data");
							for(int i=0; i<array.length(); i++) {
								//Iterate over the data and collect id, name and picture url
								JSONObject friendObj = null;
								try {
									friendObj = array.getJSONObject(i);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if(friendObj.has("id")) {
									friendIds.add(friendObj.optString("id"));
                                }
								if(friendObj.has("name")) {
									friendNames.add(friendObj.optString("name"));
								}
								if(friendObj.has("picture")) {
									// If an entry's picture has no data object, this throws into
									// the outer catch. That ends the loop, keeping only the
									// friends already added.
									JSONObject pictureObj = friendObj.getJSONObject("picture").getJSONObject("data");
									if(pictureObj.has("url")) {
										friendPics.add(pictureObj.optString("url"));
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		).executeAsync(); //Executes the request asynchronously.

	}

	/**
	 * Fetches the user's friends and logs each one's name, picture and id. It stores nothing in
	 * the friend lists.
	 */
	private static void getMeFriendRequest() {
		GraphRequest request = GraphRequest.newMyFriendsRequest(
				AccessToken.getCurrentAccessToken(),
				new GraphRequest.GraphJSONArrayCallback() {
					@Override
					public void onCompleted(JSONArray objects, GraphResponse response) {
						Log.d("FB", "get friend complete");
						Log.d("FB", "" +objects.length());
						for (int i = 0; i < objects.length(); i++) {
							JSONObject friendObj = null;
							try {
								friendObj = objects.getJSONObject(i);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Log.d("FB", "FB NAME = "+friendObj.optString("name"));
							Log.d("FB", "FB picture = "+friendObj.optString("picture"));
							Log.d("FB", "FB ID = "+friendObj.optString("id"));
						}
					}
				});

		// The requested fields control which keys optString can find. A key that is absent logs as
		// an empty string.
		Bundle parameters = new Bundle();
		parameters.putString("fields", "id, name, picture");
		request.setParameters(parameters);
		request.executeAsync();
	}
	/**
	 * Requests the members of the given list ID with name and picture fields. The callback only
	 * logs the response and reads the first member's name without keeping it.
	 */
	private static void getFriendListMembersRequest(String friendlistId) {
		String graphPath = "/" + friendlistId + "/members/";
		AccessToken token = AccessToken.getCurrentAccessToken();
		GraphRequest request = new GraphRequest(
				token,
				graphPath,
				null,
				HttpMethod.GET,
				new GraphRequest.Callback() {
					public void onCompleted(GraphResponse response) {
						JSONObject jsonResponse = response.getJSONObject();
						try {
							Log.d("FB", jsonResponse.toString());
							jsonResponse.getJSONArray("data").getJSONObject(0).getString("name");
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
		Bundle param = new Bundle();
		param.putString("fields", "name, picture");
		request.setParameters(param);
		request.executeAsync();
	}

	/**
	 * The dialog is bound to act, and its callbacks only log. Native code is not told how a dialog
	 * share ended.
	 */
	public static void setFacebookShareCB(Activity act) {

		shareDialog = new ShareDialog(act);
		shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onCancel() {
				Log.d("FB", "ShareCB Canceled");
			}

			@Override
			public void onError(FacebookException error) {
				Log.d("FB", String.format("Error: %s", error.toString()));

			}

			@Override
			public void onSuccess(Sharer.Result result) {
				Log.d("FB", "ShareCB Success!");
			}

		});

	}

	/**
	 * Invite outcomes map to one native flag: success sends true, and both cancel and error send
	 * false.
	 */
	public static void setFacebookInviveCB(Activity act) {

		requestDialog = new GameRequestDialog(act);
		requestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
			@Override
			public void onSuccess(GameRequestDialog.Result result) {
				Log.d("FB", "invite success");
				FacebookInviteFriend(true);
			}

			@Override
			public void onCancel() {
				Log.d("FB", "invite cancel");
				FacebookInviteFriend(false);
			}

			@Override
			public void onError(FacebookException error) {
				Log.d("FB", "invite error");
				FacebookInviteFriend(false);
			}

		});

	}

	public static void testShare() {
		// Permitting everything in the thread policy lets the blocking executeAndWait below do
		// network work on the calling thread without StrictMode rejecting it.
		android.os.StrictMode.ThreadPolicy policy = new android.os.StrictMode.ThreadPolicy.Builder().permitAll().build();

		android.os.StrictMode.setThreadPolicy(policy);
		
		JSONObject myObject = new JSONObject();
		try {
			myObject.put("name", "test title");
			myObject.put("caption", "test caption");
			myObject.put("description", "test description");
			myObject.put("picture", FACEBOOK_SHARE_LEVELUP_IMG);
		} catch (JSONException e) {
			Log.d("FB", "myObject Error");
			return ;
		}

		Bundle params = new Bundle();
		params.putString("link", "https://play.google.com/apps/testing/com.example.slotgame");
		params.putString("picture", FACEBOOK_SHARE_LEVELUP_IMG);
		params.putString("description", "Test description");
		params.putString("name", "Test Name");

		// Posts to the user's feed synchronously, with the parameters bundle as the post fields.
		GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "me/feed", params, HttpMethod.POST);
		request.executeAndWait();

	}

	/**
	 * With publish_actions, this posts directly and executeAndWait blocks the caller until the
	 * request completes. Without it, the user sees the share dialog from setFacebookShareCB.
	 */
	public static void facebookShareLevelUp(String title, String content) {


		String appPackageName = AppActivity.getInstance().getPackageName();
		String link = "http://play.google.com/store/apps/details?id=" + appPackageName;

		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		// Permissions come from the current access token, so a publish permission granted by the
		// second login round in setFacebookLoginCB takes effect here.
		if(accessToken.getPermissions().contains("publish_actions")){
			Log.d("FB", "facebookLevelUpShare have publish_actions");
			Bundle params = new Bundle();
			params.putString("link", link);
			params.putString("picture", FACEBOOK_SHARE_LEVELUP_IMG);
			params.putString("name", title);
			params.putString("description", content);
			GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "me/feed", params, HttpMethod.POST);
			request.executeAndWait();

		}
		else {
			Log.d("FB", "facebookLevelUpShare non publish_actions");
			// The dialog carries the same title, description, store link and picture as the direct
			// post.
			ShareLinkContent.Builder content_builder = new ShareLinkContent.Builder();
			content_builder.setContentTitle(title);
			content_builder.setContentDescription(content);
			content_builder.setContentUrl(Uri.parse(link));
			content_builder.setImageUrl(Uri.parse(FACEBOOK_SHARE_LEVELUP_IMG));


			shareDialog.show(content_builder.build());
		}
	}

	/**
	 * Same two paths as facebookShareLevelUp, using the big-win picture.
	 */
	public static void facebookShareBigWin(String title, String content) {

		String appPackageName = AppActivity.getInstance().getPackageName();
		String link = "http://play.google.com/store/apps/details?id=" + appPackageName;

		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if(accessToken.getPermissions().contains("publish_actions")){
			Log.d("FB", "facebookShareBigWin have publish_actions");
			Bundle params = new Bundle();
			params.putString("link", link);
			params.putString("picture", FACEBOOK_SHARE_BIGWIN_IMG);
			params.putString("name", title);
			params.putString("description", content);
			GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "me/feed", params, HttpMethod.POST);
			request.executeAndWait();

		}
		else {
			Log.d("FB", "facebookShareBigWin non publish_actions");
			ShareLinkContent.Builder content_builder = new ShareLinkContent.Builder();
			content_builder.setContentTitle(title);
			content_builder.setContentDescription(content);
			content_builder.setContentUrl(Uri.parse(link));
			content_builder.setImageUrl(Uri.parse(FACEBOOK_SHARE_BIGWIN_IMG));


			shareDialog.show(content_builder.build());
		}
	}

    /**
     * Same two paths as facebookShareLevelUp, using the mega-win picture.
     */
    public static void facebookShareMegaWin(String title, String content) {

        String appPackageName = AppActivity.getInstance().getPackageName();
        String link = "http://play.google.com/store/apps/details?id=" + appPackageName;

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if(accessToken.getPermissions().contains("publish_actions")){
            Log.d("FB", "facebookShareBigWin have publish_actions");
            Bundle params = new Bundle();
            params.putString("link", link);
            params.putString("picture", FACEBOOK_SHARE_MEGAWIN_IMG);
            params.putString("name", title);
            params.putString("description", content);
            GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "me/feed", params, HttpMethod.POST);
            request.executeAndWait();

        }
        else {
            Log.d("FB", "facebookShareBigWin non publish_actions");
            ShareLinkContent.Builder content_builder = new ShareLinkContent.Builder();
            content_builder.setContentTitle(title);
            content_builder.setContentDescription(content);
            content_builder.setContentUrl(Uri.parse(link));
            content_builder.setImageUrl(Uri.parse(FACEBOOK_SHARE_MEGAWIN_IMG));


            shareDialog.show(content_builder.build());
        }
    }

    /**
     * Same two paths as facebookShareLevelUp, using the ultra-win picture.
     */
    public static void facebookShareUltraWin(String title, String content) {

        String appPackageName = AppActivity.getInstance().getPackageName();
        String link = "http://play.google.com/store/apps/details?id=" + appPackageName;

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if(accessToken.getPermissions().contains("publish_actions")){
            Log.d("FB", "facebookShareBigWin have publish_actions");
            Bundle params = new Bundle();
            params.putString("link", link);
            params.putString("picture", FACEBOOK_SHARE_ULTRAWIN_IMG);
            params.putString("name", title);
            params.putString("description", content);
            GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "me/feed", params, HttpMethod.POST);
            request.executeAndWait();

        }
        else {
            Log.d("FB", "facebookShareBigWin non publish_actions");
            ShareLinkContent.Builder content_builder = new ShareLinkContent.Builder();
            content_builder.setContentTitle(title);
            content_builder.setContentDescription(content);
            content_builder.setContentUrl(Uri.parse(link));
            content_builder.setImageUrl(Uri.parse(FACEBOOK_SHARE_ULTRAWIN_IMG));


            shareDialog.show(content_builder.build());
        }
    }

    /**
     * Same two paths as facebookShareLevelUp, using the jackpot picture.
     */
    public static void facebookShareJackpot(String title, String content) {


		String appPackageName = AppActivity.getInstance().getPackageName();
		String link = "http://play.google.com/store/apps/details?id=" + appPackageName;

		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if(accessToken.getPermissions().contains("publish_actions")){
			Log.d("FB", "facebookShareJackpot have publish_actions");
			Bundle params = new Bundle();
			params.putString("link", link);
			params.putString("picture", FACEBOOK_SHARE_JACKPOT_IMG);
			params.putString("name", title);
			params.putString("description", content);
			GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "me/feed", params, HttpMethod.POST);
			request.executeAndWait();

		}
		else {
			Log.d("FB", "facebookShareJackpot non publish_actions");

			ShareLinkContent.Builder content_builder = new ShareLinkContent.Builder();
			content_builder.setContentTitle(title);
			content_builder.setContentDescription(content);
			content_builder.setContentUrl(Uri.parse(link));
			content_builder.setImageUrl(Uri.parse(FACEBOOK_SHARE_JACKPOT_IMG));

			shareDialog.show(content_builder.build());

		}

	}

	/**
	 * A new logger is created for the app activity on each call, and the event is logged by name
	 * alone.
	 */
	public static void facebookLoggerEvent(String event) {
		AppEventsLogger logger = AppEventsLogger.newLogger(AppActivity.getInstance());
		logger.logEvent(event);
	}
	/**
	 * The description travels as the fb_description parameter of the named event.
	 */
	public static void facebookLoggerEventWithDescription(String event, String description) {
		Bundle parameters = new Bundle();
		parameters.putString("fb_description", description);
		AppEventsLogger logger = AppEventsLogger.newLogger(AppActivity.getInstance());
		logger.logEvent(event, parameters);
	}

	/**
	 * Forwarding here is what delivers login, share and invite results to the callbacks registered
	 * against callbackManager. Without it, none of them fire.
	 */
	public static void onCallbackActivityResult(int requestCode, int resultCode, Intent data) {
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Built from the userID field, so the ID segment is empty until getMeRequest has stored an ID.
	 */
	public static String getUserFacebookPictureURL() {
		return "https://graph.facebook.com/"+ userID +"/picture?type=large";
	}

    /**
     * Downloads and decodes the picture on the calling thread. BitmapFactory returns null for data
     * it cannot decode, and a failed connection throws IOException to the caller.
     */
    public static Bitmap getUserFacebookPicture() throws IOException {

		URL imageURL = new URL("https://graph.facebook.com/"+ userID +"/picture?type=large");

		HttpURLConnection connection = (HttpURLConnection) imageURL.openConnection();
		InputStream inputStream = connection.getInputStream();
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
		inputStream.close();
		connection.disconnect();
		return bitmap;

	}

	/**
	 * Same as getUserFacebookPicture, but for the given ID, which hides the userID field inside
	 * this method.
	 */
	public static Bitmap getFacebookProfilePicture(String userID) throws IOException {
		URL imageURL = new URL("https://graph.facebook.com/"+ userID +"/picture?type=large");

		HttpURLConnection connection = (HttpURLConnection) imageURL.openConnection();
		InputStream inputStream = connection.getInputStream();
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
		inputStream.close();
		connection.disconnect();
		return bitmap;
	}

	/**
	 * friendIndexes holds indexes into the friend lists, and size must not exceed friendIndexes.length.
	 * Indexes {0, 2} with size 2 give "id0,id2": commas go only between items, and an out-of-range
	 * index adds an empty string. A size of 0 sends an empty list.
	 */
	public static void inviteFriend(int[] friendIndexes, int size, String message) {
		// Build a comma separated list of friend ids from the given indexes
		String sendToList = "";
		for (int i=0; i<size; i++) {
			sendToList+= getFriendIDByIndex(friendIndexes[i]);
			if(i<size-1)
				sendToList+=",";
			Log.d("FB", "Send to index " + friendIndexes[i]);
			Log.d("FB", "Send to Name " + getFriendNameByIndex(friendIndexes[i]));
		}

		// setTo takes the joined ID string built above, so an empty size gives an empty recipient
		// string.
		GameRequestContent gameContent =
				new GameRequestContent.Builder()
						.setMessage(message)
						.setTo(sendToList)
						.build();

		// The outcome comes back through the callback from setFacebookInviveCB, which calls
		// FacebookInviteFriend.
		requestDialog.show(gameContent);

	}

	/**
	 * These are implemented in native code through JNI and are called from the SDK callbacks above
	 * on whatever thread those callbacks run.
	 */
	public static native void FacebookInviteFriend(boolean result);
	public static native void FacebookLoginFail();
	public static native void FacebookLoginOnSuccess();
}
