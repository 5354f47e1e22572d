package com.SyriLin.Allah.Islamic.Wallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the content view, the action bar and its Up arrow, which leads to
 * the first of {@link #getParentClassNamesArray()} that is a declared screen other than this one.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean isDetailActivity();

    protected abstract void setContentView();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isToolbarEnabled();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled())
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            else
                actionBar.hide();
        }
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    /** Called when a deferred ad load is due; the screens reload their ads here. */
    public void onDelayedAdLoad() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final Intent parentIntent = item.getItemId() == android.R.id.home ? getParentIntent() : null;
        if (parentIntent != null) {
            startActivity(parentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private Intent getParentIntent() {
        for (String className : getParentClassNamesArray()) {
            final Intent intent = new Intent().setClassName(this, className);
            if (!className.equals(getClass().getName())
                    && getPackageManager().resolveActivity(intent, 0) != null)
                return intent;
        }
        return null;
    }

    /** Tells whether a screen has a parent screen to go Up to. */
    public static class ReachabilityChecker {
        /** The style name does not change which parents are reachable. */
        public boolean isReachable(Context context, String style) {
            return context instanceof AndromoActivity
                    && ((AndromoActivity) context).getParentIntent() != null;
        }
    }
}
