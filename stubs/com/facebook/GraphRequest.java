// Stand-in for the Facebook SDK's Graph request, "me" only: no Facebook service is called. It
// answers, posted to the main looper, with a copy of the "me" object handed to
// FacebookSdk.setTestAccount, or with an error response when none was handed or no token is given.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * Returns nothing here; the SDK's executeAsync returns a GraphRequestAsyncTask and runs the
     * request off the main thread.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = answer();
            GraphResponse response = me != null
                    ? new GraphResponse(me, null)
                    : new GraphResponse(null, new FacebookRequestError(190, "No Facebook account to answer for"));
            if (callback != null) {
                callback.onCompleted(me, response);
            }
        });
    }

    private JSONObject answer() {
        JSONObject me = FacebookSdk.getTestMe();
        if (accessToken == null || me == null) {
            return null;
        }
        try {
            return new JSONObject(me.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
