package androidx.constraintlayout.helper.widget;

import app.callback.ReviewDialogCallback;

/**
 * The app's merged dialog-button action (the build placed it in this package). Kind 4: the OK of
 * the "review sent" dialog closes the review form. Kind 5 is the OK of the shipping step's e-mail
 * warning, which only closes the dialog.
 */
public final class a_2 implements Runnable {
    public final Object host;
    public final int kind;

    public a_2(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((ReviewDialogCallback) host).activity.finish();
                break;
            default:
                break;
        }
    }
}
