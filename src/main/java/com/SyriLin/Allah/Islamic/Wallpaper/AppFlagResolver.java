package com.SyriLin.Allah.Islamic.Wallpaper;

import android.content.Context;

/** Resolves the flags the app was installed with. */
public final class AppFlagResolver {
    private AppFlagResolver() {
    }

    public static int resolve(Context context) {
        return context.getApplicationInfo().flags;
    }
}
