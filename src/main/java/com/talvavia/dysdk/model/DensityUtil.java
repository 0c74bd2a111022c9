package com.talvavia.dysdk.model;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    /**
     * Keeps the given context as-is, not its application context.
     */
    public DensityUtil(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        this.context = context;
    }

    private Context context;

    public int dpToPx(float dpValue) {
        // Unreachable through the public constructor, which rejects null.
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for non-negative values, e.g. 10dp at
        // density 2.625 gives 26.25 + 0.5 = 26px.
        return (int) (dpValue * scale + 0.5f);
    }

    public int pxToDp(float pxValue) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding, e.g. 26px at density 2.625 is 9.90 + 0.5, which gives 10dp.
        return (int) (pxValue / scale + 0.5f);
    }

}
