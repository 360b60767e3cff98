/*
 * Serves as the toolbar click listener for several screens, with kind choosing the cast. The
 * variant, order detail and main screens simply go back, and a web page moves forward when it can.
 * The currency chooser either closes unchanged or switches the stored language and returns the
 * chosen currency. A range filter either clears its inputs in place or clears its filter on the
 * host and closes.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonChooseCurrencyActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonOrderDetailActivity;
import com.belrito.base.adapter.ShopifyCurrencyAdapter;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;
import com.belrito.theme1.activity.Theme1MainActivity;

import java.util.Locale;

import app.model.AppPlugin;
import app.model.LanguageEntry;

public final class ToolbarClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public ToolbarClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ChooseVariantActivity self = (ChooseVariantActivity) target;
                self.onBackPressed();
                break;
            }
            case 1: {
                CommonChooseCurrencyActivity self = (CommonChooseCurrencyActivity) target;
                // When the selected code matches the app's current currency, the screen closes
                // with no result set.
                if (self.recyclerView != null && self.recyclerView.getAdapter() != null
                        && ((ShopifyCurrencyAdapter) self.recyclerView.getAdapter())
                        .selectedCurrency.code.equals(BelritoApplication.instance.getCurrency().code)) {
                    self.onBackPressed();
                } else {
                    // Requires at least three language entries; the code of the third one is used.
                    String languageCode = ((LanguageEntry) AppPlugin.getLanguageList().get(2)).getCode();
                    // Toggles the stored language: a missing or "en" value becomes the third
                    // entry's code, and any other value becomes "en".
                    if (BelritoApplication.instance.preferences.getString("languageCode", "en")
                            .equals("en")) {
                        // commit() writes synchronously, so the new code is stored before the
                        // screen closes.
                        BelritoApplication.instance.preferences.edit().putString("languageCode", languageCode)
                                .commit();
                    } else {
                        BelritoApplication.instance.preferences.edit().putString("languageCode", "en")
                                .commit();
                    }
                    Intent intent = new Intent();
                    // The currency object itself travels as the extra, so its type must match one
                    // of Intent's putExtra overloads.
                    intent.putExtra("currencyCode", ((ShopifyCurrencyAdapter) self.recyclerView.getAdapter())
                            .selectedCurrency);
                    // The result is set before onBackPressed so the caller receives RESULT_OK with
                    // the currency.
                    self.setResult(Activity.RESULT_OK, intent);
                    self.onBackPressed();
                }
                break;
            }
            case 2: {
                CommonOrderDetailActivity self = (CommonOrderDetailActivity) target;
                self.onBackPressed();
                break;
            }
            case 3: {
                CommonPageFragment self = (CommonPageFragment) target;
                // Without forward history the tap does nothing.
                if (self.webView.canGoForward()) {
                    self.webView.goForward();
                }
                break;
            }
            case 4: {
                FilterRangeTypeFragment self = (FilterRangeTypeFragment) target;
                // With neither filter plugin enabled the screen stays open and only its inputs are
                // reset; otherwise the filter is cleared on the host, which is flagged as changed,
                // and the screen closes.
                if (!AppPlugin.isShopifyFilterEnabled() && !AppPlugin.isSearchaniseEnabled()) {
                    // The US locale keeps a '.' decimal separator whatever the device locale; for
                    // example a minPrice of 12.5 shows as "12.50".
                    self.minInput.setHint("" + String.format(
                            new Locale("en", "US"), "%.2f", self.minPrice));
                    self.maxInput.setHint("" + String.format(
                            new Locale("en", "US"), "%.2f", self.maxPrice));
                    self.minInput.setText("");
                    self.maxInput.setText("");
                } else {
                    ((CommonFiltersActivity) self.getActivity()).clearFilter(self.filterName);
                    ((CommonFiltersActivity) self.getActivity()).filtersChanged = true;
                    self.getActivity().onBackPressed();
                }
                break;
            }
            // Covers kind 5 and any other value, all of which are cast to Theme1MainActivity.
            default: {
                Theme1MainActivity self = (Theme1MainActivity) target;
                self.onBackPressed();
                break;
            }
        }
    }
}
