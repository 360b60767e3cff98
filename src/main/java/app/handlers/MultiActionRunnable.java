/*
 * Runs one of four steps, chosen by kind. Kind 0 shows an error warning dialog for a review list.
 * Kind 1 switches an order fragment from its loading layout to its content. Kind 2 disables the
 * shipping continue button and shows the checkout progress layout. Any other kind continues a
 * ProductRepository load, either calling loadData or, when the stored "shopneyMCChanged" flag is
 * set, first choosing a currency for the user's country and running a currency task. The target
 * must have the type cast for its kind.
 */
package app.handlers;

import android.text.TextUtils;
import android.view.View;

import analytics.AppDialogs;
import analytics.AppUtils;

import app.callbacks.BoostSearchResponseHandler;
import app.model.AppPlugin;
import app.model.CountryDefault;
import app.model.CountryDefaultsType;
import app.model.Currency;
import app.network.ProductRepository;
import com.belrito.R;

import com.google.gson.Gson;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import currency.CurrencyApplyCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

public final class MultiActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public MultiActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ReviewListAdapter reviewListAdapter = (ReviewListAdapter) this.target;
                // The dialog uses the adapter's context for its strings, with the OK label in
                // upper case. It is given a null third argument and false.
                new AppDialogs(reviewListAdapter.context)
                        .showWarningDialog(
                                reviewListAdapter.context.getString(R.string.ann_error_has_occured),
                                reviewListAdapter.context.getString(R.string.button_title_ok).toUpperCase(), null, false);
                return;
            case 1:
                CommonOrderFragment commonOrderFragment = (CommonOrderFragment) this.target;
                commonOrderFragment.contentLayout.setVisibility(View.VISIBLE);
                commonOrderFragment.loadingLayout.setVisibility(View.GONE);
                return;
            case 2:
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
                // The continue button is disabled while the checkout progress layout shows. The
                // fragment's activity must be a CommonCheckoutActivity.
                commonShippingFragment.continueButton.setEnabled(false);
                ((CommonCheckoutActivity) commonShippingFragment.getActivity()).progressLayout.setVisibility(View.VISIBLE);
                return;
            default:
                ProductRepository productRepository = (ProductRepository) this.target;

                // Nothing happens unless a listener is set and pendingRequests is non-null and
                // empty, so a run while requests are still outstanding does nothing.
                if (productRepository.listener != null) {
                    ArrayList<String> pendingRequests = productRepository.pendingRequests;
                    if (pendingRequests != null && pendingRequests.size() == 0) {
                        // In restricted mode, or without the plugin, the currency step is skipped
                        // and data loads directly.
                        if (!AppUtils.isRestrictedMode() && AppPlugin.isShopneyMcEnabled()) {
                            // The flag defaults to false, so the currency step runs only once the
                            // flag has been stored as true.
                            if (BelritoApplication.instance.preferences.getBoolean("shopneyMCChanged", false)) {
                                // This is the code selected before any change below. It is read
                                // first and passed to whichever task runs. The fixed English
                                // locale keeps case conversion independent of the device locale.
                                String upperCase = AppPlugin.getSelectedCurrencyCode()
                                        .toUpperCase(new Locale("en"));
                                String countryCode = AppUtils.getCountry(BelritoApplication.instance);
                                // currencyCode stays empty when the country is empty or matches
                                // nothing, which leads to the fallback task.
                                String currencyCode = "";
                                if (!TextUtils.isEmpty(countryCode)) {
                                    Locale locale = new Locale("en");
                                    Type type = new CountryDefaultsType().b;
                                    // The country defaults are parsed with Gson from the plugin's
                                    // country_specific_defaults setting. A null or empty list
                                    // moves straight on to the enabled-currency search.
                                    ArrayList list = (ArrayList) new Gson()
                                            .fromJson(
                                                    AppPlugin.getPluginSetting("shopneymc", "country_specific_defaults"), type);
                                    // Currency configured as the default for the user's country
                                    String defaultCurrency = "";
                                    if (list != null && list.size() > 0) {
                                        for (Object entry : list) {
                                            CountryDefault countryDefault = (CountryDefault) entry;
                                            // Codes are compared in lower case, and the first
                                            // matching entry wins. Example: country "de" with an
                                            // entry {countryCode "DE", currencyCode "EUR"} gives
                                            // "EUR".
                                            if (countryCode.toLowerCase(locale)
                                                    .equals(countryDefault.getCountryCode().toLowerCase(locale))) {
                                                defaultCurrency = countryDefault.getCurrencyCode();
                                                break;
                                            }
                                        }
                                    }
                                    // With no country default, the search takes the first enabled
                                    // currency whose country list contains the code. Currencies
                                    // with a null or empty list are skipped.
                                    if (TextUtils.isEmpty(defaultCurrency)) {
                                        ArrayList<Currency> enabledCurrencies = AppPlugin.getEnabledCurrencies();
                                        Locale currencyLocale = new Locale("en");
                                        currencyLoop:
                                        for (Currency enabledCurrency : enabledCurrencies) {
                                            if (enabledCurrency.getCountries() != null && enabledCurrency.getCountries().size() > 0) {
                                                for (Currency.Country country : enabledCurrency.getCountries()) {
                                                    if (countryCode.toLowerCase(currencyLocale)
                                                            .equals(country.getCode().toLowerCase(currencyLocale))) {
                                                        currencyCode = enabledCurrency.getCurrencyCode();
                                                        // break leaves both loops, so the first matching
                                                        // currency wins.
                                                        break currencyLoop;
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        currencyCode = defaultCurrency;
                                    }
                                }
                                if (!TextUtils.isEmpty(currencyCode)) {
                                    // A found code is stored as the selected currency before
                                    // CurrencyApplyCallback runs with the previous code.
                                    AppPlugin.setSelectedCurrencyCode(currencyCode);
                                    ProductRepository.execute(new CurrencyApplyCallback(productRepository, upperCase));
                                } else {
                                    // With no match, the selection is left as it was and
                                    // BoostSearchResponseHandler runs with the current code.
                                    ProductRepository.execute(new BoostSearchResponseHandler(productRepository, upperCase));
                                }
                            } else {
                                // Without the changed flag, the load goes on without touching the
                                // currency.
                                productRepository.loadData();
                            }
                        } else {
                            productRepository.loadData();
                        }
                    }
                }
                return;
        }
    }
}
