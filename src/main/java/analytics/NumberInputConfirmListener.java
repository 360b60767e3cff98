package analytics;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belrito.base.view.BelritoEditText;

/**
 * Apply button of the quantity dialog: hands the number typed to the callback and closes the
 * dialog. An empty field closes it without an answer.
 */
public final class NumberInputConfirmListener implements View.OnClickListener {

    public final AppDialogs dialogs;
    public final BelritoEditText editText;
    public final AlertDialog dialog;
    public final IntCallback callback;

    public NumberInputConfirmListener(AppDialogs dialogs, BelritoEditText editText, AlertDialog dialog, IntCallback callback) {
        this.dialogs = dialogs;
        this.editText = editText;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        String text = editText.getText() == null ? "" : editText.getText().toString().trim();
        if (dialogs.context instanceof Activity) {
            AppUtils.hideKeyboard((Activity) dialogs.context);
        }
        dialog.dismiss();
        if (!TextUtils.isEmpty(text) && callback != null) {
            callback.onResult(Integer.parseInt(text));
        }
    }
}
