// Stand-in for the Facebook SDK's login manager: no Facebook service is called. A login answers,
// posted to the main looper, the callback registered last: onSuccess with the account handed to
// FacebookSdk.setTestAccount (which also becomes the current access token), else onCancel.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import java.util.Collection;

public final class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The answer is posted, so a callback registered right after this call (as the app does)
     * still receives it.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FacebookCallback<LoginResult> target;
            synchronized (this) {
                target = callback;
            }
            AccessToken token = FacebookSdk.getTestAccessToken();
            if (token != null) {
                AccessToken.setCurrentAccessToken(token);
            }
            if (target == null) {
                return;
            }
            if (token != null) {
                target.onSuccess(new LoginResult(token));
            } else {
                target.onCancel();
            }
        });
    }

    /**
     * Ignores callbackManager and keeps only the last callback; the SDK registers the callback
     * with that CallbackManager, whose onActivityResult then delivers the login result.
     */
    public synchronized void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
