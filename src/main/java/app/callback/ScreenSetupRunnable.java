/*
 * Performs one of five screen tasks chosen by the kind passed in with the target: warning of an
 * empty gift card in the basket, building the whole address-choice screen, going back from a
 * product customizer, scrolling a review fragment, or completing a product callback with nulls.
 * The address branch sets the layout, binds its views into fields on the activity and styles them.
 * It then picks between an address-only mode and a combined shipping-and-pickup mode from the
 * launch extras and two stored config flags. In the combined mode it opens the checkout page in a
 * WebView created in code, installs the pickup adapter and requests delivery options.
 */
package app.callback;

import com.belrito.R;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;
import analytics.AppDialogs;
import analytics.AppUtils;
import analytics.RealmHelper;

import app.handlers.ProductCallback;
import app.listener.ToggleClickListener;
import app.model.Customer;
import app.model.FontWeight;
import app.network.CheckoutApi;
import io.realm.Realm;
import app.task.DialogActionHandler;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.HashMap;

public final class ScreenSetupRunnable implements Runnable {

    /**
     * Values 0 to 3 pick a specific task; any larger value completes the product callback.
     */
    public final int kind;
    public final Object target;

    public ScreenSetupRunnable(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void run() {
        CommonBasketActivity commonBasketActivity;
        switch (this.kind) {
            case 0:
                commonBasketActivity = (CommonBasketActivity) this.target;
                // Shows the empty gift card warning with an uppercased OK label, and the button
                // press goes to a DialogActionHandler of kind 2 bound to the basket.
                new AppDialogs(commonBasketActivity).showWarningDialog(commonBasketActivity.getString(R.string.application_alert_message_gift_card_empty), commonBasketActivity.getString(R.string.button_title_ok).toUpperCase(), new DialogActionHandler(commonBasketActivity, 2), false);
                return;
            case 1:
                final CommonChooseAdressActivity commonChooseAdressActivity = (CommonChooseAdressActivity) this.target;
                // The layout has to be set before the findViewById calls below, or every lookup
                // returns null.
                commonChooseAdressActivity.setContentView(R.layout.activity_choose_address);
                commonChooseAdressActivity.setupWindow();
                // Every view of the screen is bound to a field on the activity, and later code,
                // including the listeners attached below, reads these fields instead of looking
                // views up again.
                commonChooseAdressActivity.pickupAndShippingSectionLayout = (LinearLayout) commonChooseAdressActivity.findViewById(R.id.pickupAndShippingSectionRootLy);
                commonChooseAdressActivity.pickUpListLayout = (LinearLayout) commonChooseAdressActivity.findViewById(R.id.pickUpListRootLy);
                commonChooseAdressActivity.shippingSectionLayout = (LinearLayout) commonChooseAdressActivity.findViewById(R.id.sectionShippingLy);
                commonChooseAdressActivity.pickUpSectionLayout = (LinearLayout) commonChooseAdressActivity.findViewById(R.id.sectionPickUpLy);
                commonChooseAdressActivity.pickUpRecyclerView = (RecyclerView) commonChooseAdressActivity.findViewById(R.id.pickUpListRv);
                commonChooseAdressActivity.shippingSectionIcon = (ImageView) commonChooseAdressActivity.findViewById(R.id.sectionShippingIv);
                commonChooseAdressActivity.pickUpSectionIcon = (ImageView) commonChooseAdressActivity.findViewById(R.id.sectionPickupIv);
                commonChooseAdressActivity.shippingSectionText = (BelritoTextView) commonChooseAdressActivity.findViewById(R.id.sectionShippingTv);
                commonChooseAdressActivity.pickUpSectionText = (BelritoTextView) commonChooseAdressActivity.findViewById(R.id.sectionPickupTv);
                // Both section labels get the medium-weight typeface.
                commonChooseAdressActivity.shippingSectionText.applyTypeface(commonChooseAdressActivity, AppUtils.getTypefaceId(commonChooseAdressActivity, FontWeight.MEDIUM.toString()));
                commonChooseAdressActivity.pickUpSectionText.applyTypeface(commonChooseAdressActivity, AppUtils.getTypefaceId(commonChooseAdressActivity, FontWeight.MEDIUM.toString()));
                commonChooseAdressActivity.addressRecyclerView = (RecyclerView) commonChooseAdressActivity.findViewById(R.id.address_recycler);
                commonChooseAdressActivity.addNewLayout = (LinearLayout) commonChooseAdressActivity.findViewById(R.id.add_new);
                commonChooseAdressActivity.backButton = (ImageView) commonChooseAdressActivity.findViewById(R.id.backIv);
                commonChooseAdressActivity.nextButton = (BelritoButton) commonChooseAdressActivity.findViewById(R.id.nextBtn);
                commonChooseAdressActivity.addAddressText = (BelritoTextView) commonChooseAdressActivity.findViewById(R.id.add_address_tv);
                commonChooseAdressActivity.titleText = (BelritoTextView) commonChooseAdressActivity.findViewById(R.id.titleTv);
                commonChooseAdressActivity.scrollView = (NestedScrollView) commonChooseAdressActivity.findViewById(R.id.scrollView);
                commonChooseAdressActivity.progressBar = (ShopneyProgressBar) commonChooseAdressActivity.findViewById(R.id.progressBar);
                commonChooseAdressActivity.tabBar = (LinearLayout) commonChooseAdressActivity.findViewById(R.id.tab_bar);
                commonChooseAdressActivity.shippingTabText = (BelritoTextView) commonChooseAdressActivity.findViewById(R.id.shippingTv);
                commonChooseAdressActivity.paymentTabText = (BelritoTextView) commonChooseAdressActivity.findViewById(R.id.paymentTv);
                commonChooseAdressActivity.reviewTabText = (BelritoTextView) commonChooseAdressActivity.findViewById(R.id.reviewTv);
                commonChooseAdressActivity.paymentLayout = (RelativeLayout) commonChooseAdressActivity.findViewById(R.id.payment_layout);
                commonChooseAdressActivity.shippingLogo = (ImageView) commonChooseAdressActivity.findViewById(R.id.shipping_logo);
                // Shipping mode uses the shipping title as it is, and billing mode uses the
                // billing title uppercased.
                if (commonChooseAdressActivity.isShipping()) {
                    commonChooseAdressActivity.titleText.setText(commonChooseAdressActivity.getString(R.string.checkout_header_title_address_shipping_info));
                } else {
                    commonChooseAdressActivity.titleText.setText(commonChooseAdressActivity.getString(R.string.checkout_header_title_address_billing_info).toUpperCase());
                }
                // The launch extras decide the mode; with no extras, the from value is not read
                // here and the full checkout layout is kept.
                Bundle extras = commonChooseAdressActivity.getIntent().getExtras();
                if (extras != null) {
                    commonChooseAdressActivity.from = extras.getString("from");
                    // Opened from review or MY_ACCOUNT, the screen hides the next button and the
                    // tab bar and drops the scroll view's margins.
                    if (commonChooseAdressActivity.from != null && (commonChooseAdressActivity.from.equals("review") || commonChooseAdressActivity.from.equals("MY_ACCOUNT"))) {
                        commonChooseAdressActivity.nextButton.setVisibility(View.GONE);
                        // Casting to LinearLayout params requires the scroll view's parent to be a
                        // LinearLayout; all four margins become 0.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commonChooseAdressActivity.scrollView.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        commonChooseAdressActivity.scrollView.setLayoutParams(layoutParams);
                        commonChooseAdressActivity.backButton.setOnClickListener(new ToggleClickListener(commonChooseAdressActivity, 1));
                        commonChooseAdressActivity.tabBar.setVisibility(View.GONE);
                        // Only MY_ACCOUNT replaces the title, with the address book title,
                        // overriding the one set above.
                        if (commonChooseAdressActivity.from.equals("MY_ACCOUNT")) {
                            commonChooseAdressActivity.titleText.setText(commonChooseAdressActivity.getString(R.string.my_profile_action_button_title_address_book));
                        }
                    }
                    // Calling equals on the literal also handles a null from without throwing; an
                    // address_list page view is logged only for MY_ACCOUNT.
                    if ("MY_ACCOUNT".equals(commonChooseAdressActivity.from)) {
                        AnalyticsTracker.getInstance().logCrmPageView("address_list", null);
                    }
                }
                commonChooseAdressActivity.addressRecyclerView.setNestedScrollingEnabled(false);
                // Two typeface ids are fetched: p0 for the default weight, used on the add-address
                // label, and p02 for the medium weight, used on the title and the next button.
                final int p0 = AppUtils.getTypefaceId(commonChooseAdressActivity, FontWeight.DEFAULT.toString());
                final int p02 = AppUtils.getTypefaceId(commonChooseAdressActivity, FontWeight.MEDIUM.toString());
                commonChooseAdressActivity.titleText.applyTypeface(commonChooseAdressActivity, p02);
                commonChooseAdressActivity.addAddressText.applyTypeface(commonChooseAdressActivity, p0);
                commonChooseAdressActivity.nextButton.applyTypeface(commonChooseAdressActivity, p02);
                // The next button gets letter spacing 0.075, the configured button text color and
                // a background in the theme color.
                commonChooseAdressActivity.nextButton.setSpacing(0.075f);
                commonChooseAdressActivity.nextButton.setTextColor(AppUtils.getButtonTextColor());
                AppUtils.setButtonBackground(commonChooseAdressActivity.nextButton, AppUtils.getThemeColor());
                // Add-new, next and back each get a listener of kind 0 bound to this activity, and
                // add-new is then hidden at once.
                commonChooseAdressActivity.addNewLayout.setOnClickListener(new AddressOrLoginClickListener(commonChooseAdressActivity, 0));
                commonChooseAdressActivity.nextButton.setOnClickListener(new NextClickListener(commonChooseAdressActivity, 0));
                commonChooseAdressActivity.backButton.setOnClickListener(new BackClickListener(commonChooseAdressActivity, 0));
                commonChooseAdressActivity.addNewLayout.setVisibility(View.GONE);
                // p03 is the medium weight again; it styles all three tab labels and is applied to
                // the title a second time.
                final int p03 = AppUtils.getTypefaceId(commonChooseAdressActivity, FontWeight.MEDIUM.toString());
                commonChooseAdressActivity.shippingTabText.applyTypeface(commonChooseAdressActivity, p03);
                commonChooseAdressActivity.paymentTabText.applyTypeface(commonChooseAdressActivity, p03);
                commonChooseAdressActivity.reviewTabText.applyTypeface(commonChooseAdressActivity, p03);
                commonChooseAdressActivity.titleText.applyTypeface(commonChooseAdressActivity, p03);
                // P, the theme color, tints the first tab's logo and label in both modes.
                final int P = AppUtils.getThemeColor();
                // In billing mode the first tab shows the billing icon and the uppercased billing
                // label in place of shipping.
                if (!commonChooseAdressActivity.isShipping()) {
                    commonChooseAdressActivity.shippingLogo.setImageDrawable(commonChooseAdressActivity.getResources().getDrawable(R.drawable.checkout_billing, commonChooseAdressActivity.getTheme()));
                    commonChooseAdressActivity.shippingTabText.setText(commonChooseAdressActivity.getString(R.string.checkout_title_billing).toUpperCase());
                }
                commonChooseAdressActivity.shippingLogo.setColorFilter(P, PorterDuff.Mode.SRC_ATOP);
                commonChooseAdressActivity.shippingTabText.setTextColor(P);
                // move the payment tab to the end of the tab bar
                Realm realm = Realm.getDefaultInstance();
                // The flag comes from the first app config in a default Realm instance, closed
                // right after the read. When it is false, the payment tab is removed and added
                // back at getChildCount(), the last index, so children [A, payment, B] become [A,
                // B, payment].
                boolean showPaymentStepFirst = RealmHelper.getFirstAppConfig(realm).showPaymentStepFirst();
                realm.close();
                if (!showPaymentStepFirst) {
                    commonChooseAdressActivity.tabBar.removeView(commonChooseAdressActivity.paymentLayout);
                    LinearLayout linearLayout = commonChooseAdressActivity.tabBar;
                    linearLayout.addView(commonChooseAdressActivity.paymentLayout, linearLayout.getChildCount());
                }
                // Addresses are loaded before the pickup decision, so the address list is filled
                // in every mode.
                commonChooseAdressActivity.loadAddresses();
                // Pickup is considered only when from is null or something other than MY_ACCOUNT
                // and review; those two cases hide the pickup and shipping switcher at the end.
                if (commonChooseAdressActivity.from == null || !(commonChooseAdressActivity.from.equals("MY_ACCOUNT") || commonChooseAdressActivity.from.equals("review"))) {
                    Realm configRealm = Realm.getDefaultInstance();
                    boolean localPickupEnabled = RealmHelper.getFirstAppConfig(configRealm).isLocalPickupEnabled();
                    configRealm.close();
                    // Both the local pickup config flag and shipping mode must hold; otherwise the
                    // switcher is hidden and setup ends.
                    if (localPickupEnabled && commonChooseAdressActivity.isShipping()) {
                        // The WebView is created in code and kept on the activity, where the
                        // pickup adapter and the continue-button click in ActionClickListener22
                        // use it; that click runs JavaScript, which is enabled here.
                        commonChooseAdressActivity.webView = new WebView(commonChooseAdressActivity);
                        commonChooseAdressActivity.webView.getSettings().setJavaScriptEnabled(true);
                        commonChooseAdressActivity.webView.getSettings().setDomStorageEnabled(true);
                        // The step parameter is appended with an ampersand, which assumes the
                        // checkout URL already carries a query string.
                        String str = BelritoApplication.instance.checkout.checkoutUrl() + "&step=contact_information";
                        // Page events go to an AddressWebViewClient bound to this activity.
                        commonChooseAdressActivity.webView.setWebViewClient(new AddressWebViewClient(commonChooseAdressActivity));
                        Realm settingsRealm = Realm.getDefaultInstance();
                        Customer appSettingsEntity = RealmHelper.getAppSettingsEntity(settingsRealm);
                        // The customer access token is read from the stored settings entity, and a
                        // missing entity counts as no token.
                        String accessToken = appSettingsEntity == null ? null : appSettingsEntity.getAccessToken();
                        settingsRealm.close();
                        // With no token, all cookies are removed and flushed before a plain load;
                        // with a token, the page is loaded with it in the customer access token
                        // request header.
                        if (TextUtils.isEmpty(accessToken)) {
                            CookieManager.getInstance().removeAllCookies(null);
                            CookieManager.getInstance().flush();
                            commonChooseAdressActivity.webView.loadUrl(str);
                        } else {
                            String rc = accessToken;
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("X-Shopify-Customer-Access-Token", rc);
                            commonChooseAdressActivity.webView.loadUrl(str, hashMap);
                        }
                        // The switcher is shown while the pickup recycler starts hidden.
                        commonChooseAdressActivity.pickupAndShippingSectionLayout.setVisibility(View.VISIBLE);
                        commonChooseAdressActivity.pickUpRecyclerView.setVisibility(View.GONE);
                        commonChooseAdressActivity.pickUpRecyclerView.setLayoutManager(new LinearLayoutManager(commonChooseAdressActivity));
                        // The adapter starts with a null list and the web view, and
                        // PickUpListRefreshRunnable later puts the fetched options into its items.
                        commonChooseAdressActivity.pickUpRecyclerView.setAdapter(new LocalPickUpAdapter(commonChooseAdressActivity, null, commonChooseAdressActivity.webView));
                        // Delivery options are requested with an AddressUiCallback bound to this
                        // activity.
                        CheckoutApi.fetchDeliveryOptions(commonChooseAdressActivity, new AddressUiCallback(commonChooseAdressActivity));
                        // A deliveryType of 0 shows the address scroll view with shipping
                        // selected, and any other value shows the pickup list with pickup
                        // selected.
                        if (BelritoApplication.instance.deliveryType == 0) {
                            commonChooseAdressActivity.scrollView.setVisibility(View.VISIBLE);
                            commonChooseAdressActivity.pickUpListLayout.setVisibility(View.GONE);
                            commonChooseAdressActivity.setSectionSelected(commonChooseAdressActivity.shippingSectionIcon, commonChooseAdressActivity.shippingSectionText);
                            commonChooseAdressActivity.setSectionUnselected(commonChooseAdressActivity.pickUpSectionIcon, commonChooseAdressActivity.pickUpSectionText);
                        } else {
                            commonChooseAdressActivity.scrollView.setVisibility(View.GONE);
                            commonChooseAdressActivity.pickUpListLayout.setVisibility(View.VISIBLE);
                            commonChooseAdressActivity.setSectionSelected(commonChooseAdressActivity.pickUpSectionIcon, commonChooseAdressActivity.pickUpSectionText);
                            commonChooseAdressActivity.setSectionUnselected(commonChooseAdressActivity.shippingSectionIcon, commonChooseAdressActivity.shippingSectionText);
                        }
                        // Tapping a section goes to a kind-0 listener bound to this activity,
                        // PickUpSectionClickListener for shipping and ItemListAdapter for pickup.
                        commonChooseAdressActivity.shippingSectionLayout.setOnClickListener(new PickUpSectionClickListener(commonChooseAdressActivity, 0));
                        commonChooseAdressActivity.pickUpSectionLayout.setOnClickListener(new ItemListAdapter(commonChooseAdressActivity, 0));
                        return;
                    }
                    commonChooseAdressActivity.pickupAndShippingSectionLayout.setVisibility(View.GONE);
                    return;
                }
                commonChooseAdressActivity.pickupAndShippingSectionLayout.setVisibility(View.GONE);
                return;
            case 2:
                ((CustomizeProductDetailActivity) this.target).onBackPressed();
                return;
            case 3:
                ((CommonReviewFragment) this.target).scrollView.fullScroll(130);
                return;
            default:
                ((ProductCallback) this.target).onComplete(null, null);
                return;
        }
    }
}
