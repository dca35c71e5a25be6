/*
 * Base screen for dashboards, where subclasses decide whether the title is hidden and whether a
 * content banner is shown. When the title stays visible, onCreate finds this activity's position
 * in getActivityNames() by comparing its full class name with the package name plus each listed
 * name. The options menu gains a share item. A selected item goes first to the share intent, then
 * to MenuHandler, then to the superclass.
 */
package com.mivorio.dev660614.app790289;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    /**
     * Stays -1 when the title is hidden or when no listed name matches this class.
     */
    int dashboardIndex = -1;

    protected abstract boolean shouldHideActionBar();
    protected abstract boolean shouldShowContentAd();
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if(actionBar!=null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
        } else {
            if (dashboardIndex == -1) {
                String[] activities = getActivityNames();
                String thisActivity = this.getClass().getName();
                // An entry "X" matches only a class named X directly in the application's package,
                // since the comparison is against package + "." + entry.
                String activityBase = this.getPackageName()+".";
                dashboardIndex = -1;
                for(int i=0,size=activities.length;i<size;++i) {
                    if(thisActivity.equals(activityBase+activities[i])) {
                        dashboardIndex = i;
                        break;
                    }
                }
            }
        }
        if(shouldShowContentAd()) {
            // The cast needs the subclass layout to contain contentAdLayout as a LinearLayout
            // whenever shouldShowContentAd returns true.
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
            AdManager.showBanner(this, adLayout);
        }
        // Runs on every create, whether or not a banner was placed.
        AdManager.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if(inflater!=null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // Added after the inflated dashboard menu, so share follows those entries.
        MenuItem i = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if(i!=null) {
            // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, keeping the share icon in the action bar.
            i.setShowAsAction(2);
            if(i != null) {
                i.setShowAsAction(2);
                i.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(imageView!=null) {
            imageView.setImageDrawable(null);
            imageView.setBackgroundDrawable(null);
            imageView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed = true;
        switch (item.getItemId()) {
            case R.id.share:
                startActivity(WallpaperUtil.createShareIntent(this));
                break;
            default:
                // The superclass is consulted only when MenuHandler reports the item as unhandled;
                // share and handled items return true.
                if(!MenuHandler.handleItem(this, item)) {
                    processed = super.onOptionsItemSelected(item);
                }
                break;
        }
        return processed;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private ImageView imageView;
}
