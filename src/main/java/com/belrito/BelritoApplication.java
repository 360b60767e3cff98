package com.belrito;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import query.GraphClient;
import shop.BasketModels;

/**
 * The application: holds the app-wide state that the screens share and sets the app going.
 * The static {@link #instance} is the one that every part of the app reads.
 */
public class BelritoApplication extends Application {

    public static BelritoApplication instance;

    /** The shopper's Storefront checkout (cart), or null before one is created. */
    public BasketModels.BasketInfo checkout;

    private GraphClient graphClient;

    /** Keeps the checkout the Storefront answered with as the current one. */
    public void saveCheckout(BasketModels.BasketInfo checkout) {
        this.checkout = checkout;
    }

    /** The Storefront client that every query and mutation of the app goes through. */
    public GraphClient graphClient() {
        if (graphClient == null) {
            graphClient = new GraphClient();
        }
        return graphClient;
    }

    /** The app's settings store. */
    public SharedPreferences preferences;
    /** A customer is signed in. */
    public boolean loggedIn;
    /** The store offers more than one language. */
    public boolean multiLanguageEnabled;
    /** The drawer menu must be read again when the drawer screen comes back. */
    public Boolean menuNeedsRefresh = Boolean.FALSE;
    /** The tab menu must be read again when the tab screen comes back. */
    public boolean menuReloadPending;
    /** Data kept for the life of a main screen (pages, lists); cleared when it closes. */
    public final HashMap<String, Object> cachedData = new HashMap<>();

    /** The basket: variant id to quantity, in the order the lines were added (kept in "basket"). */
    public LinkedHashMap<String, Integer> basketItems = new LinkedHashMap<>();
    /** The store sends the abandoned-cart reminder. */
    public boolean abandonCartEnabled;
    /** Step of the checkout's shipping page (0: the address form, 1: the rates). */
    public int shippingStep;
    /** How the order reaches the shopper: 0 shipping, 1 local pickup. */
    public int deliveryOption;
    public int deliveryType;
    /** The address chosen for the checkout. */
    public BasketModels.AddressInput selectedAddress;

    public LinkedHashMap<String, Integer> basketItems() {
        return basketItems;
    }

    /** Keeps the basket's quantities (the map is the basket itself or a new one). */
    public void saveBasketQuantities(LinkedHashMap<String, Integer> quantities) {
        basketItems = quantities;
        JSONObject json = new JSONObject();
        try {
            for (String key : quantities.keySet()) {
                json.put(key, quantities.get(key));
            }
        } catch (JSONException ignored) {
        }
        preferences.edit().putString("basket", json.toString()).apply();
    }

    public void saveBasket(LinkedHashMap<String, Integer> quantities) {
        saveBasketQuantities(quantities);
    }

    public void removeBasketItem(String key) {
        basketItems.remove(key);
        saveBasketQuantities(basketItems);
    }

    public boolean isCartEmpty() {
        return basketItems.isEmpty();
    }

    /** Empties the basket and forgets its checkout. */
    public void clearCart() {
        basketItems.clear();
        saveBasketQuantities(basketItems);
        checkout = null;
    }

    private LinkedHashMap<String, Integer> loadBasket() {
        LinkedHashMap<String, Integer> quantities = new LinkedHashMap<>();
        try {
            JSONObject json = new JSONObject(preferences.getString("basket", "{}"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                quantities.put(key, json.getInt(key));
            }
        } catch (JSONException ignored) {
        }
        return quantities;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        basketItems = loadBasket();
    }
}
