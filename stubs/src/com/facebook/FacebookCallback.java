// Stand-in for the Facebook SDK's FacebookCallback: the result listener of login, share and
// game requests.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
