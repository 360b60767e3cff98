package app.countrypicker;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.hbb20.CCPCountry;
import com.hbb20.PickerAccess;

/** A tap on a country row selects that country in the picker, hides the keyboard and closes the dialog. */
public final class CountryClickListener implements View.OnClickListener {
    public final CountryCodeAdapter adapter;
    public final int position;

    public CountryClickListener(CountryCodeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The list may have been refiltered since the row was bound.
        if (adapter.filteredCountries.size() <= position) {
            return;
        }
        CCPCountry country = adapter.filteredCountries.get(position);
        if (country == null) {
            return;
        }
        PickerAccess.selectTapped(adapter.countryCodePicker, country);
        InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        adapter.dialog.dismiss();
    }
}
