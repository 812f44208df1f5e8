// Stand-in for the Facebook SDK's result callback: the three outcomes of a Facebook request.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
