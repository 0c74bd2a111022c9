package com.talvavia.dysdk.ui.widget;

import android.app.Activity;

/**
 * Gives a widget the activity it is shown in.
 */
public interface WidgetCallback {
    /**
     * The activity the widget is shown in at the time of the call, as the implementer supplies it.
     */
    Activity getActivity();
}
