/*
 * Covers the login screen in three cases: an admin sign-in that opens the main screen and fills
 * the session, a wrong password, and a missing field. Each case is checked by its toast and by
 * whether another screen opened.
 */
package com.alrozo.modhmodisamaj;

import static com.alrozo.modhmodisamaj.AppTest.follow;
import static com.alrozo.modhmodisamaj.AppTest.launch;
import static com.alrozo.modhmodisamaj.AppTest.toast;
import static com.alrozo.modhmodisamaj.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.RuntimeEnvironment;

import com.alrozo.modhmodisamaj.session.UserSessionLoginDetails;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInOpensMainWithTheProfileInTheSession() throws Exception {
        LoginActivity login = AppTest.signInAdmin();

        assertTrue(login.isFinishing());
        assertTrue(follow(login) instanceof MainActivity);
        // The session is read through a new helper instance on the application context, not
        // through the login activity.
        Map<String, String> session = new UserSessionLoginDetails(RuntimeEnvironment.getApplication()).getUserDetails();
        assertEquals("1", session.get("admin_id"));
        assertEquals("Ramesh", session.get("firstname"));
        assertEquals("admin@samaj.org", session.get("email"));
    }

    @Test
    public void aWrongPasswordStaysWithItsToast() {
        // The account is created and then signed out, so the login starts with no current user and
        // only the password is wrong.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("user@samaj.org", "user1234");
        FirebaseAuth.getInstance().signOut();
        LoginActivity login = AppTest.logIn("user@samaj.org", "wrong");

        assertEquals("Login Failed. Please Check Email or Password.", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void anEmptyFieldGetsItsToast() {
        LoginActivity login = launch(LoginActivity.class);
        // Only the email is typed, so the password is left empty.
        type(login, R.id.EditTextEmail, "user@samaj.org");
        login.findViewById(R.id.buttonLogin).performClick();

        assertEquals("Email and Password are required!!!", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
