/*
 * Callback for a finished stop-remote-display task: it logs one of two messages through the
 * service's zzdn, then calls access$4100 with the service and null.
 */
package com.google.android.gms.cast;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Logs the outcome of stopping the remote display.
 *
 */
final class zzaa implements OnCompleteListener<Void> {

    private CastRemoteDisplayLocalService service;

    zzaa(CastRemoteDisplayLocalService service) {
        this.service = service;
    }

    @Override
    public final void onComplete(@NonNull Task<Void> task) {
        if (!task.isSuccessful()) {
            service.zzdn("Unable to stop the remote display, result unsuccessful");
        } else {
            service.zzdn("remote display stopped");
        }

        // This call comes after either branch, so a failed stop still passes null here.
        CastRemoteDisplayLocalService.access$4100(service, null);
    }
}
