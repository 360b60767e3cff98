/*
 * Handles taps for several screens, with kind selecting both the cast and the action. The actions
 * are: opening the basket, applying a language and currency choice, starting sign-up, and
 * launching the filter screen with the current search state. The rest commit a vendor filter and
 * return, dismiss a dialog, or move a player back. Only kind 3 builds a larger state hand-off: it
 * fills an intent and shared preferences and waits for a result with request code 100.
 */
package app.callback;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import java.io.Serializable;

import analytics.AppUtils;
import app.model.AppPlugin;

/**
 * Kind selects the target type, from 0 ChooseVariantActivity to 5 BelritoAlertDialogBuilder. Any
 * other value is a com.google.android.exoplayer2.ExoPlayer.
 */
public final class NavClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public NavClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ChooseVariantActivity self = (ChooseVariantActivity) target;
                // The basket screen class is resolved at run time by AppUtils.getActivityClass.
                Class<?> basketClass = AppUtils.getActivityClass("basket", false);
                self.startActivity(new Intent(self, basketClass));
                break;
            }
            case 1: {
                CommonChooseLanguageAndCurrencyActivity self = (CommonChooseLanguageAndCurrencyActivity) target;
                self.applySelection();
                break;
            }
            case 2: {
                CommonSignUpActivity self = (CommonSignUpActivity) target;
                // The progress bar is shown and the button disabled before signUp is called; this
                // listener never re-enables them.
                self.progressBar.setVisibility(View.VISIBLE);
                self.signUpButton.setEnabled(false);
                self.signUp();
                break;
            }
            case 3: {
                IntegrationSearchFilterActivity self = (IntegrationSearchFilterActivity) target;
                Intent intent = new Intent(self, CommonFiltersActivity.class);
                // When categoryId is set and Searchanise is off, this extra is overwritten further
                // down with AppUtils.toCategoryId(categoryId), and the last put wins.
                if (!TextUtils.isEmpty(self.categoryId)) {
                    intent.putExtra("categoryId", self.categoryId);
                }
                if (self.selectedFilterList != null) {
                    intent.putExtra("selectedFilterList", self.selectedFilterList);
                }
                // The provider's answer travels through preferences, not the intent. A null removes the
                // stored value so the filters screen cannot read a stale one.
                if (self.responseJson != null) {
                    BelritoApplication.instance.preferences.edit().putString(
                            "responseObject", self.responseJson.toString()).apply();
                } else {
                    BelritoApplication.instance.preferences.edit().remove("responseObject").apply();
                }
                if (self.allShopifyFilterList != null) {
                    // The filter list must be Serializable at run time, or this cast throws.
                    intent.putExtra("allShopifyFilterList", (Serializable) self.allShopifyFilterList);
                    if (AppPlugin.isShopifyFilterEnabled()) {
                        // The maximum price is computed once; clearing the flag makes later clicks
                        // reuse the cached maxValue even if the list has changed.
                        if (self.shouldCalculateMaxValue) {
                            self.maxValue = AppUtils.getMaxPrice(self.allShopifyFilterList);
                        }
                        self.shouldCalculateMaxValue = Boolean.FALSE;
                        // A null, zero or negative maximum is left out of the intent.
                        if (self.maxValue != null && self.maxValue > 0) {
                            intent.putExtra("maxValue", self.maxValue);
                        }
                    }
                }
                // A count of zero or less is not sent.
                if (self.totalCount > 0) {
                    intent.putExtra("totalSearchCount", self.totalCount);
                }
                // The query extra is sent only when the search view holds text.
                if (!TextUtils.isEmpty(self.searchView.getQuery())) {
                    intent.putExtra("query", self.searchView.getQuery().toString());
                }
                if (self.selectedSortKey != null) {
                    intent.putExtra("selectedSortKey", self.selectedSortKey);
                }
                if (!TextUtils.isEmpty(self.categoryId) && !AppPlugin.isSearchaniseEnabled()) {
                    intent.putExtra("categoryId", AppUtils.toCategoryId(self.categoryId));
                }
                // The filters screen's answer comes back through this activity's onActivityResult
                // under request code 100.
                self.startActivityForResult(intent, 100);
                break;
            }
            case 4: {
                // The filter's previous values are cleared before the fragment's selections are
                // added, so they replace rather than add to the old ones.
                FilterVendorTypeFragment self = (FilterVendorTypeFragment) target;
                ((CommonFiltersActivity) self.getActivity()).clearFilter(self.filterName);
                ((CommonFiltersActivity) self.getActivity()).selectedFilters.addAll(self.selectedOptions);
                ((CommonFiltersActivity) self.getActivity()).filtersChanged = true;
                // Closes the fragment's screen after the host has been flagged as changed.
                self.getActivity().onBackPressed();
                break;
            }
            case 5: {
                ((BelritoAlertDialogBuilder) target).dialog.dismiss();
                break;
            }
            default: {
                // Seek back ten seconds
                com.google.android.exoplayer2.ExoPlayer self = (com.google.android.exoplayer2.ExoPlayer) target;
                self.seekTo(self.getCurrentPosition() - 10000L);
                break;
            }
        }
    }
}
