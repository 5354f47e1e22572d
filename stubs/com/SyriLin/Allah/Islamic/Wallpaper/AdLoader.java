// Stand-in for the ad service, which is not rebuilt here: it loads and shows no ad.
package com.SyriLin.Allah.Islamic.Wallpaper;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {
    private AdLoader() {
    }

    /** The ad service would place a banner into adLayout; this stand-in leaves it empty. */
    public static void loadAd(Activity activity, LinearLayout adLayout) {
    }
}
