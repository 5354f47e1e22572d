package com.SyriLin.Allah.Islamic.Wallpaper;

import android.app.Activity;
import android.widget.Toast;

/** Decides how the wallpaper action reaches the user when the system offers no way to set it. */
public final class PromptHelper {
    private PromptHelper() {
    }

    /** Whether a chooser is preferred over setting the wallpaper directly on old systems: it is not. */
    public static boolean preferChooser() {
        return false;
    }

    /** Whether the prompt is shown instead of setting the wallpaper directly: it is not, so the fallback runs. */
    public static boolean shouldShowPrompt() {
        return false;
    }

    public static void showPrompt(Activity activity) {
        Toast.makeText(activity, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
    }
}
