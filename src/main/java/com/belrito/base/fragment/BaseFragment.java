package com.belrito.base.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;

/**
 * Base of the app's fragments: gives a context that is never null (the application's once the
 * fragment is detached) and the hosting screen.
 */
public class BaseFragment extends Fragment {

    /** A shade over the page's content while work runs, for pages that have one. */
    public View overlayView;

    public Context getSafeContext() {
        Context context = getContext();
        return context != null ? context : BelritoApplication.instance;
    }

    public BelritoBaseActivity getBaseActivity() {
        return (BelritoBaseActivity) getActivity();
    }
}
