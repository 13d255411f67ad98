/*
 * Takes a category name, rejects an empty one, and appends it to galary_category under a new
 * pushed key, then clears the field so another can be entered without leaving the screen.
 */
package com.alrozo.modhmodisamaj;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.database.FirebaseDatabase;

/**
 * The melap form: adds a named gallery category, which UploadPhotoActivity offers.
 */
public class AddGalaryCategoryActivity extends BaseActivity implements View.OnClickListener {

    private EditText editTextCategory;
    private Button buttonSave;

    @Override
    protected int getLayoutResId() {
        return R.layout.add_galary_category;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupNavDrawer();
        getSupportActionBar().setTitle("Melap Form");
        // Marks the drawer item at index 7 as current; the index follows the menu's order.
        navigationView.getMenu().getItem(7).setChecked(true);

        editTextCategory = findViewById(R.id.EditTextCategory);
        buttonSave = findViewById(R.id.buttonSave);
        buttonSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == buttonSave) {
            hideSoftKeyboard();
            String category = editTextCategory.getText().toString().trim();
            if (category.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Category Name is required!!!", Toast.LENGTH_LONG).show();
                return;
            }
            // Each save gets its own pushed key, so the same name entered twice is stored as two
            // entries.
            FirebaseDatabase.getInstance().getReference("galary_category").push().setValue(category);
            Toast.makeText(getApplicationContext(), "Category Saved.", Toast.LENGTH_LONG).show();
            // The screen stays open; clearing the field readies it for the next category.
            editTextCategory.setText("");
        }
    }
}
