/*
 * Walks the family-member feature through its screens. An admin adds members with the drawer form,
 * then browses the vibhag list, the heads of families in one vibhag, one family's members and one
 * member's details. Records sit under family_Members, grouped by vibhag, and storedCount reads
 * that group directly to check what edits and deletes leave behind. Other tests cover the
 * collapsible blocks on the family screen, search, edit and delete on the heads list, a search
 * typed before data arrives, form validation, and the icons a non-admin sees.
 */
package com.alrozo.modhmodisamaj;

import static com.alrozo.modhmodisamaj.AppTest.follow;
import static com.alrozo.modhmodisamaj.AppTest.idle;
import static com.alrozo.modhmodisamaj.AppTest.launch;
import static com.alrozo.modhmodisamaj.AppTest.row;
import static com.alrozo.modhmodisamaj.AppTest.toast;
import static com.alrozo.modhmodisamaj.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    /**
     * Serves both as the dropdown text on the form and as the database key under family_Members,
     * so the two must match exactly.
     */
    private static final String VIBHAG = "Vibhag : 4";

    /**
     * Adds a member through the drawer's form, which then opens the vibhag's list.
     */
    private static FamilyMembersActivity add(MainActivity main, String familyNo, String name, String relation,
                                             String bloodGroup, String birthdate) throws Exception {
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_add_family_members));
        AddFamilyMembersActivity form = (AddFamilyMembersActivity) follow(main);
        // Dropdowns are set by typing their visible text. The samaj number is built from the
        // family number, so "12" gives "R-12".
        type(form, R.id.spinner_vibhag, VIBHAG);
        type(form, R.id.EditTextFamilyNo, familyNo);
        type(form, R.id.EditTextSamajNo, "R-" + familyNo);
        type(form, R.id.EditTextName, name);
        type(form, R.id.spinner_relation, relation);
        type(form, R.id.EditTextLocation, "Paldi");
        type(form, R.id.EditTextVillage, "Modhera");
        type(form, R.id.spinner_blood_group, bloodGroup);
        type(form, R.id.EditTextPhone1, "9825011111");
        type(form, R.id.EditTextAddress, "12, Shantinagar, Paldi");
        // An empty birth date is accepted, and the detail screen later shows "-" for it.
        type(form, R.id.EditTextBirthdate, birthdate);
        type(form, R.id.spinner_marital_status, "Married");
        type(form, R.id.EditTextWork, "Trader");
        form.findViewById(R.id.buttonSave).performClick();
        idle();
        return (FamilyMembersActivity) follow(form);
    }

    /**
     * Reads the text of a child view by id, for a row or for a whole screen through its decor
     * view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Counts the members stored under one vibhag by walking the snapshot's children, and only the
     * count is used.
     */
    private static int storedCount(String vibhag) {
        int count = 0;
        for (DataSnapshot member : AppTest.read("family_Members/" + vibhag).getChildren()) {
            count++;
        }
        return count;
    }

    @Test
    public void aFamilyAddedThroughTheFormIsListedFromTheVibhag() throws Exception {
        MainActivity main = (MainActivity) follow(AppTest.signInAdmin());
        // Adds two members of family 12: one with relation "I" and a blood group and birth date,
        // and one "Wife" with neither.
        add(main, "12", "Kantilal Modi", "I", "O+", "12-5-1961");
        add(main, "12", "Savita Modi", "Wife", "Not Know", "");

        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_family_members));
        FamilyVibhagActivity vibhags = (FamilyVibhagActivity) follow(main);
        RecyclerView vibhagRows = vibhags.findViewById(R.id.recycleview);
        // The vibhag list should hold ten rows. Zero-based position 3 opens "Vibhag : 4", which
        // matches the title checked next.
        assertEquals(10, vibhagRows.getAdapter().getItemCount());
        row(vibhagRows, 3).performClick();
        FamilyMembersActivity heads = (FamilyMembersActivity) follow(vibhags);
        RecyclerView headRows = heads.findViewById(R.id.show_data_recycler_view);
        assertEquals(VIBHAG, heads.getSupportActionBar().getTitle());
        // Two members were saved but only one head is listed, the one entered with relation "I".
        assertEquals(1, headRows.getAdapter().getItemCount());
        assertEquals("Kantilal Modi", text(row(headRows, 0), R.id.text_name));

        row(headRows, 0).performClick();
        FamilyMembersNextActivity family = (FamilyMembersNextActivity) follow(heads);
        assertEquals("Family Number: 12", family.getSupportActionBar().getTitle());
        assertEquals("Kantilal Modi", text(family.getWindow().getDecorView(), R.id.txt_name));
        assertEquals("O+", text(family.getWindow().getDecorView(), R.id.txt_bloodgroup));
        RecyclerView members = family.findViewById(R.id.show_data_recycler_view);
        // The family screen lists both members of family 12. The wife is the second row, and in
        // this list the city field shows the relation.
        assertEquals(2, members.getAdapter().getItemCount());
        View wife = row(members, 1);
        assertEquals("Wife", text(wife, R.id.text_city));

        wife.performClick();
        FamilyMembersDetailsActivity details = (FamilyMembersDetailsActivity) follow(family);
        assertEquals("Savita Modi", details.<TextView>findViewById(R.id.txt_name).getText().toString());
        // A blank birth date and the "Not Know" blood group are both shown as "-".
        assertEquals("-", details.<TextView>findViewById(R.id.txt_dob).getText().toString());
        assertEquals("-", details.<TextView>findViewById(R.id.txt_bloodgroup).getText().toString());
        assertEquals("Registration No: R-12", details.getSupportActionBar().getTitle());
    }

    @Test
    public void eachHeaderShowsItsOwnBlock() throws Exception {
        MainActivity main = (MainActivity) follow(AppTest.signInAdmin());
        FamilyMembersActivity heads = add(main, "12", "Kantilal Modi", "I", "O+", "");
        row(heads.findViewById(R.id.show_data_recycler_view), 0).performClick();
        FamilyMembersNextActivity family = (FamilyMembersNextActivity) follow(heads);
        // headers[i] toggles blocks[i]. After each click the loop checks that only the matching
        // block is visible and the other two are gone.
        int[] headers = {R.id.linear_familymembers, R.id.linear_residence, R.id.linear_work};
        int[] blocks = {R.id.show_data_recycler_view, R.id.lin_residence, R.id.lin_work};

        for (int header : headers) {
            family.findViewById(header).performClick();
            for (int i = 0; i < blocks.length; i++) {
                boolean own = headers[i] == header;
                assertEquals(own ? View.VISIBLE : View.GONE, family.findViewById(blocks[i]).getVisibility());
            }
        }
        assertEquals("12, Shantinagar, Paldi", text(family.findViewById(R.id.lin_residence), R.id.txt_residence));
        // add never types an education, so the work block shows "-" for it.
        assertEquals("-", text(family.findViewById(R.id.lin_work), R.id.txt_education));
    }

    @Test
    public void searchEditAndDeleteWorkOnTheHeads() throws Exception {
        MainActivity main = (MainActivity) follow(AppTest.signInAdmin());
        add(main, "12", "Kantilal Modi", "I", "O+", "");
        FamilyMembersActivity heads = add(main, "13", "Jayesh Shah", "I", "A+", "");
        RecyclerView rows = heads.findViewById(R.id.show_data_recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());

        // "kanti" narrows the two heads to one, so the edit icon clicked next belongs to that
        // member.
        type(heads, R.id.input_search_query, "kanti");
        assertEquals(1, rows.getAdapter().getItemCount());
        row(rows, 0).findViewById(R.id.image_edit).performClick();
        AddFamilyMembersActivity edit = (AddFamilyMembersActivity) follow(heads);
        assertEquals("Kantilal Modi", edit.<TextView>findViewById(R.id.EditTextName).getText().toString());
        // The edit moves the member to another vibhag. Saving must move the record, leaving one
        // member under the first vibhag, not two.
        type(edit, R.id.spinner_vibhag, "Vibhag : 5");
        type(edit, R.id.EditTextLocation, "Vasna");
        edit.findViewById(R.id.buttonSave).performClick();
        idle();
        heads = (FamilyMembersActivity) follow(edit);
        rows = heads.findViewById(R.id.show_data_recycler_view);
        assertEquals(1, storedCount(VIBHAG));
        // In the heads list the city field shows the location, here the edited value.
        assertEquals("Vasna", text(row(rows, 0), R.id.text_city));

        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.image_edit).getVisibility());
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.image_delete).getVisibility());
        // No idle runs before the checks, so the row must leave the adapter at once, and the
        // record must be gone from its new vibhag.
        row(rows, 0).findViewById(R.id.image_delete).performClick();
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(0, storedCount("Vibhag : 5"));
    }

    @Test
    public void aSearchBeforeTheHeadsArriveIsSafe() throws Exception {
        MainActivity main = (MainActivity) follow(AppTest.signInAdmin());
        add(main, "12", "Kantilal Modi", "I", "O+", "");
        // The list is built with create() only and given the vibhag extra, so the search is typed
        // before the heads are delivered. After idle the one head must still be listed.
        Intent intent = new Intent(main, FamilyMembersActivity.class).putExtra("vibhag", VIBHAG);
        FamilyMembersActivity heads = Robolectric.buildActivity(FamilyMembersActivity.class, intent).create().get();
        type(heads, R.id.input_search_query, "kanti");
        idle();
        assertEquals(1, heads.<RecyclerView>findViewById(R.id.show_data_recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void anEmptyNameGetsItsToastAndAUserSeesNoIcons() throws Exception {
        MainActivity main = (MainActivity) follow(AppTest.signInAdmin());
        add(main, "12", "Kantilal Modi", "I", "O+", "");
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_add_family_members));
        AddFamilyMembersActivity form = (AddFamilyMembersActivity) follow(main);
        // Only vibhag and family number are filled, so the name check fires and the form opens no
        // screen.
        type(form, R.id.spinner_vibhag, VIBHAG);
        type(form, R.id.EditTextFamilyNo, "14");
        form.findViewById(R.id.buttonSave).performClick();
        assertEquals("Vibhag, Family Number and Name are required!!!", toast());
        assertNull(shadowOf(form).getNextStartedActivity());

        // Switches to the non-admin account and launches the heads list with the vibhag extra,
        // where both icons must be gone.
        follow(AppTest.signIn("user@samaj.org", "user1234", "0"));
        FamilyMembersActivity heads = launch(FamilyMembersActivity.class,
                new Intent(main, FamilyMembersActivity.class).putExtra("vibhag", VIBHAG));
        View row = row(heads.findViewById(R.id.show_data_recycler_view), 0);
        assertEquals(View.GONE, row.findViewById(R.id.image_edit).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.image_delete).getVisibility());
    }
}
