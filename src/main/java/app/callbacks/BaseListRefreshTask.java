/*
 * A shared runnable that requests a list reload by posting a new ListReloadEvent on the default
 * EventBus; it touches no fragment itself.
 */
package app.callbacks;

import com.belrito.base.fragment.BaseListFragment;

import events.ListReloadEvent;
import org.greenrobot.eventbus.EventBus;

public final class BaseListRefreshTask implements Runnable {
    public static final BaseListRefreshTask INSTANCE = new BaseListRefreshTask();

    @Override
    public final void run() {
        String tag = BaseListFragment.TAG;
        EventBus.getDefault().post(new ListReloadEvent());
    }
}
