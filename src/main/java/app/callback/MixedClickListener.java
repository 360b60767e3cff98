/*
 * Dispatches a click to one of five actions, chosen by type. The actions are leaving the capture
 * screen, stepping back in a showcase web view, leaving the basket's activity, applying a price
 * range filter, or dismissing the current dialog and posting a follow-up task 500 ms later. The
 * price range branch reads the min and max fields and falls back to the fragment's price bounds
 * when a field is empty. It then normalizes the values, caps them, writes them back, records a
 * FilterOption on the filters activity, and goes back.
 */
package app.callback;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;

import analytics.AppDialogs;
import analytics.AppUtils;
import filter.FilterOption;
import app.model.AppPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class MixedClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MixedClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ((CaptureActivityPortrait) target).onBackPressed();
                return;
            case 1:
                CommonShowcaseUrlActivity commonShowcaseUrlActivity = (CommonShowcaseUrlActivity) target;
                // When the web view has no history, the click does nothing.
                if (commonShowcaseUrlActivity.webView.canGoBack()) {
                    commonShowcaseUrlActivity.webView.goBack();
                    return;
                }
                return;
            // The adapter's context must be a BelritoBaseActivity.
            case 2:
                ((BelritoBaseActivity) ((CommonBasketAdapter) target).context).onBackPressed();
                return;
            case 3:
                FilterRangeTypeFragment filterRangeTypeFragment = (FilterRangeTypeFragment) target;
                FilterOption filterOption = new FilterOption();
                // The new option copies its title and key from the filter's first option, so the
                // filter must have at least one option.
                filterOption.title = filterRangeTypeFragment.filter.options.get(0).title;
                filterOption.key = filterRangeTypeFragment.filter.options.get(0).key;
                // Commas and minus signs both become dots, so a typed "12,5" reads as "12.5". An
                // empty field uses the fragment's minPrice instead, and the max line below works
                // the same way with maxPrice.
                String minText = (!TextUtils.isEmpty(filterRangeTypeFragment.minInput.getText()) ? filterRangeTypeFragment.minInput.getText().toString().replace(",", ".") : String.valueOf(filterRangeTypeFragment.minPrice).replace(",", ".")).replace("-", ".");
                String maxText = (!TextUtils.isEmpty(filterRangeTypeFragment.maxInput.getText()) ? filterRangeTypeFragment.maxInput.getText().toString().replace(",", ".") : String.valueOf(filterRangeTypeFragment.maxPrice).replace(",", ".")).replace("-", ".");
                String format;
                String format2;
                try {
                    // Both values are formatted to two decimals with a US locale, so the separator
                    // is always a dot and "12.5" gives "12.50". Text that does not parse as a
                    // number ends the click here with nothing changed.
                    format = String.format(new Locale("en", "US"), "%.2f", Float.valueOf(Float.parseFloat(minText)));
                    format2 = String.format(new Locale("en", "US"), "%.2f", Float.valueOf(Float.parseFloat(maxText)));
                } catch (NumberFormatException unused) {
                    return;
                }
                if (!TextUtils.isEmpty(format) && !TextUtils.isEmpty(format2)) {
                    try {
                        // A min or max above maxPrice is written back as maxPrice, while a value
                        // below minPrice is left as it is. For example, with maxPrice 100 a typed
                        // max of 150 becomes "100.00" in the field.
                        if (Float.parseFloat(format) > filterRangeTypeFragment.maxPrice) {
                            filterRangeTypeFragment.minInput.setText(String.format(new Locale("en", "US"), "%.2f", filterRangeTypeFragment.maxPrice));
                        } else {
                            filterRangeTypeFragment.minInput.setText(format);
                        }
                        if (Float.parseFloat(format2) > filterRangeTypeFragment.maxPrice) {
                            filterRangeTypeFragment.maxInput.setText(String.format(new Locale("en", "US"), "%.2f", filterRangeTypeFragment.maxPrice));
                        } else {
                            filterRangeTypeFragment.maxInput.setText(format2);
                        }
                    } catch (Exception unused) {
                    }
                }
                // The bounds are read again from the fields after capping, so the stored value
                // matches what the fields now show.
                if (!TextUtils.isEmpty(filterRangeTypeFragment.minInput.getText())) {
                    format = String.format(new Locale("en", "US"), "%.2f", Float.valueOf(Float.parseFloat(filterRangeTypeFragment.minInput.getText().toString().replace(",", "."))));
                }
                if (!TextUtils.isEmpty(filterRangeTypeFragment.maxInput.getText())) {
                    format2 = String.format(new Locale("en", "US"), "%.2f", Float.valueOf(Float.parseFloat(filterRangeTypeFragment.maxInput.getText().toString().replace(",", "."))));
                }
                // Example: min 12.50 and max 99.00 give value "12.50:99.00" and label
                // "$12.50 - $99.00", prices written as the lists write them.
                filterOption.value = format.replace(",", ".") + ":" + format2.replace(",", ".");
                StringBuilder labelBuilder = new StringBuilder();
                labelBuilder.append(AppUtils.H(Double.valueOf(format), BelritoApplication.instance.getCurrency().code));
                labelBuilder.append(" - ");
                labelBuilder.append(AppUtils.H(Double.valueOf(format2), BelritoApplication.instance.getCurrency().code));
                filterOption.label = labelBuilder.toString();
                ((CommonFiltersActivity) filterRangeTypeFragment.getActivity()).clearFilterSelections(filterRangeTypeFragment.filter);
                if (AppPlugin.isShopifyFilterEnabled()) {
                    // Drop any previously selected price range before adding the new one
                    ArrayList<FilterOption> priceOptions = new ArrayList<>();
                    // Matches on the fixed key filter.v.price rather than on this filter's key.
                    // Matches are collected here and removed after the loop, because removing
                    // inside the for-each would throw ConcurrentModificationException.
                    for (FilterOption selectedOption : ((CommonFiltersActivity) filterRangeTypeFragment.getActivity()).selectedFilters) {
                        if (selectedOption.key.equals("filter.v.price")) {
                            priceOptions.add(selectedOption);
                        }
                    }
                    Iterator<FilterOption> iterator = priceOptions.iterator();
                    while (iterator.hasNext()) {
                        ((CommonFiltersActivity) filterRangeTypeFragment.getActivity()).selectedFilters.remove(iterator.next());
                    }
                }
                if (!AppPlugin.isShopifyFilterEnabled()) {
                    // With the plugin flag off, the range is added only when both fields have text
                    // and the range differs from the defaults. It differs when the rounded min is
                    // not minPrice's integer part, or the rounded max is not maxPrice's integer
                    // part plus one. For example, with minPrice 10.0 and maxPrice 99.5 the
                    // defaults are 10 and 100, so 10.00 to 99.50 (which rounds to 100) adds
                    // nothing.
                    if (!TextUtils.isEmpty(filterRangeTypeFragment.minInput.getText()) && !TextUtils.isEmpty(filterRangeTypeFragment.maxInput.getText()) && (Math.round(Float.parseFloat(String.valueOf(filterRangeTypeFragment.minInput.getText()))) != filterRangeTypeFragment.minPrice.intValue() || Math.round(Float.parseFloat(String.valueOf(filterRangeTypeFragment.maxInput.getText()))) != filterRangeTypeFragment.maxPrice.intValue() + 1)) {
                        ((CommonFiltersActivity) filterRangeTypeFragment.getActivity()).selectedFilters.add(filterOption);
                    }
                } else {
                    ((CommonFiltersActivity) filterRangeTypeFragment.getActivity()).selectedFilters.add(filterOption);
                }
                ((CommonFiltersActivity) filterRangeTypeFragment.getActivity()).filtersChanged = true;
                // filtersChanged is set in both modes before going back, even when no option was
                // added. With the flag on, the option is always added.
                filterRangeTypeFragment.getActivity().onBackPressed();
                return;
            default:
                AppDialogs appDialogs = (AppDialogs) target;
                appDialogs.currentDialog.dialog.dismiss();
                // The task, built from the dialogs object with the value 5, runs on this thread's
                // looper half a second after the dismissal.
                new Handler().postDelayed(new com.appsflyer.internal.m_2(appDialogs, 5), 500L);
                return;
        }
    }
}
