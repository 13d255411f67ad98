/*
 * Form for creating or editing one committee member record under the committee_members node of the
 * Firebase Realtime Database, with the member's photo kept in Firebase Storage. onCreate reads the
 * launching intent's extras: an empty id opens an empty add form, and any other id prefills the
 * form and loads the stored photo with Glide. Picking a photo passes the READ_EXTERNAL_STORAGE
 * check, then the gallery chooser, whose result sets mImageUri in onActivityResult. On save, a new
 * member's photo is uploaded first and the record is written only from the download-URL callback.
 * An edit either rewrites the record with the old photo URL or replaces the photo first, and every
 * completed save opens CommitteeMembersActivity and finishes this screen.
 */
package com.alrozo.modhmodisamaj;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alrozo.modhmodisamaj.session.CommitteeMembers;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.wang.avi.AVLoadingIndicatorView;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own click listener, so the save and choose buttons share one onClick and are told
 * apart by view identity.
 */
public class AddCommitteeMemer extends BaseActivity implements View.OnClickListener {
    private EditText editTextName;
    private EditText editTextMobile;
    private EditText editTextCity;
    private EditText EditTextBirthdate;
    private EditText EditTextEducation;
    private EditText EditTextWork;
    private Button buttonSave;
    private Button btnchoose;
    private ImageView imageview;
    /**
     * Set inside the download-URL callback just before the record is built, so it holds the URL of
     * the photo uploaded last.
     */
    Uri downloadUrl;
    AVLoadingIndicatorView loadingIndicator;

    private FirebaseAuth firebaseAuth;
    FirebaseUser signedInUser;
    private DatabaseReference databaseReference;
    private StorageReference storageReference;

    // Request code for READ_EXTERNAL_STORAGE
    public static final int READ_EXTERNAL_STORAGE = 0;
    // Request code for picking an image from the gallery
    private final static int GALLERY_INTENT = 2;
    //the Uri to store the image
    private Uri mImageUri = null;

    /**
     * Filled from the intent extras in onCreate. name, mobile and address only seed the form,
     * because onClick reads fresh values into locals. memberId is the mode switch: an empty string
     * means add, and any other value is the database key being edited. storageUrl is that record's
     * current photo URL.
     */
    String storageUrl,name,mobile,address,memberId,birthdate="",education="",work="";

    /**
     * Dropdowns fed from the two arrays below; on save, their displayed text is stored as
     * department and position.
     */
    MaterialBetterSpinner departmentSpinner, positionSpinner;
    String[] departments = {"Trusty Member", "Vibhag - 1", "Vibhag - 2", "Vibhag - 3", "Vibhag - 4", "Vibhag - 5", "Vibhag - 6", "Vibhag - 7", "Vibhag - 8"};
    String[] positions = {"President", "Head", "Minister", "Deputy Head", "Cashier", "Trusty", "Co-Minister", "Executive Member"};
    String department,position;

    /**
     * Today's date as captured in onCreate, with the month zero-based as Calendar gives it; it is
     * both the picker's starting date and its upper limit.
     */
    private int day,month,year;

    //method that send intent to pick image from gallery
    private void callgalary() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select an Image"), GALLERY_INTENT);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.add_committee_memer;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or any other request code leaves mImageUri unchanged, so in edit mode a
        // cancel keeps the save on the no-new-photo path.
        if (requestCode == GALLERY_INTENT && resultCode == RESULT_OK) {
            mImageUri = data.getData();
            imageview.setImageURI(mImageUri);
            try {
                // The decoded bitmap replaces the URI preview; if decoding throws, the preview set
                // two lines above stays.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageUri);
                imageview.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Back first closes whichever drawer side is open; only with both sides closed does the screen
     * leave.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == btnchoose) {
            // Without the permission, the gallery opens only after onRequestPermissionsResult
            // reports a grant; below API level M no request is made and the tap does nothing
            // further.
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(
                                new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                READ_EXTERNAL_STORAGE);
                    }
            } else {
                callgalary();
            }
        }
        if (view == buttonSave) {
            hideSoftKeyboard();

            // These locals shadow the name and mobile fields, so the record always takes the text
            // now in the form rather than the intent extras.
            final String name = editTextName.getText().toString().trim();
            final String mobile = editTextMobile.getText().toString().trim();
            final String city = editTextCity.getText().toString().trim();
            birthdate = EditTextBirthdate.getText().toString().trim();
            education = EditTextEducation.getText().toString().trim();
            work = EditTextWork.getText().toString().trim();
            department = departmentSpinner.getText().toString().trim();
            position = positionSpinner.getText().toString().trim();
            //checking if text fields are empty
            if (imageview.getDrawable() == null) {
                Toast.makeText(getApplicationContext(), "please select Image", Toast.LENGTH_LONG).show();
            } else if (name.isEmpty() || mobile.isEmpty() || city.isEmpty()){
                Toast.makeText(getApplicationContext(), "All fields are required!!!", Toast.LENGTH_LONG).show();
            } else {
                //tell the user to wait
                Toast.makeText(AddCommitteeMemer.this, "Wait !  Uploading Information...", Toast.LENGTH_SHORT).show();

                //show loading indicator spinner
                loadingIndicator.setVisibility(View.VISIBLE);
                // Add mode: one fresh key names both the Storage file and the database child, so
                // photo and record share a key.
                if (memberId.equals("")){

                    // push() creates the unique key locally before the upload starts, so the
                    // record key is fixed before the download URL callback writes it.
                    final String key = databaseReference.push().getKey();
                    //creating a storage reference
                    StorageReference filepath = storageReference.child("Committee_Members").child(key);
                    //adding the file to storage reference
                    filepath.putFile(mImageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(final UploadTask.TaskSnapshot taskSnapshot) {
                            // Only success is handled. If the snapshot lacks metadata or a
                            // reference, or the upload fails, no record is written and the loading
                            // indicator stays visible.
                            if (taskSnapshot.getMetadata() != null) {
                                if (taskSnapshot.getMetadata().getReference() != null) {
                                    // The record is written once the download URL has arrived.
                                    taskSnapshot.getStorage().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                        @Override
                                        public void onSuccess(Uri downloadedURL) {
                                            downloadUrl = downloadedURL;

                            String Day, DateTime;
                            // Uses the default locale. The time is 12-hour with its AM/PM marker.
                            SimpleDateFormat dateFormatDay = new SimpleDateFormat("EEE, dd MMM yyyy,");
                            //d or dd for date ---M or MM for Month ---yy or yyyy for year
                            SimpleDateFormat dateFormatTime = new SimpleDateFormat("hh:mm:ss a");
                            Day = dateFormatDay.format(new Date());

                            Calendar cal = Calendar.getInstance();
                            cal.add(Calendar.MINUTE, 0);
                            // Joins the day part, which already ends in a comma, to the time with
                            // one space: weekday abbreviation, two-digit day, month abbreviation,
                            // four-digit year, comma, then hh:mm:ss and the AM/PM marker.
                            DateTime = Day + " " + dateFormatTime.format(cal.getTime());
                            //creating a committeeMember object to store commitee members
                            CommitteeMembers committeeMember = new CommitteeMembers(key, signedInUser.getEmail(), downloadUrl.toString(),name,mobile,city,DateTime,birthdate,education,work,department,position);

                            //adding committeeMember object to database using child key
                            databaseReference.child(key).setValue(committeeMember);

                            //display information upload complete msg at botton of screen
                            Toast.makeText(getApplicationContext(), "Saved for Information", Toast.LENGTH_LONG).show();
                            //hide loading indicator spinner
                            loadingIndicator.setVisibility(View.GONE);

                            //go back to the committee members list
                            Intent showCommitteemembers = new Intent(getApplicationContext(),CommitteeMembersActivity.class);
                            // The list screen is started anew and this form finishes, so back from
                            // the list does not return here.
                            startActivity(showCommitteemembers);
                            AddCommitteeMemer.this.finish();
                                        }
                                    });
                                }
                            }

                        }
                    });
                }else {
                    // Edit mode with no new pick: the record is rewritten under memberId and keeps
                    // storageUrl as its photo, so no Storage call is made.
                    if (mImageUri == null){
                        String Day, DateTime;
                        SimpleDateFormat dateFormatDay = new SimpleDateFormat("EEE, dd MMM yyyy,");
                        //d or dd for date ---M or MM for Month ---yy or yyyy for year
                        SimpleDateFormat dateFormatTime = new SimpleDateFormat("hh:mm:ss a");
                        Day = dateFormatDay.format(new Date());

                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.MINUTE, 0);
                        DateTime = Day + " " + dateFormatTime.format(cal.getTime());
                        //creating a committeeMember object to store commitee members
                        CommitteeMembers committeeMember = new CommitteeMembers(memberId, signedInUser.getEmail(), storageUrl,name,mobile,city,DateTime,birthdate,education,work,department,position);

                        //adding committeeMember object to database using child key
                        databaseReference.child(memberId).setValue(committeeMember);

                        //display information upload complete msg at botton of screen
                        Toast.makeText(getApplicationContext(), "Updated for Information", Toast.LENGTH_LONG).show();
                        //hide loading indicator spinner
                        loadingIndicator.setVisibility(View.GONE);

                        //go back to the committee members list
                        Intent showCommitteemembers = new Intent(getApplicationContext(),CommitteeMembersActivity.class);
                        startActivity(showCommitteemembers);
                        AddCommitteeMemer.this.finish();
                    }else {
                        // Edit mode with a new pick: deleting the old photo runs alongside the
                        // upload below. Its outcome is only logged and does not gate the save.
                        StorageReference fileDeletePath= FirebaseStorage.getInstance().getReferenceFromUrl(storageUrl);
                        fileDeletePath.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Log.d("1","onSuccess: deleted file");
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                Log.d("2","onFailure: did not delete file");
                            }
                        });

                        FirebaseStorage storage = FirebaseStorage.getInstance();
                        // This is the same bucket root as storageReference from onCreate, resolved
                        // again here.
                        StorageReference storageRef = storage.getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com/");
                        //creating a storage reference
                        StorageReference filepath = storageRef.child("Committee_Members").child(databaseReference.push().getKey());
                        //adding the file to storage reference
                        filepath.putFile(mImageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(final UploadTask.TaskSnapshot taskSnapshot) {
                                if (taskSnapshot.getMetadata() != null) {
                                    if (taskSnapshot.getMetadata().getReference() != null) {
                                        // The record is written once the download URL has arrived.
                                        taskSnapshot.getStorage().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                            @Override
                                            public void onSuccess(Uri downloadedURL) {
                                                downloadUrl = downloadedURL;

                                String Day, DateTime;
                                SimpleDateFormat dateFormatDay = new SimpleDateFormat("EEE, dd MMM yyyy,");
                                //d or dd for date ---M or MM for Month ---yy or yyyy for year
                                SimpleDateFormat dateFormatTime = new SimpleDateFormat("hh:mm:ss a");
                                Day = dateFormatDay.format(new Date());

                                Calendar cal = Calendar.getInstance();
                                cal.add(Calendar.MINUTE, 0);
                                DateTime = Day + " " + dateFormatTime.format(cal.getTime());
                                //creating a committeeMember object to store commitee members
                                CommitteeMembers committeeMember = new CommitteeMembers(memberId, signedInUser.getEmail(), downloadUrl.toString(),name,mobile,city,DateTime,birthdate,education,work,department,position);

                                //adding committeeMember object to database using child key
                                databaseReference.child(memberId).setValue(committeeMember);

                                //display information upload complete msg at botton of screen
                                Toast.makeText(getApplicationContext(), "Updated for Information", Toast.LENGTH_LONG).show();
                                //hide loading indicator spinner
                                loadingIndicator.setVisibility(View.GONE);

                                //go back to the committee members list
                                Intent showCommitteemembers = new Intent(getApplicationContext(),CommitteeMembersActivity.class);
                                startActivity(showCommitteemembers);
                                AddCommitteeMemer.this.finish();
                                            }
                                        });
                                    }
                                }

                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupNavDrawer();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Committee Members");
        // Zero-based index 4 marks the fifth drawer entry as the current screen.
        navigationView.getMenu().getItem(4).setChecked(true);

        // Every launch must supply extras; id must be non-null, because equals is called on it
        // below and in onClick. An empty id gives an add form.
        storageUrl = getIntent().getExtras().getString("url");
        name = getIntent().getExtras().getString("name");
        mobile = getIntent().getExtras().getString("mobile");
        address = getIntent().getExtras().getString("address");
        memberId = getIntent().getExtras().getString("id");
        birthdate = getIntent().getExtras().getString("birthdate");
        education = getIntent().getExtras().getString("education");
        work = getIntent().getExtras().getString("work");
        position = getIntent().getExtras().getString("position");
        department = getIntent().getExtras().getString("department");

        editTextName = findViewById(R.id.EditTextName);
        editTextMobile = findViewById(R.id.EditTextMobile);
        editTextCity = findViewById(R.id.EditTextCity);
        EditTextBirthdate = findViewById(R.id.EditTextBirthdate);
        EditTextEducation = findViewById(R.id.EditTextEducation);
        EditTextWork = findViewById(R.id.EditTextWork);
        buttonSave = findViewById(R.id.buttonSave);
        imageview = findViewById(R.id.imageView);
        btnchoose = findViewById(R.id.buttonChoose);
        loadingIndicator = findViewById(R.id.loading);

        /* Initialize Firebase components */
        firebaseAuth = FirebaseAuth.getInstance();
        // Read once here; the save paths put its email into every record they write.
        signedInUser = firebaseAuth.getCurrentUser();

        // Captured once per creation, so the picker's upper limit is the day the screen opened.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        //setting the spinner adapter
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, departments);
        departmentSpinner = findViewById(R.id.android_material_design_spinner);
        departmentSpinner .setAdapter(arrayAdapter);

        arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, positions);
        positionSpinner = findViewById(R.id.android_material_design_spinner_position);
        positionSpinner .setAdapter(arrayAdapter);

        // Edit mode: every field is prefilled from the extras. Glide shows the loading drawable
        // until the stored photo arrives, and the not-available drawable if it fails.
        if (!memberId.equals("")) {

            Glide.with(this)
                    .load(storageUrl)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.imagenotavailable)
                    .into(imageview);

            editTextMobile.setText(mobile);
            editTextName.setText(name);
            // The city field is filled from the address extra.
            editTextCity.setText(address);
            EditTextBirthdate.setText(birthdate);
            EditTextEducation.setText(education);
            EditTextWork.setText(work);
            departmentSpinner.setText(department);
            positionSpinner.setText(position);

        }

        // birth date picker
        EditTextBirthdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1111 is the only id onCreateDialog builds a dialog for. The Activity creates
                // that managed dialog on the first showDialog call and reuses it afterwards.
                showDialog(1111);
            }
        });

        buttonSave.setOnClickListener(this);
        btnchoose.setOnClickListener(this);

        // Initialize Firebase DbRef variable with the reference pointing to the "committee_members" child in the database
        databaseReference = FirebaseDatabase.getInstance().getReference("committee_members");
        // Bucket root for add-mode uploads; photos go under its Committee_Members folder.
        storageReference = FirebaseStorage.getInstance().getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com/");
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1111: {

                // a birth date in the future is reset to today
                DatePickerDialog datepickerdialog = new DatePickerDialog(this, datePickerListener, year, month, day) {

                    @Override
                    public void onDateChanged(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {

                        // Each test snaps the picker back to today when the chosen date passes it:
                        // the year first, then the month within this year, then the day within
                        // this month. Example: with today at day 10 of month index 2, scrolling to
                        // day 12 of that month and year fails only the third test, and the picker
                        // resets to day 10.
                        if (selectedYear > year) {

                            view.updateDate(year, month, day);

                        }

                        if (monthOfYear > month && selectedYear == year) {

                            view.updateDate(year, month, day);

                        }

                        if (dayOfMonth > day && selectedYear == year && monthOfYear == month) {

                            view.updateDate(year, month, day);

                        }

                    }
                };

                return datepickerdialog;
            }
        }

        // Any id other than 1111 gets no dialog.
        return null;
    }

    /**
     * Runs when the picked date is confirmed. It writes the date as text into the birthdate field,
     * which onClick later reads back as birthdate.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            // The picker's month is zero-based, hence the +1. Day 5 of month index 0 in year Y
            // becomes 5-1-Y, with no zero padding.
            EditTextBirthdate.setText(selectedDay + "-" + (selectedMonth + 1) + "-" + selectedYear);

        }
    };
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button re-runs setupNavDrawer and consumes the event instead of finishing
            // the screen.
            setupNavDrawer();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  @NonNull String[] permissions,  @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case READ_EXTERNAL_STORAGE: {
                // An empty or denied result leaves the gallery closed; only an explicit grant
                // opens it.
                if ((grantResults.length > 0) && (grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED)) {
                    // permission was granted
                    callgalary();
                }
                break;
            }
            default: {
                // Any other request code only shows a short toast.
                Toast.makeText(getApplicationContext(), "...", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
