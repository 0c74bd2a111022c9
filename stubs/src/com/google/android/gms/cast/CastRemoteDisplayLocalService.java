// Stand-in for Play services' cast.CastRemoteDisplayLocalService: only the members the
// app's zzaa and zzy call (a logger and two stores).
package com.google.android.gms.cast;

import android.app.Service;
import android.util.Log;
import android.view.Display;

public abstract class CastRemoteDisplayLocalService extends Service {

    private static final String TAG = "CastRemoteDisplayLocalService";

    private Display display;
    private NotificationSettings notificationSettings;

    public static final class NotificationSettings {
    }

    void zzdn(String message) {
        Log.d(TAG, message);
    }

    static Display access$4100(CastRemoteDisplayLocalService service, Display display) {
        service.display = display;
        return display;
    }

    static void access$3200(CastRemoteDisplayLocalService service, NotificationSettings settings) {
        service.notificationSettings = settings;
    }
}
