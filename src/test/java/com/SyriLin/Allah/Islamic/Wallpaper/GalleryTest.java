/*
 * Robolectric tests of the gallery screen, its context menu, the asset provider, the
 * wallpaper-change receiver and ImageCache. Each test builds a fresh Gallery221945 with setup(),
 * which runs it through create, start and resume. The tests then inspect views, started intents
 * and toasts through Robolectric shadows. Images decode on ImageCache's worker thread and are put
 * in place by a task posted to the main looper. Tests that look at pictures therefore call
 * awaitImage, which PhotoDetailTest and Start also use, along with thumbnail.
 */
package com.SyriLin.Allah.Islamic.Wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Directory prefixed to each file name from the photo arrays to form asset paths, as the
     * detail screen does.
     */
    static final String PHOTO_DIR = "Gallery221945/gallery_0/";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Full-size photo names; the tests use indexes 0 and 1, so the array needs at least two
     * entries.
     */
    private final String[] photos = app.getResources().getStringArray(R.array.Gallery221945_photo_files);

    /** Lets the decoder thread finish and the main thread put the image in place. */
    static void awaitImage(ImageView view) throws InterruptedException {
        // Gives up after 10 seconds without failing; the caller's next assertion then reports the
        // missing image.
        final long deadline = System.currentTimeMillis() + 10000;
        while (view.getDrawable() == null && System.currentTimeMillis() < deadline) {
            // The sleep lets the decoder thread finish; idle then runs the posted cache.put and
            // callback on the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static ImageView thumbnail(Gallery221945 gallery, int position) {
        final RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // findViewHolderForAdapterPosition returns null for a position not currently bound, which
        // throws NullPointerException here, so callers pass only positions laid out on screen.
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    private static ContextMenuBuilder longPress(Gallery221945 gallery, int position) {
        // Calling createContextMenu on the thumbnail's parent cell fills this builder as a long
        // press would, without showing any menu.
        final ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        ((View) thumbnail(gallery, position).getParent()).createContextMenu(menu);
        return menu;
    }

    private static byte[] read(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buf = new byte[8192];
        // Copies until read returns -1 at the end of the stream, then closes it, so callers
        // compare the complete contents.
        for (int len; (len = in.read(buf)) != -1; )
            out.write(buf, 0, len);
        in.close();
        return out.toByteArray();
    }

    @Test
    public void opensTitledWithAGridOfSquareThumbnailsEachGettingItsPhoto() throws Exception {
        final Gallery221945 gallery = Robolectric.buildActivity(Gallery221945.class).setup().get();
        final ActionBar actionBar = gallery.getSupportActionBar();
        assertEquals(gallery.getString(R.string.Gallery221945_activity_title), actionBar.getTitle().toString());
        // The top screen has no parent, so no Up arrow.
        assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        final RecyclerView recycler = gallery.findViewById(R.id.recycler);
        final String[] indexFiles = gallery.getResources().getStringArray(R.array.Gallery221945_photo_index_files);
        // One grid item per index file, so each thumbnail is drawn from photo_index_files.
        assertEquals(indexFiles.length, recycler.getAdapter().getItemCount());
        // The 320 px wide screen gives 4 columns of 80 px.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        for (int i = 0; i < indexFiles.length; i++) {
            final ImageView thumbnail = thumbnail(gallery, i);
            awaitImage(thumbnail);
            // Each thumbnail is a square as wide as one column.
            assertEquals(80, thumbnail.getLayoutParams().width);
            assertEquals(80, thumbnail.getLayoutParams().height);
            // A null tag shows that ImageLoadCallback accepted the image for this view.
            assertNull(thumbnail.getTag());
            // The entry is already cached, so the null callback is never used. The identical
            // instance proves the view shows the cached decode of its own index file.
            assertSame(ImageCache.getInstance(gallery).getDrawable(PHOTO_DIR + indexFiles[i], null), thumbnail.getDrawable());
        }
    }

    @Test
    public void longPressOffersShareButNoWallpaperWhileTheLicenceRefuses() {
        final Gallery221945 gallery = Robolectric.buildActivity(Gallery221945.class).setup().get();
        final ContextMenuBuilder menu = longPress(gallery, 0);
        assertEquals(gallery.getString(R.string.photo_context_menu_title), menu.getHeaderTitle().toString());
        // Only share is listed, since LicenseChecker.isRestricted returns true.
        assertEquals(1, menu.size());
        assertEquals(gallery.getString(R.string.photo_context_menu_share), menu.getItem(0).getTitle().toString());

        // A wallpaper selection is consumed and, behind the licence, starts and asks for nothing.
        final MenuItem wallpaper = menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        assertTrue(gallery.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, wallpaper));
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertNull(shadowOf(gallery).getLastRequestedPermission());
    }

    @Test
    public void shareHandsOutTheChosenPhotosBytesThroughTheProvider() throws Exception {
        final Gallery221945 gallery = Robolectric.buildActivity(Gallery221945.class).setup().get();
        final ContextMenuBuilder menu = longPress(gallery, 1);
        // Item 0 is share, as the previous test shows.
        gallery.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, menu.getItem(0));

        final Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(gallery.getString(R.string.share_using), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser wraps the actual send intent in its EXTRA_INTENT.
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());

        final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The bytes served through the stream URI match the full-size photos[1] asset, not its
        // index thumbnail, so the share names the photo at position 1.
        assertArrayEquals(read(gallery.getAssets().open(PHOTO_DIR + photos[1])),
                read(gallery.getContentResolver().openInputStream(stream)));
        assertEquals("image/jpeg", gallery.getContentResolver().getType(stream));
    }

    @Test(expected = FileNotFoundException.class)
    public void providerRefusesAUriNamingNoAsset() throws Exception {
        // The authority is the provider's full class name; the missing file makes openFd fail and
        // the provider throw FileNotFoundException.
        app.getContentResolver().openInputStream(Uri.parse(
                "content://com.SyriLin.Allah.Islamic.Wallpaper.provider.FileAssetProvider/" + PHOTO_DIR + "missing.jpg"));
    }

    @Test
    public void wallpaperChangedElsewhereShowsNoNotice() {
        Robolectric.buildActivity(Gallery221945.class).setup();
        final Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
        // setup registered a receiver for wallpaper-change broadcasts.
        assertTrue(shadowOf(app).hasReceiverForIntent(changed));
        app.sendBroadcast(changed);
        // Delivery is queued on the main looper, so idle runs the receiver before the toast is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void cacheAnswersWithTheDecodedImageAndItsCallbackSkipsARecycledView() throws Exception {
        final String first = PHOTO_DIR + photos[0];
        final ImageCache cache = ImageCache.getInstance(app);
        final ImageView waiting = new ImageView(app);
        waiting.setTag(first);
        final ImageView recycled = new ImageView(app);
        recycled.setTag(PHOTO_DIR + photos[1]);

        // getInstance builds a new cache for each new application, so this first request misses
        // and queues a decode even if another test decoded this photo.
        assertNull(cache.getDrawable(first, new ImageLoadCallback(waiting, first)));
        awaitImage(waiting);
        // The second request hits and returns the very drawable the callback put into the waiting
        // view.
        assertSame(waiting.getDrawable(), cache.getDrawable(first, null));
        assertNull(waiting.getTag());

        // A callback for the first path finds the view tagged with photos[1], so it leaves both
        // image and tag alone.
        new ImageLoadCallback(recycled, first).onImageLoaded(cache.getDrawable(first, null));
        assertNull(recycled.getDrawable());
        assertEquals(PHOTO_DIR + photos[1], recycled.getTag());
    }
}
