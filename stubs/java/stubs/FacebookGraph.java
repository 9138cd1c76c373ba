/*
 * Stand-in for Facebook's Graph API (https://graph.facebook.com), which can't be reached here. It
 * answers in this JVM, through a URL stream handler for https, from the graph that the caller
 * gives it: the user for /me, their friends for /me/invitable_friends, a small solid PNG for
 * /{id}/picture and an empty object for any other read, such as the SDK's own settings. Each
 * POST is kept, with its path and fields (the SDK puts them in the query, and attachments in a
 * multipart body), for the caller to read, and is answered with a new id.
 */
package stubs;

import android.net.Uri;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookGraph {

    public static final int PICTURE_SIZE = 50;

    /** The signed-in user, with "id" and "name". */
    public static volatile JSONObject user = new JSONObject();
    /** The user's friends, each with "id", "name" and "picture" {"data": {"url"}}. */
    public static volatile JSONArray friends = new JSONArray();
    /** Each POST as its Uri: the path, with the SDK's API version, and the fields in the query. */
    public static final List<Uri> posts = new CopyOnWriteArrayList<>();

    private static final Pattern FIELD = Pattern.compile("name=\"([^\"]*)\".*?\r\n\r\n(.*?)\r\n--", Pattern.DOTALL);

    private static boolean installed;

    /** Points https://graph.facebook.com at this stand-in and forgets the graph and the posts. */
    public static synchronized void install() {
        user = new JSONObject();
        friends = new JSONArray();
        posts.clear();
        if (!installed) {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    if (!"graph.facebook.com".equals(url.getHost())) {
                        throw new IOException("no network here: " + url);
                    }
                    return new Connection(url);
                }
            } : null);
            installed = true;
        }
    }

    private static final class Connection extends HttpURLConnection {
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();

        Connection(URL url) {
            super(url);
        }

        @Override
        public void connect() {
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        @Override
        public OutputStream getOutputStream() {
            return body;
        }

        @Override
        public int getResponseCode() {
            return HTTP_OK;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            try {
                return answer();
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }

        private InputStream answer() throws IOException, JSONException {
            Uri uri = Uri.parse(url.toString());
            // The SDK's own paths start with its API version, such as /v2.9/me.
            String path = uri.getPath().replaceFirst("^/v[0-9.]+", "").replaceFirst("^/+", "");
            String answer;
            if ("POST".equals(method)) {
                // The fields are in the query; a multipart body also carries the attachments.
                Uri.Builder post = uri.buildUpon();
                if (!"gzip".equals(getRequestProperty("Content-Encoding"))) {
                    Matcher field = FIELD.matcher(body.toString("UTF-8"));
                    while (field.find()) {
                        post.appendQueryParameter(field.group(1), field.group(2));
                    }
                }
                posts.add(post.build());
                answer = new JSONObject().put("id", String.valueOf(posts.size())).toString();
            } else if (path.endsWith("/picture")) {
                return new ByteArrayInputStream(picture());
            } else if (path.equals("me")) {
                String id = user.optString("id");
                answer = new JSONObject(user.toString()).put("picture", pictureOf(id)).toString();
            } else if (path.equals("me/invitable_friends")) {
                answer = new JSONObject().put("data", friends).toString();
            } else {
                answer = "{}";
            }
            return new ByteArrayInputStream(answer.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The {"data": {"url"}} object that the Graph API gives for a user's picture. */
    public static JSONObject pictureOf(String id) throws JSONException {
        return new JSONObject().put("data",
                new JSONObject().put("url", "https://graph.facebook.com/" + id + "/picture"));
    }

    private static byte[] picture() throws IOException {
        BufferedImage image = new BufferedImage(PICTURE_SIZE, PICTURE_SIZE, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < PICTURE_SIZE; x++) {
            for (int y = 0; y < PICTURE_SIZE; y++) {
                image.setRGB(x, y, 0x3B5998);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
