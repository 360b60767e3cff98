package app.callbacks;

import com.belrito.base.fragment.BaseListFragment;

import events.ListReloadEvent;
import tf.c_2;

public final class BaseListRefreshTask implements Runnable {
    public static final BaseListRefreshTask INSTANCE = new BaseListRefreshTask();

    @Override
    public final void run() {
        String tag = BaseListFragment.TAG;
        c_2.b().f(new ListReloadEvent());
    }
}
