// Stand-in for the licensing service, which is not rebuilt here: it always refuses, so what the
// licence guards (setting a photo as wallpaper) stays restricted.
package com.SyriLin.Allah.Islamic.Wallpaper;

public final class LicenseChecker {
    private LicenseChecker() {
    }

    public static boolean isRestricted() {
        return true;
    }
}
