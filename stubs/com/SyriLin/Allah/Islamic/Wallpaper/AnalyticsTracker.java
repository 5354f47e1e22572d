// Stand-in for the analytics service, which is not rebuilt here: it only logs each event.
package com.SyriLin.Allah.Islamic.Wallpaper;

import android.util.Log;

public final class AnalyticsTracker {
    private AnalyticsTracker() {
    }

    public static void trackEvent(String category, String action, String label) {
        Log.i("AnalyticsTracker", category + " / " + action + " / " + label);
    }
}
