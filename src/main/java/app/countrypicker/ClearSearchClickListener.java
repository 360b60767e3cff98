package app.countrypicker;

import android.view.View;

/** The clear icon empties the search field, which brings back the whole list. */
public final class ClearSearchClickListener implements View.OnClickListener {
    public final CountryCodeAdapter adapter;

    public ClearSearchClickListener(CountryCodeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.searchEditText.setText("");
    }
}
