/*
 * Fills a member form from the launching intent's extras, lets the user pick a birth date, and on
 * save writes every field as a map of strings to Firebase under the chosen vibhag, then opens
 * FamilyMembersActivity for that vibhag. FIELDS and FIELD_VIEWS are parallel arrays: onCreate
 * walks them to fill the views and the fields map, and onClick walks FIELDS again to read the
 * values back, so the saved keys match the extras the form was opened with. The "id" extra chooses
 * between a freshly pushed key and overwriting an existing record, and an edit that changes the
 * vibhag also deletes the record at the old path.
 */
package com.alrozo.modhmodisamaj;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen for adding or editing a family member, saved under family_Members/&lt;vibhag&gt;/&lt;id&gt;.
 * An empty "id" extra means a new member under a freshly pushed key.
 */
public class AddFamilyMembersActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The chosen text of a spinner is what gets stored, so renaming an entry here changes the
     * value saved for new records.
     */
    String[] bloodGroups = {"A+", "A-", "B+", "B-", "AB+", "AB-", "O+", "O-", "Not Know"};
    String[] maritalStatuses = {"Married", "Unmarried", "Widowed", "Divorced"};
    // "I" marks the head of the family, the member that FamilyMembersActivity lists.
    String[] relations = {"I", "Wife", "Husband", "Son", "Daughter", "Daughter-in-law", "Father", "Mother",
            "Brother", "Sister", "Grandson", "Granddaughter"};

    /**
     * Each extra and stored field, with the view that shows it at the same index.
     */
    private static final String[] FIELDS = {"vibhag", "family_no", "samaj_no", "name", "relation", "location",
            "village", "blood_group", "phone1", "phone2", "address", "birthdate", "marital_status", "education", "work"};
    /**
     * Must match FIELDS in count and order; a view at the wrong index fills and saves under
     * another key, and a shorter array makes the onCreate loop throw.
     */
    private static final int[] FIELD_VIEWS = {R.id.spinner_vibhag, R.id.EditTextFamilyNo, R.id.EditTextSamajNo,
            R.id.EditTextName, R.id.spinner_relation, R.id.EditTextLocation, R.id.EditTextVillage,
            R.id.spinner_blood_group, R.id.EditTextPhone1, R.id.EditTextPhone2, R.id.EditTextAddress,
            R.id.EditTextBirthdate, R.id.spinner_marital_status, R.id.EditTextEducation, R.id.EditTextWork};

    /**
     * Keyed by the FIELDS names and filled in onCreate; the date picker and onClick read it, so
     * they work only after onCreate has run.
     */
    private final Map<String, EditText> fields = new HashMap<>();
    private Button buttonSave;
    /**
     * Empty for a new member until the save replaces it with the pushed key; otherwise the key of
     * the record being edited.
     */
    String memberId;

    @Override
    protected int getLayoutResId() {
        return R.layout.add_family_members;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupNavDrawer();
        getSupportActionBar().setTitle("Add Family Members");
        // Marks the drawer item at index 6 as current; the index follows the menu's order, so
        // reordering the menu changes which item is checked.
        navigationView.getMenu().getItem(6).setChecked(true);

        setSpinnerItems(R.id.spinner_vibhag, FamilyVibhagActivity.namearray);
        setSpinnerItems(R.id.spinner_blood_group, bloodGroups);
        setSpinnerItems(R.id.spinner_marital_status, maritalStatuses);
        setSpinnerItems(R.id.spinner_relation, relations);

        // Both the drawer and the edit icon pass every field; the drawer passes them empty.
        Bundle extras = getIntent().getExtras();
        memberId = extras.getString("id");
        // Each view gets the extra at its own index; a missing extra is null, which a text view
        // shows as empty.
        for (int i = 0; i < FIELDS.length; i++) {
            EditText field = findViewById(FIELD_VIEWS[i]);
            field.setText(extras.getString(FIELDS[i]));
            fields.put(FIELDS[i], field);
        }

        // A tap on the birthdate field opens the picker, and the picker's choice replaces the
        // field's text.
        fields.get("birthdate").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthDatePicker();
            }
        });
        buttonSave = findViewById(R.id.buttonSave);
        buttonSave.setOnClickListener(this);
    }

    private void setSpinnerItems(int spinnerId, String[] items) {
        MaterialBetterSpinner spinner = findViewById(spinnerId);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, items));
    }

    /**
     * A birth date can be today at the latest; it is shown as day-month-year.
     */
    private void showBirthDatePicker() {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1: 5 March 2001 arrives as month 2
                // and is shown as "5-3-2001", with no zero padding.
                fields.get("birthdate").setText(dayOfMonth + "-" + (month + 1) + "-" + year);
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(today.getTimeInMillis());
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        if (view == buttonSave) {
            hideSoftKeyboard();
            // Every field is trimmed and stored as a string, blanks included, so on an edit an
            // emptied field overwrites the earlier value.
            Map<String, String> member = new HashMap<>();
            for (String field : FIELDS) {
                member.put(field, fields.get(field).getText().toString().trim());
            }
            // Only these three are required; vibhag becomes part of the database path, and family
            // number and name are what the lists show and search.
            if (member.get("vibhag").isEmpty() || member.get("family_no").isEmpty() || member.get("name").isEmpty()) {
                Toast.makeText(getApplicationContext(), "Vibhag, Family Number and Name are required!!!", Toast.LENGTH_LONG).show();
                return;
            }

            DatabaseReference membersReference = FirebaseDatabase.getInstance().getReference("family_Members");
            DatabaseReference vibhagReference = membersReference.child(member.get("vibhag"));
            // The vibhag the form was opened with, which is the record's current parent when
            // editing.
            String oldVibhag = getIntent().getStringExtra("vibhag");
            if (memberId.equals("")) {
                // push() only makes a new unique key under the vibhag; nothing is written until
                // setValue below.
                memberId = vibhagReference.push().getKey();
            } else if (!member.get("vibhag").equals(oldVibhag)) {
                // An edit that moves the member to another vibhag removes the record it came from.
                membersReference.child(oldVibhag).child(memberId).removeValue();
            }
            // The key is stored inside the record too, because the list's edit and delete icons
            // use it as the child key.
            member.put("id", memberId);
            // setValue replaces the whole record at vibhag/id with this map.
            vibhagReference.child(memberId).setValue(member);
            Toast.makeText(getApplicationContext(), "Saved for Information", Toast.LENGTH_LONG).show();

            // Opens the list of the saved vibhag, and finish() keeps Back from returning to the
            // form.
            startActivity(new Intent(getApplicationContext(), FamilyMembersActivity.class).putExtra("vibhag", member.get("vibhag")));
            finish();
        }
    }
}
