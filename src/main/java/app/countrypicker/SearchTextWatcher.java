package app.countrypicker;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Refilters the country list as the search text changes; the clear icon shows while there is text. */
public final class SearchTextWatcher implements TextWatcher {
    public final CountryCodeAdapter adapter;

    public SearchTextWatcher(CountryCodeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String query = s.toString();
        adapter.img_oneCross.setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.filteredCountries = adapter.filterCountries(query);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
