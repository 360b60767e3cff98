/*
 * Dismisses the given dialog and returns a new Handler bound to the calling thread's looper.
 */
package app.callback;

import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

public final class DialogUtils {
    public static Handler dismissAndNewHandler(AlertDialog alertDialog) {
        alertDialog.dismiss();
        return new Handler();
    }
}
