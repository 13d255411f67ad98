package com.alrozo.modhmodisamaj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's start in its host (README: "Start"): launches LoginActivity, makes an admin account
 * through the auth stand-in, signs in through the screen and shows where it lands. Not part of the
 * test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String email = System.getProperty("email", "admin@example.com");
        String password = System.getProperty("password", "password1");
        ImageLoader.getInstance().denyNetworkDownloads(true);
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, password);
        Map<String, String> profile = new HashMap<>();
        profile.put("firstname", "Samaj");
        profile.put("lastname", "Admin");
        profile.put("email", email);
        profile.put("admin_id", "1");
        FirebaseDatabase.getInstance().getReference("user_profile").child(auth.getCurrentUser().getUid()).setValue(profile);
        auth.signOut();

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("Started: " + login.getClass().getSimpleName() + " \"" + login.getTitle() + "\"");
        ((EditText) login.findViewById(R.id.EditTextEmail)).setText(email);
        ((EditText) login.findViewById(R.id.EditTextPassword)).setText(password);
        login.findViewById(R.id.buttonLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(login).getNextStartedActivity();
        Activity landed = next == null ? login
                : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Landed on: " + landed.getClass().getSimpleName() + " \"" + landed.getTitle() + "\"");

        View screen = landed.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        String file = System.getProperty("screenshot", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file);
    }
}
