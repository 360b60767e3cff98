package app.callback;

import android.view.View;

import com.belrito.R;
import com.belrito.base.fragment.CommonReviewFragment;

import analytics.AppDialogs;

/**
 * A request of the checkout's review step was refused, on the UI thread. Kind 4: the order button
 * works again and the reason is shown (the first value, or the general error).
 */
public final class SuccessRunnable implements Runnable {
    public final CommonReviewFragment fragment;
    public final Object[] values;
    public final int kind;

    public SuccessRunnable(CommonReviewFragment fragment, Object[] values, int kind) {
        this.fragment = fragment;
        this.values = values;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                fragment.submitButton.setEnabled(true);
                fragment.loadingView.setVisibility(View.GONE);
                String message = values != null && values.length > 0 && values[0] instanceof String
                        ? (String) values[0] : fragment.getString(R.string.ann_error_has_occured);
                new AppDialogs(fragment.getActivity()).showWarningDialog(message,
                        fragment.getString(R.string.button_title_ok).toUpperCase(), null, false);
        }
    }
}
