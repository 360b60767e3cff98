/*
 * Handles the editor actions of the country picker's search field. Only the search action is
 * consumed; any other action returns false, so the field's default handling still runs.
 */
package app.countrypicker;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/** The keyboard's search key only hides the keyboard: the list already follows the text. */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final CountryCodeAdapter adapter;

    public SearchEditorActionListener(CountryCodeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // The keyboard is hidden with the adapter's search field token rather than the view passed
        // in. Returning true marks the search action as consumed.
        InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(adapter.searchEditText.getWindowToken(), 0);
        return true;
    }
}
