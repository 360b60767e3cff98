package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.fragment.CheckoutPaymentOptionBottomSheetFragment;
import com.belrito.base.service.AbandonWorker;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import analytics.AppUtils;
import app.callback.BasketParamsCallback;
import app.callback.BasketResultCallback;
import app.callback.BasketUiCallback;
import app.callback.BasketUpdateRunnable;
import app.callback.SessionRestoreRunnable;
import app.model.StoreConfig;
import io.realm.Realm;
import app.network.AddGiftCardHandler;
import app.network.CheckoutByTokenCallback;
import app.network.CheckoutEmailCallback;
import app.network.CheckoutMutationWriter;
import app.network.CheckoutTokenQuery;
import app.network.DiscountMutation;
import app.network.ResultCallback;
import app.network.ShippingAddressCallbackHolder;
import graphql.GraphId;
import queries.CheckoutInputQuery;
import shop.BasketModels;
import storetypes.IdListConverter;

/**
 * The cart, opened from the toolbar's cart button, the menu (BASKET) or the instant-cart dialog.
 * Its lines are the application's basket (variant id to quantity); the Storefront checkout is kept
 * in step with them, and its totals, discount and gift cards are shown under the list. Checkout
 * starts from here, natively or on the web page.
 */
public class CommonBasketActivity extends BelritoBaseActivity {

    /** The one abandoned-cart reminder waiting in WorkManager. */
    public static final String ABANDON_WORK = "abandonCart";
    /** Hours a basket is left with lines before the reminder is shown. */
    public static final long ABANDON_DELAY_HOURS = 1;

    /** A basket change is being sent to the Storefront; shared by every basket screen. */
    public static boolean isUpdating;

    public RecyclerView recyclerView;
    /** The basket's lines (and its widgets) in recyclerView. */
    public CommonBasketAdapter basketAdapter;
    /** Shown while the checkout is being brought in step with the basket. */
    public ShopneyProgressBar progressLayout;
    /** The view whose visibility says a request runs (taps on checkout are ignored then). */
    public View loadingView;
    public LinearLayout noticeLayout;
    public LinearLayout keyboardDoneLayout;
    public LinearLayout totalsLayout;
    public BelritoTextView subtotalText;
    public BelritoTextView discountText;
    public BelritoTextView totalText;
    public EditText codeInput;
    public BelritoButton discountButton;
    public BelritoButton giftCardButton;
    public BelritoButton checkoutButton;
    /** Route shipping protection: its row, its status line and the protection product's id. */
    public LinearLayout protectionLayout;
    public TextView protectionStatusText;
    public String productRoute;
    public CheckoutPaymentOptionBottomSheetFragment paymentOptionSheet;
    /** The message of the last refused basket change, shown by the basket dialog. */
    public String basketMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_basket);
        findViewById(R.id.menu_button).setVisibility(View.GONE);
        findViewById(R.id.compIv).setVisibility(View.GONE);
        findViewById(R.id.cart_button).setVisibility(View.GONE);
        View back = findViewById(R.id.backBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());
        BelritoTextView title = findViewById(R.id.titleTv);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.screen_title_basket);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressLayout = findViewById(R.id.progressLayout);
        loadingView = progressLayout;
        basketAdapter = new CommonBasketAdapter(this, progressLayout);
        recyclerView.setAdapter(basketAdapter);
        noticeLayout = findViewById(R.id.noticeLayout);
        keyboardDoneLayout = findViewById(R.id.keyboardDoneLayout);
        totalsLayout = findViewById(R.id.totalsLayout);
        subtotalText = findViewById(R.id.subtotalTv);
        discountText = findViewById(R.id.discountTv);
        totalText = findViewById(R.id.totalTv);
        codeInput = findViewById(R.id.codeEt);
        discountButton = findViewById(R.id.discountBtn);
        giftCardButton = findViewById(R.id.giftCardBtn);
        checkoutButton = findViewById(R.id.checkoutBtn);
        protectionLayout = findViewById(R.id.protectionLayout);
        protectionStatusText = findViewById(R.id.protectionStatusTv);
        discountButton.setOnClickListener(v -> applyCode(false));
        giftCardButton.setOnClickListener(v -> applyCode(true));
        checkoutButton.setOnClickListener(v -> onCheckoutClicked());
        // A checkout kept from before is read again (it may have been completed or changed on the
        // web) before the basket's lines go into it.
        if (BelritoApplication.instance.checkout != null && !BelritoApplication.instance.isCartEmpty()) {
            handler.post(new SessionRestoreRunnable(this, BelritoApplication.instance.checkout.getId().id, true));
        } else {
            refreshBasket();
        }
    }

    /**
     * The checkout button: ignored while a request runs; with the store's payment options the
     * payment choice opens (tag "sad"), else the app's own checkout.
     */
    public void onCheckoutClicked() {
        if (loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        StoreConfig settings = Realm.getDefaultInstance().where(StoreConfig.class).findFirst();
        if (settings != null && settings.getPaymentOptions() != null && settings.getPaymentOptions().size() > 0) {
            paymentOptionSheet = new CheckoutPaymentOptionBottomSheetFragment();
            paymentOptionSheet.setCancelable(true);
            paymentOptionSheet.show(getSupportFragmentManager(), "sad");
        } else {
            startCheckout(false);
        }
    }

    public String getBasketMessage() {
        return basketMessage;
    }

    /** Redraws the lines and brings the checkout in step with them. */
    public void refreshBasket() {
        refreshBasket(true);
    }

    public void refreshBasket(boolean showProgress) {
        // The rows are built again: a line may have gone from the basket.
        basketAdapter.refreshItems();
        if (showProgress) {
            refreshTotals();
        } else {
            updateTotals();
        }
    }

    /** A quantity changed: the checkout's lines are replaced and the totals shown again. */
    public void refreshTotals() {
        new BasketUpdateRunnable(this, null, true).run();
    }

    /** Removes the line at a position of the basket and updates the checkout. */
    public void removeItem(int position) {
        ArrayList<String> keys = new ArrayList<>(BelritoApplication.instance.basketItems().keySet());
        if (position >= 0 && position < keys.size()) {
            BelritoApplication.instance.removeBasketItem(keys.get(position));
        }
        refreshBasket();
    }

    /**
     * Sends the basket's lines (those of the given variant ids, or all) to the Storefront: a new
     * checkout when there is none, else the lines of the current one are replaced.
     */
    public void updateBasket(@Nullable ArrayList items, boolean refresh) {
        BelritoApplication app = BelritoApplication.instance;
        if (app.isCartEmpty()) {
            app.checkout = null;
            updateTotals();
            return;
        }
        ArrayList<BasketModels.LineItemInput> lines = new ArrayList<>();
        for (String variantId : app.basketItems().keySet()) {
            if (items == null || items.contains(variantId)) {
                lines.add(new BasketModels.LineItemInput(app.basketItems().get(variantId), new GraphId(variantId)));
            }
        }
        showProgress(true);
        // The answer (BasketUiCallback) signs a signed-in customer into the checkout or reads the
        // checkout again for its totals; lines the checkout refused go into a new checkout.
        ResultCallback answer = new BasketUiCallback(this);
        if (app.checkout == null) {
            recreateCheckout(answer);
        } else {
            BasketModels.CustomerPayload payload = BasketModels.createPayload(Collections.emptyList(), new CheckoutMutationWriter(lines, 0));
            app.graphClient().mutate(payload).enqueue(new CheckoutEmailCallback(payload, answer));
        }
    }

    /**
     * A new checkout with the basket's lines replaces the current one. When the shop refuses the
     * lines themselves (more than it has), the current checkout stays and the basket takes its
     * lines back, so the two stay in step; the shop's message is shown.
     */
    public void recreateCheckout(ResultCallback callback) {
        BelritoApplication app = BelritoApplication.instance;
        BasketModels.BasketInfo held = app.checkout;
        app.checkout = null;
        ArrayList<BasketModels.LineItemInput> lines = new ArrayList<>();
        for (String variantId : app.basketItems().keySet()) {
            lines.add(new BasketModels.LineItemInput(app.basketItems().get(variantId), new GraphId(variantId)));
        }
        BasketModels.CheckoutInput input = new BasketModels.CheckoutInput();
        input.lineItems = IdListConverter.fromValue(lines);
        BasketModels.CustomerPayload payload = BasketModels.createPayload(Collections.emptyList(), new CheckoutInputQuery(input));
        app.graphClient().mutate(payload).enqueue(new ShippingAddressCallbackHolder(payload, (success, args) -> {
            if (success) {
                callback.onResult(true, args);
                return;
            }
            if (held != null) {
                runOnUiThread(() -> {
                    app.checkout = held;
                    LinkedHashMap<String, Integer> kept = new LinkedHashMap<>();
                    for (BasketModels.BasketLineHolder edge : held.getLineItems().getEdges()) {
                        kept.put(edge.getNode().getVariant().getId().id, edge.getNode().getQuantity());
                    }
                    app.saveBasketQuantities(kept);
                    refreshBasket(false);
                });
            }
            new BasketParamsCallback(this, "checkoutCreate", false, "createCheckout").onResult(false, args);
        }));
    }

    /**
     * Loads a stored checkout by its id; with refresh the basket's lines are then put into it, else
     * the basket is only redrawn with it. One that can't be had gives way to a new checkout.
     */
    public void loadCheckout(String checkoutId, boolean refresh) {
        showProgress(true);
        String token = checkoutId.substring(checkoutId.lastIndexOf('/') + 1);
        BelritoApplication.instance.graphClient()
                .query(BasketModels.createQuery(Collections.emptyList(), new CheckoutTokenQuery(token)))
                .enqueue(new CheckoutByTokenCallback((success, args) -> runOnUiThread(() -> {
                    if (!success) {
                        BelritoApplication.instance.checkout = null;
                    }
                    if (refresh || !success) {
                        updateBasket(null, refresh);
                    } else {
                        showProgress(false);
                        refreshBasket(false);
                    }
                })));
    }

    /** Reads the current checkout again (its lines, totals and codes as the shop has them). */
    public void refreshCheckout() {
        if (BelritoApplication.instance.checkout != null) {
            loadCheckout(BelritoApplication.instance.checkout.getId().id, false);
        }
    }

    public void loadCart(String checkoutId, boolean refresh) {
        loadCheckout(checkoutId, refresh);
    }

    /** Shows the checkout's subtotal, discount and total; an empty basket shows none. */
    public void updateTotals() {
        BasketModels.BasketInfo checkout = BelritoApplication.instance.checkout;
        if (BelritoApplication.instance.isCartEmpty() || checkout == null) {
            totalsLayout.setVisibility(View.GONE);
            return;
        }
        totalsLayout.setVisibility(View.VISIBLE);
        subtotalText.setText(price(checkout, "lineItemsSubtotalPrice"));
        totalText.setText(price(checkout, "paymentDueV2"));
        double subtotal = amount(checkout, "lineItemsSubtotalPrice");
        double discounted = amount(checkout, "subtotalPriceV2");
        if (subtotal - discounted > 0.001) {
            discountText.setVisibility(View.VISIBLE);
            discountText.setText("-" + AppUtils.formatPrice(subtotal - discounted, currency(checkout, "subtotalPriceV2")));
        } else {
            discountText.setVisibility(View.GONE);
        }
    }

    /** Applies the code typed under the lines as a discount code or as a gift card. */
    public void applyCode(boolean giftCard) {
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code) || BelritoApplication.instance.checkout == null) {
            return;
        }
        AppUtils.hideKeyboard(this);
        showProgress(true);
        ArrayList<String> codes = new ArrayList<>(Collections.singletonList(code));
        BasketModels.GraphQLMutation mutation = giftCard
                ? new CheckoutMutationWriter(codes, 1)
                : new DiscountMutation(code);
        BasketModels.CustomerPayload payload = BasketModels.createPayload(Collections.emptyList(), mutation);
        // The answer redraws the lines and totals, or shows the shop's message; a taken code is cleared.
        ResultCallback answer = (success, args) -> {
            if (success) {
                runOnUiThread(() -> codeInput.setText(""));
            }
            new BasketResultCallback(this, false).onResult(success, args);
        };
        // A gift card's answer also keeps the applied cards (AddGiftCardHandler), for their removal.
        BelritoApplication.instance.graphClient().mutate(payload).enqueue(giftCard
                ? new AddGiftCardHandler(payload, answer, codes) : new CheckoutEmailCallback(payload, answer));
    }

    /**
     * Goes on to pay for the basket: on the shop's web checkout page, or through the app's own
     * address, shipping and review steps.
     */
    public void startCheckout(boolean webCheckout) {
        if (BelritoApplication.instance.checkout == null || BelritoApplication.instance.isCartEmpty()) {
            return;
        }
        startActivity(new Intent(this, webCheckout ? CommonWebCheckoutActivity.class : CommonCheckoutActivity.class));
    }

    public void showProgress(boolean show) {
        progressLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showMessage(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.button_title_ok, null).show();
    }

    /**
     * A basket left with lines sets the abandoned-cart reminder (AbandonWorker) going again from
     * now; one left empty calls it off.
     */
    @Override
    protected void onStop() {
        super.onStop();
        WorkManager workManager = WorkManager.getInstance(this);
        if (BelritoApplication.instance.isCartEmpty()) {
            workManager.cancelUniqueWork(ABANDON_WORK);
        } else {
            workManager.enqueueUniqueWork(ABANDON_WORK, ExistingWorkPolicy.REPLACE,
                    new OneTimeWorkRequest.Builder(AbandonWorker.class)
                            .setInitialDelay(ABANDON_DELAY_HOURS, TimeUnit.HOURS).build());
        }
    }

    static double amount(BasketModels.BasketInfo checkout, String field) {
        Object money = checkout.get(field);
        return money instanceof BasketModels.JsonObjectNode
                ? Double.parseDouble(String.valueOf(((BasketModels.JsonObjectNode) money).get("amount"))) : 0;
    }

    static String currency(BasketModels.BasketInfo checkout, String field) {
        Object money = checkout.get(field);
        return money instanceof BasketModels.JsonObjectNode
                ? (String) ((BasketModels.JsonObjectNode) money).get("currencyCode") : null;
    }

    /** A money field of the checkout as the shop shows it. */
    public static String price(BasketModels.BasketInfo checkout, String field) {
        return AppUtils.formatPrice(amount(checkout, field), currency(checkout, field));
    }
}
