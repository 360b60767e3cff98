package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.BaseListFragment;

import app.network.ResultCallback;

/**
 * A search provider's page of a list page's products: applied on the main thread by
 * BaseListParseTask, clearing the list first when the page starts it over.
 */
public final class BaseListSearchCallback implements ResultCallback {
    public final BaseListFragment fragment;
    public final View view;
    public final boolean clear;

    public BaseListSearchCallback(BaseListFragment fragment, View view, boolean clear) {
        this.fragment = fragment;
        this.view = view;
        this.clear = clear;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new BaseListParseTask(this, view, success, args, clear));
        }
    }
}
