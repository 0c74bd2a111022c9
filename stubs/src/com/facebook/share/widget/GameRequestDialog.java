// Stand-in for the Facebook SDK's share.widget.GameRequestDialog: every request succeeds; the
// registered callback gets a Result with a fresh request id and one fresh recipient id, on the
// main thread.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GameRequestDialog {

    private FacebookCallback<Result> callback;

    public GameRequestDialog(Activity activity) {
    }

    /**
     * The callback manager is ignored and the callback is called directly. The SDK delivers
     * results only through the callback manager's onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        this.callback = callback;
    }

    /**
     * No dialog appears and the content is ignored. Without a registered callback nothing happens,
     * and onCancel or onError is never called.
     */
    public void show(GameRequestContent content) {
        final FacebookCallback<Result> target = callback;
        if (target == null) {
            return;
        }
        List<String> recipients = new ArrayList<>();
        recipients.add(UUID.randomUUID().toString());
        final Result result = new Result(UUID.randomUUID().toString(), recipients);
        new Handler(Looper.getMainLooper()).post(() -> target.onSuccess(result));
    }

    public static final class Result {

        private final String requestId;
        private final List<String> requestRecipients;

        public Result(String requestId, List<String> requestRecipients) {
            this.requestId = requestId;
            this.requestRecipients = requestRecipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }
}
