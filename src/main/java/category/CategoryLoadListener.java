package category;

import analytics.LoadingListener;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

/** Lets a collection page read its next page once the last one is shown. */
public class CategoryLoadListener implements LoadingListener {

    public final Theme1CategoryFragment fragment;

    public CategoryLoadListener(Theme1CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFinished(boolean success) {
        fragment.loading = false;
    }
}
