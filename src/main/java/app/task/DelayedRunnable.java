package app.task;

/**
 * Runs a dialog button's action once the dialog is gone (posted by the button's listener).
 * Kind 5: the action of a dismissed dialog.
 */
public final class DelayedRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public DelayedRunnable(Object target, int kind) {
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
