/*
 * Shows one gallery photo at full size. onCreate first lets the base class set the layout and
 * action bar. It then reads the position extra, builds the asset path under the gallery directory
 * and asks ImageCache for that path. A cached image is shown at once; otherwise ImageLoadCallback
 * fills the tagged view on the main thread once decoding ends. Up leads to the first class in
 * activity_000_classes that resolves and is not this one.
 */
package com.SyriLin.Allah.Islamic.Wallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/** Detail screen of the gallery: shows the photo at the extra "index_position" in full. */
public class Gallery221945_Content extends AndromoActivity {

    /**
     * Static and shared by every instance; the style argument passed to it has no effect on the
     * answer.
     */
    private static AndromoActivity.ReachabilityChecker reachabilityChecker = new AndromoActivity.ReachabilityChecker();

    @Override
    protected boolean isParentReachable() {
        return reachabilityChecker.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery221945_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Detail";
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content_main);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Gallery221945_activity_title);

        // A missing extra gives position 0; a position past the end of photo_files throws
        // ArrayIndexOutOfBoundsException.
        final int position = getIntent().getIntExtra("index_position", 0);
        final String path = "Gallery221945/gallery_0/"
                + getResources().getStringArray(R.array.Gallery221945_photo_files)[position];

        final ImageView photo = findViewById(R.id.photo);
        // As in the gallery, the tag names the path the view waits for until the image is in place.
        photo.setTag(path);
        final BitmapDrawable cachedDrawable = ImageCache.getInstance(this).getDrawable(path, new ImageLoadCallback(photo, path));
        // On a cache hit no decode is queued, so no callback will ever arrive; the tag is cleared
        // here instead.
        if (cachedDrawable != null) {
            photo.setImageDrawable(cachedDrawable);
            photo.setTag(null);
        }
    }
}
