// Stand-in for the Facebook SDK's share.widget.ShareDialog: every share succeeds; the registered
// callback gets a Sharer.Result with a fresh post id on the main thread. A test may set
// cancelNext to have the next share cancelled instead.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

import java.util.UUID;

public class ShareDialog {

    /** Set by a test: the next share is cancelled by the user. */
    public static boolean cancelNext;

    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    /** The stand-in can show any content. */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareContent content) {
        final FacebookCallback<Sharer.Result> target = callback;
        if (target == null) {
            return;
        }
        if (cancelNext) {
            cancelNext = false;
            new Handler(Looper.getMainLooper()).post(target::onCancel);
            return;
        }
        final Sharer.Result result = new Sharer.Result(UUID.randomUUID().toString());
        new Handler(Looper.getMainLooper()).post(() -> target.onSuccess(result));
    }
}
