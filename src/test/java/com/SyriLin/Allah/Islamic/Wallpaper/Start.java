/*
 * Finds the launcher activity through the package manager's launch intent for this package and
 * builds it by reflection from the component class name. Only when that activity is the gallery
 * does it wait for every index thumbnail. It then draws the decor view into an ARGB bitmap and
 * saves it as a PNG. NATIVE graphics mode makes the draw produce real pixels.
 */
package com.SyriLin.Allah.Islamic.Wallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start: launches the manifest's launcher activity under Robolectric, waits for the
 * thumbnails and writes the whole screen to target/screenshot.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // This returns null when no activity declares the launcher category, which makes the next
        // line throw NullPointerException.
        final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Any other launcher activity is drawn without waiting for images.
        if (activity instanceof Gallery221945) {
            for (int i = 0; i < app.getResources().getStringArray(R.array.Gallery221945_photo_index_files).length; i++)
                GalleryTest.awaitImage(GalleryTest.thumbnail((Gallery221945) activity, i));
        }

        final View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size; a width or height of zero makes createBitmap
        // throw IllegalArgumentException.
        final Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        final File file = new File("target/screenshot.png").getAbsoluteFile();
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
