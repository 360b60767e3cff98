/*
 * Forwards list item taps on the main screen to the activity's handleItemClick by position only,
 * ignoring the clicked view and row id.
 */
package app.theme1.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.belrito.theme1.activity.Theme1MainActivity;

public final class MainItemClickListener implements AdapterView.OnItemClickListener {
    private final Theme1MainActivity activity;

    public MainItemClickListener(Theme1MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        activity.handleItemClick(position);
    }
}
