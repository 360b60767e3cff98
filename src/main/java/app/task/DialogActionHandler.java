package app.task;

import com.belrito.base.activity.CommonBasketActivity;

import analytics.AppUtils;

/**
 * A dialog's OK action on the basket, chosen by kind. Kind 2 (the gift card code was empty): the
 * code field takes the focus and the keyboard opens for the code.
 */
public final class DialogActionHandler implements Runnable {
    public final Object target;
    public final int kind;

    public DialogActionHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                CommonBasketActivity activity = (CommonBasketActivity) target;
                activity.codeInput.requestFocus();
                AppUtils.showKeyboard(activity);
        }
    }
}
