// Stand-in for the Twitter kit's sign-in client: no Twitter service or app is called. authorize
// answers, posted to the main looper, with the session handed to Twitter.setTestAccount, else with
// the failure of a cancelled authorization. Activity results are not needed and are ignored.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TwitterSession session = Twitter.getTestSession();
            if (session != null) {
                callback.success(new Result<>(session));
            } else {
                callback.failure(new TwitterException("Authorization failed, request was canceled."));
            }
        });
    }

    /**
     * Ignored here; with the Twitter kit, the activity must pass its result here for authorize to
     * complete.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
