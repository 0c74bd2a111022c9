// Stand-in for the Facebook SDK's applinks.AppLinkData: there is never a deferred app link, so
// the handler is answered with null from the stand-in's own background thread.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class AppLinkData {

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler handler) {
        Thread thread = new Thread(() -> handler.onDeferredAppLinkDataFetched(null),
                "AppLinkData-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
