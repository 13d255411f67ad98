/*
 * Shows one committee member's details, taken from the launching Intent's extras. onCreate
 * inflates the layout and colours the status bar and action bar. It then binds the image and eight
 * text views, fills them from nine string extras, loads the photo with Glide from the url extra
 * and applies a bold asset font to every text view. The action bar's home button routes to
 * onBackPressed, which just defers to the default behaviour.
 */
package com.alrozo.modhmodisamaj;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewCommitteeMemberActivity extends AppCompatActivity {


    /**
     * Assigned once in onCreate and used only there.
     */
    private TextView text_name,text_department,text_position,text_education,text_address,text_birthdate,text_work,text_mobile;
    private CircleImageView image_url;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_committee_member);
        // Status bar colouring exists only from Lollipop. The draw-backgrounds flag must be set
        // and the translucent flag cleared, or setStatusBarColor has no visible effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable drawable = getResources().getDrawable(R.drawable.back_arrow);
        // mutate() gives this drawable its own state, so the white tint does not leak to other
        // users of the same back_arrow resource.
        drawable.mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setTitle("View Committee Members");

        image_url = findViewById(R.id.imageView);
        text_name = findViewById(R.id.text_name);
        text_department = findViewById(R.id.text_department);
        text_position = findViewById(R.id.text_position);
        text_education = findViewById(R.id.text_education);
        text_address = findViewById(R.id.text_address);
        text_birthdate = findViewById(R.id.text_birthdate);
        text_work = findViewById(R.id.text_work);
        text_mobile = findViewById(R.id.text_mobile);

        // Each value is read by key from the extras Bundle. A missing key gives null, which the
        // prefixed fields then show as, for example, "Position: null".
        final String url = this.getIntent().getExtras().getString("url");
        final String name = this.getIntent().getExtras().getString("name");
        final String mobile = this.getIntent().getExtras().getString("mobile");
        final String address = this.getIntent().getExtras().getString("address");
        final String birthdate = this.getIntent().getExtras().getString("birthdate");
        final String education = this.getIntent().getExtras().getString("education");
        final String work = this.getIntent().getExtras().getString("work");
        final String department = this.getIntent().getExtras().getString("department");
        final String position = this.getIntent().getExtras().getString("position");

                // Glide loads the url off the main thread and sets the image on the
                // CircleImageView when it arrives.
                Glide.with(image_url.getContext())
                        .load(url)
                        .into(image_url);

                // Only name, department and mobile are shown bare; the other five get a label
                // prefix.
                text_name.setText(name);
                text_department.setText(department);
                text_position.setText("Position: "+position);
                text_education.setText("Education: "+education);
                text_address.setText("Address: "+address);
                text_birthdate.setText("Birthdate: "+birthdate);
                text_work.setText("Work: "+work);
                text_mobile.setText(mobile);


        // One Typeface is loaded from assets and shared by all eight views.
        Typeface myfont = Typeface.createFromAsset(getAssets(),"fonts/Intro-Book-Alt.ttf");

        // Passing BOLD with the custom face makes Android synthesise bold when the font file has
        // no bold variant.
        text_name.setTypeface(myfont, Typeface.BOLD);
        text_department.setTypeface(myfont, Typeface.BOLD);
        text_position.setTypeface(myfont, Typeface.BOLD);
        text_education.setTypeface(myfont, Typeface.BOLD);
        text_address.setTypeface(myfont, Typeface.BOLD);
        text_birthdate.setTypeface(myfont, Typeface.BOLD);
        text_work.setTypeface(myfont, Typeface.BOLD);
        text_mobile.setTypeface(myfont, Typeface.BOLD);

        }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After the home case, control still falls through to the super call, whose result is
        // returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
