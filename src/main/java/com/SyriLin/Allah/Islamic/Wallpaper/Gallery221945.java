/*
 * Shows a grid of photo thumbnails taken from bundled assets and lets the user open a photo, set
 * it as wallpaper or share it. A string-array resource lists the thumbnail files and PhotoAdapter
 * binds each one through the shared image cache. Each PhotoViewHolder forwards a tap to
 * openPhotoDetail. On a long press it builds a context menu whose item id is the adapter position
 * and whose group id picks the action, which onContextItemSelected then dispatches. Setting a
 * wallpaper asks for storage permission, copies the asset to the public pictures folder and offers
 * a "set as" chooser, with a direct WallpaperManager fallback.
 */
package com.SyriLin.Allah.Islamic.Wallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * openPhotoDetail is the callback that each view holder reaches through the ItemClickListener
 * reference handed to the adapter, so this activity is both the screen and the click target.
 */
public class Gallery221945 extends AndromoActivity implements ItemClickListener {

    /** Whether or not wallpaper actions are enabled for this activity. */
    private static boolean wallpaperEnabled = !LicenseChecker.isRestricted();

    /** Whether or not sharing is enabled for this activity. */
    private static boolean shareEnabled = true;

    /** Checks whether the parent activity can be reached. */
    private static AndromoActivity.ReachabilityChecker reachabilityChecker = new AndromoActivity.ReachabilityChecker();

    /** Request code used for the pending permission request. */
    int permissionRequestCode;

    /** ID of the currently pending context action. */
    private int pendingItemId;

    /** Flag resolved for this activity on creation. */
    int appFlag = -1;

    /** Invalid index used to indicate no previous index is available. */
    private static final int INVALID_INDEX = -1;

    /** Last selected index (not used). */
    private int lastIndex = INVALID_INDEX;

    /** Whether a wallpaper change was started by this activity. */
    private boolean wallpaperPending = false;

    /**
     * BroadcastReceiver used to show feedback to user when wallpaper is set.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();

    /**
     * Built in onCreate only when the recycler view exists in the layout; otherwise it stays null.
     */
    PhotoAdapter adapter;
    /**
     * Looked up by R.id.recycler in onCreate; if it is missing, all grid setup is skipped but the
     * ad still loads.
     */
    protected RecyclerView recyclerView;
    /**
     * Chosen from layoutType in onCreate: a grid for 1 and a single-column list for 0 or any other
     * value.
     */
    protected RecyclerView.LayoutManager layoutManager;

    /** Thumbnail size needed to display n-column layout of the involved grid layout files. */
    private int thumbnailSize = 0;

    /** Column count needed to display n-column layout of the involved grid layout files. */
    private int spanCount = 0;

    /** Grid layout to display (can be linear or various column grid layouts).. */
    private int layoutType = 1;


    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static checker, passing this activity and a fixed key as they
        // stand.
        return reachabilityChecker.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Parent class names come from a string-array resource rather than from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery221945_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected void setContentView() {
        // photo_index_main must supply the recycler and contentAdLayout views that onCreate looks
        // up by id.
        setContentView(R.layout.photo_index_main);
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

        // The receiver is registered for the whole life of the activity so the success toast can
        // still appear after the chooser or another app has set the wallpaper.
        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, intentFilter);

        // -1 marks the flag as not yet resolved, so the resolver runs once per instance.
        if (appFlag == -1)
            appFlag = AppFlagResolver.resolve(this);

        setToolbarTitle(R.string.Gallery221945_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Get screen width and calculate optimum thumbnailSize and span count based on thumbnailSize.
            final Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // The thumbnail is a third of the shorter screen side, e.g. a 1000x1800 display gives
            // min(333, 600) = 333.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Integer division truncates, so 1000 / 333 gives 3 columns before the check below.
            spanCount = display.getWidth() / thumbnailSize;
            // Comparing against the exact quotient rounds the column count up: 3 < 3.003, so
            // spanCount becomes 4; for 1080x1920 it stays at 1080 / 360 = 3.
            if (spanCount < (double) display.getWidth() / thumbnailSize)
                spanCount++;
            // The size is recomputed so the columns fill the width exactly: 1000 / 4 = 250 pixels
            // per thumbnail.
            thumbnailSize = display.getWidth() / spanCount;

            // Allow for efficiency improvement by specifying that the content of the recycler view does
            // not change the recycler view's size or position.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // spanCount from the calculation above sets the number of grid columns.
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            // Create the adapter with the computed thumbnail size.
            adapter = new PhotoAdapter(this, thumbnailSize, this);

            // The spacing decoration is only added for the grid layout.
            if (layoutType == 1)
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));

            // The adapter is attached last, after the layout manager and the spacing decoration
            // are in place.
            recyclerView.setAdapter(adapter);
        }

        /* Load an ad. */
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the receiver registered in onCreate; the two calls must stay paired or
        // Android reports a leaked receiver.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        /* Reload banner ad. */
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position that PhotoViewHolder.onCreateContextMenu set,
        // so it doubles as the photo index.
        final int itemId = item.getItemId();
        // An item with no valid position falls through to the superclass.
        if (itemId != RecyclerView.NO_POSITION) {
            boolean handled = false;
            // Group ids match those passed to menu.add in PhotoViewHolder: 1 is wallpaper and 3 is
            // share; group 2 is consumed without action.
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // The request code and the photo index are stored in fields because the
                        // permission result comes back later in onRequestPermissionsResult, which
                        // reads both.
                        permissionRequestCode = 2;
                        pendingItemId = itemId;

                        // Write access to external storage is checked because the wallpaper path
                        // copies the asset into the public pictures directory before use.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                // Show an explanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.

                                final String message = getString(R.string.file_save_permission_request);

                                // One listener serves both buttons; only the positive button
                                // starts the request, so cancel just closes the dialog and nothing
                                // is set.
                                final DialogInterface.OnClickListener buttonClickListener = new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE)
                                            ActivityCompat.requestPermissions(Gallery221945.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                    }
                                };

                                new AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, buttonClickListener)
                                        .setNegativeButton(android.R.string.cancel, buttonClickListener)
                                        .create()
                                        .show();
                            } else {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                // The callback method gets the result of the request.
                            }
                        } else {
                            // Permission has already been granted
                            setWallpaper(pendingItemId);
                        }
                    }
                    // Marked handled even when wallpaper actions are disabled, so the superclass
                    // is never asked about this group.
                    handled = true;
                    break;
                case 2:
                    handled = true;
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = createShareIntent(itemId);
                        if (shareIntent != null)
                            startActivity(shareIntent);
                    }
                    handled = true;
                    break;
            }

            // Any group not listed above falls back to the superclass.
            return handled || super.onContextItemSelected(item);
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Case 2 matches the permissionRequestCode set in onContextItemSelected; other codes go to
        // the superclass.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission is granted, can now save the file.
                    setWallpaper(pendingItemId);
                }
                // A denied or cancelled request does nothing; pendingItemId keeps its value until
                // the next context action overwrites it.
                break;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Full-size file names come from the photo_files array, while the adapter reads
     * photo_index_files, so grid position i maps to entry i here.
     */
    private String getPhotoPath(int selectedFileIndex) {
        final String[] photoFiles = getResources()
                .getStringArray(R.array.Gallery221945_photo_files);

        // An empty entry yields "", which every caller checks before opening an asset.
        if (photoFiles[selectedFileIndex] != "")
            return "Gallery221945/gallery_0/" + photoFiles[selectedFileIndex];

        return "";
    }

    private void setWallpaper(int itemId) {
        if (wallpaperEnabled) {
            // At GINGERBREAD and above the chooser path is always taken; the direct stream below
            // runs only on older devices when preferChooser returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || PromptHelper.preferChooser()) {
                setPictureAs(itemId);
            } else {
                final String path = getPhotoPath(itemId);

                if (path != "") {
                    InputStream inputStream = null;

                    try {
                        // The flag is raised before setStream so the WALLPAPER_CHANGED broadcast
                        // that follows shows the success toast.
                        wallpaperPending = true;
                        inputStream = getResources().getAssets().open(path);
                        WallpaperManager.getInstance(this).setStream(inputStream);
                        AnalyticsTracker.trackEvent("Photo", "Set as wallpaper", path);
                    } catch (IOException e) {
                        // Cleared on failure so that a later, unrelated wallpaper change does not
                        // show the success toast.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    } finally {
                        // The stream is closed in finally whether or not setStream succeeded; a
                        // failure while closing is ignored.
                        try {
                            if (inputStream != null)
                                inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes a copy in shared storage, finds its MediaStore URI and offers a "set as" chooser; if
     * no app can take it, this either shows a prompt or sets the wallpaper directly.
     */
    private void setPictureAs(int itemId) {
        if (wallpaperEnabled) {

            final String path = getPhotoPath(itemId);

            if (path != "") {
                // Passing wallpaperEnabled as forWallpaper makes the copy be named "wallpaper"
                // plus the original extension.
                final Uri wallpaperUri = createWallpaperUri(itemId, wallpaperEnabled);

                Intent intent;
                final Uri mediaUri = getMediaUri(this, new File(wallpaperUri.getPath()));
                if (mediaUri != null) {
                    intent = new Intent(Intent.ACTION_ATTACH_DATA)
                            .setDataAndType(mediaUri, "image/*")
                            .putExtra("mimeType", "image/*")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    // NEW_TASK is added to the chooser intent, which wraps the attach intent.
                    intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // The analytics event is logged before launch, so it is recorded even when the
                    // launch fails below.
                    AnalyticsTracker.trackEvent("Photo", "Set picture as", path);

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // The direct fallback runs only when the helper declines to show its
                        // prompt.
                        if (PromptHelper.shouldShowPrompt()) {
                            PromptHelper.showPrompt(this);
                        } else {
                            // No activity can handle the chooser, so set the wallpaper directly.
                            try {
                                if (path != "") {
                                    InputStream inputStream = null;

                                    try {
                                        // Same flag handling as in setWallpaper: raised before
                                        // setStream and cleared on failure.
                                        wallpaperPending = true;
                                        inputStream = getResources().getAssets().open(path);
                                        WallpaperManager.getInstance(this).setStream(inputStream);
                                        AnalyticsTracker.trackEvent("Photo", "Set as wallpaper", path);
                                    } catch (IOException e2) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    } finally {
                                        try {
                                            if (inputStream != null)
                                                inputStream.close();
                                        } catch (IOException e4) {
                                        }
                                    }
                                }
                            } catch (NullPointerException e3) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Gets a content:// URI referencing the specified file. A ContentProvider mapping must be in place (generally in the
     * MediaStore) in order for this to work.
     *
     * @param context context to use
     * @param imageFile file for which to retrieve a URI reference
     *
     * @return a content:// URI to the file if a MediaStore mapping exists or could be inserted, <b>null</b> otherwise.
     */
    private static Uri getMediaUri(Context context, File imageFile) {
        // Looks up an existing MediaStore row by its DATA column, which holds the absolute path,
        // and inserts a new row only if none exists.
        final String filePath = imageFile.getAbsolutePath();
        final Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[] {filePath}, null);
        // A null cursor or an empty result both lead to the insert branch.
        if (cursor != null && cursor.moveToFirst()) {
            final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            // The row id is appended to the base URI, e.g. id 57 gives EXTERNAL_CONTENT_URI +
            // "/57".
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (cursor != null)
                cursor.close();
            // A row is inserted only for a file that is really on disk, with just the path filled
            // in; insert returns the new row's URI.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);

                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private Uri createWallpaperUri(int itemId, boolean forWallpaper) {
        final String path = getPhotoPath(itemId);

        String fileName = null;
        String fileExt = null;

        File directory = null;
        File file = null;

        if (path != "") {
            Uri uri = null;
            String destFilePath = null;
            Uri destUri = null;

            uri = Uri.parse(path);

            if (uri != null) {
                // The last path segment is the asset's file name, e.g. "photo_03.png" from
                // "Gallery221945/gallery_0/photo_03.png".
                fileName = uri.getLastPathSegment();
                // The extension is taken from the last dot onward, so "photo_03.png" gives ".png".
                fileExt = fileName.substring(fileName.lastIndexOf("."));

                // For wallpaper use, the base name is replaced by "wallpaper" and the original
                // extension is kept, e.g. "photo_03.png" becomes "wallpaper" + ".png".
                if (forWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        fileExt = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileExt = ".jpg";
                    }
                }

                // On FROYO and later the platform's public pictures directory is used; older
                // devices get the same layout built from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Allah Islamic Wallpaper");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Allah Islamic Wallpaper");
                }

                // mkdirs also creates any missing parent folders; its result is not checked.
                if (!directory.exists())
                    directory.mkdirs();

                destFilePath = directory.getAbsolutePath();
                if (destFilePath != null) {
                    // Avoids overwriting an earlier copy: with wallpaper.png and wallpaper1.png
                    // present, the new file is wallpaper2.png.
                    destFilePath = uniqueFileUri(destFilePath, fileName, fileExt);
                }

                destUri = (destFilePath != null) ? Uri.parse(destFilePath) : null;

                if (destUri != null)
                    file = new File(destUri.getPath());

                if (file != null) {
                    try {
                        // openFd works only for assets stored without compression; otherwise it
                        // throws an IOException, which is caught below.
                        AssetFileDescriptor afd = getResources().getAssets().openFd(path);

                        copyStream(afd, file);

                        // The scan broadcast lets the media store index the new file so other apps
                        // can find it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The URI is returned even when the copy failed, because the IOException is only
            // printed.
            return destUri;
        }

        return null;
    }

    /**
     * Creates a unique file path URI (in the form file://dir/name.ext) for the given directory and filename.
     *
     * @param dirPath directory to store the file in
     * @param baseName name of the file
     * @return string containing the file path (in URI format) to use.
     *
     *         Example for (/path/to/dir, file, .txt) when file.txt exists could be file:///path/to/dir/file1.txt
     */
    private static String uniqueFileUri(String dirPath, String baseName, String extension) {
        // Appends 1, 2, ... to the base name until no file with that name exists, e.g. ("/dir",
        // "wallpaper", ".jpg") gives wallpaper.jpg, then wallpaper1.jpg.
        String fileName = baseName + extension;
        File file = new File(dirPath, fileName);

        int count = 0;
        while (file.exists()) {
            count++;
            fileName = baseName + count + extension;
            file = new File(dirPath, fileName);
        }

        return "file://" + dirPath + File.separator + fileName;
    }

    /**
     * Streams the asset into dest in 8 KB chunks and rethrows any IOException after printing it.
     */
    private static void copyStream(AssetFileDescriptor afd, File dest) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {

            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));

            // Transfer bytes from in to out
            byte[] buf = new byte[8192];
            int len;
            // read returns -1 at end of stream; each chunk writes only the len bytes actually
            // read.
            while ((len = in.read(buf)) != -1)
                out.write(buf, 0, len);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                // The input is closed before the output; closing the buffered output also flushes
                // its remaining bytes to the file.
                if (in != null)
                    in.close();

                if (out != null)
                    out.close();

            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds a share chooser that points at the asset through a content URI, so no file copy is
     * needed; it returns null when sharing is off or the photo has no path.
     */
    private Intent createShareIntent(int itemId) {
        Intent shareIntent = null;

        if (shareEnabled) {
            // The MIME type is always image/jpeg, whatever the asset's extension.
            Intent sendIntent = new Intent(Intent.ACTION_SEND).setType("image/jpeg");
            final String path = getPhotoPath(itemId);

            if (path != "") {
                // The URI is the provider authority followed by the asset path, e.g.
                // ".../FileAssetProvider/Gallery221945/gallery_0/photo_03.png".
                sendIntent.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse("content://com.SyriLin.Allah.Islamic.Wallpaper.provider.FileAssetProvider/" + path));

                shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
            }
        }

        return shareIntent;
    }

    @Override
    public final void openPhotoDetail(int photoFileIndex) {
        try {
            // The detail activity is looked up by name at runtime; if the class cannot be found,
            // the tap does nothing.
            final Class<?> cls = Class.forName("com.SyriLin.Allah.Islamic.Wallpaper.Gallery221945_Content");
            final Intent intent = new Intent(this, cls);
            // CLEAR_TOP reuses an existing detail activity in the back stack rather than stacking
            // a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen gets the tapped grid position under the "index_position" key.
            intent.putExtra("index_position", photoFileIndex);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }

    }

    /**
     * Broadcast receiver that notifies the user when the wallpaper has been changed.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Because the flag is read from the enclosing activity, only changes this activity
            // started produce the toast, and only once each.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * {@link RecyclerView.Adapter} that displays the thumbnails of the photo gallery.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        /**
         * A shared cache instance gets the thumbnails; it is fetched once in the constructor.
         */
        private ImageCache cacheManager = null;
        /**
         * Thumbnails come from a separate array from the full-size photo_files, read with the same
         * positions.
         */
        int photoFilesArrayId = R.array.Gallery221945_photo_index_files;
        private final LayoutInflater inflater;
        Resources resources;

        String[] photoFiles;

        private int thumbnailWidth;
        private ItemClickListener itemClickListener;

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            if (viewHolder != null && viewHolder.thumbnail != null) {
                // Thumbnails share the asset folder prefix with getPhotoPath.
                final String path = "Gallery221945/gallery_0/" + photoFiles[position];

                final ImageLoadCallback callback = new ImageLoadCallback(viewHolder.thumbnail, path);
                // The tag records which path the view is waiting for; it is cleared when the
                // drawable comes straight from the cache.
                viewHolder.thumbnail.setTag(path);
                // Returns a cached drawable at once, or null; the callback is handed over for the
                // image that is not yet cached.
                final BitmapDrawable cachedDrawable = cacheManager.getDrawable(path, callback);

                if (cachedDrawable != null) {
                    viewHolder.thumbnail.setImageDrawable(cachedDrawable);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }


        /**
         * Reads the file list once, so the item count stays fixed for the adapter's lifetime.
         */
        public PhotoAdapter(Context context, int thumbnailWidth, ItemClickListener itemClickListener) {
            inflater = LayoutInflater.from(context);
            cacheManager = ImageCache.getInstance(context);
            resources = context.getResources();

            photoFiles = resources.getStringArray(photoFilesArrayId);

            this.thumbnailWidth = thumbnailWidth;

            this.itemClickListener = itemClickListener;
        }

        @Override
        public final int getItemCount() {
            // One grid cell per entry in the thumbnail array.
            return photoFiles.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The entry is inflated against the parent for correct layout params but not attached,
            // because RecyclerView attaches it itself.
            final View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);

            // Each holder gets the computed thumbnail width and the click listener.
            return new PhotoViewHolder(view, thumbnailWidth, itemClickListener);
        }

        /**
         * A ViewHolder for grid layouts.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            private ItemClickListener clickListener;

            /**
             * Wires taps and, when any action is enabled, long-press menus to this holder, and
             * sizes the thumbnail as a width-by-width square.
             */
            public PhotoViewHolder(View itemView, int width, ItemClickListener listener) {
                super(itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);

                // With both wallpaper and sharing off, no context menu listener is set, so long
                // presses show no menu.
                if (wallpaperEnabled || shareEnabled)
                    itemView.setOnCreateContextMenuListener(this);

                thumbnail = itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null)
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(width, width));
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) during layout
                    // changes; it is passed on unchanged.
                    int fileIndex = getAdapterPosition();

                    clickListener.openPhotoDetail(fileIndex);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id, which onContextItemSelected checks
                // against NO_POSITION.
                final int itemId = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // Group 1 is the wallpaper action dispatched in onContextItemSelected.
                    menu.add(1, itemId, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    // Group 3 is the share action dispatched in onContextItemSelected.
                    menu.add(3, itemId, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
