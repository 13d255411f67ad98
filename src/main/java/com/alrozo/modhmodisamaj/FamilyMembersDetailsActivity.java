/*
 * Shows the details of one family member, every value arriving as a string extra of the launching
 * intent. onCreate colours the status bar on Lollipop and later and sets a white back arrow. It
 * titles the bar with the registration number, then swaps empty or placeholder values for "-"
 * before filling the text views. The up arrow behaves like the system back button.
 */
package com.alrozo.modhmodisamaj;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("Registered")
public class FamilyMembersDetailsActivity extends AppCompatActivity{


    private TextView txt_name, text_samaj_no, txt_relation, txt_mobile, txt_bloodgroup, txt_dob, txt_marital, txt_education, txt_occupation;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_members_details);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor takes effect only when the window draws the system bar backgrounds
            // and the status bar is not translucent, hence this order of flags.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable backArrow = getResources().getDrawable(R.drawable.back_arrow);
        // mutate() gives this drawable its own state, so the white tint does not spread to other
        // uses of the same arrow resource.
        backArrow.mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setHomeAsUpIndicator(backArrow);
        getSupportActionBar().setTitle("Registration No: " + getIntent().getExtras().getString("samaj_no"));
        // Each extra is expected to be present; blood_group, phone1, phone2, birthdate, education
        // and work are compared with equals below and would throw if null.
        String family_no = getIntent().getExtras().getString("family_no");
        String samaj_no = getIntent().getExtras().getString("samaj_no");
        String name = getIntent().getExtras().getString("name");
        String location = getIntent().getExtras().getString("location");
        String village = getIntent().getExtras().getString("village");
        String blood_group = getIntent().getExtras().getString("blood_group");
        String phone1 = getIntent().getExtras().getString("phone1");
        String phone2 = getIntent().getExtras().getString("phone2");
        String address = getIntent().getExtras().getString("address");
        String birthdate = getIntent().getExtras().getString("birthdate");
        String education = getIntent().getExtras().getString("education");
        String work = getIntent().getExtras().getString("work");
        String marital_status = getIntent().getExtras().getString("marital_status");
        String relation = getIntent().getExtras().getString("relation");

        txt_name = findViewById(R.id.txt_name);
        text_samaj_no = findViewById(R.id.txt_samaj_no);
        txt_relation = findViewById(R.id.txt_relation);
        txt_mobile = findViewById(R.id.txt_mobile);
        txt_bloodgroup = findViewById(R.id.txt_bloodgroup);
        txt_dob = findViewById(R.id.txt_dob);
        txt_marital = findViewById(R.id.txt_marital);
        txt_education = findViewById(R.id.txt_education);
        txt_occupation = findViewById(R.id.txt_occupation);

        // Only the exact text "Not Know" is replaced; any other blood group is shown as stored.
        if (blood_group.equals("Not Know")) {
            blood_group = "-";
        }

        // The dash is used only when both numbers are empty, giving "- ". If only phone2 is set,
        // say "98", the line reads " 98" with a leading space.
        if (phone2.equals("") && phone1.equals("")) {
            phone1 = "-";
        }
        if (birthdate.equals(""))
            birthdate = "-";
        if (education.equals(""))
            education = "-";
        if (work.equals(""))
            work = "-";


        txt_name.setText(name);
        text_samaj_no.setText(samaj_no);
        txt_relation.setText(relation);
        // Both numbers share one view, joined by a single space.
        txt_mobile.setText(phone1 + " " + phone2);
        txt_bloodgroup.setText(blood_group);
        txt_dob.setText(birthdate);
        txt_marital.setText(marital_status);
        txt_education.setText(education);
        txt_occupation.setText(work);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes back the same way as the system back button; the item is then still
        // passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


}
