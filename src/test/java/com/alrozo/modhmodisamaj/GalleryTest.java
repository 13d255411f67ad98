/*
 * Follows one photo through the gallery: an admin creates a category, uploads an image into it and
 * lands on the gallery showing it. Validation messages are checked along the way. The category
 * name is required first, and on upload the image is checked before the category.
 */
package com.alrozo.modhmodisamaj;

import static com.alrozo.modhmodisamaj.AppTest.follow;
import static com.alrozo.modhmodisamaj.AppTest.idle;
import static com.alrozo.modhmodisamaj.AppTest.pickImage;
import static com.alrozo.modhmodisamaj.AppTest.row;
import static com.alrozo.modhmodisamaj.AppTest.toast;
import static com.alrozo.modhmodisamaj.AppTest.type;
import static org.junit.Assert.assertEquals;

import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    @Test
    public void aPhotoUploadedIntoACategoryIsShownUnderIt() throws Exception {
        MainActivity main = (MainActivity) follow(AppTest.signInAdmin());
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_melap_form));
        AddGalaryCategoryActivity category = (AddGalaryCategoryActivity) follow(main);
        category.findViewById(R.id.buttonSave).performClick();
        assertEquals("Category Name is required!!!", toast());
        type(category, R.id.EditTextCategory, "Melap 2026");
        category.findViewById(R.id.buttonSave).performClick();
        assertEquals("Category Saved.", toast());

        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_uploadphoto));
        UploadPhotoActivity upload = (UploadPhotoActivity) follow(main);
        AutoCompleteTextView categories = upload.findViewById(R.id.spinner_category);
        // The saved category is offered as the first entry of the upload screen's dropdown.
        assertEquals("Melap 2026", categories.getAdapter().getItem(0));
        upload.findViewById(R.id.buttonSave).performClick();
        assertEquals("please select Image", toast());
        pickImage(upload, "melap.png");
        upload.findViewById(R.id.buttonSave).performClick();
        assertEquals("please select Category", toast());
        // The category is chosen by typing its name into the dropdown field.
        type(upload, R.id.spinner_category, "Melap 2026");
        upload.findViewById(R.id.buttonSave).performClick();
        idle();

        // Saving opens the gallery, which shows one tile captioned with the category name.
        GalaryActivity gallery = (GalaryActivity) follow(upload);
        RecyclerView photos = gallery.findViewById(R.id.recyclerView);
        assertEquals(1, photos.getAdapter().getItemCount());
        assertEquals("Melap 2026", ((TextView) row(photos, 0).findViewById(R.id.txtGridName)).getText());
    }
}
