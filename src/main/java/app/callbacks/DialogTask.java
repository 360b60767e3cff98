/*
 * Dispatches on type to one of four small actions. Type 0 passes a message to the shipping
 * fragment's handleResult. Type 1 shows a warning alert whose OK action re-enables shipping. Type
 * 2 stores a currency code and reloads the product repository. Any other type dismisses a dialog
 * on the main activity after a delay.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.os.Handler;

import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.theme1.activity.Theme1MainActivity;

import analytics.AppDialogs;
import app.model.AppPlugin;
import app.network.ProductRepository;
import app.runnables.DialogDismissTask;
import com.belrito.R;

public final class DialogTask implements Runnable {

    public DialogTask(Object target,Object value,int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    public final int type;
    public final Object target;
    public final Object value;

    @Override
    public final void run() {
        switch(this.type) {
            case 0:
                CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                String message = (String) this.value;
                fragment.handleResult(message);
                return;
            case 1:
                CommonShippingFragment shippingFragment = (CommonShippingFragment) this.target;
                Object[] result = (Object[]) this.value;
                // The alert shows result[0] when present, else the generic error; its OK action,
                // ShippingEnableTask, turns the continue button back on and hides the checkout
                // progress.
                new AppDialogs(shippingFragment.getSafeContext()).showIconAlert(R.drawable.warning_icon,
                        shippingFragment.getString(R.string.alert_title_warning).toUpperCase(),
                        result != null && result.length > 0 ? (String) result[0] :
                                shippingFragment.getString(R.string.ann_error_has_occured),
                        shippingFragment.getString(R.string.button_title_ok).toUpperCase(),
                        new ShippingEnableTask(shippingFragment), false);
                return;
            case 2:
                ProductRepository repository = (ProductRepository) this.target;
                String currencyCode = (String) this.value;
                // The code is stored before reload is called, so the reload runs with the new code
                // already set.
                AppPlugin.setSelectedCurrencyCode(currencyCode);
                repository.reload();
                return;
        }
        Theme1MainActivity activity = (Theme1MainActivity) this.target;
        AlertDialog dialog = (AlertDialog) this.value;
        // new Handler() binds to the calling thread's looper, so this branch needs a thread with a
        // Looper; DialogDismissTask kind 3 runs 500 ms later.
        new Handler().postDelayed(new DialogDismissTask(activity,dialog,3), 500);
    }

}
