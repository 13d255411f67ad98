/*
 * Shared base for screens with a toolbar and a navigation drawer. onCreate inflates the layout a
 * subclass names through getLayoutResId, colors the status bar, wires the toolbar, and caches the
 * Firebase user and their profile node. Subclasses call setupNavDrawer after super.onCreate; it
 * binds drawerLayout and navigationView, which onBackPressed and onNavigationItemSelected rely on,
 * and shows or hides admin-only menu entries. The static v_adminid is read from the saved login
 * session and shared by every screen in the process, and it decides that menu visibility. Drawer
 * taps open other screens, sign out after a confirmation, or hand off to sharing and rating
 * intents.
 */
package com.alrozo.modhmodisamaj;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alrozo.modhmodisamaj.session.UserSessionLoginDetails;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Every Activity will extend with it which provide all the needed code to
 * display the Hamburger Menu and navigation Drawer It covers the most common
 * Layout structure that below the Hamburger Menu
 */
public abstract class BaseActivity extends AppCompatActivity  implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept so setupNavDrawer can pass it to the drawer toggle; it stays null when the layout has
     * no view with the toolbar id.
     */
    private Toolbar toolbar;
    /**
     * Both stay null until setupNavDrawer runs, and onBackPressed dereferences drawerLayout, so a
     * subclass must call setupNavDrawer before back handling is used.
     */
    NavigationView navigationView;
    DrawerLayout drawerLayout;
    /**
     * Loaded once per activity in onCreate from a font file in the app assets.
     */
    Typeface appTypeface;
    boolean isSetupDone=false;
    UserSessionLoginDetails sessionDetails;
    /**
     * Static, so the value last read by any screen is the one every screen sees. It starts as "0"
     * and is treated as admin only when it equals "1" in setupNavDrawer.
     */
    public static String v_adminid="0", v_firstname, v_lastname , v_email;


    FirebaseUser currentUser;
    private DatabaseReference databaseReference;
    DatabaseReference userProfileReference;
    private FirebaseAuth firebaseAuth;






    /**
     * Layout that onCreate inflates. It may contain a toolbar, and if setupNavDrawer is called it
     * must also contain the drawer_layout and nav_view ids.
     */
    protected abstract int getLayoutResId();

    @Override
    public void onBackPressed() {
        // Back first closes whichever drawer is open, checking the start side before the end side,
        // and only leaves the screen when neither drawer is open.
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
        // Must come before every findViewById below, or the toolbar lookup finds nothing.
        setContentView(getLayoutResId());

        // setStatusBarColor needs API 21. The system-bar flag must be set and translucency cleared
        // for the color to take effect.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        appTypeface = Typeface.createFromAsset(getAssets(), "fonts/Intro-Book-Alt.ttf");

        firebaseAuth = FirebaseAuth.getInstance();
        this.currentUser = firebaseAuth.getCurrentUser();
        this.databaseReference = FirebaseDatabase
                .getInstance().getReference("user_profile");
        // Without a Firebase sign-in there is no profile to point at; userProfileReference stays
        // null and a screen that needs the user sends it to LoginActivity.
        if (currentUser != null) {
            Log.i("userId", currentUser.getUid());
            userProfileReference = databaseReference.child(currentUser.getUid());
        }


        // An exception while reading the session is printed and swallowed, so v_adminid keeps
        // whatever value it held before.
        try {
            sessionDetails = new UserSessionLoginDetails(getApplicationContext());
            v_adminid = sessionDetails.getUserDetails().get("admin_id");
        }catch (Exception ex)
        {ex.printStackTrace();}

    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        Intent intent;


        // Each known id starts one screen or action. An unmatched id does nothing, but the drawer
        // still closes and the item is still reported as handled.
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_uploadphoto) {
            intent = new Intent(this, UploadPhotoActivity.class);
            startActivity(intent);
        }else if (id==R.id.nav_profile) {
            intent = new Intent(this, ProfileActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_logout) {
            LogOut();
        } else if (id == R.id.nav_sharethisapp) {
           ShareAppURL();
        } else if (id == R.id.nav_feedback) {
            intent = new Intent(this, FeedBackActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_feedbacklist) {
            intent = new Intent(this, FeedbackDisplayActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_aboutas) {
            intent = new Intent(this, AboutUsActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_melap_list) {
            intent = new Intent(this, GalaryActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_family_members) {
            intent = new Intent(this, FamilyVibhagActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_melap_form) {
            intent = new Intent(this, AddGalaryCategoryActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_add_family_members) {

            intent = new Intent(getApplicationContext(),AddFamilyMembersActivity.class);

            // All sixteen extras are sent as empty strings rather than left absent.
            intent.putExtra("id", "");
            intent.putExtra("vibhag", "");
            intent.putExtra("family_no", "");
            intent.putExtra("samaj_no", "");
            intent.putExtra("name", "");
            intent.putExtra("location", "");
            intent.putExtra("village", "");
            intent.putExtra("blood_group", "");
            intent.putExtra("phone1", "");
            intent.putExtra("phone2", "");
            intent.putExtra("address", "");
            intent.putExtra("birthdate", "");
            intent.putExtra("education", "");
            intent.putExtra("work", "");
            intent.putExtra("marital_status", "");
            intent.putExtra("relation", "");
            startActivity(intent);
        }
        else if (id == R.id.nav_add_committee_members) {

            intent = new Intent(getApplicationContext(),AddCommitteeMemer.class);

            // All ten extras are sent as empty strings rather than left absent.
            intent.putExtra("url", "");
            intent.putExtra("name", "");
            intent.putExtra("mobile", "");
            intent.putExtra("address", "");
            intent.putExtra("id", "");
            intent.putExtra("birthdate", "");
            intent.putExtra("education", "");
            intent.putExtra("work", "");
            intent.putExtra("department", "");
            intent.putExtra("position", "");
            startActivity(intent);
        }
        else if (id == R.id.nav_committee_members) {
            intent = new Intent(this, CommitteeMembersActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_changepassword) {
            intent = new Intent(this, ChangePasswordActivity.class);
            startActivity(intent);
        }else if (id == R.id.nav_ratethsiapp) {
           rateThisApp();
        }


        // Looked up again by id rather than through the drawerLayout field, so the layout must
        // contain drawer_layout.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        // Returning true tells NavigationView to show the tapped item as selected.
        return true;
    }

    /**
     * Initialize the Toggle button in the Top Left for navigationDrawer Needs to
     * give two string values that is for two states for navigationDrawer open and
     * for navigationDrawer close
     */


    public void setupNavDrawer() {
        // Must run after setContentView. The toggle ties the toolbar's navigation icon to opening
        // and closing the drawer, and syncState sets that icon to match the drawer's current
        // state.
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        // Routes drawer taps to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);


        // The admin id is read again here, so the menu reflects the session at the moment the
        // drawer is built and not only at onCreate.
        try{
            sessionDetails = new UserSessionLoginDetails(getApplicationContext());
            v_adminid = sessionDetails.getUserDetails().get("admin_id");

        }catch (Exception ex)
        {ex.printStackTrace();}

        // An admin ("1") gets four management entries shown. Anyone else has those four hidden
        // plus the two gallery entries, which the admin branch leaves at their menu-file
        // visibility.
        if (v_adminid.equals("1")){
            navigationView.getMenu().findItem(R.id.nav_uploadphoto).setVisible(true);
            navigationView.getMenu().findItem(R.id.nav_add_committee_members).setVisible(true);
            navigationView.getMenu().findItem(R.id.nav_feedbacklist).setVisible(true);
            navigationView.getMenu().findItem(R.id.nav_add_family_members).setVisible(true);
        }else{
            navigationView.getMenu().findItem(R.id.nav_uploadphoto).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_add_committee_members).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_feedbacklist).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_add_family_members).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_melap_list).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_melap_form).setVisible(false);

        }

    }

    public void showSoftKeyboard(View view)
    {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first because showSoftInput only opens the keyboard for the view that
        // holds focus.
        view.requestFocus();
        inputMgr.showSoftInput(view, 0);
    }


    /**
     * This is use to Close keyboard after clicking Button.
     */

    public void hideSoftKeyboard() {
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

        /**
         * This is use to Log out from Firebase.
         */

    public void LogOut() {
        // Sign-out happens only on OK: it ends the Firebase session, opens LoginActivity and
        // finishes this screen. Cancel just dismisses the dialog. No intent flags are set, so
        // earlier screens remain on the back stack.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BaseActivity.this);
        alertDialogBuilder.setMessage("Are you sure you want to logout?");
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        firebaseAuth.signOut();
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        finish();

                    }
                });

        alertDialogBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });



        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * This is use to share app URL using external apps.
     */

    private void ShareAppURL() {

        // Builds a plain-text share with the app name as subject and a store link made from this
        // package name. The chooser lets the user pick the target app, and any exception is
        // dropped without a message.
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "\nLet me recommend you this application\n\n";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n");
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (Exception e) {
        }
    }

    private void rateThisApp(){
        try {
            // Opens the store listing for this package. If no app handles the scheme,
            // startActivity throws, and the exception is printed and ignored.
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getBaseContext().getPackageName()));
            startActivity(rateIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
