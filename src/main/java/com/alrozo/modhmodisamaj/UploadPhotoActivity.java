/*
 * Lets the user pick a gallery image and a category, then uploads the image to Firebase Storage
 * under Galary/<key> and records it under galary_photos/<key>. onCreate fills the category spinner
 * from galary_category. The choose button goes through a permission check to callGalary, and the
 * pick result sets mImageUri and previews it. The save button checks that an image and a category
 * are set and uploads the file. It then fetches the file's download URL, writes the record, opens
 * GalaryActivity and finishes. mImageUri is the state shared between the pick result and the save
 * click.
 */
package com.alrozo.modhmodisamaj;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alrozo.modhmodisamaj.session.NewsChannelData;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;
import com.wang.avi.AVLoadingIndicatorView;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads a photo from the gallery into a chosen category; GalaryActivity shows it.
 */
public class UploadPhotoActivity extends BaseActivity implements View.OnClickListener {

    // Request code for READ_EXTERNAL_STORAGE
    public static final int READ_EXTERNAL_STORAGE = 0;
    // Request code for picking an image from the gallery
    private static final int GALLERY_INTENT = 2;

    private MaterialBetterSpinner categorySpinner;
    private ImageView imageView;
    private Button buttonChoose, buttonSave;
    AVLoadingIndicatorView loadingIndicator;
    /**
     * Stays null until a pick returns RESULT_OK, and save refuses to upload while it is null; a
     * later pick replaces it.
     */
    private Uri mImageUri = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.upload_photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupNavDrawer();
        getSupportActionBar().setTitle("Upload Photo");
        // Index 8 ties the drawer highlight to the menu's item order, so reordering the menu
        // changes which item is checked.
        navigationView.getMenu().getItem(8).setChecked(true);

        categorySpinner = findViewById(R.id.spinner_category);
        imageView = findViewById(R.id.imageView);
        buttonChoose = findViewById(R.id.buttonChoose);
        buttonSave = findViewById(R.id.buttonSave);
        loadingIndicator = findViewById(R.id.loading);
        buttonChoose.setOnClickListener(this);
        buttonSave.setOnClickListener(this);

        // A single-value read, so the list is filled once and does not follow later changes while
        // the screen is open; each child's value is read as a String.
        FirebaseDatabase.getInstance().getReference("galary_category").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<String> categories = new ArrayList<>();
                for (DataSnapshot category : dataSnapshot.getChildren()) {
                    categories.add(category.getValue(String.class));
                }
                // Save reads the spinner's text rather than a selected position, so the category
                // stored is exactly the string shown here.
                categorySpinner.setAdapter(new ArrayAdapter<>(UploadPhotoActivity.this,
                        android.R.layout.simple_dropdown_item_1line, categories));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A failed read is only logged; the spinner is left without an adapter, so no
                // category can be chosen from it.
                Log.w("Hello", "Failed to read value.", error.toException());
            }
        });
    }

    private void callGalary() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The chooser's result comes back to onActivityResult tagged with GALLERY_INTENT.
        startActivityForResult(Intent.createChooser(intent, "Select an Image"), GALLERY_INTENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the previous mImageUri and preview
        // untouched.
        if (requestCode == GALLERY_INTENT && resultCode == RESULT_OK) {
            mImageUri = data.getData();
            imageView.setImageURI(mImageUri);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for this request opens the gallery; a denial or an empty grantResults (an
        // interrupted request) does nothing, and the user must tap again.
        if (requestCode == READ_EXTERNAL_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callGalary();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == buttonChoose) {
            // With the permission already held the gallery opens at once; otherwise it opens from
            // onRequestPermissionsResult after the grant.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE);
            } else {
                callGalary();
            }
            // Returning here keeps the choose button out of the save path; every other clicked
            // view is handled as save.
            return;
        }
        // Trimming makes a category of only spaces count as empty.
        final String category = categorySpinner.getText().toString().trim();
        // The image is checked first, so with both missing only the image message shows.
        if (mImageUri == null) {
            Toast.makeText(getApplicationContext(), "please select Image", Toast.LENGTH_LONG).show();
        } else if (category.isEmpty()) {
            Toast.makeText(getApplicationContext(), "please select Category", Toast.LENGTH_LONG).show();
        } else {
            loadingIndicator.setVisibility(View.VISIBLE);
            // push() makes the key on the device before the upload, and the same key names both
            // the stored file and the database record that points to it.
            final DatabaseReference photoReference = FirebaseDatabase.getInstance().getReference("galary_photos").push();
            FirebaseStorage.getInstance().getReference().child("Galary").child(photoReference.getKey())
                    .putFile(mImageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // The photo's record is written once its download URL has arrived.
                    taskSnapshot.getStorage().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri downloadUrl) {
                            String url = downloadUrl.toString();
                            // The download URL fills both image and url, and the category becomes
                            // the title. This write is not awaited, so the screen moves on at
                            // once.
                            photoReference.setValue(new NewsChannelData(url, category, url));
                            loadingIndicator.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Photo Uploaded.", Toast.LENGTH_LONG).show();
                            // Finishing after starting the gallery keeps Back from returning to
                            // the filled-in form.
                            startActivity(new Intent(getApplicationContext(), GalaryActivity.class));
                            finish();
                        }
                    });
                }
            });
        }
    }
}
