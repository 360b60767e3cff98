/*
 * Tests the country list adapter of a phone country picker: preferred countries come first, then a
 * divider row, then every country, with a search field that narrows the list and a clear icon that
 * resets it. setUp builds a picker preferring France and Germany, the library's English master
 * list and a shown dialog, and hands them all to the adapter. Choosing a row selects that country
 * on the picker and dismisses the dialog.
 */
package app.countrypicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hbb20.CCPCountry;
import com.hbb20.CountryCodePicker;
import com.hbb20.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryCodeAdapterTest {
    Activity activity;
    CountryCodePicker picker;
    List<CCPCountry> all;
    EditText search;
    ImageView clear;
    Dialog dialog;
    CountryCodeAdapter adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        // These are set as XML attributes would set them: FR and DE are preferred, in that order,
        // and the dialog allows searching.
        picker = new CountryCodePicker(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ccp_countryPreference, "FR,DE")
                .addAttribute(R.attr.ccpDialog_allowSearch, "true")
                .build());
        all = CCPCountry.getLibraryMasterCountriesEnglish();
        search = new EditText(activity);
        clear = new ImageView(activity);
        dialog = new Dialog(activity);
        // The dialog is shown first so the tests can see a tap close it, or a clear leave it open.
        dialog.show();
        adapter = new CountryCodeAdapter(activity, all, picker, new RelativeLayout(activity), search,
                new TextView(activity), dialog, clear);
    }

    /** Preferred countries, a divider, then all; a search narrows both; a tap selects and closes. */
    @Test
    public void listsFiltersAndSelects() {
        // The full list plus three rows: France and Germany as preferred, the divider at index 2
        // held as null, then every country; the divider's section title is a star, and later rows
        // use the first letter of the country name.
        assertEquals(all.size() + 3, adapter.getItemCount());
        assertEquals("FR", adapter.filteredCountries.get(0).getNameCode().toUpperCase());
        assertNull(adapter.filteredCountries.get(2));
        assertEquals("\u2605", adapter.getSectionTitle(2));
        assertEquals(all.get(0).getName().substring(0, 1), adapter.getSectionTitle(3));

        // Typing germany leaves three rows, Germany among the preferred, the divider and Germany
        // in the full list, and it shows the clear icon.
        search.setText("germany");
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals(3, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(activity);
        CountryCodeAdapter.CountryViewHolder row =
                (CountryCodeAdapter.CountryViewHolder) adapter.onCreateViewHolder(parent, 0);
        // Position 2 is now the full-list Germany row; it shows the name and code, and a tap picks
        // DE and closes the dialog.
        adapter.onBindViewHolder(row, 2);
        assertEquals("Germany (DE)", row.tv_name.getText().toString());
        assertEquals("+49", row.tv_code.getText().toString());
        row.root.performClick();
        assertEquals("DE", picker.getSelectedCountryNameCode().toUpperCase());
        assertFalse(dialog.isShowing());
    }

    /** With no preferred country matching, no divider stands alone above the list. */
    @Test
    public void searchMissingThePreferredLeavesNoDivider() {
        // No preferred country matches japan, so the list is Japan alone, with no preferred rows
        // and no divider.
        search.setText("japan");
        assertEquals(1, adapter.getItemCount());
        assertEquals("JP", adapter.filteredCountries.get(0).getNameCode().toUpperCase());
        assertEquals(0, adapter.preferredCountryCount);

        // Clearing empties the field, hides the icon and brings back the full list, while the
        // dialog stays open.
        clear.performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(all.size() + 3, adapter.getItemCount());
        assertTrue(dialog.isShowing());
    }

    /** A divider row shows the divider line only and taps on it do nothing. */
    @Test
    public void dividerRowIsNotClickable() {
        CountryCodeAdapter.CountryViewHolder row =
                (CountryCodeAdapter.CountryViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // Without a search, position 2 is the divider row: only the divider line shows, and the
        // row gets no click listener.
        adapter.onBindViewHolder(row, 2);
        assertEquals(View.VISIBLE, row.preferenceDivider.getVisibility());
        assertEquals(View.GONE, row.tv_name.getVisibility());
        assertFalse(row.root.hasOnClickListeners());
    }
}
