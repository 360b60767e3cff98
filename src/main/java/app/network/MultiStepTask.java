/*
 * Runs one of two main-thread jobs selected by kind, with five untyped slots cast to the types
 * that job expects. Kind 0 finishes startup: it opens a pending deferred app link at most once,
 * saving app settings first, and otherwise applies the initial data and theme through
 * ProductRepository.applyInitialData. Any other kind delivers a page of category products to a
 * Theme1CategoryFragment by updating filters, placeholders, the empty and filter views, the
 * adapter and the paging cursor, then tells the loading listener the load finished. Every cast is
 * unchecked, so callers must fill the slots to match the kind.
 */
package app.network;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import analytics.AppUtils;
import analytics.LoadingListener;
import analytics.RealmHelper;
import app.model.AppPlugin;
import app.model.Configuration;
import category.CategoryLoadListener;
import com.belrito.BelritoApplication;
import com.belrito.base.adapter.BaseListAdapter;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;
import com.belrito.theme1.fragment.Theme1CategoryFragment;
import com.facebook.applinks.AppLinkData;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;
import placeholder.ListLoadingPlaceholder;
import placeholder.LoadingPlaceholder;

import java.util.List;
import java.util.Objects;

public final class MultiStepTask implements Runnable {
    /**
     * 0 selects the startup path; every other value selects the category page path.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public MultiStepTask(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            // Kind 0: the slots hold a ProductRepository, AppLinkData, InitialDataConfigDto,
            // ThemeConfigDTO and Configuration.
            case 0:
                ProductRepository productRepository = (ProductRepository) first;
                AppLinkData deferredLink = (AppLinkData) second;
                InitialDataConfigDto initialDataConfigDto = (InitialDataConfigDto) third;
                ThemeConfigDTO themeConfigDTO = (ThemeConfigDTO) this.fourth;
                Configuration configuration = (Configuration) this.fifth;
                // Fails fast on a null repository before any branch uses it.
                Objects.requireNonNull(productRepository);
                // A deferred deep link is opened only once
                if (!BelritoApplication.instance.preferences.getBoolean("fb_deffered_deeplink", false)) {
                    // A link without a target URI counts as no link and falls back to applying the
                    // initial data.
                    if (deferredLink != null && deferredLink.getTargetUri() != null) {
                        // The link's screen reads the app's settings, which the main screen would store.
                        com.belrito.base.activity.SplashActivity.saveAppSettings(initialDataConfigDto.b(), themeConfigDTO);
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(deferredLink.getTargetUri());
                            // Started from the application context, the link needs a task of its own.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ProductRepository.context.startActivity(intent);
                        } catch (Exception ignored) {
                            // If starting the link's activity throws, startup continues through
                            // applyInitialData instead.
                            productRepository.applyInitialData(initialDataConfigDto, themeConfigDTO, configuration);
                        }
                        // The flag is set whether or not the link opened, so a link that fails is
                        // not tried again on a later launch.
                        BelritoApplication.instance.preferences.edit().putBoolean("fb_deffered_deeplink", true).apply();
                        return;
                    }
                    productRepository.applyInitialData(initialDataConfigDto, themeConfigDTO, configuration);
                    return;
                }
                // Once the flag is set, later launches skip the link check entirely.
                productRepository.applyInitialData(initialDataConfigDto, themeConfigDTO, configuration);
                return;
            default:
                // For this kind the slots hold the fragment, the filter list, the products, a
                // hasMore Boolean and the cursor string.
                Theme1CategoryFragment theme1CategoryFragment = (Theme1CategoryFragment) first;
                List filters = (List) second;
                List products = (List) third;
                Boolean hasMore = (Boolean) this.fourth;
                String cursor = (String) this.fifth;
                int filterRequestCode = Theme1CategoryFragment.FILTER_REQUEST_CODE;
                Objects.requireNonNull(theme1CategoryFragment);
                try {
                    // Filters are stored and the button refreshed only when AppPlugin reports the
                    // filter enabled, and the button may be absent from the layout.
                    if (AppPlugin.isShopifyFilterEnabled()) {
                        theme1CategoryFragment.filters = filters;
                        BelritoTextView belritoTextView = theme1CategoryFragment.filterButton;
                        if (belritoTextView != null) {
                            theme1CategoryFragment.updateFilterButton(belritoTextView);
                        }
                    }
                    theme1CategoryFragment.loadingView.setVisibility(View.GONE);
                    // A null product list means the request produced no page; a non-null list,
                    // even an empty one, is a delivered page.
                    if (products != null) {
                        theme1CategoryFragment.hasMore = hasMore;
                        BaseListAdapter baseListAdapter = theme1CategoryFragment.adapter;
                        // Placeholder and empty-state handling runs only for the first page,
                        // detected by the adapter holding no items yet; later pages are just
                        // appended.
                        if (baseListAdapter != null && ((Theme1ItemListAdapter) baseListAdapter).items.isEmpty()) {
                            LoadingPlaceholder placeholderScreen = theme1CategoryFragment.placeholderScreen;
                            if (placeholderScreen != null) {
                                ((ListLoadingPlaceholder) placeholderScreen).hide();
                            }
                            LinearLayout linearLayout = theme1CategoryFragment.filterLayout;
                            if (linearLayout != null) {
                                linearLayout.setVisibility(View.VISIBLE);
                            }
                            // An empty first page hides the filter layout, shows the empty view
                            // and returns before items are added, so the loading listener is not
                            // called on this path.
                            if (products.size() < 1) {
                                LinearLayout filterLayout = theme1CategoryFragment.filterLayout;
                                if (filterLayout != null) {
                                    filterLayout.setVisibility(View.GONE);
                                }
                                theme1CategoryFragment.emptyView.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                theme1CategoryFragment.emptyView.setVisibility(View.GONE);
                                // The filter bar appears only when the device is online, the bar
                                // exists in the layout and the stored app settings enable it.
                                if (!AppUtils.isOffline(theme1CategoryFragment.context) && theme1CategoryFragment.filterBar != null && isFilterBarEnabled()) {
                                    theme1CategoryFragment.filterBar.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        ((Theme1ItemListAdapter) theme1CategoryFragment.adapter).addItems(products);
                        theme1CategoryFragment.cursor = cursor;
                        // The cursor is kept as given, and an all-digit cursor also sets page,
                        // e.g. "3" gives page 3 while an opaque cursor leaves page unchanged; a
                        // digit string too large for int throws, and the catch below ends the run.
                        if (cursor != null && TextUtils.isDigitsOnly(cursor)) {
                            theme1CategoryFragment.page = Integer.parseInt(theme1CategoryFragment.cursor);
                        }
                        theme1CategoryFragment.adapter.notifyDataSetChanged();
                    } else {
                        theme1CategoryFragment.loadingView.setVisibility(View.GONE);
                        // With no products and no cursor yet, so nothing was ever loaded, the
                        // empty view is shown; a failed later page leaves the listed items alone.
                        if (theme1CategoryFragment.cursor == null) {
                            theme1CategoryFragment.emptyView.setVisibility(View.VISIBLE);
                            LoadingPlaceholder emptyPlaceholder = theme1CategoryFragment.placeholderScreen;
                            if (emptyPlaceholder != null) {
                                ((ListLoadingPlaceholder) emptyPlaceholder).hide();
                            }
                        }
                    }
                    // Reached after a delivered page or a null one, but not after the early return
                    // for an empty first page.
                    LoadingListener loadingListener = theme1CategoryFragment.loadingListener;
                    if (loadingListener != null) {
                        ((CategoryLoadListener) loadingListener).onLoadFinished(true);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Log.d("searchException", String.valueOf(e.getLocalizedMessage()));
                    return;
                }
        }
    }

    /**
     * Opens the default Realm only to read the filter bar setting and closes it in finally, so the
     * instance is released even when the lookup throws.
     */
    private static boolean isFilterBarEnabled() {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        try {
            return RealmHelper.getAppSettings(realm).isFilterBarEnabled();
        } finally {
            realm.close();
        }
    }
}
