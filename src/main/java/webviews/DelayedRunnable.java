package webviews;

import android.content.Intent;
import android.net.Uri;

import com.belrito.base.activity.SplashActivity;

import analytics.RealmHelper;
import io.realm.Realm;

/**
 * UI-thread tasks, chosen by kind. Kind 3: the store can't be reached from the start screen and
 * the shopper chose the store's web shop instead; it opens in the browser.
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
                SplashActivity activity = (SplashActivity) target;
                String url = RealmHelper.getSettings(Realm.getDefaultInstance()).getWebShopUrl();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
