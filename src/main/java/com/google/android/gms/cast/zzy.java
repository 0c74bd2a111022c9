/*
 * A Runnable that, when run, hands the stored notification settings and service to
 * CastRemoteDisplayLocalService.access$3200.
 */
package com.google.android.gms.cast;

/**
 * Passes the given notification settings to the service.
 *
 */
final class zzy implements Runnable {

    private CastRemoteDisplayLocalService service;

    private CastRemoteDisplayLocalService.NotificationSettings settings;

    /**
     * The references are captured here, so run() passes the objects held at construction, not any
     * later replacements.
     */
    zzy(CastRemoteDisplayLocalService service, CastRemoteDisplayLocalService.NotificationSettings settings) {
        this.service = service;
        this.settings = settings;
    }

    @Override
    public final void run() {
        CastRemoteDisplayLocalService.access$3200(service, settings);
    }
}
