/*
 * Handles clicks for six kinds of screen with one listener class. actionType picks a branch, and
 * target is cast to the matching activity or fragment only when the click arrives, so a wrong
 * pairing fails then with a ClassCastException. Branches 0 and 2 call the back handler, 1 reveals
 * the review overlay, 3 builds the filter-screen Intent through onFilterClicked, and 4 hands the
 * web view's URL to another app. Every other value toggles a product's favourite flag, writes it
 * to shared preferences and Realm, reports it to the enabled analytics services and flips the
 * favourite view.
 */
package app.callback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.appsflyer.AppsFlyerLib;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;
import io.realm.Realm;

import analytics.AnalyticsTracker;
import analytics.AppUtils;
import analytics.EventTracker;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import klaviyo.CartItemProperties;
import klaviyo.CustomerProperties;
import klaviyo.JsonLogger;
import app.model.AnalyticsEvent;
import app.model.AppPlugin;
import app.model.Item;
import graphql.GraphId;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * Click listener shared by several screens; {@code actionType} selects the action
 * performed on {@code target}.
 */
public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Values 0 to 4 each select a fixed branch; any other value, including negatives, runs the
     * favourite toggle in the default branch.
     */
    public final int actionType;
    /**
     * Must be the activity or fragment that actionType expects; it is cast on each click, not at
     * construction.
     */
    public final Object target;

    public ActionClickListener2(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                // CommonForgotPasswordActivity: back button.
                ((CommonForgotPasswordActivity) target).onBackPressed();
                break;
            case 1:
                // CommonReviewListActivity: show both layouts with their animations.
                CommonReviewListActivity act = (CommonReviewListActivity) target;
                act.backgroundLayout.setVisibility(View.VISIBLE);
                // The background fades in and the review layout slides up, and both animations use
                // the activity's animationDuration.
                YoYo.AnimationComposer fadeIn = YoYo.with(Techniques.FadeIn);
                fadeIn.duration(act.animationDuration);
                fadeIn.playOn(act.backgroundLayout);
                act.reviewLayout.setVisibility(View.VISIBLE);
                YoYo.AnimationComposer slideIn = YoYo.with(Techniques.SlideInUp);
                slideIn.duration(act.animationDuration);
                slideIn.playOn(act.reviewLayout);
                break;
            case 2:
                // CustomizeProductDetailActivity: back button.
                CustomizeProductDetailActivity p = (CustomizeProductDetailActivity) target;
                p.onBackPressed();
                break;
            case 3:
                // BaseListFragment: open the filter screen via CommonFiltersActivity.
                onFilterClicked((BaseListFragment) target);
                break;
            case 4:
                // CommonUrlFragment: open the URL in an external app.
                CommonUrlFragment f = (CommonUrlFragment) target;
                // getUrl can return null when nothing is loaded, and Uri.parse then throws; a
                // missing handler app also throws; both are ignored, so the click then does
                // nothing.
                try {
                    f.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(f.webView.getUrl())));
                } catch (Exception e) {
                }
                break;
            default: {
                // Theme1ProductDetailActivity: toggle the favourite state of the product and report it.
                Theme1ProductDetailActivity activity = (Theme1ProductDetailActivity) target;
                // The default Realm instance is opened before the try and closed after the catch,
                // so it is released even when the write below fails.
                Realm realm = Realm.getDefaultInstance();
                Item item = activity.product;
                // The target state is computed once and used for both stores; e.g. a product that
                // is favourited now gives newValue false, so its id is removed from the set and
                // the Realm flag is cleared.
                boolean newValue = !item.isFavourite();
                JSONObject klaviyoEvent = null;
                try {
                    // Favourite ids are kept under the key favoriteteList; a missing key yields
                    // null, which starts an empty set.
                    Set<String> favSet = BelritoApplication.instance.preferences.getStringSet("favoriteteList", null);
                    if (favSet == null) {
                        favSet = new HashSet<>();
                    } else {
                        // The set returned by SharedPreferences must not be modified in place.
                        favSet = new HashSet<>(favSet);
                    }
                    // The id is added only when the product is newly favourited; removing an id
                    // that is absent is a no-op.
                    if (newValue && !favSet.contains(item.getIdOrEmpty())) {
                        favSet.add(item.getIdOrEmpty());
                    } else if (!newValue) {
                        favSet.remove(item.getIdOrEmpty());
                    }
                    // commit writes synchronously, so the set is stored before the Realm write
                    // begins.
                    BelritoApplication.instance.preferences.edit().putStringSet("favoriteteList", favSet).commit();
                    // Realm throws if beginTransaction is called while a transaction is already
                    // open, so any transaction left open on this thread is committed first.
                    if (realm.isInTransaction()) {
                        realm.commitTransaction();
                    }
                    realm.beginTransaction();
                    item.setFavourite(newValue);
                    // copyToRealmOrUpdate upserts the item by primary key; any failure in this
                    // block, including the preference write, is swallowed and the click goes on to
                    // analytics.
                    realm.copyToRealmOrUpdate(item);
                    realm.commitTransaction();
                } catch (Exception e) {
                }
                realm.close();
                AnalyticsTracker.getInstance();
                Item favouriteItem = activity.product;
                if (favouriteItem != null) {
                    AnalyticsTracker eventTracker = AnalyticsTracker.getInstance();
                    // currentEvent is a shared object on the tracker; its fields are overwritten
                    // in place on every log, and value is cleared to null.
                    boolean isFavourite = favouriteItem.isFavourite();
                    String title = favouriteItem.getTitle();
                    // The event key is FAVOURITE or UNFAVOURITE according to the flag as it stands
                    // after the toggle.
                    if (isFavourite) {
                        AnalyticsEvent event = eventTracker.currentEvent;
                        event.key = AnalyticsEvent.EventType.FAVOURITE.toString();
                        event.category = AnalyticsEvent.EventCategory.PRODUCT.toString();
                        event.name = title;
                        event.value = null;
                        eventTracker.logEvent(event);
                    } else {
                        AnalyticsEvent event = eventTracker.currentEvent;
                        event.key = AnalyticsEvent.EventType.UNFAVOURITE.toString();
                        event.category = AnalyticsEvent.EventCategory.PRODUCT.toString();
                        event.name = title;
                        event.value = null;
                        eventTracker.logEvent(event);
                    }
                    // favouriteItem is read from the same activity.product field as item, so this
                    // reads the flag set above; if the block threw before setFavourite, it still
                    // holds the old value.
                    if (favouriteItem.isFavourite()) {
                        // For the CRM, Adjust and Branch calls, the product id is the graph id
                        // converted by AppUtils.toLongId and turned into a decimal string.
                        AnalyticsTracker.getInstance().logCrmProductEvent(
                                String.valueOf(AppUtils.toLongId(new GraphId(favouriteItem.getIdOrEmpty()))),
                                "add_to_wishlist");
                        AnalyticsTracker.getInstance().logAdjustFavourite(
                                String.valueOf(AppUtils.toLongId(new GraphId(favouriteItem.getIdOrEmpty()))));
                        EventTracker.getInstance();
                        String addedId = String.valueOf(AppUtils.toLongId(new GraphId(favouriteItem.getIdOrEmpty())));
                        if (AppPlugin.isBranchEnabled()) {
                            // The Branch event carries one content item whose canonical id and
                            // productId metadata are that numeric id, plus entity and id custom
                            // properties.
                            BranchUniversalObject universalObject = new BranchUniversalObject();
                            universalObject.setCanonicalIdentifier(addedId);
                            universalObject.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC).setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
                            ContentMetadata metadata = new ContentMetadata();
                            metadata.addCustomMetadata("productId", addedId);
                            universalObject.setContentMetadata(metadata);
                            BranchEvent branchEvent = new BranchEvent(BRANCH_STANDARD_EVENT.ADD_TO_WISHLIST);
                            BranchUniversalObject[] objects = {universalObject};
                            branchEvent.addContentItems(objects);
                            branchEvent.addCustomDataProperty("entity", "product");
                            branchEvent.addCustomDataProperty("id", addedId);
                            branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
                        }
                        AnalyticsTracker facebookTracker = AnalyticsTracker.getInstance();
                        favouriteItem.getTitle();
                        String contentId = String.valueOf(AppUtils.toLongId(new GraphId(favouriteItem.getIdOrEmpty())));
                        String currency = favouriteItem.getCurrency();
                        Double price = favouriteItem.getPrice();
                        // The Facebook event is sent only when enabled and a currency is known; a
                        // null price is logged as 0.0, e.g. a product with a currency and no price
                        // sends value 0.0.
                        if (facebookTracker.facebookEnabled && contentId != null && currency != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("fb_content_id", contentId);
                            bundle.putString("fb_currency", currency);
                            Double value = price == null ? Double.valueOf(0.0) : price;
                            facebookTracker.facebookLogger.logEvent("fb_mobile_add_to_wishlist", value, bundle);
                        }
                        EventTracker.getInstance();
                        if (AppPlugin.isAppsflyerEnabled()) {
                            // Only non-empty fields go into the AppsFlyer map; af_content_id uses
                            // the raw id string, not the numeric form sent to the other services.
                            HashMap<String, Object> map = new HashMap<>();
                            if (!TextUtils.isEmpty(favouriteItem.getIdOrEmpty())) {
                                map.put("af_content_id", favouriteItem.getIdOrEmpty());
                            }
                            if (favouriteItem.getPrice() != null) {
                                map.put("af_price", favouriteItem.getPrice());
                            }
                            if (!TextUtils.isEmpty(favouriteItem.getCurrency())) {
                                map.put("af_currency", favouriteItem.getCurrency());
                            }
                            if (!TextUtils.isEmpty(favouriteItem.getProductType())) {
                                map.put("af_content_type", favouriteItem.getProductType());
                            }
                            AppsFlyerLib.getInstance()
                                    .logEvent(BelritoApplication.instance.getApplicationContext(), "af_add_to_wishlist", map);
                        }
                        AnalyticsTracker firebaseTracker = AnalyticsTracker.getInstance();
                        if (AppPlugin.isGaEnabled()) {
                            // The Firebase event lists a single item with quantity 1; value falls
                            // back to 0.0 as in the Facebook branch, while currency is put as it
                            // is, even when null.
                            Bundle bundle = new Bundle();
                            bundle.putString("currency", favouriteItem.getCurrency());
                            bundle.putDouble("value", price == null ? 0.0 : price);
                            bundle.putParcelableArray("items", new Parcelable[]{firebaseTracker.createFirebaseItemBundle(
                                    favouriteItem.getIdOrEmpty(), favouriteItem.getTitle(), 1, favouriteItem.getPrice())});
                            firebaseTracker.firebaseAnalytics.logEvent("add_to_wishlist", bundle);
                        }
                    } else {
                        // When the product is unfavourited, only the CRM removal is reported here;
                        // the calls after this if-else run whichever state was set.
                        AnalyticsTracker.getInstance().logCrmProductEvent(
                                String.valueOf(AppUtils.toLongId(new GraphId(favouriteItem.getIdOrEmpty()))),
                                "remove_from_wishlist");
                    }
                    AnalyticsTracker.getInstance().logAdjustFavourite(
                            String.valueOf(AppUtils.toLongId(new GraphId(favouriteItem.getIdOrEmpty()))));
                    EventTracker.getInstance();
                    String productId = String.valueOf(AppUtils.toLongId(new GraphId(favouriteItem.getIdOrEmpty())));
                    if (AppPlugin.isBranchEnabled()) {
                        BranchUniversalObject universalObject = new BranchUniversalObject();
                        universalObject.setCanonicalIdentifier(productId);
                        universalObject.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC).setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
                        ContentMetadata metadata = new ContentMetadata();
                        metadata.addCustomMetadata("productId", productId);
                        universalObject.setContentMetadata(metadata);
                        BranchEvent branchEvent = new BranchEvent("remove_from_wishlist");
                        BranchUniversalObject[] objects = {universalObject};
                        branchEvent.addContentItems(objects);
                        branchEvent.addCustomDataProperty("id", productId);
                        branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
                    }
                    // The Klaviyo event name follows the flag, Added To Wishlist or Removed From
                    // Wishlist, with item and customer properties serialised by JsonLogger.
                    if (AppPlugin.isKlaviyoEnabled()) {
                        if (favouriteItem.isFavourite()) {
                            if (AppPlugin.isKlaviyoEnabled()) {
                                try {
                                    JSONObject eventObject = JsonLogger.createEvent("Added To Wishlist");
                                    eventObject.put("properties", JsonLogger.toJson(new CartItemProperties(favouriteItem)));
                                    eventObject.put("customer_properties", JsonLogger.toJson(new CustomerProperties()));
                                    klaviyoEvent = eventObject;
                                } catch (Exception e) {
                                }
                                JsonLogger.send(JsonLogger.encode(klaviyoEvent));
                            }
                        } else if (AppPlugin.isKlaviyoEnabled()) {
                            try {
                                JSONObject eventObject = JsonLogger.createEvent("Removed From Wishlist");
                                eventObject.put("properties", JsonLogger.toJson(new CartItemProperties(favouriteItem)));
                                eventObject.put("customer_properties", JsonLogger.toJson(new CustomerProperties()));
                                klaviyoEvent = eventObject;
                            } catch (Exception e) {
                            }
                            JsonLogger.send(JsonLogger.encode(klaviyoEvent));
                        }
                    }
                }
                // The view is toggled from its own activated state, separately from the product
                // flag, and updateState is then called on it.
                activity.favoriteView.setActivated(!activity.favoriteView.isActivated());
                activity.favoriteView.updateState();
                break;
            }
        }
    }

    /**
     * Builds the Intent for CommonFiltersActivity from the fragment's current filter state and
     * starts it for a result, so the outcome returns to the fragment's onActivityResult with
     * request code 100. Each optional value is added only when present, so the filter screen has
     * to cope with any of these extras being absent.
     */
    private static void onFilterClicked(BaseListFragment f) {
        Intent intent = new Intent(f.getContext(), CommonFiltersActivity.class);
        // allFilters is cast to Serializable here, so its runtime object must implement it, or the
        // cast throws.
        if (f.allFilters != null) {
            intent.putExtra("allShopifyFilterList", (Serializable) f.allFilters);
        }
        if (AppPlugin.isShopifyFilterEnabled()) {
            // maxPrice is recomputed from allFilters only while recalculateMaxPrice is set;
            // clearing the flag makes later opens reuse the cached value until something sets it
            // again.
            if (f.recalculateMaxPrice) {
                f.maxPrice = AppUtils.getMaxPrice(f.allFilters);
            }
            f.recalculateMaxPrice = false;
            // maxValue is sent only when it is positive; e.g. a cached 0 or null leaves the extra
            // out.
            if (f.maxPrice != null && f.maxPrice > 0f) {
                intent.putExtra("maxValue", f.maxPrice);
            }
        }
        if (!TextUtils.isEmpty(f.categoryId)) {
            intent.putExtra("categoryId", f.categoryId);
        }
        if (!TextUtils.isEmpty(f.categoryName)) {
            intent.putExtra("categoryName", f.categoryName);
        }
        if (f.selectedFilters != null) {
            intent.putExtra("selectedFilterList", f.selectedFilters);
        }
        if (f.selectedSortKey != null) {
            intent.putExtra("selectedSortKey", f.selectedSortKey);
        }
        // SearchSpring results go through shared preferences under responseObject, written with
        // apply, instead of travelling as an Intent extra.
        if (AppPlugin.isSearchSpringEnabled()) {
            if (f.resultJson != null) {
                BelritoApplication.instance.preferences.edit().putString("responseObject", f.resultJson.toString()).apply();
            }
        }
        // This second categoryId put replaces the raw id added above with the value from
        // AppUtils.toCategoryId, so the filter screen receives the converted id.
        if (!TextUtils.isEmpty(f.categoryId)) {
            String filterCategoryId = AppUtils.toCategoryId(f.categoryId);
            intent.putExtra("categoryId", filterCategoryId);
        }
        f.startActivityForResult(intent, 100);
    }
}
