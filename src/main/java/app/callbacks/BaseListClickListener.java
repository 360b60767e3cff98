/*
 * A single shared click listener for base lists; its handler only reads the fragment tag and
 * changes no state.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.BaseListFragment;

public final class BaseListClickListener implements View.OnClickListener {
    public static final BaseListClickListener INSTANCE =
            new BaseListClickListener();

    @Override
    public final void onClick(View v) {
        String tag = BaseListFragment.TAG;
    }
}
