package placeholder;

import android.view.View;

/** A placeholder drawn by a view of the page's layout; hiding it uncovers the list. */
public class ListLoadingPlaceholder implements LoadingPlaceholder {

    public final View view;

    public ListLoadingPlaceholder(View view) {
        this.view = view;
    }

    @Override
    public void hide() {
        view.setVisibility(View.GONE);
    }
}
