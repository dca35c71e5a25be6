package com.mivorio.dev660614.app790289;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * Base of the app's screens: sets the theme and the layout, titles the action bar and logs each
 * page view.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Decides whether a screen shows ads for the named ad provider.
     */
    public static class AdGate extends AppSettings {
    }

    protected abstract boolean isTitleShown();

    /**
     * Content screens, relative to the package; these show Up in the action bar.
     */
    public abstract String[] getContentClasses();

    protected abstract String getActivityTitle();

    protected abstract boolean showAds();

    protected abstract void setLayout();

    protected String getContentType() {
        return "";
    }

    protected String getScreenName() {
        return getContentType();
    }

    /**
     * Public, as the framework's own getThemeResId that this overrides.
     */
    @Override
    public int getThemeResId() {
        return ThemeUtil.getThemeId(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        setLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.logPageView(getScreenName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.endSession();
    }

    protected void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getActivityTitle());
            actionBar.setDisplayShowTitleEnabled(isTitleShown());
            actionBar.setDisplayHomeAsUpEnabled(Arrays.asList(getContentClasses()).contains(getClass().getSimpleName()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return MenuHandler.handleItem(this, item) || super.onOptionsItemSelected(item);
    }
}
