/*
 * Every screen gets its own Facebook callback manager and Twitter auth client, and every activity
 * result goes to the superclass and then to both clients, so a social sign-in started from any
 * subclass finishes there. isAfterLogin defaults to true; the onboarding screens override it to
 * false.
 */
package com.valnobex.gleam.core.activities;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

/**
 * Base of every screen: it holds the Facebook and Twitter sign-in clients and hands activity
 * results on to them.
 */
public class GLBaseActivity extends AppCompatActivity {

    protected CallbackManager facebookCallbackManager = CallbackManager.Factory.create();
    protected TwitterAuthClient twitterClient = new TwitterAuthClient();

    /**
     * Screens shown after the user has signed in count for the usage session.
     */
    public boolean isAfterLogin() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        twitterClient.onActivityResult(requestCode, resultCode, data);
    }
}
