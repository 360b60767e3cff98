package app.callback;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

import loading.LoadingEvent;
import loading.LoadingListener;

/**
 * Shows the address list as its fade-in starts.
 */
public class AddressLoadingListener extends LoadingListener {

    public final CommonChooseAdressActivity activity;

    public AddressLoadingListener(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(LoadingEvent result) {
        activity.addressListLayout.setVisibility(View.VISIBLE);

    }
}
