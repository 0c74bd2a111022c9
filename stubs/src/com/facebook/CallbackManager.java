// Stand-in for the Facebook SDK's CallbackManager: the stand-in dialogs and LoginManager post
// their results straight to the main thread, so there is never an activity result to route.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    private CallbackManager() {
    }

    /** Returns false: no stand-in result ever comes back through an activity result. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
