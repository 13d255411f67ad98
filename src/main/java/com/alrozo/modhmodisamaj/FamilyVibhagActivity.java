/*
 * Lists the community's vibhags (divisions), each with the areas it covers, in a divided vertical
 * RecyclerView. The two static arrays are paired by index into VibhagDetails objects by
 * prepareData, and the resulting list backs a VibhagListAdapter. No data is loaded remotely, so
 * the loading indicator is hidden as soon as the list is set. When no drawer is open, back opens
 * MainActivity and finishes this screen instead of taking the default back step.
 */
package com.alrozo.modhmodisamaj;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrozo.modhmodisamaj.adapter.VibhagListAdapter;
import com.alrozo.modhmodisamaj.session.VibhagDetails;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class FamilyVibhagActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Display titles; entry i pairs with descarray[i].
     */
    public static final String[] namearray = {"Vibhag : 1",
            "Vibhag : 2",
            "Vibhag : 3",
            "Vibhag : 4",
            "Vibhag : 5",
            "Vibhag : 6",
            "Vibhag : 7",
            "Vibhag : 8",
            "Vibhag : 9",
            "Vibhag : 10"
    };

    /**
     * Must have at least as many entries as namearray, because prepareData indexes it with the
     * same i; both currently hold ten, and the last two are both "Others".
     */
    public static final String[] descarray = {
            "D-Kebin, Motera, Sabarmati, Chandkheda, New CG Road, Gandhinagar, Kalol, Adalaj",
            "Juna Vadaj, Nava Vadaj, Akhbarnagar, Nirnaynagar, Ranip, Usmanpura, Naranpura, Vijaynagar, Shastrinagar, Shahibag",
            "Chandoliya, Dhatlodiya, Sola Road, Memnagar, Thaltej, Gurukul, Shilaj, Science City, New S.G. Highway",
            "Vasna, Paldi, Elisbridge, Mithakhari, City Area, Raipur, Vastrapur, Satelite, Jodhpur, Ramdevnagar, Anandnagar, Bopal, Vejalpur, Ambavadi",
            "CTM, Vastral Road, Amraivadi, Dhodasar, Isanpur, Vatva",
            "Maninagar, Khokhara",
            "Odhav, Gomtipur, Bapunagar, India Colony, Nikol, Thakkarbapanagar, Khodiyarnagar, Viratnagar",
            "Saijpur, Naroda, Krishnanagar, Rakhiyal, Medhaninagar, Harivila Road",
            "Others",
            "Others"
    };

    private LinearLayoutManager mLayoutManager;
    AVLoadingIndicatorView loadingIndicator;

    private ArrayList<VibhagDetails> prepareData() {

        // Builds one VibhagDetails per title in array order, so list position 0 is "Vibhag : 1"
        // with the first area string.
        ArrayList<VibhagDetails> mainData = new ArrayList<>();

        for (int i = 0; i < namearray.length; i++) {

            // Create a new VibhagDetails and set the Name and Description into it
            VibhagDetails vibhagDetails = new VibhagDetails();
            vibhagDetails.setName(namearray[i]);
            vibhagDetails.setDesc(descarray[i]);
            // Add that object to the list
            mainData.add(vibhagDetails);
        }
        // Return the complete list
        return mainData;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.family_vibhag_activity;
    }

    @Override
    public void onBackPressed() {
        // Closes an open drawer first, checking the start side before the end side; with neither
        // open it starts MainActivity and finishes, so back never returns to whatever screen
        // preceded this one.
        int gravity = Gravity.START;
        if (!drawerLayout.isDrawerOpen(Gravity.START)) {
            gravity = Gravity.END;
            if (!drawerLayout.isDrawerOpen(Gravity.END)) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
                return;
            }
        }
        drawerLayout.closeDrawer(gravity);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set a toolbar to replace the action bar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupNavDrawer();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Family Members");
        // Marks the drawer entry at index 5 as current; the index is tied to the order of items in
        // the navigation menu.
        navigationView.getMenu().getItem(5).setChecked(true);

        loadingIndicator= findViewById(R.id.loading);

        // Lookup the recyclerview in activity layout
        RecyclerView rvVibhags = findViewById(R.id.recycleview);

        rvVibhags.setItemAnimator(new DefaultItemAnimator());

        mLayoutManager = new LinearLayoutManager(getApplicationContext());

        // Adds a divider line between rows of the vertical list.
        RecyclerView.ItemDecoration itemDecoration =
                new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL);
        rvVibhags.addItemDecoration(itemDecoration);
        rvVibhags.setLayoutManager(mLayoutManager);

        //Addings items to ArrayList
        ArrayList<VibhagDetails> mainDataList = prepareData();

        //Set the Array to Adapter
        VibhagListAdapter vibhagListAdapter = new VibhagListAdapter(getApplicationContext(), mainDataList);
        rvVibhags.setAdapter(vibhagListAdapter);

        // The list is built synchronously above, so the indicator can be hidden straight away.
        loadingIndicator.setVisibility(View.GONE);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                setupNavDrawer();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
