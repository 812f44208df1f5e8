// Stand-in for the Twitter kit's API client: no Twitter service is called. getService makes any
// callback-style service interface work: each call answers its Callback argument, posted to the
// main looper, with the user handed to Twitter.setTestAccount, else with a TwitterApiException.
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.models.User;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class TwitterApiClient {

    private final TwitterSession session;

    public TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    public TwitterSession getSession() {
        return session;
    }

    public <T> T getService(Class<T> service) {
        Object proxy = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] { service },
                (self, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return onObjectMethod(self, method, args);
                    }
                    Callback<?> callback = findCallback(args);
                    if (callback == null) {
                        throw new UnsupportedOperationException(method.getName() + " has no Callback argument");
                    }
                    // Every call answers with the test user, whatever the method's return type,
                    // while the Twitter kit's client sends each call to Twitter's REST API.
                    new Handler(Looper.getMainLooper()).post(() -> answer(callback));
                    return null;
                });
        return service.cast(proxy);
    }

    @SuppressWarnings("unchecked")
    private void answer(Callback<?> callback) {
        User user = Twitter.getTestUser();
        if (session != null && user != null) {
            ((Callback<User>) callback).success(new Result<>(user));
        } else {
            callback.failure(new TwitterApiException(404, "No Twitter user to answer for"));
        }
    }

    private static Callback<?> findCallback(Object[] args) {
        if (args != null) {
            for (int i = args.length - 1; i >= 0; i--) {
                if (args[i] instanceof Callback) {
                    return (Callback<?>) args[i];
                }
            }
        }
        return null;
    }

    private static Object onObjectMethod(Object self, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                return self == args[0];
            case "hashCode":
                return System.identityHashCode(self);
            default:
                return "TwitterService stand-in";
        }
    }
}
