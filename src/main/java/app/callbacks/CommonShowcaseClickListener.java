/*
 * A shared click listener for showcase screens; any click posts a new MenuRefreshEvent on the
 * default EventBus, and the clicked view is ignored.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.CommonShowcaseFragment;

import events.MenuRefreshEvent;
import org.greenrobot.eventbus.EventBus;

public final class CommonShowcaseClickListener implements View.OnClickListener {
    public static final CommonShowcaseClickListener INSTANCE =
            new CommonShowcaseClickListener();

    @Override
    public final void onClick(View v) {
        String tag = CommonShowcaseFragment.TAG;
        EventBus.getDefault().post(new MenuRefreshEvent());
    }
}
