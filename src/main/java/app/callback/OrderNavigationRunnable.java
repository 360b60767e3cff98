/*
 * Opens the orders screen for a menu entry. A logged-in user gets an order fragment placed in the
 * activity's container; anyone else is sent to the login screen with the menu's id. The fields are
 * captured at construction and read once when run.
 */
package app.callback;

import android.content.Context;
import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.BaseFragment;

import java.util.Objects;

import analytics.AppUtils;
import app.model.MenuItem;
import com.belrito.R;

public final class OrderNavigationRunnable implements Runnable {
    public final ThemeBaseActivity activity;
    public final boolean useMenuId;
    public final MenuItem menu;
    public final Context context;
    public final Short tabIndex;

    @Override
    public final void run() {
        ThemeBaseActivity activity = this.activity;
        boolean useMenuId = this.useMenuId;
        MenuItem menuItem = menu;
        Context context = this.context;
        Short tabIndex = this.tabIndex;
        Objects.requireNonNull(activity);
        // The menu id is passed on only when useMenuId is set, otherwise null. menuItem must be
        // non-null whenever useMenuId is true and on the logged-out path, since its ids are read
        // there.
        String menuId = useMenuId ? menuItem.getMenuId() : null;

        if (BelritoApplication.instance.loggedIn) {
            BaseFragment fragment = AppUtils.createFragment("order", false, activity, null);
            activity.replaceFragment(R.id.container, activity, fragment, menuId, tabIndex);
        } else {
            Intent intent = new Intent(context, CommonLoginActivity.class);
            intent.putExtra("menuId", menuItem.getId());
            activity.startActivity(intent);
        }
    }

    public OrderNavigationRunnable(ThemeBaseActivity activity, boolean useMenuId, MenuItem menu, Context context, Short tabIndex) {
        this.activity = activity;
        this.useMenuId = useMenuId;
        this.menu = menu;
        this.context = context;
        this.tabIndex = tabIndex;
    }
}
