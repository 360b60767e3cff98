/*
 * Feeds the shopping-basket RecyclerView. It shows one row per basket variant, or a single
 * empty-basket row, followed by optional horizontal product widgets (favorites, recently viewed,
 * featured) picked from the store session's notifications. refreshItems rebuilds basketKeys from
 * the application's basket map and that config, and basketKeys then drives getItemCount,
 * getItemViewType and onBindViewHolder, which map each key to one of five view types. Widget rows
 * are filled through populateWidget, which filters products and hands them to a
 * BasketWidgetAdapter, while featured rows are loaded later through a queued graph query. Basket
 * rows attach listeners that receive this adapter, the row position and the product entity.
 */
package com.belrito.base.adapter;

import app.handlers.BasketClickListener;
import app.handlers.BasketDecrementListener;
import app.handlers.BasketIncrementListener;
import app.handlers.BasketItemClickListener;
import app.handlers.BasketRemoveListener;
import handlers.FeaturedProductsCallback;
import app.handlers.TextBinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import shop.BasketModels;
import graph.QueryCall;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;

import app.model.Item;
import app.model.ProductEntity;
import app.model.Session;
import app.model.Notification;
import app.model.MenuItem;
import app.model.FontWeight;
import app.model.AppPlugin;

import h3.b0_2;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import app.network.CategoryProductsCallback;

import analytics.AppUtils;
import analytics.RealmHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.belrito.R;

import app.callback.MixedClickListener;

public class CommonBasketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder; the three methods must agree on this mapping.
     */
    private static final int EMPTY_ITEM = 0;
    private static final int RECENTLY_PRODUCT_ITEMS = 1;
    private static final int FAVORITES_PRODUCTS_ITEMS = 2;
    private static final int FEATURED_ITEMS = 3;
    /**
     * Fallback type for any key that is not one of the four marker strings, that is, a basket
     * variant id.
     */
    private static final int ITEMS = 4;
    public Context context;

    /**
     * Variant id to quantity, replaced from the application's basket on every refreshItems call;
     * its key order becomes the order of the basket rows.
     */
    public LinkedHashMap<String, Integer> basketQuantities;
    /**
     * Row model with one string per adapter position: either a variant id or one of the markers
     * EMPTY_BASKET, FAVORITE, RECENTLY_VIEWED or FEATURED.
     */
    public ArrayList<String> basketKeys;
    /**
     * Earlier quantities keyed by product entity id. This class only reads it: when it is
     * non-empty, basket rows whose entity id appears here show an old-amount note.
     */
    public HashMap<String, Integer> updatedQuantities;
    public ShopneyProgressBar progressBar;
    /**
     * Read once at construction from the first app config in the default Realm; refreshItems uses
     * it to decide which widget rows exist, and onBindViewHolder uses it to shape the empty row
     * and find the featured category.
     */
    public Session storeConfig = RealmHelper.getFirstAppConfig(Realm.getDefaultInstance()).getSession();

    /**
     * Calls refreshItems before returning, so basketQuantities and basketKeys are non-null before
     * RecyclerView first asks for getItemCount.
     */
    public CommonBasketAdapter(Context context, ShopneyProgressBar progressBar) {
        this.progressBar = progressBar;
        this.context = context;
        refreshItems();
    }

    // Drops unavailable products and products already in the basket; hides the widget when none remain.
    public final void populateWidget(ArrayList<Item> widgetProduct, View view) {
        // Collects the items to drop. The contains check avoids duplicates in this first pass; the
        // basket pass below may add an item again, which removeAll tolerates.
        ArrayList<Item> savedLaterItems = new ArrayList<>();
        for (Item item: widgetProduct) {
            if (!item.isAvailable() && !savedLaterItems.contains(item)) {
                savedLaterItems.add(item);
            }
        }
        // Realm is opened only when the basket has variants; with an empty basket only unavailable
        // items are removed.
        if (!this.basketQuantities.isEmpty()) {
            Realm realm = Realm.getDefaultInstance();
            Set<String> itemsinBasket = this.basketQuantities.keySet();
            // For each basket variant, resolves its parent product and marks every widget item
            // with that product id. A product is therefore not suggested if any of its variants is
            // in the basket, e.g. variant v1 of product P in the basket and widget list [P, Q]
            // leaves [Q].
            for (String variantId : itemsinBasket) {
                for (Item item : widgetProduct) {
                    ProductEntity product = RealmHelper.findVariantByUniqueIdAlt(realm, variantId);
                    // An unresolved variant leaves value empty, so it matches no item that has a
                    // non-empty product id.
                    String value = "";
                    if (product != null) {
                        value = product.getProductId();
                    }
                    if (item.getProductId().equals(value)) {
                        savedLaterItems.add(item);
                    }
                }
            }
            // Closed only after both loops, because every variant lookup runs inside them.
            realm.close();
        }
        if (!savedLaterItems.isEmpty()) {
            // Mutates the caller's list in place and removes every element equal to a collected
            // item, including repeated ones; both callers pass a fresh copy.
            widgetProduct.removeAll(savedLaterItems);
        }
        // Visible state: a 20dp top margin, wrap-content height, the title shown and a new
        // horizontal BasketWidgetAdapter set on widgetRv.
        if (widgetProduct.size() > 0) {
            ((RecyclerView.LayoutParams) view.getLayoutParams()).setMargins(0, AppUtils.dpToPx(view.getContext(), 20), 0, 0);
            view.getLayoutParams().height = RecyclerView.LayoutParams.WRAP_CONTENT;
            BasketWidgetAdapter adapter = new BasketWidgetAdapter(context, widgetProduct);
            RecyclerView rv = view.findViewById(R.id.widgetRv);
            view.findViewById(R.id.widgetTitleTv).setVisibility(View.VISIBLE);
            rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rv.setAdapter(adapter);
        } else {
            // Collapses the row to zero height with no margins instead of removing its key, so
            // adapter positions still line up with basketKeys.
            view.getLayoutParams().height = 0;
            view.findViewById(R.id.widgetTitleTv).setVisibility(View.GONE);
            ((RecyclerView.LayoutParams) view.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
    }

    /**
     * Rebuilds the row model in a fixed order: the basket variant rows (or one EMPTY_BASKET row),
     * then one marker per qualifying notification, in the session's notification order. Example:
     * with an empty basket, showOnlyWhenEmpty set, and enabled notifications FAVORITE (favorites
     * present) and FEATURED, the keys become EMPTY_BASKET, FAVORITE, FEATURED.
     */
    public void refreshItems() {
        this.basketQuantities = BelritoApplication.instance.basketItems();
        basketKeys = new ArrayList<>();
        // The marker guarantees at least one row, so the list is never blank and the empty page
        // can be drawn.
        if (basketQuantities.isEmpty()) {
            basketKeys.add("EMPTY_BASKET");
        } else {
            basketKeys.addAll(basketQuantities.keySet());
        }
        // Widget rows need a session with basket widgets enabled; otherwise basketKeys holds only
        // basket rows or the empty marker.
        if (this.storeConfig != null && this.storeConfig.isBasketWidgetsEnabled()) {
            // In show-only-when-empty mode, widget markers are added only while the basket has no
            // variants; the else branch adds them in every case.
            if (this.storeConfig.getBasketWidgetSettings() != null && this.storeConfig.getBasketWidgetSettings().isShowOnlyWhenEmpty()) {
                if (this.basketQuantities.isEmpty()
                        && this.storeConfig.getNotifications() != null
                        && this.storeConfig.getNotifications().size() > 0) {
                    // Per enabled notification: FAVORITE needs stored favorites, RECENTLY_VIEWED
                    // needs recently viewed products, and FEATURED is always added. Disabled or
                    // unknown types add nothing, and repeated types add repeated rows.
                    for (Notification notification : this.storeConfig.getNotifications()) {
                        if (notification.isEnabled()) {
                            if (notification.getType() != null
                                    && notification.getType().equals("FAVORITE")
                                    && !RealmHelper.getFavoriteProducts(Realm.getDefaultInstance()).isEmpty()) {
                                basketKeys.add("FAVORITE");
                            } else if (notification.getType() != null
                                    && notification.getType().equals("RECENTLY_VIEWED")
                                    && !BelritoApplication.instance.getRecentlyViewedProducts().isEmpty()) {
                                basketKeys.add("RECENTLY_VIEWED");
                            } else if (notification.getType() != null
                                    && notification.getType().equals("FEATURED")) {
                                basketKeys.add("FEATURED");
                            }
                        }
                    }
                }
            } else {
                // Same selection as the empty-only branch, but the widget rows follow the basket's
                // variant rows when it has items.
                if (this.storeConfig.getNotifications() != null && this.storeConfig.getNotifications().size() > 0) {
                    for (Notification notification : this.storeConfig.getNotifications()) {
                        if (notification.isEnabled()) {
                            if (notification.getType() != null
                                    && notification.getType().equals("FAVORITE")
                                    && !RealmHelper.getFavoriteProducts(Realm.getDefaultInstance()).isEmpty()) {
                                basketKeys.add("FAVORITE");
                            } else if (notification.getType() != null
                                    && notification.getType().equals("RECENTLY_VIEWED")
                                    && !BelritoApplication.instance.getRecentlyViewedProducts().isEmpty()) {
                                basketKeys.add("RECENTLY_VIEWED");
                            } else if (notification.getType() != null
                                    && notification.getType().equals("FEATURED")) {
                                basketKeys.add("FEATURED");
                            }
                        }
                    }
                }
            }
        }
        // A full refresh is signalled because the key list may shift completely between calls.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return basketKeys.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Keys are compared by value, so any key equal to one of these marker strings is rendered
        // as that marker rather than as a basket variant.
        if ("EMPTY_BASKET".equals(basketKeys.get(position))) {
            return EMPTY_ITEM;
        } else if ("RECENTLY_VIEWED".equals(basketKeys.get(position))) {
            return RECENTLY_PRODUCT_ITEMS;
        } else if ("FAVORITE".equals(basketKeys.get(position))) {
            return FAVORITES_PRODUCTS_ITEMS;
        } else if ("FEATURED".equals(basketKeys.get(position))) {
            return FEATURED_ITEMS;
        } else {
            return ITEMS;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from basketKeys, which matches the holder class chosen in
        // onCreateViewHolder because both use getItemViewType.
        int type = getItemViewType(position);
        switch (type) {
            case EMPTY_ITEM:
                EmptyBasketHolder emptyBasketHolder = (EmptyBasketHolder) holder;
                emptyBasketHolder.itemView.findViewById(R.id.noProductLayout).setVisibility(View.VISIBLE);
                // basketKeys.size() equal to 1 means only the empty marker and no widgets, so a
                // full-height page with the go-shopping button is shown. Otherwise widget rows
                // follow, so the row wraps its content, shows the widget message and divider, and
                // hides the button.
                if (storeConfig != null && storeConfig.isBasketWidgetsEnabled()) {
                    if (basketKeys.size() == 1) {
                        ((BelritoTextView) emptyBasketHolder.itemView.findViewById(R.id.noProductTv)).setText(emptyBasketHolder.itemView.getContext().getString(R.string.empty_page_title_cart));
                        ((BelritoTextView) emptyBasketHolder.itemView.findViewById(R.id.noProductInfoTv)).setText(emptyBasketHolder.itemView.getContext().getString(R.string.empty_page_message_cart));
                        (emptyBasketHolder.itemView.findViewById(R.id.noProductBtn)).setVisibility(View.VISIBLE);
                        ((BelritoTextView) emptyBasketHolder.itemView.findViewById(R.id.noProductBtn)).setText(emptyBasketHolder.itemView.getContext().getString(R.string.cart_button_title_go_shopping));
                        AppUtils.applyFont((BelritoTextView) emptyBasketHolder.itemView.findViewById(R.id.noProductBtn), AppUtils.getButtonFont());
                        ((BelritoTextView) emptyBasketHolder.itemView.findViewById(R.id.noProductBtn)).setTextColor(AppUtils.getButtonTextColor());
                        emptyBasketHolder.itemView.findViewById(R.id.divider).setVisibility(View.GONE);
                        emptyBasketHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    } else {
                        ((BelritoTextView) emptyBasketHolder.itemView.findViewById(R.id.noProductTv)).setText(emptyBasketHolder.itemView.getContext().getString(R.string.empty_page_title_cart));
                        ((BelritoTextView) emptyBasketHolder.itemView.findViewById(R.id.noProductInfoTv)).setText(emptyBasketHolder.itemView.getContext().getString(R.string.empty_page_message_cart_widget));
                        (emptyBasketHolder.itemView.findViewById(R.id.noProductBtn)).setVisibility(View.GONE);
                        (emptyBasketHolder.itemView.findViewById(R.id.divider)).setVisibility(View.VISIBLE);
                        emptyBasketHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                } else {
                    ((BelritoTextView) emptyBasketHolder.itemView.findViewById(R.id.noProductTv)).setText(emptyBasketHolder.itemView.getContext().getString(R.string.empty_page_title_cart));
                    ((BelritoTextView) emptyBasketHolder.itemView.findViewById(R.id.noProductInfoTv)).setText(emptyBasketHolder.itemView.getContext().getString(R.string.empty_page_message_cart));
                    (emptyBasketHolder.itemView.findViewById(R.id.noProductBtn)).setVisibility(View.VISIBLE);
                    (emptyBasketHolder.itemView.findViewById(R.id.divider)).setVisibility(View.GONE);
                    ((BelritoTextView) emptyBasketHolder.itemView.findViewById(R.id.noProductBtn)).setText(emptyBasketHolder.itemView.getContext().getString(R.string.cart_button_title_go_shopping));
                    AppUtils.applyFont((BelritoTextView) emptyBasketHolder.itemView.findViewById(R.id.noProductBtn), AppUtils.getButtonFont());
                    ((BelritoTextView) emptyBasketHolder.itemView.findViewById(R.id.noProductBtn)).setTextColor(AppUtils.getButtonTextColor());
                    // Without basket widgets, the empty row is the only row, so it fills the list
                    // height and keeps the go-shopping button.
                    emptyBasketHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                emptyBasketHolder.itemView.findViewById(R.id.noProductBtn).setOnClickListener(new MixedClickListener(this, 2));
                break;
            case RECENTLY_PRODUCT_ITEMS:
                RecentlyProductHolder recentlyProductHolder = (RecentlyProductHolder) holder;
                // Copied so that populateWidget's removeAll edits this list, not the application's
                // stored recently viewed list.
                ArrayList<Item> recentlyProduct = new ArrayList<>(BelritoApplication.instance.getRecentlyViewedProducts());
                BelritoTextView belritoTextView2 = recentlyProductHolder.itemView.findViewById(R.id.widgetTitleTv);
                // A default title from resources, overridden by the non-empty title of a
                // RECENTLY_VIEWED menu item; if several such items exist, the last one wins.
                belritoTextView2.setText(context.getString(R.string.my_profile_action_button_title_recently_viewed));
                belritoTextView2.setFont(context, AppUtils.getTypeface(context, FontWeight.MEDIUM.toString()));
                Realm recentRealm = Realm.getDefaultInstance();
                io.realm.RealmResults<MenuItem> menuItems = RealmHelper.getMenuItems(recentRealm);
                for (MenuItem menuItem : menuItems) {
                    if ("RECENTLY_VIEWED".equals(menuItem.getType())) {
                        if (!TextUtils.isEmpty(menuItem.getTitle())) {
                            ((BelritoTextView) recentlyProductHolder.itemView.findViewById(R.id.widgetTitleTv)).setText(menuItem.getTitle());
                        }
                    }
                }
                // Closed before populateWidget, which opens its own Realm instance when the basket
                // is not empty.
                recentRealm.close();
                populateWidget(recentlyProduct, recentlyProductHolder.itemView);
                break;
            case FAVORITES_PRODUCTS_ITEMS:
                FavoritesProductsHolder favoriteProductHolder = (FavoritesProductsHolder) holder;
                Realm favoriteRealm = Realm.getDefaultInstance();
                // Favorites are copied into a new list so populateWidget can remove entries from
                // it.
                ArrayList<Item> favoritesProducts = new ArrayList<>(RealmHelper.getFavoriteProducts(favoriteRealm));
                BelritoTextView belritoTextView1 = favoriteProductHolder.itemView.findViewById(R.id.widgetTitleTv);
                android.support.v4.media.a_2.c(FontWeight.MEDIUM, context, belritoTextView1, context);
                belritoTextView1.setText(context.getString(R.string.my_profile_action_button_title_my_favorites));
                io.realm.RealmResults<MenuItem> menuItems1 = RealmHelper.getMenuItems(favoriteRealm);
                for (MenuItem menuItem : menuItems1) {
                    // The menu type compared here is FAVORITES, which differs from the FAVORITE
                    // key used for the row itself.
                    if ("FAVORITES".equals(menuItem.getType())) {
                        if (!TextUtils.isEmpty(menuItem.getTitle())) {
                            belritoTextView1.setText(menuItem.getTitle());
                        }
                    }
                }
                favoriteRealm.close();
                populateWidget(favoritesProducts, favoriteProductHolder.itemView);
                break;
            case FEATURED_ITEMS:
                FeaturedProductHolder featuredProductHolder = (FeaturedProductHolder) holder;
                BelritoTextView recentlyViewedTitleTv = featuredProductHolder.itemView.findViewById(R.id.widgetTitleTv);
                recentlyViewedTitleTv.setFont(context, AppUtils.getTypeface(context, FontWeight.MEDIUM.toString()));
                // Cleared here because the title is set later by FeaturedProductsCallback, which
                // receives this view and holder once the query returns.
                recentlyViewedTitleTv.setText("");
                String featuredCatHandle = "";
                if (storeConfig != null && storeConfig.getNotifications() != null) {
                    for (Notification notification : storeConfig.getNotifications()) {
                        // The category handle comes from the last FEATURED notification, and the
                        // enabled flag is not checked here.
                        if ("FEATURED".equals(notification.getType())) {
                            featuredCatHandle = notification.getCategoryHandle();
                        }
                    }
                    // With no category handle, no query is sent and the row keeps its blank title.
                    if (!TextUtils.isEmpty(featuredCatHandle)) {
                        FeaturedProductsCallback callback = new FeaturedProductsCallback(this, recentlyViewedTitleTv, featuredProductHolder);
                        // The adapter must be built with a BelritoBaseActivity context, or binding
                        // a featured row throws ClassCastException.
                        BelritoBaseActivity activity = (BelritoBaseActivity) this.context;
                        // The handle is passed through AppUtils.formatHandle, then the query is
                        // built with the current language.
                        String catHandle = AppUtils.formatHandle(featuredCatHandle);
                        BasketModels.QueryBuilder queryBuilder = BasketModels.createQuery(
                                AppUtils.getLanguage(), new b0_2(catHandle));
                        QueryCall client = BelritoApplication.instance.graphClient().query(queryBuilder);
                        // The query runs asynchronously; CategoryProductsCallback is given the
                        // query builder, the featured callback and the activity, so the results
                        // arrive after this bind has returned.
                        client.enqueue(new CategoryProductsCallback(queryBuilder, callback, activity));
                    }
                }
                break;
            default:
                BasketHolder basketHolder = (BasketHolder) holder;
                Realm basketRealm = Realm.getDefaultInstance();
                // In the default case the key is a basket variant id, resolved here with
                // findVariantByUniqueId, not the Alt lookup that populateWidget uses.
                ProductEntity productEntity = RealmHelper.findVariantByUniqueId(basketRealm, basketKeys.get(position));
                // A variant that is missing, or whose product id equals
                // AppPlugin.getRouteProductId, is sized 0 by 0. It keeps its position but is not
                // shown, and no listeners are attached.
                if (productEntity == null || (productEntity.getProductId() != null
                        && productEntity.getProductId().equals(AppPlugin.getRouteProductId()))) {
                    basketHolder.itemView.getLayoutParams().width = 0;
                    basketHolder.itemView.getLayoutParams().height = 0;
                } else {
                    basketHolder.itemView.getLayoutParams().width = RecyclerView.LayoutParams.MATCH_PARENT;
                    basketHolder.itemView.getLayoutParams().height = RecyclerView.LayoutParams.WRAP_CONTENT;
                    String variants = productEntity.getVariantTitle();
                    // The discount text takes priority on the header line; when it is null, the
                    // store name from the app config is used instead.
                    String discountText = AppUtils.getDiscountText(
                            productEntity, true, !TextUtils.isEmpty(productEntity.getDiscountInfo()));
                    if (discountText != null) {
                        basketHolder.storeNameTv.setText(discountText);
                    } else {
                        String headerText = RealmHelper.getFirstAppConfig(basketRealm).getStoreName();
                        if (headerText != null) {
                            basketHolder.storeNameTv.setText(headerText);
                        }
                    }
                    basketHolder.productNameTv.setText(!TextUtils.isEmpty(productEntity.getProductName()) ? productEntity.getProductName() : "");
                    if (TextUtils.isEmpty(variants)) {
                        basketHolder.variantsNameTv.setVisibility(View.GONE);
                    } else {
                        basketHolder.variantsNameTv.setVisibility(View.VISIBLE);
                        basketHolder.variantsNameTv.setText(TextUtils.isEmpty(variants) ? "" : variants);
                    }
                    // The price is formatted from getPriceValue and the currency only when
                    // getPrice is non-null; otherwise the field is blanked.
                    if (productEntity.getPrice() != null) {
                        basketHolder.priceTv.setText(AppUtils.formatPrice(productEntity.getPriceValue(), productEntity.getCurrency()));
                    } else {
                        basketHolder.priceTv.setText("");
                    }
                    // The quantity comes from basketQuantities, using the same key that produced
                    // this row.
                    Integer count = this.basketQuantities.get(basketKeys.get(position));
                    int quantity = count;
                    String quantityString = String.valueOf(quantity);
                    basketHolder.amountTv.setText(quantityString);
                    // Old-amount note. Example: updatedQuantities maps this entity id to 5 and
                    // quantity is 3, so basket_quantity_update is shown with its first token
                    // replaced by 5 and its second by 3; a quantity below 1 shows the localized
                    // sold-out text instead.
                    if (this.updatedQuantities == null || this.updatedQuantities.size() <= 0) {
                        basketHolder.oldAmountTv.setVisibility(View.GONE);
                    } else if (this.updatedQuantities.keySet().contains(productEntity.getId())) {
                        basketHolder.oldAmountTv.setVisibility(View.VISIBLE);
                        basketHolder.oldAmountTv.setText(quantity < 1 ?
                                AppUtils.localize(BelritoApplication.instance.getResources().getString(R.string.product_list_text_sold_out))
                                : BelritoApplication.instance.getResources().getString(R.string.basket_quantity_update)
                                .replace("£#$", String.valueOf(this.updatedQuantities.get(productEntity.getId())))
                                .replace("$#£", String.valueOf(quantity)));
                    } else {
                        basketHolder.oldAmountTv.setVisibility(View.GONE);
                    }

                    // Loads the first image URL center-cropped with DATA disk caching, which
                    // stores the fetched source data; without images a placeholder drawable is
                    // shown.
                    if (productEntity.getImages() != null && productEntity.getImages().size() > 0) {
                        RequestBuilder<android.graphics.drawable.Drawable> requestCreator = Glide.with(context).load(productEntity.getImages().get(0).getUrl());
                        requestCreator = requestCreator.diskCacheStrategy(DiskCacheStrategy.DATA);
                        requestCreator = requestCreator.centerCrop();
                        requestCreator.into(basketHolder.productImage);
                    } else {
                        Glide.with(context).load(R.drawable.no_product_icon).into(basketHolder.productImage);
                    }

                    // Each listener captures the position, and where needed the holder and entity,
                    // as they were at bind time.
                    basketHolder.plusButton.setOnClickListener(
                            new BasketIncrementListener(this, position, basketHolder, productEntity));
                    basketHolder.amountTv.setOnClickListener(
                            new BasketItemClickListener(this, position, productEntity));
                    basketHolder.minusButton.setOnClickListener(
                            new BasketDecrementListener(this, position, basketHolder, productEntity));
                    basketHolder.rootLayout.setOnClickListener(
                            new BasketClickListener(this, productEntity, 0));
                    basketHolder.deleteButton.setOnClickListener(
                            new BasketRemoveListener(this, position, productEntity));
                }
                // Closed after the last read from productEntity in this bind, on both the visible
                // and the collapsed path.
                basketRealm.close();
                break;
        }
    }

    /**
     * Widget row holder; binding looks up widgetRv and widgetTitleTv on itemView each time rather
     * than caching them in fields.
     */
    public class RecentlyProductHolder extends RecyclerView.ViewHolder {
        public RecentlyProductHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            RecyclerView rv = itemView.findViewById(R.id.widgetRv);
        }
    }

    public class FavoritesProductsHolder extends RecyclerView.ViewHolder {
        public FavoritesProductsHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            RecyclerView rv = itemView.findViewById(R.id.widgetRv);
        }
    }

    /**
     * Holder for the empty row; fonts for the title, the info text and the button are applied once
     * when the holder is created, not on every bind.
     */
    public static class EmptyBasketHolder extends RecyclerView.ViewHolder {
        public EmptyBasketHolder(@NonNull @NotNull View itemView) {
            super(itemView);

            BelritoTextView belritoTextView = itemView.findViewById(R.id.noProductTv);
            android.support.v4.media.a_2.c(FontWeight.MEDIUM, itemView.getContext(), belritoTextView, itemView.getContext());

            belritoTextView = itemView.findViewById(R.id.noProductInfoTv);
            android.support.v4.media.a_2.c(FontWeight.DEFAULT, itemView.getContext(), belritoTextView, itemView.getContext());

            belritoTextView = itemView.findViewById(R.id.noProductBtn);
            // The button goes through TextBinder.bind with an extra 0.125F argument instead of the
            // font helper used for the two labels above.
            TextBinder.bind(FontWeight.MEDIUM, itemView.getContext(), belritoTextView, itemView.getContext(), 0.125F);
        }
    }

    /**
     * Caches the subviews of item_basket so binding avoids repeated lookups; the root view must be
     * a LinearLayout because of the cast below.
     */
    public static class BasketHolder extends RecyclerView.ViewHolder {

        public LinearLayout rootLayout;
        public BelritoTextView variantsNameTv;
        public ImageView productImage;
        public BelritoTextView storeNameTv;
        public BelritoTextView productNameTv;
        public BelritoTextView priceTv;
        public BelritoTextView amountTv;
        public BelritoTextView oldAmountTv;
        public BelritoTextView quantityTv;
        public ImageView plusButton;
        public ImageView minusButton;
        public ImageView deleteButton;
        public Context context;

        /**
         * The context is passed separately from itemView and is used to apply fonts to the text
         * views once per holder.
         */
        public BasketHolder(View itemView, Context context) {
            super(itemView);
            rootLayout = (LinearLayout) itemView;
            variantsNameTv = itemView.findViewById(R.id.productVariantsName);
            productImage = itemView.findViewById(R.id.product_image);
            storeNameTv = itemView.findViewById(R.id.store_name);
            productNameTv = itemView.findViewById(R.id.product_name);
            priceTv = itemView.findViewById(R.id.price);
            amountTv = itemView.findViewById(R.id.amount);
            oldAmountTv = itemView.findViewById(R.id.oldAmount);
            quantityTv = itemView.findViewById(R.id.quantity_tv);
            minusButton = itemView.findViewById(R.id.minus);
            plusButton = itemView.findViewById(R.id.plus);
            deleteButton = itemView.findViewById(R.id.delete);
            this.context = context;
            android.support.v4.media.a_2.c(FontWeight.DEFAULT, context, variantsNameTv, context);
            android.support.v4.media.a_2.c(FontWeight.MEDIUM, context, priceTv, context);
            android.support.v4.media.a_2.c(FontWeight.MEDIUM, context, amountTv, context);
            android.support.v4.media.a_2.c(FontWeight.DEFAULT, context, oldAmountTv, context);
            android.support.v4.media.a_2.c(FontWeight.DEFAULT, context, quantityTv, context);
            android.support.v4.media.a_2.c(FontWeight.MEDIUM, context, productNameTv, context);
            android.support.v4.media.a_2.c(FontWeight.DEFAULT, context, storeNameTv, context);
        }
    }

    public class FeaturedProductHolder extends RecyclerView.ViewHolder {
        public FeaturedProductHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            RecyclerView rv = itemView.findViewById(R.id.widgetRv);
        }
    }

    /**
     * The three widget types share basket_widgets_layout but get distinct holder classes, matching
     * the casts in onBindViewHolder.
     */
    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case EMPTY_ITEM:
                View emptyBasketView = LayoutInflater.from(context).inflate(R.layout.basket_empty_layout, parent, false);
                return new EmptyBasketHolder(emptyBasketView);
            case RECENTLY_PRODUCT_ITEMS:
                View recentlyProductView = LayoutInflater.from(context).inflate(R.layout.basket_widgets_layout, parent, false);
                return new RecentlyProductHolder(recentlyProductView);
            case FAVORITES_PRODUCTS_ITEMS:
                View favoritesProductsView = LayoutInflater.from(context).inflate(R.layout.basket_widgets_layout, parent, false);
                return new FavoritesProductsHolder(favoritesProductsView);
            case FEATURED_ITEMS:
                View featuredProductsView = LayoutInflater.from(context).inflate(R.layout.basket_widgets_layout, parent, false);
                return new FeaturedProductHolder(featuredProductsView);
            case ITEMS:
                View itemsView = LayoutInflater.from(context).inflate(R.layout.item_basket, parent, false);
                return new BasketHolder(itemsView, context);
            default:
                break;
        }
        // Reached only for a view type outside the five codes, which getItemViewType never
        // returns.
        return new BasketHolder(null, context);
    }
}
