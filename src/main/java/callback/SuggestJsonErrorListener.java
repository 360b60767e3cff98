package callback;

import android.app.AlertDialog;

import com.belrito.theme1.activity.Theme1MainActivity;

import analytics.BooleanCallback;
import app.callbacks.DialogTask;

/**
 * End of the product refresh after a currency change on the drawer main screen: on the main
 * thread the currency label is shown again and the loading dialog closed, whatever the result.
 */
public final class SuggestJsonErrorListener implements BooleanCallback {

    public final Theme1MainActivity activity;
    public final AlertDialog dialog;

    public SuggestJsonErrorListener(Theme1MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult2(boolean isSuccess) {
        activity.runOnUiThread(new DialogTask(activity, dialog, 3));
    }
}
