package com.belrito.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of every screen of the app. It registers the screen with the EventBus for its whole life
 * (subclasses only declare their {@code @Subscribe} methods), gives a main-thread handler for
 * delayed work and swaps fragments in a container.
 */
public class BelritoBaseActivity extends AppCompatActivity {

    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screens stay registered while in the background, so a cart or menu change made
        // elsewhere is applied before they come back. A screen without subscriber methods is
        // refused by the bus, and needs no registration.
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException noSubscriberMethods) {
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public Context getActivityContext() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public Handler getHandler() {
        return handler;
    }

    public Handler handler() {
        return handler;
    }

    /**
     * The data a screen shows changed elsewhere (a checkout step, a dialog); screens that show
     * such data override this to show it again.
     */
    public void refreshViews() {
    }

    /**
     * The customer gave another e-mail address (the e-mail dialog before add-to-cart); screens
     * that show it override this.
     */
    public void onEmailChanged() {
    }

    /** A root page was shown (the back stack cleared); the main screens reset their toolbar. */
    public void onRootPage() {
    }

    /**
     * Shows a fragment in the container. A null transition makes it the root page of the
     * container: the back stack is cleared and the page is not added to it. With a transition
     * the page is pushed on the back stack under the tag, so back returns to the page below.
     */
    public void replaceFragment(int containerId, Activity host, Fragment fragment, @Nullable String tag,
                                @Nullable Short transition) {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.isStateSaved()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // Pops and the swap run as one batch, so a page popped only to be replaced is not built again.
        transaction.setReorderingAllowed(true);
        if (transition == null) {
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            transaction.replace(containerId, fragment, tag);
            onRootPage();
        } else {
            if (transition != 0) {
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
            transaction.replace(containerId, fragment, tag);
            transaction.addToBackStack(tag);
        }
        transaction.commit();
        manager.executePendingTransactions();
    }
}
