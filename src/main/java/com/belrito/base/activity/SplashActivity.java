package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrito.R;

import com.belrito.BelritoApplication;

import analytics.AppUtils;
import analytics.FetchListener;
import app.callback.ConnectionErrorRunnable;
import app.model.ApiResult;
import app.model.AppPlugin;
import app.model.Configuration;
import app.network.ProductRepository;
import app.network.ServiceHosts;
import io.realm.Realm;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;
import l3.w_2;
import model.AppSettings;

/**
 * The app's start: loads the store's configuration (settings, menu, categories) from the backend
 * into the database through the product repository, then opens the main screen the
 * configuration names (drawer or tab bar) with the extras it was started with. A failed load
 * shows the connection error dialog, whose button tries again.
 */
public class SplashActivity extends BelritoBaseActivity {

    public ProductRepository repository;
    public View progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressBar = findViewById(R.id.progressBar);
        // A preview names the previewed store (the scan screen's extras): another store's data do
        // not carry over.
        String storeId = getIntent().getStringExtra("storeId");
        try (Realm realm = Realm.getDefaultInstance()) {
            app.model.StoreConfig stored = analytics.RealmHelper.getSettings(realm);
            if (storeId != null && stored != null && !storeId.equals(stored.id)) {
                analytics.RealmHelper.clearStoreData(realm, this, false, false);
            }
        }
        repository = new ProductRepository(this, new StartListener(this));
        repository.loadData();
    }

    /** Opens the main screen the configuration names, with the extras this start came with. */
    public void openMainScreen() {
        // Later reloads (a currency change, a retry from a main screen) are the main screen's.
        repository.listener = null;
        applyPreviewData();
        saveAppSettings(BelritoApplication.instance.initialConfig, BelritoApplication.instance.themeConfig);
        // The store's own currency is the default until the shopper picks another.
        BelritoApplication.instance.defaultCurrency = new ApiResult();
        BelritoApplication.instance.defaultCurrency.code = BelritoApplication.instance.initialConfig.currencyCode;
        // The currency the shopper chose (AppPlugin keeps its code; the store's own until then).
        for (ApiResult offered : BelritoApplication.instance.currencies) {
            if (offered.code.equals(AppPlugin.getSelectedCurrencyCode())) {
                BelritoApplication.instance.setSelectedCurrency(offered);
            }
        }
        AppUtils.initAppSettings(this);
        // A customer signed in on an earlier run: their access token is renewed in the background.
        try (Realm realm = Realm.getDefaultInstance()) {
            app.model.Customer customer = realm.where(app.model.Customer.class).findFirst();
            if (customer != null && customer.getAccessToken() != null) {
                app.network.CheckoutApi.renewAccessToken(customer.getAccessToken(), (success, args) -> { });
            }
        }
        Intent intent = new Intent(this, AppUtils.getActivityClass(AppUtils.getHomeScreenType(), true));
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * A preview opens with the preview's own theme data (previewData, e.g. its layout) over the
     * published theme the backend answered.
     */
    void applyPreviewData() {
        String preview = BelritoApplication.instance.previewData;
        if (getIntent().getStringExtra("storeId") == null || preview == null) {
            return;
        }
        com.google.gson.Gson gson = BelritoApplication.instance.apiClient.gson;
        com.google.gson.JsonObject theme = gson.toJsonTree(BelritoApplication.instance.themeConfig).getAsJsonObject();
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> field
                : com.google.gson.JsonParser.parseString(preview).getAsJsonObject().entrySet()) {
            theme.add(field.getKey(), field.getValue());
        }
        BelritoApplication.instance.themeConfig = gson.fromJson(theme, ThemeConfigDTO.class);
    }

    /**
     * Keeps the app's own settings the screens read from the database: its name and logo (the
     * theme's, from the backend) and the app configuration with the store's name, page size and
     * the features it switches on.
     */
    public static void saveAppSettings(InitialDataConfigDto.AppConfig config, ThemeConfigDTO theme) {
        AppSettings settings = new AppSettings();
        settings.id = "app";
        settings.appName = config != null ? config.shopName : null;
        String logo = theme != null ? theme.getLogoUrl() : null;
        settings.logoUrl = logo != null && logo.startsWith("/") ? ServiceHosts.backend + logo : logo;
        Configuration configuration = new Configuration();
        configuration.setKey("app");
        configuration.setTitleText(settings.appName);
        configuration.setRankCount(config != null ? config.resultsPerPage : null);
        if (config != null) {
            // The store's switches where the screens read them (Configuration's getters name each flag).
            settings.chatEnabled = config.chatEnabled;
            settings.instantCartEnabled = config.instantCartEnabled;
            configuration.setFlagTwo(config.chatEnabled);
            configuration.setFlagThree(config.langshopEnabled);
            configuration.setFlagFour(config.nativeLinkHandlingEnabled);
            configuration.setFlagEight(config.localPickupEnabled);
            configuration.setFlagNine(config.multiCurrencyEnabled);
            configuration.setFlagEleven(config.accountDeletionEnabled);
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                r.copyToRealmOrUpdate(settings);
                r.copyToRealmOrUpdate(configuration);
            });
        }
    }

    /** The repository's progress as the start shows it: a spinner, the error dialog on failure. */
    static final class StartListener implements FetchListener {
        final SplashActivity activity;

        StartListener(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart() {
            activity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailure(ProductRepository productRepository, Exception exc, int statusCode, w_2 retry) {
            new ConnectionErrorRunnable(activity, statusCode, retry).run();
        }

        @Override
        public void onFinish() {
            activity.openMainScreen();
        }

        @Override
        public void onRetry() {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
