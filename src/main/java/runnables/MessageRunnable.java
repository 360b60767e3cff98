package runnables;

import com.belrito.R;
import com.belrito.base.fragment.CommonReviewFragment;

import analytics.AppDialogs;

/**
 * Kind 2: a request of the order review step failed (RequestCallback): the order button works
 * again and a warning shows the store's message (args[0]) or the generic one.
 */
public final class MessageRunnable implements Runnable {
    public final Object target;
    public final Object[] args;
    public final int kind;

    public MessageRunnable(Object target, Object[] args, int kind) {
        this.target = target;
        this.args = args;
        this.kind = kind;
    }

    @Override
    public void run() {
        CommonReviewFragment fragment = (CommonReviewFragment) target;
        fragment.submitButton.setEnabled(true);
        String message = args != null && args.length > 0 && args[0] instanceof String
                ? (String) args[0] : fragment.getString(R.string.ann_error_has_occured);
        new AppDialogs(fragment.getActivity()).showWarningDialog(message,
                fragment.getString(R.string.button_title_ok).toUpperCase(), null, false);
    }
}
