/*
 * Passes a shipping result to a dialog on the UI thread. onResult ignores the success flag and,
 * only while the fragment is attached, runs a DialogResultRunnable with this callback, the result
 * objects, the stored AlertDialog and kind 1.
 */
package app.callbacks;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.belrito.base.fragment.CommonShippingFragment;

import app.network.ResultCallback;
import dialogs.DialogResultRunnable;

public class ShippingDialogCallback implements ResultCallback {
    public final CommonShippingFragment fragment;
    public final AlertDialog dialog;

    public ShippingDialogCallback(CommonShippingFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean b, @Nullable Object... objects) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new DialogResultRunnable(this, objects, dialog, 1));
        }
    }

}
