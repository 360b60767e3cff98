/*
 * Text watcher that sets an edit field's text color back to the standard gray on every change, so
 * any other color given to the field lasts only until its text changes again; the before and after
 * hooks do nothing.
 */
package analytics;

import com.belrito.R;
import android.text.Editable;
import android.text.TextWatcher;

import com.belrito.base.view.BelritoEditText;


public class ResetTextColorWatcher implements TextWatcher {
    public final AppDialogs owner;
    public final BelritoEditText et;

    public ResetTextColorWatcher(AppDialogs owner, BelritoEditText et) {
        this.owner = owner;
        this.et = et;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        et.setTextColor(owner.context.getResources().getColor(R.color.text_gray));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
