// Stand-in for the Twitter kit's API error: a failed API call with its HTTP status.
package com.twitter.sdk.android.core;

public class TwitterApiException extends TwitterException {

    private final int statusCode;

    public TwitterApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
