/*
 * Shows a static about-us screen inside the shared drawer layout. onCreate installs the toolbar as
 * the action bar, wires the drawer through the inherited setupNavDrawer and marks one drawer entry
 * as current. Back first closes whichever drawer side is open. The toolbar home button re-runs
 * setupNavDrawer instead of navigating up.
 */
package com.alrozo.modhmodisamaj;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public class AboutUsActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.about_us_activity;
    }

    @Override
    public void onBackPressed() {
        // Back only leaves the screen once both drawer sides are closed.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupNavDrawer();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("About us");
        // The index is zero-based, so the sixteenth drawer entry shows as checked.
        navigationView.getMenu().getItem(15).setChecked(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setupNavDrawer();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
