/*
 * Exercises the committee-member screens end to end under Robolectric: an admin opens the add form
 * from the drawer, fills it and saves, and the list and detail screens are then checked against
 * the stored record. Shared helpers from AppTest type into fields, pick images, idle the looper
 * and follow started activities. The local helpers read and seed records under the
 * committee_members path directly. The tests cover the order of the form's checks, birth-date
 * clamping, edits that keep or replace the image file, search and delete on the list, icons hidden
 * from non-admins, and what the list receives before data arrives and after it is destroyed.
 */
package com.alrozo.modhmodisamaj;

import static com.alrozo.modhmodisamaj.AppTest.follow;
import static com.alrozo.modhmodisamaj.AppTest.idle;
import static com.alrozo.modhmodisamaj.AppTest.launch;
import static com.alrozo.modhmodisamaj.AppTest.pickImage;
import static com.alrozo.modhmodisamaj.AppTest.row;
import static com.alrozo.modhmodisamaj.AppTest.toast;
import static com.alrozo.modhmodisamaj.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrozo.modhmodisamaj.session.CommitteeMembers;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommitteeTest {

    /**
     * Signs in as admin, follows the login to the main screen, picks the add-committee drawer item
     * and follows again to reach the form. Each cast fails at once if a different screen opened.
     */
    private static AddCommitteeMemer openFormFromDrawer() throws Exception {
        MainActivity main = (MainActivity) follow(AppTest.signInAdmin());
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_add_committee_members));
        return (AddCommitteeMemer) follow(main);
    }

    /**
     * Fills every text field and both dropdowns, which are set by typing their visible text. The
     * image and birth date are left out because tests set them separately. Only the name varies,
     * so rows can be matched by it.
     */
    private static void fill(AddCommitteeMemer form, String name) {
        type(form, R.id.EditTextName, name);
        type(form, R.id.EditTextMobile, "9825012345");
        type(form, R.id.EditTextCity, "Paldi, Ahmedabad");
        type(form, R.id.EditTextEducation, "B.Com");
        type(form, R.id.EditTextWork, "Trader");
        type(form, R.id.android_material_design_spinner, "Vibhag - 4");
        type(form, R.id.android_material_design_spinner_position, "Head");
    }

    /**
     * Clicking the birth-date field should open a date dialog, and the most recently shown dialog
     * is taken as that picker.
     */
    private static DatePickerDialog birthDatePicker(AddCommitteeMemer form) {
        form.findViewById(R.id.EditTextBirthdate).performClick();
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Reads one record back by id. The delete test expects null once the record is gone.
     */
    private static CommitteeMembers stored(String id) {
        return AppTest.read("committee_members/" + id).getValue(CommitteeMembers.class);
    }

    /**
     * Writes a record straight to the database, bypassing the form. The mobile is built from the
     * id, so id "1" gives "982501", and the department is fixed so the non-admin test can check it
     * in the view intent.
     */
    private static void seed(String id, String name) {
        FirebaseDatabase.getInstance().getReference("committee_members").child(id).setValue(new CommitteeMembers(id,
                "admin@samaj.org", "", name, "98250" + id, "Maninagar", "", "1-1-1970", "", "", "Trusty Member", "Trusty"));
    }

    @Test
    public void aSavedMemberIsListedAndItsViewShowsEveryField() throws Exception {
        AddCommitteeMemer form = openFormFromDrawer();
        pickImage(form, "kantilal.png");
        fill(form, "Kantilal Modi");
        DatePickerDialog picker = birthDatePicker(form);
        // DatePicker months are zero-based, so month 4 here appears as 5 in the shown date, giving
        // the "12-5-1961" text checked below.
        picker.updateDate(1961, 4, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        form.findViewById(R.id.buttonSave).performClick();
        idle();

        // Saving should open the list, and that list must already hold exactly the new record.
        CommitteeMembersActivity list = (CommitteeMembersActivity) follow(form);
        RecyclerView rows = list.findViewById(R.id.show_data_recycler_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = row(rows, 0);
        assertEquals("Kantilal Modi", ((TextView) row.findViewById(R.id.text_name)).getText());
        assertEquals("Paldi, Ahmedabad", ((TextView) row.findViewById(R.id.text_city)).getText());

        row.performClick();
        ViewCommitteeMemberActivity view = (ViewCommitteeMemberActivity) follow(list);
        // Each pair is a view id name and the text the detail screen must show. Ids are looked up
        // by name through the resources, so one loop checks every field.
        String[][] shown = {{"text_name", "Kantilal Modi"}, {"text_department", "Vibhag - 4"},
                {"text_position", "Position: Head"}, {"text_education", "Education: B.Com"},
                {"text_address", "Address: Paldi, Ahmedabad"}, {"text_birthdate", "Birthdate: 12-5-1961"},
                {"text_work", "Work: Trader"}, {"text_mobile", "9825012345"}};
        for (String[] field : shown) {
            int id = view.getResources().getIdentifier(field[0], "id", view.getPackageName());
            assertEquals(field[1], ((TextView) view.findViewById(id)).getText().toString());
        }
        // The detail screen gets the image location as a "url" extra, and it must resolve to a
        // file that exists on disk.
        String url = view.getIntent().getStringExtra("url");
        assertTrue(new File(Uri.parse(url).getPath()).isFile());
    }

    @Test
    public void theFormAsksForAnImageThenForEveryField() throws Exception {
        AddCommitteeMemer form = openFormFromDrawer();
        fill(form, "Kantilal Modi");
        // No image has been picked yet, so the image message must come before field validation
        // even though every field is filled.
        form.findViewById(R.id.buttonSave).performClick();
        assertEquals("please select Image", toast());

        pickImage(form, "kantilal.png");
        // With an image in place, blanking only the name is enough to raise the all-fields
        // message, and no screen may open.
        type(form, R.id.EditTextName, "");
        form.findViewById(R.id.buttonSave).performClick();
        assertEquals("All fields are required!!!", toast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void aBirthDateAfterTodaySnapsToToday() throws Exception {
        DatePickerDialog picker = birthDatePicker(openFormFromDrawer());
        Calendar today = Calendar.getInstance();

        // January 1 of next year is always in the future, and the assertions expect the picker to
        // pull it back to today's year, month and day.
        picker.updateDate(today.get(Calendar.YEAR) + 1, 0, 1);

        assertEquals(today.get(Calendar.YEAR), picker.getDatePicker().getYear());
        assertEquals(today.get(Calendar.MONTH), picker.getDatePicker().getMonth());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), picker.getDatePicker().getDayOfMonth());
    }

    @Test
    public void anEditKeepsTheImageUnlessANewOneIsPicked() throws Exception {
        AddCommitteeMemer form = openFormFromDrawer();
        pickImage(form, "first.png");
        fill(form, "Kantilal Modi");
        form.findViewById(R.id.buttonSave).performClick();
        idle();
        CommitteeMembersActivity list = (CommitteeMembersActivity) follow(form);
        // The edit icon on the first row opens the same form class, which carries the record id as
        // an extra.
        row(list.findViewById(R.id.show_data_recycler_view), 0).findViewById(R.id.image_edit).performClick();
        AddCommitteeMemer edit = (AddCommitteeMemer) follow(list);
        String id = edit.getIntent().getStringExtra("id");
        String firstUrl = stored(id).getImage_URL();

        // Only the work field changes and no image is picked, so the stored URL and the untouched
        // department must stay as they were.
        type(edit, R.id.EditTextWork, "Doctor");
        edit.findViewById(R.id.buttonSave).performClick();
        idle();
        assertEquals(firstUrl, stored(id).getImage_URL());
        assertEquals("Doctor", stored(id).getWork());
        assertEquals("Vibhag - 4", stored(id).getDepartment());

        list = (CommitteeMembersActivity) follow(edit);
        row(list.findViewById(R.id.show_data_recycler_view), 0).findViewById(R.id.image_edit).performClick();
        edit = (AddCommitteeMemer) follow(list);
        // A new image picked during the edit must be stored under a different URL whose file
        // exists, and the earlier file must be gone from disk.
        pickImage(edit, "second.png");
        edit.findViewById(R.id.buttonSave).performClick();
        idle();
        String secondUrl = stored(id).getImage_URL();
        assertNotEquals(firstUrl, secondUrl);
        assertTrue(new File(Uri.parse(secondUrl).getPath()).isFile());
        assertFalse(new File(Uri.parse(firstUrl).getPath()).exists());
    }

    @Test
    public void searchNarrowsTheListAndDeleteRemovesARow() throws Exception {
        AppTest.signInAdmin();
        seed("1", "Kantilal Modi");
        seed("2", "Jayesh Shah");
        CommitteeMembersActivity list = launch(CommitteeMembersActivity.class);
        RecyclerView rows = list.findViewById(R.id.show_data_recycler_view);

        // The match ignores case: "JAY" keeps only the second seeded name, and clearing the query
        // brings back both rows.
        type(list, R.id.input_search_query, "JAY");
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Jayesh Shah", ((TextView) row(rows, 0).findViewById(R.id.text_name)).getText());
        type(list, R.id.input_search_query, "");
        assertEquals(2, rows.getAdapter().getItemCount());

        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.image_edit).getVisibility());
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.image_delete).getVisibility());
        // Deleting the first row removes it from the adapter and, after idle, from the database.
        // The null check shows that row is record "1".
        row(rows, 0).findViewById(R.id.image_delete).performClick();
        idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertNull(stored("1"));
    }

    @Test
    public void aUserWhoIsNoAdminSeesNoEditOrDeleteIcon() throws Exception {
        // Signs in a second account, which the list treats as non-admin, as the GONE icons below
        // show.
        AppTest.signIn("user@samaj.org", "user1234", "0");
        seed("1", "Kantilal Modi");
        CommitteeMembersActivity list = launch(CommitteeMembersActivity.class);
        View row = row(list.findViewById(R.id.show_data_recycler_view), 0);

        assertEquals(View.GONE, row.findViewById(R.id.image_edit).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.image_delete).getVisibility());
        // Tapping a row still opens the detail screen, and the department travels as an intent
        // extra.
        row.performClick();
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewCommitteeMemberActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("Trusty Member", view.getStringExtra("department"));
    }

    @Test
    public void aSearchBeforeTheDataIsSafeAndAClosedListStopsListening() throws Exception {
        AppTest.signInAdmin();
        seed("1", "Kantilal Modi");
        // Only create() runs, so the activity is never started or resumed, and the search is typed
        // before any data has been delivered.
        ActivityController<CommitteeMembersActivity> controller = Robolectric.buildActivity(CommitteeMembersActivity.class).create();
        CommitteeMembersActivity list = controller.get();
        type(list, R.id.input_search_query, "kanti");
        idle();
        // members is the activity's list of loaded records, and after idle it holds the one seeded
        // row despite the early search.
        assertEquals(1, list.members.size());

        // After destroy, a record written to the database must not reach the list, so its size
        // stays at one.
        controller.destroy();
        seed("2", "Jayesh Shah");
        idle();
        assertEquals(1, list.members.size());
    }
}
