package androidx.appcompat.widget;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * The app's own UI-thread step, placed here by the build's shrinker. Kind 2: a basket request
 * finished (CallbackAdapter), whatever its result: the progress goes and the basket is drawn again
 * from what is stored.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        CommonBasketActivity activity = (CommonBasketActivity) target;
        activity.showProgress(false);
        activity.refreshBasket(false);
    }
}
