package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's graph request. The graph it asks is the account the host runner
 * or a test set on LoginManager: "/{id}/friends" with that user's access token answers the
 * user's friends with their total count; anything else answers an error. The request runs on the
 * SDK's executor and the callback hears the response on the main thread.
 */
public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public void executeAsync() {
        FacebookSdk.getExecutor().execute(() -> {
            GraphResponse response = answer();
            new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
        });
    }

    private GraphResponse answer() {
        if (accessToken == null) {
            return new GraphResponse(null, "An active access token must be used");
        }
        String[] friends = LoginManager.friendsOf(accessToken.getUserId());
        if (friends == null || !graphPath.equals("/" + accessToken.getUserId() + "/friends")) {
            return new GraphResponse(null, "Unsupported get request: " + graphPath);
        }
        try {
            JSONArray data = new JSONArray();
            for (String name : friends) {
                data.put(new JSONObject().put("name", name));
            }
            return new GraphResponse(new JSONObject().put("data", data)
                    .put("summary", new JSONObject().put("total_count", friends.length)), null);
        } catch (Exception e) {
            return new GraphResponse(null, e.toString());
        }
    }
}
