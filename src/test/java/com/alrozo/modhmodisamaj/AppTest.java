package com.alrozo.modhmodisamaj;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

/**
 * Steps the tests share: an account, sign-in through LoginActivity, starting the screens that a
 * screen opens, typing and the main looper.
 */
final class AppTest {

    private static final String ONE_PIXEL_PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mP438AAAAQBAYD718vxAAAAAElFTkSuQmCC";

    private AppTest() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Makes an account whose profile has the given admin_id, then signs in through LoginActivity,
     * which is returned with MainActivity as its next started activity.
     */
    static LoginActivity signIn(String email, String password, String adminId) {
        ImageLoader.getInstance().denyNetworkDownloads(true);
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, password);
        UserProfile profile = new UserProfile();
        profile.setFirstname("Ramesh");
        profile.setLastname("Modi");
        profile.setEmail(email);
        profile.setPhone("9825000000");
        profile.setAddress("Paldi");
        profile.setAdmin_id(adminId);
        FirebaseDatabase.getInstance().getReference("user_profile").child(auth.getCurrentUser().getUid()).setValue(profile);
        auth.signOut();
        return logIn(email, password);
    }

    /**
     * Types the email and password into a new LoginActivity and taps its button.
     */
    static LoginActivity logIn(String email, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.EditTextEmail, email);
        type(login, R.id.EditTextPassword, password);
        login.findViewById(R.id.buttonLogin).performClick();
        idle();
        return login;
    }

    static LoginActivity signInAdmin() {
        return signIn("admin@samaj.org", "admin123", "1");
    }

    static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Starts the activity that the given one started last, as the system would.
     */
    static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The data at a database path, read once through a value listener.
     */
    static DataSnapshot read(String path) {
        final DataSnapshot[] data = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                data[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return data[0];
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Picks a new picture file (one pixel) from the gallery through the screen's buttonChoose, granting the
     * storage permission first; gives the picked file's URI.
     */
    static Uri pickImage(Activity activity, String fileName) throws IOException {
        File picture = new File(activity.getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(Base64.getDecoder().decode(ONE_PIXEL_PNG));
        }
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.buttonChoose).performClick();
        Uri uri = Uri.fromFile(picture);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        return uri;
    }

    /**
     * Lays the list out on a phone-sized screen and gives the row at the position.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
