/*
 * Robolectric tests that drive the account screens through their views. They use AppTest to sign
 * in an admin, open screens from MainActivity's drawer and launch each activity a screen starts.
 * State that one screen writes, such as a feedback entry, a profile or a password, is checked by
 * reading it back through another screen or a fresh sign-in.
 */
package com.alrozo.modhmodisamaj;

import static com.alrozo.modhmodisamaj.AppTest.follow;
import static com.alrozo.modhmodisamaj.AppTest.idle;
import static com.alrozo.modhmodisamaj.AppTest.toast;
import static com.alrozo.modhmodisamaj.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.alrozo.modhmodisamaj.session.User;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Feedback, the feedback list, the profile and change password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Selecting a drawer item makes MainActivity start that screen, and follow launches the
     * started intent; the cast fails if the item starts something that is not a BaseActivity.
     */
    private static BaseActivity open(MainActivity main, int item) throws Exception {
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(item));
        return (BaseActivity) follow(main);
    }

    @Test
    public void aFeedbackSentAppearsInTheAdminsList() throws Exception {
        // signInAdmin returns the LoginActivity, and follow launches the MainActivity it started.
        MainActivity main = (MainActivity) follow(AppTest.signInAdmin());
        FeedBackActivity feedback = (FeedBackActivity) open(main, R.id.nav_feedback);
        // The form is pre-filled from the signed-in profile, whose phone 9825000000 and address
        // Paldi were set by AppTest.signIn.
        assertEquals("9825000000", feedback.<TextView>findViewById(R.id.EditTextMobile).getText().toString());
        assertEquals("Paldi", feedback.<TextView>findViewById(R.id.EditTextCity).getText().toString());
        type(feedback, R.id.EditTextName, "Jayesh Shah");
        // A name plus the pre-filled mobile and city is not enough: with the message empty, the
        // required-fields message shows.
        feedback.findViewById(R.id.buttonSave).performClick();
        assertEquals("All fields are required!!!", toast());

        type(feedback, R.id.EditTextMessage, "Please add the melap dates.");
        feedback.findViewById(R.id.buttonSave).performClick();
        assertEquals("Your Feedback is Send.", toast());
        // After sending, the feedback screen goes back to MainActivity.
        assertTrue(follow(feedback) instanceof MainActivity);
        // A second entry from the same name but with a different message.
        feedback = (FeedBackActivity) open(main, R.id.nav_feedback);
        type(feedback, R.id.EditTextName, "Jayesh Shah");
        type(feedback, R.id.EditTextMessage, "And the samaj news.");
        feedback.findViewById(R.id.buttonSave).performClick();

        FeedbackDisplayActivity list = (FeedbackDisplayActivity) open(main, R.id.nav_feedbacklist);
        ListView rows = list.findViewById(R.id.listView);
        // Both entries are listed, so a second feedback under the same name does not replace the
        // first, and the first one sent is at position 0.
        assertEquals(2, rows.getAdapter().getCount());
        User entry = (User) rows.getAdapter().getItem(0);
        assertEquals("Jayesh Shah", entry.getName());
        assertEquals("Please add the melap dates.", entry.getDescription());
        // getView with a null convertView inflates a fresh row, which checks that the adapter
        // binds the description into descTxt.
        TextView message = rows.getAdapter().getView(0, null, rows).findViewById(R.id.descTxt);
        assertEquals("Please add the melap dates.", message.getText().toString());

        FirebaseAuth.getInstance().signOut();
        // Built after sign-out, the feedback screen finishes in onCreate and starts LoginActivity.
        feedback = Robolectric.buildActivity(FeedBackActivity.class).create().get();
        assertTrue(feedback.isFinishing());
        assertTrue(follow(feedback) instanceof LoginActivity);
    }

    @Test
    public void aSavedProfileShowsAgainAndKeepsTheAdminFlag() throws Exception {
        MainActivity main = (MainActivity) follow(AppTest.signInAdmin());
        ProfileActivity profile = (ProfileActivity) open(main, R.id.nav_profile);
        assertEquals("Ramesh", profile.<TextView>findViewById(R.id.EditTextFirstName).getText().toString());
        type(profile, R.id.EditTextMobile, "9825033333");
        type(profile, R.id.EditTextAddress, "Naranpura");
        profile.findViewById(R.id.buttonSave).performClick();
        // Lets the asynchronous profile save finish before the screen is reopened.
        idle();

        profile = (ProfileActivity) open(main, R.id.nav_profile);
        assertEquals("9825033333", profile.<TextView>findViewById(R.id.EditTextMobile).getText().toString());
        assertEquals("Naranpura", profile.<TextView>findViewById(R.id.EditTextAddress).getText().toString());
        // Fields that were not retyped keep their stored values.
        assertEquals("Ramesh", profile.<TextView>findViewById(R.id.EditTextFirstName).getText().toString());

        FirebaseAuth.getInstance().signOut();
        follow(AppTest.logIn("admin@samaj.org", "admin123"));
        // A fresh sign-in reloads admin_id from the saved profile, and "1" shows the save kept the
        // admin flag.
        assertEquals("1", BaseActivity.v_adminid);
    }

    @Test
    public void aChangedPasswordIsTheOneSignInTakes() throws Exception {
        MainActivity main = (MainActivity) follow(AppTest.signInAdmin());
        ChangePasswordActivity change = (ChangePasswordActivity) open(main, R.id.nav_changepassword);
        type(change, R.id.EditTextEmail, "admin@samaj.org");
        type(change, R.id.EditTextOldPassword, "admin123");
        type(change, R.id.EditTextNewPassword, "samaj2026");
        type(change, R.id.EditTextConformPassword, "samaj2025");
        change.findViewById(R.id.buttonRegister).performClick();
        // A confirm that differs from the new password is rejected before any sign-in check.
        assertEquals("Both Password are not match!!!", toast());

        type(change, R.id.EditTextConformPassword, "samaj2026");
        type(change, R.id.EditTextOldPassword, "wrong");
        change.findViewById(R.id.buttonRegister).performClick();
        // The old-password check completes asynchronously, so the looper must run before the
        // failure message and the absence of a started screen can be checked.
        idle();
        assertEquals("Authentication Failed. Please Check Email or Password.", toast());
        assertNull(shadowOf(change).getNextStartedActivity());

        type(change, R.id.EditTextOldPassword, "admin123");
        change.findViewById(R.id.buttonRegister).performClick();
        idle();
        assertEquals("Password Changed Succesfully.", toast());
        // A successful change returns to MainActivity.
        assertTrue(follow(change) instanceof MainActivity);

        FirebaseAuth.getInstance().signOut();
        AppTest.logIn("admin@samaj.org", "admin123");
        // The old password is refused afterwards, and only the new one reaches MainActivity.
        assertEquals("Login Failed. Please Check Email or Password.", toast());
        assertTrue(follow(AppTest.logIn("admin@samaj.org", "samaj2026")) instanceof MainActivity);
    }
}
