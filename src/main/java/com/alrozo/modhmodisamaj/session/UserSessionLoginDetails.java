package com.alrozo.modhmodisamaj.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The signed-in user's admin flag, name and email, kept in SharedPreferences by LoginActivity and
 * read by every BaseActivity screen.
 */
public class UserSessionLoginDetails {

    private static final String PREF_NAME = "UserSessionLoginDetails";
    public static final String KEY_ADMIN_ID = "admin_id";
    public static final String KEY_FIRSTNAME = "firstname";
    public static final String KEY_LASTNAME = "lastname";
    public static final String KEY_EMAIL = "email";

    private final SharedPreferences preferences;

    public UserSessionLoginDetails(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String adminId, String firstname, String lastname, String email) {
        preferences.edit()
                .putString(KEY_ADMIN_ID, adminId)
                .putString(KEY_FIRSTNAME, firstname)
                .putString(KEY_LASTNAME, lastname)
                .putString(KEY_EMAIL, email)
                .apply();
    }

    /**
     * admin_id is "0" where none was kept, so callers can compare it without a null check.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put(KEY_ADMIN_ID, preferences.getString(KEY_ADMIN_ID, "0"));
        user.put(KEY_FIRSTNAME, preferences.getString(KEY_FIRSTNAME, null));
        user.put(KEY_LASTNAME, preferences.getString(KEY_LASTNAME, null));
        user.put(KEY_EMAIL, preferences.getString(KEY_EMAIL, null));
        return user;
    }
}
