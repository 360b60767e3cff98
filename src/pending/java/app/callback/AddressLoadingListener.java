package app.callback;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

import loading.LoadingEvent;
import loading.LoadingListener;

/**
 * Shows the progress layout when loading starts. This class overrides nothing that hides it again.
 */
public class AddressLoadingListener extends LoadingListener {

    public final CommonChooseAdressActivity activity;

    public AddressLoadingListener(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(LoadingEvent result) {
        activity.progressLayout.setVisibility(View.VISIBLE);

    }
}
