/*
 * Checks the main screen's navigation drawer: which items an admin and a regular user see, and
 * that each item opens the right screen with its own entry checked. It also checks how share, rate
 * and logout behave. Every test signs in through AppTest and follows the login to the main screen
 * before touching the drawer.
 */
package com.alrozo.modhmodisamaj;

import static com.alrozo.modhmodisamaj.AppTest.follow;
import static com.alrozo.modhmodisamaj.AppTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.Menu;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * These are the six drawer entries only an admin should see, and the user test expects every
     * one of them hidden.
     */
    private static final int[] ADMIN_ITEMS = {R.id.nav_uploadphoto, R.id.nav_add_committee_members,
            R.id.nav_feedbacklist, R.id.nav_add_family_members, R.id.nav_melap_list, R.id.nav_melap_form};

    @Test
    public void anAdminsDrawerShowsTheAdminItemsAndBackClosesIt() throws Exception {
        MainActivity main = (MainActivity) follow(AppTest.signInAdmin());

        Menu menu = main.navigationView.getMenu();
        // The admin menu is expected to hold sixteen entries in all, counting hidden ones.
        assertEquals(16, menu.size());
        for (int id : ADMIN_ITEMS) {
            assertTrue(menu.findItem(id).isVisible());
        }
        // The drawer opens without animation, so it is open at once. Back must then close it
        // instead of finishing the activity.
        main.drawerLayout.openDrawer(Gravity.START, false);
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    @Test
    public void aUsersDrawerHidesTheAdminItems() throws Exception {
        MainActivity main = (MainActivity) follow(AppTest.signIn("user@samaj.org", "user1234", "0"));

        Menu menu = main.navigationView.getMenu();
        for (int id : ADMIN_ITEMS) {
            assertFalse(menu.findItem(id).isVisible());
        }
        assertTrue(menu.findItem(R.id.nav_committee_members).isVisible());
    }

    @Test
    public void eachItemOpensItsScreenAndTheIndexesMatch() throws Exception {
        MainActivity main = (MainActivity) follow(AppTest.signInAdmin());
        // Each row holds a drawer item id, the screen class it should open and the menu index that
        // screen must show as checked.
        Object[][] items = {{R.id.nav_committee_members, CommitteeMembersActivity.class, 3},
                {R.id.nav_add_committee_members, AddCommitteeMemer.class, 4},
                {R.id.nav_family_members, FamilyVibhagActivity.class, 5},
                {R.id.nav_changepassword, ChangePasswordActivity.class, 10},
                {R.id.nav_feedback, FeedBackActivity.class, 13},
                {R.id.nav_aboutas, AboutUsActivity.class, 15}};
        for (Object[] item : items) {
            Menu menu = main.navigationView.getMenu();
            main.onNavigationItemSelected(menu.findItem((Integer) item[0]));
            BaseActivity screen = (BaseActivity) follow(main);

            assertEquals(item[1], screen.getClass());
            // Each opened screen has its own drawer, so the checked index is read from that
            // screen's menu and not from the main one.
            assertTrue(screen.navigationView.getMenu().getItem((Integer) item[2]).isChecked());
        }
    }

    @Test
    public void shareOpensAChooserAndRateSurvivesNoStore() throws Exception {
        MainActivity main = (MainActivity) follow(AppTest.signInAdmin());

        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_sharethisapp));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in the chooser as its EXTRA_INTENT extra and carries the app
        // name as its subject.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_ratethsiapp));
        // Rating starts an intent with the market scheme. Under Robolectric it is only recorded,
        // so no store app is needed.
        assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void logoutAfterOkSignsOutAndOpensLogin() throws Exception {
        MainActivity main = (MainActivity) follow(AppTest.signInAdmin());

        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_logout));
        // Logout first asks for confirmation. Signing out follows the positive button, and idle
        // lets it finish before the checks.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(follow(main) instanceof LoginActivity);
        assertTrue(main.isFinishing());
    }
}
