package dialogs;

import com.belrito.base.fragment.CommonShippingFragment;

/**
 * A dialog button's action. Kind 1 (the shipping step's no-internet dialog, "try again"): loads
 * the shipping step again.
 */
public final class DialogAction implements Runnable {

    public final Object target;
    public final int kind;

    public DialogAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                ((CommonShippingFragment) target).refreshShipping();
        }
    }
}
