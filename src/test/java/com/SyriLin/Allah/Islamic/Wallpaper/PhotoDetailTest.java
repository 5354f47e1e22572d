/*
 * Follows a tap on the second thumbnail from the gallery to the detail screen and back Up. The
 * click's intent is captured rather than run, then used to build the detail activity. The test
 * then checks the hand-off: class name and index_position 1, the cached photo at that index, the
 * title, and Up returning to Gallery221945 while the detail screen finishes.
 */
package com.SyriLin.Allah.Islamic.Wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailTest {

    @Test
    public void tapOpensTheDetailScreenShowingThatPhotoWhoseUpLeadsToTheGallery() throws Exception {
        final Gallery221945 gallery = Robolectric.buildActivity(Gallery221945.class).setup().get();
        ((View) GalleryTest.thumbnail(gallery, 1).getParent()).performClick();

        final Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery221945_Content.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("index_position", -1));

        // Building from the captured intent gives the detail screen the same extras that a real
        // launch would carry.
        final Gallery221945_Content detail = Robolectric.buildActivity(Gallery221945_Content.class, open).setup().get();
        final ImageView photo = detail.findViewById(R.id.photo);
        GalleryTest.awaitImage(photo);
        final String path = GalleryTest.PHOTO_DIR + detail.getResources().getStringArray(R.array.Gallery221945_photo_files)[1];
        assertSame(ImageCache.getInstance(detail).getDrawable(path, null), photo.getDrawable());
        assertEquals(detail.getString(R.string.Gallery221945_activity_title), detail.getSupportActionBar().getTitle().toString());

        // The arrow shows because a class in activity_000_classes resolves, so ReachabilityChecker
        // answers true.
        assertTrue((detail.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // Up resolves to Gallery221945, the first reachable class in activity_000_classes.
        assertEquals(Gallery221945.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // onOptionsItemSelected calls finish right after starting the parent.
        assertTrue(detail.isFinishing());
    }
}
