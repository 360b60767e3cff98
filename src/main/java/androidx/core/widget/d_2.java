package androidx.core.widget;

/**
 * Runs a dialog button's action once the dialog is gone (posted by the button's listener).
 * Kind 4: the action of the success dialog's OK button.
 */
public final class d_2 implements Runnable {

    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                Runnable action = (Runnable) target;
                if (action != null) {
                    action.run();
                }
        }
    }
}
